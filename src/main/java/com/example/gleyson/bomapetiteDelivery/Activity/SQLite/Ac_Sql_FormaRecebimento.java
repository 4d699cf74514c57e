package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Forma_Recebimento;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores payment methods in their own database file, with the columns _id, foc_id and descricao.
 */
public class Ac_Sql_FormaRecebimento extends SQLiteOpenHelper {


	// A constante abaixo será utilizada como nome do Banco de Dados
	public static final String NOME_DATABASE = "BD_AREA_FORMA_RECEBIMENTO";

	// A constante abaixo será utilizada como nome da tabela da aplicação
	public static final String NOME_TABELA = "forma_cobranca_93";

	// A constante abaixo identifica a versão do banco de dados.
	public static final int VERSAO_DATABASE = 2;
	private Activity activity;

	public Ac_Sql_FormaRecebimento(Context context) {
		// É repassada as informações para a superclasse
		super(context, NOME_DATABASE, null, VERSAO_DATABASE);
	}

	// O método abaixo será utilizado como a construção da tabela, na primeira
	// criação no dispositivo
	@Override
	public void onCreate(SQLiteDatabase db) {
		String Create_Tabela = "CREATE TABLE " + NOME_TABELA + "(_id INTEGER PRIMARY KEY"
				+ ",foc_id TEXT"
				+ ",descricao TEXT"
				+ ")";
		// É chamado o método necessário para a criação
		db.execSQL(Create_Tabela);
	}

	/**
	 * Any version change drops the table and recreates it empty, so stored payment methods are
	 * lost until they are inserted again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Verifica se a tabela já existe que está sendo criada. Se existir, a
		// mesma será excluída.
		String Drop_Tabela = "DROP TABLE IF EXISTS " + NOME_TABELA;
		// Chama o método que comandará a exclusão da tabela
		db.execSQL(Drop_Tabela);

		// Método criado p/ reconstruir nova estrutura do banco de dados
		onCreate(db);
	}

	public boolean DeletarTabela() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row whose _id is not 0. Returns true if at least one row was deleted, and
		// false on an empty table.
		return db.delete(NOME_TABELA, "_id <>0", null) > 0;
	}

	// O método abaixo insere um novo registro na tabela
	public void InserirRegistro(Ac_Dao_Forma_Recebimento gc) {
		ContentValues is_c = new ContentValues();
		is_c.put("foc_id", gc.getId_foc());
		is_c.put("descricao", gc.getDescricao());

		// O método abaixo manipulará a escrita de dados na tabela
		SQLiteDatabase db = getWritableDatabase();
		// A instrução abaixo inserirá todo o conteúdo armazenado em is_c
		// na tabela do sqlite
		db.insert(NOME_TABELA, null, is_c);
		// O método abaixo fecha o banco de dados
		db.close();
	}

	public List<Ac_Dao_Forma_Recebimento> buscaTodos() {
		List<Ac_Dao_Forma_Recebimento> list = new ArrayList<Ac_Dao_Forma_Recebimento>();

		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "SELECT * FROM " + NOME_TABELA;
		Cursor c = db.rawQuery(sql, null);
		if (c.moveToFirst()) {
			do {
				Ac_Dao_Forma_Recebimento map = new Ac_Dao_Forma_Recebimento();
				// Index 1 is foc_id and index 2 is descricao, following the CREATE TABLE order.
				// The local _id at index 0 is not read. foc_id is stored as TEXT but read as an
				// integer.
				map.setId_foc(c.getInt(1));
				map.setDescricao(c.getString(2));
				list.add(map);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
}
