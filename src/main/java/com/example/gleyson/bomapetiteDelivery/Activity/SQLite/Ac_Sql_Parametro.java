package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Parametro;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps company parameters in their own database file. Rows are read back by column position.
 */
public class Ac_Sql_Parametro extends SQLiteOpenHelper
{
	// A constante abaixo será utilizada como nome do Banco de Dados
	public static final String NOME_DATABASE = "BD_PARAMETROS";

	// A constante abaixo será utilizada como nome da tabela da aplicação
	public static final String NOME_TABELA = "empresas_parametros_3";

	// A constante abaixo identifica a versão do banco de dados.
	public static final int VERSAO_DATABASE = 10;
	private Activity activity;

	public Ac_Sql_Parametro(Context context)
	{
		// É repassada as informações para a superclasse
		super(context, NOME_DATABASE, null, VERSAO_DATABASE);
	}

	// O método abaixo será utilizado como a construção da tabela, na primeira
	// criação no dispositivo
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// These are the indexes used when reading: _id 0, erp_id 1, erp_texto_atendimento 2,
		// erp_atualiza_sqlite 3, erp_ativo 4. Reordering the columns breaks buscaTodos and
		// buscaPrimeiro.
		String Create_Tabela = "CREATE TABLE " + NOME_TABELA + "(_id INTEGER PRIMARY KEY" +
				",erp_id TEXT" +
				",erp_texto_atendimento TEXT" +
				",erp_atualiza_sqlite TEXT" +
				",erp_ativo TEXT" +
				")";
		// É chamado o método necessário para a criação
		db.execSQL(Create_Tabela);
	}

	/**
	 * Raising VERSAO_DATABASE makes this drop and recreate the table on the next open, so the
	 * parameters must be inserted again afterwards.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Verifica se a tabela já existe que está sendo criada. Se existir, a
		// mesma será excluída.
		String Drop_Tabela = "DROP TABLE IF EXISTS " + NOME_TABELA;
		// Chama o método que comandará a exclusão da tabela
		db.execSQL(Drop_Tabela);

		// Método criado p/ reconstruir nova estrutura do banco de dados
		onCreate(db);
	}

	/**
	 * Sets erp_atualiza_sqlite on every row whose erp_id equals idparametro. Nothing changes if no
	 * row matches.
	 */
	public void AtualizaVersaoSqlite(String idparametro, String versao)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues is_c = new ContentValues();
		is_c.put("erp_atualiza_sqlite", versao);
		db.update(NOME_TABELA, is_c, "erp_id = ?", new String[]{String.valueOf(idparametro)});
		db.close();
	}
	
	public boolean DeletarTabela() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears all rows whose _id is not 0. Returns false when nothing was deleted.
		return db.delete(NOME_TABELA, "_id <>0", null) > 0;
	}

	// O método abaixo insere um novo registro na tabela
	public void InserirRegistro(Ac_Dao_Parametro gc)
	{
		ContentValues is_c = new ContentValues();
		is_c.put("erp_id", gc.getErp_id());
		is_c.put("erp_texto_atendimento", gc.getErp_texto_atendimento());
		is_c.put("erp_atualiza_sqlite", gc.getErp_atualiza_sqlite());
		is_c.put("erp_ativo", gc.getErp_ativo());

		// O método abaixo manipulará a escrita de dados na tabela
		SQLiteDatabase db = getWritableDatabase();
		// A instrução abaixo inserirá todo o conteúdo armazenado em is_c
		// na tabela do sqlite
		db.insert(NOME_TABELA, null, is_c);
		// O método abaixo fecha o banco de dados
		db.close();
	}
	
	public List<Ac_Dao_Parametro> buscaTodos()
	{
		List<Ac_Dao_Parametro> list = new ArrayList<Ac_Dao_Parametro>();

		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "SELECT * FROM " + NOME_TABELA;
		Cursor c = db.rawQuery(sql, null);
		if (c.moveToFirst())
		{
			do
			{
				Ac_Dao_Parametro map = new Ac_Dao_Parametro();
				map.setId(c.getInt(0));
				// erp_id is declared TEXT, so getInt depends on the stored text being numeric.
				map.setErp_id(c.getInt(1));
				map.setErp_texto_atendimento(c.getString(2));
				map.setErp_atualiza_sqlite(c.getString(3));
				map.setErp_ativo(c.getString(4));
				list.add(map);
			}
			while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	
	/**
	 * There is no ORDER BY, so the row returned is whichever one SQLite yields first. Returns null
	 * when the table is empty.
	 */
	public Ac_Dao_Parametro buscaPrimeiro()
	{
		
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "SELECT * FROM " + NOME_TABELA;
		Cursor c = db.rawQuery(sql, null);
		Ac_Dao_Parametro map = new Ac_Dao_Parametro();
		if (c.moveToFirst())
		{
			c.moveToFirst();
			map.setId(c.getInt(0));
			map.setErp_id(c.getInt(1));
			map.setErp_texto_atendimento(c.getString(2));
			map.setErp_atualiza_sqlite(c.getString(3));
			map.setErp_ativo(c.getString(4));
		}
		else
		{
			map = null;
		}
		c.close();
		db.close();
		return map;
	}

}
