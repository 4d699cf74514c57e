/*
 * Stores product records that carry a packaging id in a local SQLite table and reads them back as
 * product or product-packaging objects. The helper creates the table on first open. When the
 * version rises it drops and rebuilds the table, so rows written under the previous version are
 * not kept. Rows go in one at a time through InserirRegistro and are read back by category, by
 * category plus packaging, by product id or by a fragment of the name. Every reader selects all
 * columns and maps them by position, so all of them depend on the column order fixed in onCreate,
 * and each method closes the database before returning so callers get plain objects or lists
 * rather than open cursors.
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

public class Ac_Sql_Produto_Com_Tamanho  extends SQLiteOpenHelper {

    /**
     * Database file name; together with the version below it identifies the store that
     * SQLiteOpenHelper opens.
     */
    public static final String NOME_DATABASE = "BD_PRODUTOS_02";
    /**
     * Raising this number makes the helper call onUpgrade on the next open, which rebuilds the
     * table empty.
     */
    public static final int VERSAO_DATABASE = 7;
    /**
     * The table name is built from the version, so version 7 gives produtos_com_tamanho_7, and any
     * change to the version also changes the table name used by every query and by onUpgrade.
     */
    public static final String NOME_TABELA = "produtos_com_tamanho_"+VERSAO_DATABASE;


    private Activity activity;
    /**
     * No database is opened here; SQLiteOpenHelper opens it on the first getReadableDatabase or
     * getWritableDatabase call and runs onCreate or onUpgrade at that point when needed.
     */
    public Ac_Sql_Produto_Com_Tamanho(Context context) { super(context, NOME_DATABASE , null, VERSAO_DATABASE); }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here is the contract for every reader below: SELECT * returns columns in
        // this order, so index 0 is _id, 1 id_produto, 11 id_categoria and 14 id_embalagem.
        // Inserting or moving a column shifts those indexes and mixes up fields without any error.
        // Every column except _id is stored as TEXT.
        String Create_Tabela = "CREATE TABLE "+ NOME_TABELA +"("+
                "_id INTEGER PRIMARY KEY,"+
                "id_produto TEXT,"+
                "nome_produto TEXT,"+
                "preco_venda TEXT,"+
                "preco_vendaDomingo TEXT,"+
                "preco_vendaSegunda TEXT,"+
                "preco_vendaTerca TEXT,"+
                "preco_vendaQuarta TEXT,"+
                "preco_vendaQuinta TEXT,"+
                "preco_vendaSexta TEXT,"+
                "preco_vendaSabado TEXT,"+
                "id_categoria TEXT,"+
                "descricao_categoria TEXT,"+
                "descricao_itens TEXT,"+
                "id_embalagem TEXT"+ ")";

        db.execSQL(Create_Tabela);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates instead of migrating, so every stored product is lost on a version
        // change and the table must be refilled through InserirRegistro.
        String Drop_Tabela = "DROP TABLE IF EXISTS "+NOME_TABELA;
        db.execSQL(Drop_Tabela);
        onCreate(db);

    }

    public boolean DeletarTabela(){
        // Removes every row whose _id is not 0 and keeps the table itself. It returns true when at
        // least one row was removed, so an already empty table gives false.
        return getWritableDatabase().delete(NOME_TABELA, "_id <>0", null)>0;
    }

    /**
     * Copies each DAO getter into the column of the same meaning; descricao_itens is filled from
     * getDetalhesProduto. _id is not put, so SQLite assigns it as the INTEGER PRIMARY KEY row id.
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
        is_c.put("id_embalagem",ac_dao_produto.getIdEmbalagem());

        SQLiteDatabase db = getWritableDatabase();
        db.insert(NOME_TABELA, null , is_c);
        db.close();
    }


    /**
     * Returns every product of one category as Ac_Dao_Produto, in the order SQLite yields the
     * rows. When nothing matches it gives an empty list, not null.
     */
    public List<Ac_Dao_Produto> buscaProdutos_Por_Categoria(int id_categoria){
        List<Ac_Dao_Produto> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        // The integer is written inside double quotes to match the TEXT column, so id_categoria 3
        // produces WHERE id_categoria =  "3".
        String sql = "SELECT * FROM "+NOME_TABELA+" WHERE id_categoria = "+" \""+id_categoria+"\"";

        Cursor c = db.rawQuery(sql, null);

        // moveToFirst is false when no row matched, which skips the loop. Otherwise each pass
        // reads the current row, and the loop ends when moveToNext finds no further row.
        if (c.moveToFirst()) {

            while (c != null) {
                Ac_Dao_Produto produto = new Ac_Dao_Produto();

                // id_produto and id_categoria are stored as TEXT but read with getInt, which
                // converts them to numbers; the other text columns come back as strings.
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
                produto.setIdEmbalagem(c.getString(14));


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
     * Same walk as buscaProdutos_Por_Categoria, but both category and packaging must match. For
     * example, category 3 with packaging 2 selects only rows holding "3" and "2". Results are
     * Ac_Dao_Produto_Embalagem objects.
     */
    public List<Ac_Dao_Produto_Embalagem> buscaProdutos_Por_Categoria_Emb(int id_categoria,int id_embalagem){
        List<Ac_Dao_Produto_Embalagem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String sql = "SELECT * FROM "+NOME_TABELA+" WHERE id_categoria = "+" \""+id_categoria+"\""+" AND "+"id_embalagem = "+" \""+id_embalagem+"\"";

        Cursor c = db.rawQuery(sql, null);

        if (c.moveToFirst()) {

            while (c != null) {
                Ac_Dao_Produto_Embalagem produto_embalagem = new Ac_Dao_Produto_Embalagem();

                // Column 0 (_id) is not copied, so these objects carry no local row id.
                produto_embalagem.setIdProduto(c.getInt(1));
                produto_embalagem.setNomeProduto(c.getString(2));
                produto_embalagem.setPrecoVenda(c.getString(3));
                produto_embalagem.setPrecoVendaDomingo(c.getString(4));
                produto_embalagem.setPrecoVendaSegunda(c.getString(5));
                produto_embalagem.setPrecoVendaTerca(c.getString(6));
                produto_embalagem.setPrecoVendaQuarta(c.getString(7));
                produto_embalagem.setPrecoVendaQuinta(c.getString(8));
                produto_embalagem.setPrecoVendaSexta(c.getString(9));
                produto_embalagem.setPrecoVendaSabado(c.getString(10));
                produto_embalagem.setIdCategoria(c.getInt(11));
                produto_embalagem.setDescricaoCategoria(c.getString(12));
                produto_embalagem.setDetalhesProduto(c.getString(13));
                produto_embalagem.setIdEmbalagem(c.getString(14));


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
     * Looks up one product by id_produto and returns only the first matching row. It returns null
     * when none matches, so callers must check for null.
     */
    public Ac_Dao_Produto buscarProdutos_por_id(String id_produto) {
        String Sql = "Select * FROM " + NOME_TABELA + " WHERE id_produto = ?";

        SQLiteDatabase db = getWritableDatabase();
        // The id is bound as a ? argument, so it is compared as text against the TEXT column.
        Cursor c = db.rawQuery(Sql, new String[]{String.valueOf(id_produto)});
        Ac_Dao_Produto map = new Ac_Dao_Produto();
        if (c.moveToFirst()) {
            c.moveToFirst();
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
            map.setIdEmbalagem(c.getString(14));


        }else
        {
            map = null;
        }



        c.close();
        db.close();

        return map;

    }

    /**
     * Substring search on the product name that returns Ac_Dao_Produto objects; no match yields an
     * empty list.
     */
    public List<Ac_Dao_Produto> buscarProdutos_por_nome_contido(String nome_produto){
        List<Ac_Dao_Produto> list = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        String sql = "Select * FROM " + NOME_TABELA + " WHERE nome_produto LIKE ?";

        // Wrapping the text in % lets LIKE match it anywhere in the name, so "pizza" becomes
        // %pizza%. An empty string becomes %% and matches every non-null name. SQLite LIKE ignores
        // case for ASCII letters by default.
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
                map.setIdEmbalagem(c.getString(14));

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
     * Same name search as above, but rows are mapped to Ac_Dao_Produto_Embalagem and the _id
     * column is not read.
     */
    public List<Ac_Dao_Produto_Embalagem> buscarProdutos_por_nome_contido_Embalagem(String nome_produto){
        List<Ac_Dao_Produto_Embalagem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String sql = "Select * FROM " + NOME_TABELA + " WHERE nome_produto LIKE ?";

        Cursor c = db.rawQuery(sql, new String[]{"%"+nome_produto+"%"});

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
                map.setIdEmbalagem(c.getString(14));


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
