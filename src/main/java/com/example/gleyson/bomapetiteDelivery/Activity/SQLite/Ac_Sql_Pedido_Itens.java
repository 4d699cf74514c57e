/*
 * Stores order line items in a local SQLite table through SQLiteOpenHelper, one row per item, with
 * every column except _id declared as TEXT. InserirPedidoItens adds a row from an
 * Ac_Dao_Pedidos_Itens object. AtualizaRegistro rewrites the quantity and totals of one row, and
 * buscarPedidosItens reads an order's items back into objects. Aggregate queries return the
 * highest row id and sums of item or packaging totals per order or per Pedido_cab_emb_id group.
 * The delete methods remove rows by row id, by order, by group or all at once. The insert, the
 * update and each query close the database when they finish.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos_Itens;

import java.util.ArrayList;
import java.util.List;

public class Ac_Sql_Pedido_Itens extends SQLiteOpenHelper {
    public static final String NOME_DATABASE = "BD_PEDIDO_ITENS";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices holding an older
     * version, which discards every stored item.
     */
    public static final int VERSAO_DATABASE = 37;
    public static final String NOME_TABELA = "pedidoItens";
    public Activity activity;

    //Colunas da Tabela
    public static final String COLUNA_ID = "_id";
    /**
     * Order number, written as the text of an int by InserirPedidoItens and matched by the
     * order-level delete, sum and select methods.
     */
    public static final String COLUNA_PED_NUM = "Ped_Id";
    public static final String COLUNA_PRO_ID = "Pro_Id";
    public static final String COLUNA_PRO_NOME= "Pro_Nome";
    public static final String COLUNA_PRO_DETALHE = "Pro_Detalhe";
    public static final String COLUNA_QUANTIDADE = "Ped_Quantidade";
    public static final String COLUNA_VALOR_UNT= "Pro_Valor";
    public static final String COLUNA_DESCONTO = "Ped_Desconto";
    public static final String COLUNA_ACRESCIMO = "Ped_Acrescimo";
    public static final String COLUNA_TOTAL = "Ped_Total";
    public static final String COLUNA_OBSERVACAO = "Ped_Observacao";
    public static final String COLUNA_VALOR_UN_EMB = "Ped_ValorEmbalagem";
    public static final String COLUNA_P_EMBALAGEM = "Ped_PossuiEmbalagem";
    /**
     * Group key: DeletarItensPedido_por_cab_emb and SumPedidosItens_Por_Cab_Emb filter on it, and
     * buscarPedidosItens reads it back with getInt.
     */
    public static final String COLUNA_CAB_EMB_ID = "Pedido_cab_emb_id";
    /**
     * Items whose value here is 0 are the only ones SumPedidosItensValorEmbalagem adds up.
     */
    public static final String COLUNA_EMB_ID = "Emb_id";
    public static final String COLUNA_TOTAL_EMB = "Ped_ValorEmbalagemTotal";

    public Ac_Sql_Pedido_Itens(Context context){
        super(context,NOME_DATABASE,null,VERSAO_DATABASE);
    }

    /**
     * Runs only when the database file does not exist yet, and again from onUpgrade. INTEGER
     * PRIMARY KEY makes _id the rowid, so SQLite assigns the next value when an insert leaves it
     * out, as InserirPedidoItens does.
     */
    public void onCreate(SQLiteDatabase db){
        String Create_Tabela = "CREATE TABLE " + NOME_TABELA
                + "("
                + COLUNA_ID + " INTEGER PRIMARY KEY,"
                + COLUNA_PED_NUM + " TEXT,"
                + COLUNA_PRO_ID + " TEXT,"
                + COLUNA_PRO_NOME + " TEXT,"
                + COLUNA_PRO_DETALHE + " TEXT,"
                + COLUNA_QUANTIDADE + " TEXT,"
                + COLUNA_VALOR_UNT + " TEXT,"
                + COLUNA_DESCONTO + " TEXT,"
                + COLUNA_ACRESCIMO + " TEXT,"
                + COLUNA_TOTAL + " TEXT,"
                + COLUNA_OBSERVACAO + " TEXT,"
                + COLUNA_VALOR_UN_EMB + " TEXT,"
                + COLUNA_P_EMBALAGEM + " TEXT,"
                + COLUNA_CAB_EMB_ID + " TEXT,"
                + COLUNA_EMB_ID + " TEXT,"
                + COLUNA_TOTAL_EMB + " TEXT"
                + ")";
        db.execSQL(Create_Tabela);
    }

    /**
     * No data is migrated: the table is dropped with all its items and rebuilt empty, and
     * oldVersion and newVersion are not read.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        String Drop_Tabela = "DROP TABLE IF EXISTS " + NOME_TABELA;
        db.execSQL(Drop_Tabela);
        onCreate(db);
    }
    //Método para detetar Item do Pedido
    public boolean DeletarRegistro(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the single row with this _id and returns true only if a row was actually
        // deleted.
        return db.delete(NOME_TABELA,COLUNA_ID + "=" + String.valueOf(id),null) > 0;

    }
    //Método para Detetar Itens do Pedido
    public boolean DeletarItensPedido(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every item whose Ped_Id matches id; returns false when the order had no items.
        return db.delete(NOME_TABELA, COLUNA_PED_NUM + "=" + String.valueOf(id), null) > 0;
    }

    //Método para Detetar Itens do Pedido
    public boolean DeletarItensPedido_por_cab_emb(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Same as DeletarItensPedido but keyed on Pedido_cab_emb_id, so it removes a whole group
        // of items.
        return db.delete(NOME_TABELA, COLUNA_CAB_EMB_ID + "=" + String.valueOf(id), null) > 0;
    }

    //Método Atualiza Quantidade
    public void AtualizaRegistro(int id,int Quant,Double Valor,Double ValorEmbalagem){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues is_c = new ContentValues();
        is_c.put(COLUNA_QUANTIDADE, String.valueOf(Quant));
        is_c.put(COLUNA_TOTAL, String.valueOf(Valor));
        is_c.put(COLUNA_TOTAL_EMB, String.valueOf(ValorEmbalagem));
        db.update(NOME_TABELA, is_c, COLUNA_ID + "=" + id, null);
        db.close();
    }

    //Método Para Inserir Itens do Pedido
    public void InserirPedidoItens(Ac_Dao_Pedidos_Itens ac_dao_pedidos_itens){

        // _id is left out so SQLite assigns it. Numeric fields are stored as their Java text form,
        // e.g. a quantity of 2 becomes "2" and a price of 10.5 becomes "10.5".
        ContentValues is_c = new ContentValues();
        is_c.put(COLUNA_PED_NUM, String.valueOf(ac_dao_pedidos_itens.getPedidoNum()));
        is_c.put(COLUNA_PRO_ID, String.valueOf(ac_dao_pedidos_itens.getPro_Id()));
        is_c.put(COLUNA_PRO_NOME, ac_dao_pedidos_itens.getPro_Nome());
        is_c.put(COLUNA_PRO_DETALHE, ac_dao_pedidos_itens.getPro_Detalhe() );
        is_c.put(COLUNA_QUANTIDADE, String.valueOf(ac_dao_pedidos_itens.getPed_Quantidade()));
        is_c.put(COLUNA_VALOR_UNT, String.valueOf(ac_dao_pedidos_itens.getPro_Valor()));
        is_c.put(COLUNA_DESCONTO, String.valueOf(ac_dao_pedidos_itens.getPed_Desconto()));
        is_c.put(COLUNA_ACRESCIMO, String.valueOf(ac_dao_pedidos_itens.getPed_Acrescimo()));
        is_c.put(COLUNA_TOTAL, String.valueOf(ac_dao_pedidos_itens.getPed_Total()));
        is_c.put(COLUNA_OBSERVACAO, ac_dao_pedidos_itens.getObservacao());
        is_c.put(COLUNA_VALOR_UN_EMB, ac_dao_pedidos_itens.getValorEmbalagem());
        is_c.put(COLUNA_P_EMBALAGEM, ac_dao_pedidos_itens.getPossuiEmbalagem());
        is_c.put(COLUNA_CAB_EMB_ID, ac_dao_pedidos_itens.getPedido_cab_emb_id());
        is_c.put(COLUNA_EMB_ID, String.valueOf(ac_dao_pedidos_itens.getEmb_id()));
        is_c.put(COLUNA_TOTAL_EMB, String.valueOf(ac_dao_pedidos_itens.getValorEmbalagemTotal()));

            SQLiteDatabase db = this.getWritableDatabase();
            db.insert(NOME_TABELA, null, is_c);
            db.close();
    }
    /**
     * MAX over an empty table yields one row holding NULL, which getInt on Android's SQLite cursor
     * reads as 0, so an empty table returns 0. The aggregate returns exactly one row, so the loop
     * body runs once.
     */
    public int buscarSequence(){
        String query = "SELECT  MAX("+COLUNA_ID+") AS max_id FROM " + NOME_TABELA;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int id = 0;
        if (cursor.moveToFirst()) {
            do
                id = cursor.getInt(0);
                while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return id;
    }

    public Double SumPedidosItens(int idPedido){
        // SQLite converts the stored text to numbers for SUM, e.g. totals "10.5" and "4.5" give
        // 15.0. An order with no items yields NULL, which getDouble reads as 0.0.
        String query = "SELECT  SUM("+COLUNA_TOTAL+") AS ped_total FROM " + NOME_TABELA + " WHERE "+COLUNA_PED_NUM+" = "+idPedido;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        Double tot = 0.0;
        if (cursor.moveToFirst()) {
            do
                tot = cursor.getDouble(0);
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tot;
    }

    public Double SumPedidosItens_Por_Cab_Emb(int idPed_Cab_Emb){
        // Same sum as SumPedidosItens, but it adds every item sharing one Pedido_cab_emb_id
        // instead of one order number.
        String query = "SELECT  SUM("+COLUNA_TOTAL+") AS ped_total FROM " + NOME_TABELA + " WHERE "+COLUNA_CAB_EMB_ID+" = "+idPed_Cab_Emb;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        Double tot = 0.0;
        if (cursor.moveToFirst()) {
            do
                tot = cursor.getDouble(0);
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tot;
    }

    public Double SumPedidosItens_ValorEmbalagem(int idPedido){
        // Adds the packaging totals of all the order's items whatever their Emb_id, unlike
        // SumPedidosItensValorEmbalagem, which keeps only Emb_id 0.
        String query = "SELECT  SUM("+COLUNA_TOTAL_EMB+") AS ped_total FROM " + NOME_TABELA + " WHERE "+COLUNA_PED_NUM+" = "+idPedido;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        Double tot = 0.0;
        if (cursor.moveToFirst()) {
            do
                tot = cursor.getDouble(0);
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tot;
    }

    /**
     * Empties the table: rowids assigned by SQLite start at 1, so _id<>0 matches every row
     * inserted here. Returns true if anything was removed.
     */
    public boolean DeletarPedido(){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(NOME_TABELA, COLUNA_ID + "<>0", null) > 0;
    }

    /**
     * The order number is bound as a parameter and compared as text with the TEXT column Ped_Id,
     * so it matches rows written from the same int, e.g. "7".
     */
    public List<Ac_Dao_Pedidos_Itens> buscarPedidosItens (String idPedido){

        List<Ac_Dao_Pedidos_Itens> listPedido_Itens =  new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlSelectPedidoItens = "SELECT "+COLUNA_ID+", "+COLUNA_PED_NUM+",";
        sqlSelectPedidoItens += COLUNA_PRO_ID+", "+COLUNA_PRO_NOME+",";
        sqlSelectPedidoItens += COLUNA_PRO_DETALHE+", "+COLUNA_QUANTIDADE+",";
        sqlSelectPedidoItens += COLUNA_VALOR_UNT+","+COLUNA_DESCONTO+",";
        sqlSelectPedidoItens += COLUNA_ACRESCIMO+","+COLUNA_TOTAL+",";
        sqlSelectPedidoItens += COLUNA_OBSERVACAO+","+COLUNA_VALOR_UN_EMB+",";
        sqlSelectPedidoItens += COLUNA_P_EMBALAGEM+","+COLUNA_CAB_EMB_ID+",";
        sqlSelectPedidoItens += COLUNA_EMB_ID+","+COLUNA_TOTAL_EMB;
        sqlSelectPedidoItens += " FROM " + NOME_TABELA;
        sqlSelectPedidoItens += " WHERE " + COLUNA_PED_NUM + " = ?";
        Cursor c = db.rawQuery(sqlSelectPedidoItens, new String[]{String.valueOf(idPedido)});
        if (c.moveToFirst()) {

            do {

                Ac_Dao_Pedidos_Itens Pedidos_Itens = new Ac_Dao_Pedidos_Itens();
                // These indexes follow the SELECT list above, so adding or moving a column there
                // means shifting every index below it.
                Pedidos_Itens.set_id(c.getInt(0));
                Pedidos_Itens.setPedidoNum(c.getInt(1));
                Pedidos_Itens.setPro_Id(c.getInt(2));
                Pedidos_Itens.setPro_Nome(c.getString(3));
                Pedidos_Itens.setPro_Detalhe(c.getString(4));
                Pedidos_Itens.setPed_Quantidade(c.getInt(5));
                Pedidos_Itens.setPro_Valor(c.getDouble(6));
                Pedidos_Itens.setPed_Desconto(c.getDouble(7));
                Pedidos_Itens.setPed_Acrescimo(c.getDouble(8));
                Pedidos_Itens.setPed_Total(c.getDouble(9));
                Pedidos_Itens.setObservacao(c.getString(10));
                Pedidos_Itens.setValorEmbalagem(c.getString(11));
                Pedidos_Itens.setPossuiEmbalagem(c.getString(12));
                // getInt converts the stored text, and a NULL or non-numeric value reads as 0.
                Pedidos_Itens.setPedido_cab_emb_id(c.getInt(13));
                Pedidos_Itens.setEmb_id(c.getInt(14));
                Pedidos_Itens.setValorEmbalagemTotal(c.getString(15));
                listPedido_Itens.add(Pedidos_Itens);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return listPedido_Itens;
    }




    /**
     * Only items with Emb_id 0 count. For example, packaging totals 2.0 with Emb_id 0 and 3.0 with
     * Emb_id 5 give 2.0. No matching rows gives 0.0.
     */
    public Double SumPedidosItensValorEmbalagem(int idPedido){
        String query = "SELECT  SUM("+COLUNA_TOTAL_EMB+") AS vlr_emb FROM " + NOME_TABELA + " WHERE "+COLUNA_PED_NUM+"  = "+idPedido+" AND "+COLUNA_EMB_ID+"  = 0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        Double tot = 0.0;
        if (cursor.moveToFirst()) {
            do {
                tot = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return tot;
    }


}
