/*
 * Keeps products that carry a packaging value, rather than a packaging id, in their own SQLite
 * database and table, and reads them back as product or product-packaging objects. Creation builds
 * the table, an upgrade drops and rebuilds it empty, and InserirRegistro adds one row per call.
 * Readers filter by category, exact product id or part of the name, select all columns and map
 * them by position, so they rely on the column order in onCreate. Some readers fill only part of
 * the object, so callers get different field sets depending on the method used. The database is
 * closed before each method returns.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Embalagem;

import java.util.ArrayList;
import java.util.List;

public class Ac_Sql_Produto_Sem_Tamanho extends SQLiteOpenHelper {

    /**
     * This store lives in a different database file from the sized-product helper and is versioned
     * on its own.
     */
    public static final String NOME_DATABASE = "BD_PRODUTOS_01";
    public static final int VERSAO_DATABASE = 8;
    /**
     * Unlike the sized-product helper, the table name is a fixed literal and does not follow
     * VERSAO_DATABASE, so raising the version to 9 still drops and recreates
     * produtos_sem_tamanho_7.
     */
    public static final String NOME_TABELA = "produtos_sem_tamanho_7";


    private Activity activity;
    public Ac_Sql_Produto_Sem_Tamanho(Context context) { super(context, NOME_DATABASE , null, VERSAO_DATABASE); }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Same layout as the sized-product table except that column 14 is valor_embalagem; the
        // readers below depend on index 14 holding it.
        String Create_Tabela = "CREATE TABLE " + NOME_TABELA +"("+
                "_id INTEGER PRIMARY KEY," +
                "id_produto TEXT,"+
                "nome_produto TEXT,"+
                "preco_venda TEXT,"+
                "preco_vendaDomingo TEXT,"+
                "preco_vendaSegunda TEXT,"+
                "preco_vendaTerca TEXT,"+
                "preco_vendaQuarta TEXT,"+
                "preco_vendaQuinta TEXT,"+
                "preco_vendaSexta TEXT," +
                "preco_vendaSabado TEXT,"+
                "id_categoria TEXT,"+
                "descricao_categoria TEXT,"+
                "descricao_itens TEXT,"+
                "valor_embalagem TEXT"+
                ")";
        db.execSQL(Create_Tabela);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored row, and the table comes back empty.
        String Drop_Tabela = "DROP TABLE IF EXISTS "+NOME_TABELA;
        db.execSQL(Drop_Tabela);
        onCreate(db);

    }

    public boolean DeletarTabela(){
        // Deletes every row whose _id is not 0 and returns true only if something was removed.
        return getWritableDatabase().delete(NOME_TABELA, "_id <>0", null)>0;
    }

    /**
     * valor_embalagem is taken from getValorEmbalagem, and _id is left for SQLite to assign.
     */
    public void InserirRegistro(Ac_Dao_Produto ac_dao_produto) {
        ContentValues is_c = new ContentValues();
        is_c.put("id_produto",ac_dao_produto.getIdProduto());
        is_c.put("nome_produto",ac_dao_produto.getNomeProduto());
        is_c.put("preco_venda",ac_dao_produto.getPrecoVenda());
        is_c.put("preco_vendaDomingo",ac_dao_produto.getPrecoVendaDomingo());
        is_c.put("preco_vendaSegunda",ac_dao_produto.getPrecoVendaSegunda());
        is_c.put("preco_vendaTerca",ac_dao_produto.getPrecoVendaTerca());
        is_c.put("preco_vendaQuarta",ac_dao_produto.getPrecoVendaQuarta());
        is_c.put("preco_vendaQuinta",ac_dao_produto.getPrecoVendaQuinta());
        is_c.put("preco_vendaSexta",ac_dao_produto.getPrecoVendaSexta());
        is_c.put("preco_vendaSabado",ac_dao_produto.getPrecoVendaSabado());
        is_c.put("id_categoria",ac_dao_produto.getIdCategoria());
        is_c.put("descricao_categoria",ac_dao_produto.getDescricaoCategoria());
        is_c.put("descricao_itens",ac_dao_produto.getDetalhesProduto());
        is_c.put("valor_embalagem",ac_dao_produto.getValorEmbalagem());
        SQLiteDatabase db = getWritableDatabase();
        db.insert(NOME_TABELA, null , is_c);
        db.close();
    }

    /**
     * Category filter that returns full Ac_Dao_Produto objects, including the packaging value from
     * index 14; no matching row gives an empty list.
     */
    public List<Ac_Dao_Produto> buscaProdutos_Por_Categoria(int id_categoria){
        List<Ac_Dao_Produto> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        // Category 5 becomes WHERE id_categoria =  "5", a text comparison against the TEXT column.
        String sql = "SELECT * FROM "+NOME_TABELA+" WHERE id_categoria = "+" \""+id_categoria+"\"";

        Cursor c = db.rawQuery(sql, null);

        if (c.moveToFirst()) {

            while (c != null) {
                Ac_Dao_Produto produto = new Ac_Dao_Produto();

                produto.setId(c.getInt(0));
                produto.setIdProduto(c.getInt(1));
                produto.setNomeProduto(c.getString(2));
                produto.setPrecoVenda(c.getString(3));
                produto.setPrecoVendaDomingo(c.getString(4));
                produto.setPrecoVendaSegunda(c.getString(5));
                produto.setPrecoVendaTerca(c.getString(6));
                produto.setPrecoVendaQuarta(c.getString(7));
                produto.setPrecoVendaQuinta(c.getString(8));
                produto.setPrecoVendaSexta(c.getString(9));
                produto.setPrecoVendaSabado(c.getString(10));
                produto.setIdCategoria(c.getInt(11));
                produto.setDescricaoCategoria(c.getString(12));
                produto.setDetalhesProduto(c.getString(13));
                produto.setValorEmbalagem(c.getString(14));

                list.add(produto);

                if(!c.moveToNext()){
                    break;
                }

            }
        }
        c.close();
        db.close();

        return list;
    }
    /**
     * Takes only a category, unlike the two-argument version in the sized-product helper. It fills
     * just product id, name, base price, category id, category description and details, and leaves
     * weekday prices and the packaging value unset.
     */
    public List<Ac_Dao_Produto_Embalagem> buscaProdutos_Por_Categoria_Emb(int id_categoria){
        List<Ac_Dao_Produto_Embalagem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String sql = "SELECT * FROM "+NOME_TABELA+" WHERE id_categoria = "+" \""+id_categoria+"\"" ;

        Cursor c = db.rawQuery(sql, null);

        if (c.moveToFirst()) {

            while (c != null) {
                Ac_Dao_Produto_Embalagem produto_embalagem = new Ac_Dao_Produto_Embalagem();

                produto_embalagem.setIdProduto(c.getInt(1));
                produto_embalagem.setNomeProduto(c.getString(2));
                produto_embalagem.setPrecoVenda(c.getString(3));
                produto_embalagem.setIdCategoria(c.getInt(11));
                produto_embalagem.setDescricaoCategoria(c.getString(12));
                produto_embalagem.setDetalhesProduto(c.getString(13));


                list.add(produto_embalagem);

                if(!c.moveToNext()){
                    break;
                }

            }
        }
        c.close();
        db.close();

        return list;
    }

    /**
     * Returns the first row whose id_produto equals the argument, or null when none matches.
     */
    public Ac_Dao_Produto buscarProdutos_por_id(String id_produto) {
        String Sql = "Select * FROM " + NOME_TABELA + " WHERE id_produto = ?";

        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery(Sql, new String[]{String.valueOf(id_produto)});
        Ac_Dao_Produto map = new Ac_Dao_Produto();
        if (c.moveToFirst()) {
            c.moveToFirst();
            // Only _id, product id, name, base price, the category fields, details and the
            // packaging value are copied; weekday prices are not read here, unlike in the list
            // readers.
            map.setId(c.getInt(0));
            map.setIdProduto(c.getInt(1));
            map.setNomeProduto(c.getString(2));
            map.setPrecoVenda(c.getString(3));
            map.setIdCategoria(c.getInt(11));
            map.setDescricaoCategoria(c.getString(12));
            map.setDetalhesProduto(c.getString(13));
            map.setValorEmbalagem(c.getString(14));


        }else
        {
            map = null;
        }

        c.close();
        db.close();

        return map;

    }


    /**
     * Substring name search that returns full Ac_Dao_Produto objects, packaging value included.
     */
    public List<Ac_Dao_Produto> buscarProdutos_por_nome_contido(String nome_produto){
        List<Ac_Dao_Produto> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String sql = "Select * FROM " + NOME_TABELA + " WHERE nome_produto LIKE ?";

        // The pattern %text% matches the text anywhere in the name; for example "suco" becomes
        // %suco%.
        Cursor c = db.rawQuery(sql, new String[]{"%"+nome_produto+"%"});

        if(c.moveToFirst()){
            while(c != null){

                Ac_Dao_Produto map = new Ac_Dao_Produto();

                map.setId(c.getInt(0));
                map.setIdProduto(c.getInt(1));
                map.setNomeProduto(c.getString(2));
                map.setPrecoVenda(c.getString(3));
                map.setPrecoVendaDomingo(c.getString(4));
                map.setPrecoVendaSegunda(c.getString(5));
                map.setPrecoVendaTerca(c.getString(6));
                map.setPrecoVendaQuarta(c.getString(7));
                map.setPrecoVendaQuinta(c.getString(8));
                map.setPrecoVendaSexta(c.getString(9));
                map.setPrecoVendaSabado(c.getString(10));
                map.setIdCategoria(c.getInt(11));
                map.setDescricaoCategoria(c.getString(12));
                map.setDetalhesProduto(c.getString(13));
                map.setValorEmbalagem(c.getString(14));



                list.add(map);

                if(!c.moveToNext()){
                    break;
                }

            }
        }
        c.close();
        db.close();

        return list;
    }
    /**
     * Name search mapped to Ac_Dao_Produto_Embalagem. Weekday prices are copied, but _id and
     * valor_embalagem are not.
     */
    public List<Ac_Dao_Produto_Embalagem> buscarProdutos_por_nome_contido_Embalagem(String nome_produto){
        List<Ac_Dao_Produto_Embalagem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String sql = "Select * FROM " + NOME_TABELA + " WHERE nome_produto LIKE ?";

        Cursor c = db.rawQuery(sql, new String[]{"%"+nome_produto+"%"});

        // When nothing matches, the loop is skipped and an empty list is returned.
        if(c.moveToFirst()){
            while(c != null){

                Ac_Dao_Produto_Embalagem map = new Ac_Dao_Produto_Embalagem();

                map.setIdProduto(c.getInt(1));
                map.setNomeProduto(c.getString(2));
                map.setPrecoVenda(c.getString(3));
                map.setPrecoVendaDomingo(c.getString(4));
                map.setPrecoVendaSegunda(c.getString(5));
                map.setPrecoVendaTerca(c.getString(6));
                map.setPrecoVendaQuarta(c.getString(7));
                map.setPrecoVendaQuinta(c.getString(8));
                map.setPrecoVendaSexta(c.getString(9));
                map.setPrecoVendaSabado(c.getString(10));
                map.setIdCategoria(c.getInt(11));
                map.setDescricaoCategoria(c.getString(12));
                map.setDetalhesProduto(c.getString(13));

                list.add(map);

                if(!c.moveToNext()){
                    break;
                }

            }
        }
        c.close();
        db.close();

        return list;
    }

}
