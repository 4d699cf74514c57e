/*
 * Keeps the packages of each order in a separate SQLite database: each row ties a Ped_id to pizza
 * names, a package price and an EmbalagemFechada flag. Rows are added with InserirRegistro.
 * Packages of an order still flagged 'N' are updated in place, and SumPedidosValorEmbalagem totals
 * the prices per order. Lookups return one row by _id, one row by order and flag, or every row;
 * deletes work by _id, by order or on the whole table. A version rise drops and rebuilds the
 * table, losing stored packages.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedido_Cabeca_Embalagem;

import java.util.ArrayList;
import java.util.List;

public class Ac_Sql_Pedido_Cabeca_Embalagem extends SQLiteOpenHelper {
    public static final String
            NOME_DATABASE = "BD_PEDIDO_CABECA_EMB",
            /*Nome da tabela do banco*/
            NOME_TABELA = "pedido_cabeca_emb";

    private Activity activity;

    public static final int VERSAO_DATABASE = 19;

    public Ac_Sql_Pedido_Cabeca_Embalagem(Context context) {
        super(context, NOME_DATABASE, null, VERSAO_DATABASE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // EmbalagemFechada has no declared type, so SQLite keeps values as they are put. The
        // column order fixes cursor indexes 0 to 4 used by the lookups.
        String Create_Tabela = "CREATE TABLE " + NOME_TABELA + "("
                + BaseColumns._ID + " INTEGER PRIMARY KEY" + ","
                + "Ped_id" + " TEXT" + ","
                + "NomePizzas" + " TEXT" + ","
                + "ValorEmbalagem" + " TEXT" + ","
                + "EmbalagemFechada" + ")";

        db.execSQL(Create_Tabela);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String Drop_Tabela = "DROP TABLE IF EXISTS " + NOME_TABELA;
        db.execSQL(Drop_Tabela);
        // Runs after the drop so the rebuilt table has the current columns.
        onCreate(db);
    }

    public boolean DeletarTabela() {
        SQLiteDatabase db = this.getWritableDatabase();
        // retorna se algum registro foi deletado na tabela
        return db.delete(NOME_TABELA, BaseColumns._ID + " <>0", null) > 0;
    }

    /**
     * Deletes a single package by its _id key.
     */
    public boolean DeletarItensPedido_por_cab_emb(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // retorna se algum registro foi deletado na tabela
        return db.delete(NOME_TABELA, " " + BaseColumns._ID + " =" + String.valueOf(id), null) > 0;
    }

    /**
     * Removes every package of the order. Ped_id is TEXT, so SQLite compares the integer literal
     * as text, and ped_id 7 matches a stored '7'.
     */
    public boolean DeletarItensPedido_por_id(int ped_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // retorna se algum registro foi deletado na tabela
        return db.delete(NOME_TABELA, " Ped_id =" + String.valueOf(ped_id), null) > 0;
    }

    public void InserirRegistro(Ac_Dao_Pedido_Cabeca_Embalagem ac_dao_pedido_cabeca_embalagem){
        ContentValues is_c = new ContentValues();
        // Fields are put under the same column names that onCreate declares.
        is_c.put("Ped_id", ac_dao_pedido_cabeca_embalagem.getPed_id());
        is_c.put("NomePizzas", ac_dao_pedido_cabeca_embalagem.getNomePizzas());
        is_c.put("ValorEmbalagem", ac_dao_pedido_cabeca_embalagem.getValorEmbalagem());
        is_c.put("EmbalagemFechada", ac_dao_pedido_cabeca_embalagem.getEmbalagemFechada());

        //pegando a conexão
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(NOME_TABELA, null, is_c);
        //fechando a conexão
        db.close();

    }

    /**
     * Sets the flag and pizza names only on this order's packages still marked 'N'; a package
     * already closed keeps its values. The lower-case ped_id matches Ped_id because SQLite column
     * names ignore case.
     */
    public void AtualizaPedidoCabeca(int ped_id, String Status, String Descricao) {

        //pegando a conexão
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues is_c = new ContentValues();
        is_c.put("EmbalagemFechada", Status);
        is_c.put("NomePizzas", Descricao);

        //atualizado..
        db.update(NOME_TABELA, is_c, "ped_id = " + ped_id + " and EmbalagemFechada = 'N'", null);

        //fechando a conexão
        db.close();
    }

    /**
     * Issues the same update as AtualizaPedidoCabeca, selecting by order number and the 'N' flag.
     */
    public void AtualizaPedidoCabeca_Cab_Emb(int ped_id, String Status, String Descricao) {

        //pegando a conexão
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues is_c = new ContentValues();
        is_c.put("EmbalagemFechada", Status);
        is_c.put("NomePizzas", Descricao);

        //atualizado..
        db.update(NOME_TABELA, is_c, "ped_id = " + ped_id + " and EmbalagemFechada = 'N'", null);

        //fechando a conexão
        db.close();
    }

    /**
     * Sums the ValorEmbalagem of every package of the order. It is 0.0 when the order has no
     * packages; stored text that is not a number counts as 0.0.
     */
    public Double SumPedidosValorEmbalagem(int idPedido) {
        // The order number is concatenated into the query, and each of the order's packages yields
        // one row.
        String query = "SELECT ValorEmbalagem AS vlr_emb FROM " + NOME_TABELA + " WHERE Ped_id  = " +  idPedido;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        Double tot = 0.0;
        if (cursor.moveToFirst()) {
            do {
                // Each row's price text is converted by getDouble and added; rows "3.50" and
                // "2.00" total 5.5.
                tot += cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        //fechando a conexão
        db.close();
        return tot;
    }


    /**
     * Returns every package of every order in SQLite's storage order, since the query has no ORDER
     * BY.
     */
    public List<Ac_Dao_Pedido_Cabeca_Embalagem> buscaTodos() {

        List<Ac_Dao_Pedido_Cabeca_Embalagem> list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + NOME_TABELA;

        Cursor c = db.rawQuery(sql, null);

        if (c.moveToFirst()) {
            do {
                Ac_Dao_Pedido_Cabeca_Embalagem map = new Ac_Dao_Pedido_Cabeca_Embalagem();

                map.setId(c.getInt(0));
                map.setPed_id(c.getInt(1));
                map.setNomePizzas(c.getString(2));
                map.setValorEmbalagem(c.getString(3));
                map.setEmbalagemFechada(c.getString(4));

                // Adicionando registro na lista
                list.add(map);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Returns the package with this _id, or null when none exists.
     */
    public Ac_Dao_Pedido_Cabeca_Embalagem buscarPed_Cab_por_id(int id) {

        String Sql = "Select * FROM " + NOME_TABELA + " WHERE " + BaseColumns._ID + " =  " + "\"" + id + "\"" ;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(Sql, null);

        Ac_Dao_Pedido_Cabeca_Embalagem map = new Ac_Dao_Pedido_Cabeca_Embalagem();

        if (c.moveToFirst()) {
            c.moveToFirst();
            map.setId(c.getInt(0));
            map.setPed_id(c.getInt(1));
            map.setNomePizzas(c.getString(2));
            map.setValorEmbalagem(c.getString(3));
            map.setEmbalagemFechada(c.getString(4));
        } else {
            map  = null;
        }
        c.close();
        db.close();

        return map;
    }


    /**
     * Returns the first package of the order whose flag equals embStatus, for example the open one
     * with 'N', or null. The ped_id is quoted into the SQL text while the flag is bound as a
     * parameter.
     */
    public Ac_Dao_Pedido_Cabeca_Embalagem buscarPed_Cab_Ped_por_id(int ped_id, String embStatus) {

        String Sql = "Select * FROM " + NOME_TABELA + " WHERE "  + "Ped_id" + " =  " + "\"" + ped_id + "\"" +
                                                                 " AND "
                                                                 + " EmbalagemFechada" + " =  ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(Sql, new String[]{String.valueOf(embStatus)});

        Ac_Dao_Pedido_Cabeca_Embalagem map = new Ac_Dao_Pedido_Cabeca_Embalagem();

        if (c.moveToFirst()) {
            c.moveToFirst();
            map.setId(c.getInt(0));
            map.setPed_id(c.getInt(1));
            map.setNomePizzas(c.getString(2));
            map.setValorEmbalagem(c.getString(3));
            map.setEmbalagemFechada(c.getString(4));
        } else {
            map  = null;
        }
        c.close();
        db.close();
        return map;
    }
}
