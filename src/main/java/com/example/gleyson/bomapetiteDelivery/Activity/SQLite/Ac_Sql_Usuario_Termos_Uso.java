/*
 * Stores terms-of-use acceptances in a one-table SQLite database. The helper opens or creates the
 * file, and InserirTermos_Uso adds one row per call. buscarTodosTermosUso reads the row with the
 * highest _id back into a record, and DeletarTermosUso empties the table.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Usuario_Termos_Uso;

/**
 * Holds the user who accepted the terms of use in its own database file.
 * buscarTodosTermosUso gives back the user stored last.
 */
public class Ac_Sql_Usuario_Termos_Uso extends SQLiteOpenHelper {

	public static final String NOME_DATABASE = "BD_TERMOS_USO";

	/**
	 * Table name shared by the create, drop, insert, delete and select statements.
	 */
	public static final String NOME_TABELA = "usuario_termos_uso";

	public static final int VERSAO_DATABASE = 1;

	public Ac_Sql_Usuario_Termos_Uso(Context context) {
		super(context, NOME_DATABASE, null, VERSAO_DATABASE);
	}

	/**
	 * The read selects *, so this column order fixes the cursor indexes it uses, with _id at index
	 * 0.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
        // Indexes used when reading: par_id 1, Nome 2, nDDDCelular 3, nCelular 4,
        // nDDDTelefone 5, nTelefone 6, nCelular_id 7, DeAcordo 8.
        String Create_Tabela = "CREATE TABLE " + NOME_TABELA +
                "(_id INTEGER PRIMARY KEY" +
                ",par_id TEXT" +
                ",Nome TEXT" +
                ",nDDDCelular TEXT" +
                ",nCelular TEXT" +
                ",nDDDTelefone TEXT" +
                ",nTelefone TEXT" +
                ",nCelular_id TEXT" +
                ",DeAcordo TEXT" +
                ")";
            db.execSQL(Create_Tabela);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and recreates it, so a version bump loses any stored
        // acceptance.
        db.execSQL("DROP TABLE IF EXISTS " + NOME_TABELA);
        onCreate(db);
	}

	public boolean DeletarTermosUso() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes every row and reports true only if at least one existed.
		return db.delete(NOME_TABELA, null, null) > 0;
	}

    public void InserirTermos_Uso(Ac_Dao_Usuario_Termos_Uso u)
    {
       // _id is left out, so SQLite assigns it as the row id, normally larger than any earlier
       // one; the read relies on that to find the newest row.
       ContentValues is_c = new ContentValues();
       is_c.put("par_id", u.getPar_id());
       is_c.put("Nome", u.getNome());
       is_c.put("nDDDCelular", u.getnDDDCelular());
       is_c.put("nCelular", u.getnCelular());
       is_c.put("nDDDTelefone", u.getnDDDTelefone());
       is_c.put("nTelefone", u.getnTelefone());
       is_c.put("nCelular_id", u.getnCelular_id());
       is_c.put("DeAcordo", u.getDeAcordo());
       SQLiteDatabase db = getWritableDatabase();
       db.insert(NOME_TABELA, null, is_c);
       db.close();
    }

    /**
     * Returns the row stored last, or null when nobody has accepted the terms yet.
     */
    public Ac_Dao_Usuario_Termos_Uso buscarTodosTermosUso() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Descending order puts the newest row first, so moveToFirst lands on it; an empty table
		// leaves map null.
		Cursor c = db.rawQuery("SELECT * FROM " + NOME_TABELA + " ORDER BY _id DESC", null);
		Ac_Dao_Usuario_Termos_Uso map = null;
		if (c.moveToFirst()) {
			map = new Ac_Dao_Usuario_Termos_Uso(c.getInt(0), c.getString(1), c.getString(2),
					c.getString(3), c.getString(4), c.getString(5), c.getString(6),
					c.getString(7), c.getString(8));
		}
		c.close();
		db.close();
		return map;
	}
}
