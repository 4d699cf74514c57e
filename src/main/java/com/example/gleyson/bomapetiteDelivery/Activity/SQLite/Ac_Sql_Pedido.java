/*
 * Stores order headers in a local SQLite table, one row per order, and reads and changes them. The
 * constructor opens the named database at VERSAO_DATABASE. Android then calls onCreate on first
 * use and onUpgrade when the version rises; the upgrade drops and rebuilds the table, so stored
 * orders are lost. Orders are inserted from an Ac_Dao_Pedidos. Later updates, deletes and value
 * lookups find a row by its PedidoNumero, while buscarPedido finds it by the _id key. Most methods
 * close their connection before returning.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos;

import java.util.ArrayList;
import java.util.List;

public class Ac_Sql_Pedido extends SQLiteOpenHelper{

    public static final String
            NOME_DATABASE = "BD_PEDIDO_CABECALHO",
            /*Nome da tabela do banco*/
            NOME_TABELA = "pedido_54";

    /**
     * Raising this number makes the next open run onUpgrade, which deletes every stored order
     * along with the old table.
     */
    public static final int VERSAO_DATABASE = 37;

    public static final String COLUNA_ID = "_id";
    /**
     * Order number used as the match key by the update, delete and value lookup methods; it is
     * kept as TEXT, so the lookups compare it as text.
     */
    public static final String COLUNA_PED_NUM = "PedidoNumero";
    /**
     * Never written by InserirPedido, so it holds null until AtualizaPedidoNumPedidoWs stores a
     * number.
     */
    public static final String COLUNA_PED_NUM_WS = "PedidoNumeroWs";
    public static final String COLUNA_DATAHORA = "DataHora";
    public static final String COLUNA_NUMERO = "ClienteNumero";
    public static final String COLUNA_NOME = "ClienteNome";
    public static final String COLUNA_VALOR = "PedidoValor";
    public static final String COLUNA_STATUS = "PedidoStatus";
    public static final String COLUNA_PED_END_NUM = "ClientEnderecoNumero";
    public static final String COLUNA_VALOR_ENTREGA = "ValorEntrega";
    public static final String COLUNA_VALOR_EMBALAGEM = "ValorEmbalagem";
    public static final String COLUNA_PED_TIPO = "TipoPedido";

    public Ac_Sql_Pedido(Context context) {
        super(context, NOME_DATABASE, null, VERSAO_DATABASE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes read by buscaPedidos and buscarPedido: _id 0,
        // PedidoNumero 1, DataHora 2 through ValorEmbalagem 9, PedidoNumeroWs 10, TipoPedido 11.
        // DataHora defaults to the local time of the insert.
        String Create_Tabela = "CREATE TABLE " + NOME_TABELA + "("
                + COLUNA_ID + " INTEGER PRIMARY KEY" + ","
                + COLUNA_PED_NUM + " TEXT" + ","
                + COLUNA_DATAHORA + " DATETIME DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME'))" + ","
                + COLUNA_NUMERO + " TEXT" + ","
                + COLUNA_NOME + " TEXT" + ","
                + COLUNA_VALOR + " TEXT" + ","
                + COLUNA_STATUS + " TEXT" + ","
                + COLUNA_PED_END_NUM + " TEXT" + ","
                + COLUNA_VALOR_ENTREGA + " TEXT" + ","
                + COLUNA_VALOR_EMBALAGEM + " TEXT" + ","
                + COLUNA_PED_NUM_WS + " TEXT" + ","
                + COLUNA_PED_TIPO + " TEXT" + ")";

        db.execSQL(Create_Tabela);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String Drop_Tabela = "DROP TABLE IF EXISTS " + NOME_TABELA;
        // The drop must come before onCreate, since CREATE TABLE fails if the table still exists.
        db.execSQL(Drop_Tabela);
        onCreate(db);
    }

    public boolean DeletarPedido(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // retorna se algum registro foi deletado na tabela
        return db.delete(NOME_TABELA, COLUNA_PED_NUM + "=" + String.valueOf(id), null) > 0;
    }

    /**
     * Copies the order's fields into a new row. SQLite assigns _id as the next integer key,
     * DataHora takes its column default, and PedidoNumeroWs stays null.
     */
    public void InserirPedido(Ac_Dao_Pedidos ac_df_pedidos){
        ContentValues is_c = new ContentValues();
        is_c.put(COLUNA_PED_NUM, ac_df_pedidos.getPedidoNumero());
        is_c.put(COLUNA_NUMERO, ac_df_pedidos.getClienteNumero());
        is_c.put(COLUNA_NOME, ac_df_pedidos.getClienteNome());
        is_c.put(COLUNA_VALOR, ac_df_pedidos.getPedidoValor());
        is_c.put(COLUNA_STATUS, ac_df_pedidos.getPedidoStatus());
        is_c.put(COLUNA_PED_END_NUM, ac_df_pedidos.getClientEnderecoNumero());
        is_c.put(COLUNA_VALOR_ENTREGA, ac_df_pedidos.getValorEntrega());
        is_c.put(COLUNA_VALOR_EMBALAGEM, ac_df_pedidos.getValorEmbalagem());
        is_c.put(COLUNA_PED_TIPO, ac_df_pedidos.getTipoPedido());


        //pegando a conexão
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(NOME_TABELA, null, is_c);
        //fechando a conexão
        db.close();
    }

    /**
     * Replaces PedidoValor on every row carrying this order number. If none matches, nothing
     * changes and no error is raised.
     */
    public void AtualizaPedido(String idPedido, String Valor) {

        //pegando a conexão
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues is_c = new ContentValues();
        is_c.put(COLUNA_VALOR, Valor);

        //atualizado..
        db.update(NOME_TABELA, is_c, COLUNA_PED_NUM + "=?", new String[]{String.valueOf(idPedido)});

        //fechando a conexão
        db.close();
    }

    /**
     * Stores the web-service order number. Like the other Atualiza methods, it matches on
     * PedidoNumero, not on _id.
     */
    public void AtualizaPedidoNumPedidoWs(String idPedido, String NumPedido) {

        //pegando a conexão
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues is_c = new ContentValues();
        is_c.put(COLUNA_PED_NUM_WS, NumPedido);

        //atualizado..
        db.update(NOME_TABELA, is_c, COLUNA_PED_NUM + "=?", new String[]{String.valueOf(idPedido)});

        //fechando a conexão
        db.close();
    }

    /**
     * Writes the three fields in one update, so they change together for every row of the order
     * number.
     */
    public void AtualizaPedidoValorEntregadorEEmbalagem(String idPedido, String ValorEntrega, String ValorEmbalagem, String TipoPedido) {

        //pegando a conexão
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues is_c = new ContentValues();
        is_c.put(COLUNA_VALOR_ENTREGA, ValorEntrega);
        is_c.put(COLUNA_VALOR_EMBALAGEM, ValorEmbalagem);
        is_c.put(COLUNA_PED_TIPO, TipoPedido);

        //atualizado..
        db.update(NOME_TABELA, is_c, COLUNA_PED_NUM + "=?", new String[]{String.valueOf(idPedido)});

        //fechando a conexão
        db.close();
    }

    public void AtualizaPedidoStatus(String idPedido, String Status) {

        //pegando a conexão
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues is_c = new ContentValues();
        is_c.put(COLUNA_STATUS, Status);

        //atualizado..
        db.update(NOME_TABELA, is_c, COLUNA_PED_NUM + "=?", new String[]{String.valueOf(idPedido)});

        //fechando a conexão
        db.close();
    }

    /**
     * Only the client address number column changes; the other fields keep their values.
     */
    public void AtualizaPedidoCliente(String idPedido, String ClientEnderecoNumero) {

        //pegando a conexão
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues is_c = new ContentValues();
        is_c.put(COLUNA_PED_END_NUM, ClientEnderecoNumero);

        //atualizado..
        db.update(NOME_TABELA, is_c, COLUNA_PED_NUM + "=?", new String[]{String.valueOf(idPedido)});

        //fechando a conexão
        db.close();
    }

    /**
     * Returns the largest _id in the table. MAX yields a single row, so the loop reads one value;
     * with rows _id 1, 2 and 5 it returns 5.
     */
    public int buscarSequence(){
        String query = "SELECT MAX(_id) AS max_id FROM " + NOME_TABELA;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int id = 0;
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        //fechando a conexão
        db.close();
        return id;
    }


    /**
     * Converts the stored PedidoValor text with getDouble. If several rows match, the last one
     * read wins; if none matches, the result stays 0.00.
     */
    public Double SelecionaValorPedido(String idPedido) {
        String query = "SELECT " + " " + COLUNA_VALOR + " FROM " + NOME_TABELA + " WHERE " + COLUNA_PED_NUM + " =  ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(idPedido)});

        Double valor = 0.00;
        if (cursor.moveToFirst()) {
            do {
                valor = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        //fechando a conexão
        db.close();
        return valor;
    }



    public Double SelecionaValorEntrega(int idPedido) {
        // Unlike SelecionaValorPedido, the number is written into the SQL in double quotes instead
        // of being bound. For order 12 the clause reads PedidoNumero = "12".
        String query = "SELECT " + " " + COLUNA_VALOR_ENTREGA + " FROM " + NOME_TABELA + " WHERE " + COLUNA_PED_NUM + " =  " + "\"" + idPedido + "\"" ;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        Double valor = 0.00;
        if (cursor.moveToFirst()) {
            do {
                valor = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        //fechando a conexão
        db.close();
        return valor;
    }

    /**
     * Clears the table by matching every row whose _id is not zero.
     */
    public boolean DeletarPedido() {
        SQLiteDatabase db = this.getWritableDatabase();
        // retorna se algum registro foi deletado na tabela
        return db.delete(NOME_TABELA, COLUNA_ID + "<>0", null) > 0;
    }

    /**
     * Builds one Ac_Dao_Pedidos per row, newest _id first. Index 10, PedidoNumeroWs, is not copied
     * into the objects.
     */
    public List<Ac_Dao_Pedidos> buscaPedidos() {
        List<Ac_Dao_Pedidos> listPedido = new ArrayList<Ac_Dao_Pedidos>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlSelectPedidos = "SELECT * FROM " + NOME_TABELA +  " ORDER BY " + COLUNA_ID + " DESC";

        Cursor c = db.rawQuery(sqlSelectPedidos, null);

        if (c.moveToFirst()) {
            do {
                Ac_Dao_Pedidos Pedidos = new Ac_Dao_Pedidos();

                Pedidos.set_id(c.getInt(0));
                // getInt converts the PedidoNumero text column to an int here, whereas
                // buscarPedido parses it with Integer.parseInt.
                Pedidos.setPedidoNumero(c.getInt(1));
                Pedidos.setDataHora(c.getString(2));
                Pedidos.setClienteNumero(c.getString(3));
                Pedidos.setClienteNome(c.getString(4));
                Pedidos.setPedidoValor(c.getString(5));
                Pedidos.setPedidoStatus(c.getString(6));
                Pedidos.setClientEnderecoNumero(c.getString(7));
                Pedidos.setValorEntrega(c.getString(8));
                Pedidos.setValorEmbalagem(c.getString(9));
                Pedidos.setTipoPedido(c.getString(11));

                // Adicionando pedido na lista
                listPedido.add(Pedidos);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return listPedido;
    }

    /**
     * Returns the PedidoNumero of the last row the cursor yields with this status, or 0 when no
     * row has it. With no ORDER BY, which row comes last follows SQLite's scan order.
     */
    public int buscaPedidos_Status(String Status){
        String query = "SELECT " + COLUNA_PED_NUM + " FROM " + NOME_TABELA + " WHERE PedidoStatus = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Status)});
        int ped_id = 0;
        if (cursor.moveToFirst()) {
            do {
                ped_id = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        //fechando a conexão
        db.close();
        return ped_id;
    }

    /**
     * Looks up by the _id key, not by the order number, and returns null when no row has that key.
     */
    public Ac_Dao_Pedidos buscarPedido(String idPedido) {

        String query = "Select * FROM " + NOME_TABELA + " WHERE _id =  ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(idPedido)});

        Ac_Dao_Pedidos Pedidos = new Ac_Dao_Pedidos();

        if (c.moveToFirst()) {
            c.moveToFirst();
            // Integer.parseInt throws NumberFormatException when the PedidoNumero text is null or
            // not a plain integer such as "12".
            Pedidos.set_id(Integer.parseInt(c.getString(0)));
            Pedidos.setPedidoNumero(Integer.parseInt(c.getString(1)));
            Pedidos.setDataHora(c.getString(2));
            Pedidos.setClienteNumero(c.getString(3));
            Pedidos.setClienteNome(c.getString(4));
            Pedidos.setPedidoValor(c.getString(5));
            Pedidos.setPedidoStatus(c.getString(6));
            Pedidos.setClientEnderecoNumero(c.getString(7));
            Pedidos.setValorEntrega(c.getString(8));
            Pedidos.setValorEmbalagem(c.getString(9));
            Pedidos.setTipoPedido(c.getString(11));
        } else {
            Pedidos  = null;
        }
        c.close();
        db.close();
        return Pedidos;
    }

}
