/*
 * Keeps partner records (par_id, pee_id, name and phone) in one SQLite table inside its own
 * database. The helper creates the table on first open and, when the version constant is raised,
 * drops and recreates it, losing the stored rows. Each public method opens the database itself.
 * Insert and the three query methods close it before returning; the two delete methods return
 * without closing it. Reads take columns by position, so the column order in onCreate and the read
 * indexes must stay in step.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Parceiro;

import java.util.ArrayList;
import java.util.List;

public class Ac_Sql_Parceiro extends SQLiteOpenHelper {

	
	public static final String NOME_DATABASE = "BD_PARCEIRO";
	
	public static final String NOME_TABELA = "parceiro_23";
	
	/**
	 * Raising this number makes onUpgrade run on devices that hold an older version, which drops
	 * every stored row.
	 */
	public static final int VERSAO_DATABASE = 4;
	private Activity activity;
	
	public Ac_Sql_Parceiro(Context context) {
		super(context, NOME_DATABASE, null, VERSAO_DATABASE);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        // The column order fixes the positions read later: 1 par_id, 2 pee_id, 3 NomeCliente, 4
        // CelularCliente. Inserting a column before these shifts every index used in buscaTodos
        // and buscarParceiro.
        String Create_Tabela = "CREATE TABLE " + NOME_TABELA + 
                "(_id INTEGER PRIMARY KEY" +
                ",par_id TEXT" +
                ",pee_id TEXT" +
                ",NomeCliente TEXT" +
                ",CelularCliente TEXT" +
                ")";
            // É chamado o método necessário para a criação
            db.execSQL(Create_Tabela);  
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Verifica se a tabela já existe que está sendo criada. Se existir, a mesma será excluída.
        String Drop_Tabela = "DROP TABLE IF EXISTS "+ NOME_TABELA;
        // Chama o método que comandará a exclusão da tabela
        db.execSQL(Drop_Tabela);
         
        // Método criado p/ reconstruir nova estrutura do banco de dados
        onCreate(db); 
	}

	public boolean DeletarTabela() {
		SQLiteDatabase db = this.getWritableDatabase();
		// "_id <>0" matches every row whose _id is not zero. The method returns true only if at
		// least one row was removed, so an empty table gives false.
		return db.delete(NOME_TABELA, "_id <>0", null) > 0;
	}
    
    public boolean DeletarParceiro(int id){
		SQLiteDatabase db = this.getWritableDatabase();
		// The id is joined straight into the WHERE text. The method returns false when no row has
		// that _id.
		return db.delete(NOME_TABELA, "_id =" + String.valueOf(id), null) > 0;
	}
    
    public void InserirRegistro(Ac_Dao_Parceiro p)
    {
       ContentValues is_c = new ContentValues();
       is_c.put("par_id",p.getPAR_ID());
       // pee_id is always stored as "0" here, whatever the object holds.
       is_c.put("pee_id","0");
       is_c.put("NomeCliente",p.getNomeCliente());
       is_c.put("CelularCliente",p.getCelularCliente());
       // O método abaixo manipulará a escrita de dados na tabela
       SQLiteDatabase db = getWritableDatabase();
       // A instrução abaixo inserirá todo o conteúdo armazenado em is_c na tabela do sqlite
           db.insert(NOME_TABELA, null, is_c);
       // O método abaixo fecha o banco de dados
       db.close();
    }
    
    public List<Ac_Dao_Parceiro> buscaTodos(){
        List<Ac_Dao_Parceiro> list = new ArrayList<Ac_Dao_Parceiro>();
        
         SQLiteDatabase db = this.getReadableDatabase();
         String sql = "SELECT * FROM " + NOME_TABELA;
         Cursor c = db.rawQuery(sql, null); 
         if (c.moveToFirst()) {
               do {
                    Ac_Dao_Parceiro map = new Ac_Dao_Parceiro();
                      // _id (column 0) is not copied into the object. par_id and pee_id are stored
                      // as TEXT but read back with getInt.
                      map.setPAR_ID(c.getInt(1));
                      map.setPEE_ID(c.getInt(2));
                      map.setNomeCliente(c.getString(3));
                      map.setCelularCliente(c.getString(4));
                      list.add(map);
               } while (c.moveToNext());
         }
         c.close();
         db.close();
         return list;
    }
    
    /**
     * Returns only the first row the query yields, with no ORDER BY, or null when the table is
     * empty.
     */
    public Ac_Dao_Parceiro buscarParceiro() {
		String query = "Select * FROM " + NOME_TABELA;

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor c = db.rawQuery(query, null);
		Ac_Dao_Parceiro map = new Ac_Dao_Parceiro();
		if (c.moveToFirst()) {
			c.moveToFirst();
			map.setPAR_ID(c.getInt(1));
            map.setPEE_ID(c.getInt(2));
            map.setNomeCliente(c.getString(3));
            map.setCelularCliente(c.getString(4));
		} else {
			map = null;
		}
		c.close();

		db.close();
		return map;
	}
    
    public int buscarSequence() {
		// MAX always yields a single row, so the loop body runs once. On an empty table that row
		// holds NULL.
		String query = "SELECT MAX(_id) AS max_id FROM "+ NOME_TABELA;

		SQLiteDatabase db = this.getWritableDatabase();

		int id = 0;
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				id = cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return id;
	}
    
}
