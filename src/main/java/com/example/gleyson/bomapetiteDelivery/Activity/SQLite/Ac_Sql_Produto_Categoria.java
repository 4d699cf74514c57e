/*
 * Keeps product categories in their own SQLite database, one row per category holding an _id, a
 * PCT_ID, an internet description and a Possui_tamanho value. InserirRegistro writes one category
 * using the _id carried by the Ac_Dao_Produto_Categoria object, so ids come from the caller rather
 * than from SQLite. DeletarTabela removes the rows, buscaTodosCategoria_ProdutoArray returns them
 * all, and buscarCagegoria_Produto fetches one by _id. Both readers map columns by position from
 * SELECT *.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Categoria;

import java.util.ArrayList;
import java.util.List;

public class Ac_Sql_Produto_Categoria extends SQLiteOpenHelper {
    public static final String NOME_DATABASE = "BD_CATEGORIAS";
    /**
     * Raising this number makes onUpgrade drop the stored categories, so they must be inserted
     * again afterwards.
     */
    public static final int VERSAO_DATABASE = 2;
    public static final String NOME_TABELA = "produtos_categorias_21";

    public Ac_Sql_Produto_Categoria(Context context) {
        super(context, NOME_DATABASE, null, VERSAO_DATABASE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column order here fixes positions 0 to 3, which both query methods read from SELECT
        // *.
        String Create_Tabela = "CREATE TABLE " + NOME_TABELA
                + "("
                + COLUNAS.KEY_ID + " INTEGER PRIMARY KEY,"
                + COLUNAS.Pct_Id + " TEXT,"
                + COLUNAS.DescricaoInternet + " TEXT,"
                + COLUNAS.Possui_tamanho + " TEXT"
                + ")";

        db.execSQL(Create_Tabela);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String Drop_Tabela = "DROP TABLE IF EXISTS " + NOME_TABELA;
        db.execSQL(Drop_Tabela);
        onCreate(db);

    }

    // ------------------------------------------------------------------------------------------------------------------
    public static class COLUNAS {
        public static final String KEY_ID = "_id";
        public static final String Pct_Id = "PCT_ID";
        public static final String DescricaoInternet = "DescricaoInternet";
        public static final String Possui_tamanho = "Possui_tamanho";
    }


    /**
     * The caller's id becomes the primary key, so inserting an _id that already exists makes
     * SQLiteDatabase.insert return -1 without throwing and leaves the existing row unchanged.
     */
    public void InserirRegistro(Ac_Dao_Produto_Categoria ac_df_produtoCategoria) {

        ContentValues is_c = new ContentValues();
        is_c.put(COLUNAS.KEY_ID, ac_df_produtoCategoria.getId());
        is_c.put(COLUNAS.Pct_Id, ac_df_produtoCategoria.getPCT_ID());
        is_c.put(COLUNAS.DescricaoInternet, ac_df_produtoCategoria.getDescricaoInternet());
        is_c.put(COLUNAS.Possui_tamanho, ac_df_produtoCategoria.getPossui_tamanho());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(NOME_TABELA, null, is_c);
        db.close();

    }

    public boolean DeletarTabela() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose _id is not 0, so a category stored with _id 0 stays. Returns
        // true if at least one row was deleted.
        return db.delete(NOME_TABELA, COLUNAS.KEY_ID + " <>0", null) > 0;

    }

    public List<Ac_Dao_Produto_Categoria> buscaTodosCategoria_ProdutoArray() {

        List<Ac_Dao_Produto_Categoria> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + NOME_TABELA;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {

            do {

                Ac_Dao_Produto_Categoria map = new Ac_Dao_Produto_Categoria();
                // Integer.parseInt throws NumberFormatException if the _id or PCT_ID column holds
                // NULL or non-numeric text.
                map.setId(Integer.parseInt(cursor.getString(0)));
                map.setPCT_ID(Integer.parseInt(cursor.getString(1)));
                map.setDescricaoInternet(cursor.getString(2));
                map.setPossui_tamanho(cursor.getString(3));
                list.add(map);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return list;
    }

    public Ac_Dao_Produto_Categoria buscarCagegoria_Produto(String id_categoria) {
        Ac_Dao_Produto_Categoria map;
        // The id string is bound against the INTEGER _id column, whose numeric affinity converts
        // "5" so that it matches row 5.
        String query =  "Select * FROM " + NOME_TABELA + " WHERE " + COLUNAS.KEY_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id_categoria)});

        // With no matching row, the method returns null instead of an empty object, so callers
        // must check the result.
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();

            map = new Ac_Dao_Produto_Categoria();
            map.setId(Integer.parseInt(cursor.getString(0)));
            map.setPCT_ID(Integer.parseInt(cursor.getString(1)));
            map.setDescricaoInternet(cursor.getString(2));
            map.setPossui_tamanho(cursor.getString(3));
        } else {
            map = null;
        }
        cursor.close();
        db.close();

        return map;
    }
}
