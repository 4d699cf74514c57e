package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Endereco;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps delivery addresses in their own database file, in one table whose rows are read back by
 * column position.
 */
public class Ac_Sql_Endereco extends SQLiteOpenHelper {
	
	// A constante abaixo será utilizada como nome do Banco de Dados
    public static final String NOME_DATABASE = "BD_ENDERECO";
    
    // A constante abaixo será utilizada como nome da tabela da aplicação
    public static final String NOME_TABELA = "parceiro_endereco_50";
     
    // A constante abaixo identifica a versão do banco de dados.
    public static final int VERSAO_DATABASE = 6;
    private Activity activity;
    
    public Ac_Sql_Endereco(Context context) {
    	// É repassada as informações para a superclasse
        super(context, NOME_DATABASE, null, VERSAO_DATABASE);
    } 
    
 // O método abaixo será utilizado como a construção da tabela, na primeira criação no dispositivo
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the indexes used by buscaTodos and buscarEndereco: _id is 0,
        // pee_id 1, par_id 2, and so on up to are_id at 16. Adding or moving a column shifts every
        // index after it.
        String Create_Tabela = "CREATE TABLE " + NOME_TABELA + 
            "(_id INTEGER PRIMARY KEY" +
            ",pee_id TEXT" +
            ",par_id TEXT" +
            ",TipoLogradouro TEXT" +
            ",NomeLogradouro TEXT" +
            ",NumeroLogradouro TEXT" +
            ",Complemento TEXT" +  
            ",Bairro TEXT" +
            ",Cidade TEXT" +
            ",CEP TEXT" +
            ",UF TEXT" +
            ",Longitude TEXT" +
            ",Latitude TEXT" +
            ",CodIBGECidade TEXT" +
            ",CodIBGEUF TEXT" +
            ",PontoReferencia TEXT" +
            ",are_id TEXT" +
            ")";
        // É chamado o método necessário para a criação
        db.execSQL(Create_Tabela);   
    }      
     
    /**
     * Runs when the stored version is below VERSAO_DATABASE. It drops the table and recreates it
     * empty, so every saved address is lost on each version bump.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Verifica se a tabela já existe que está sendo criada. Se existir, a mesma será excluída.
        String Drop_Tabela = "DROP TABLE IF EXISTS "+ NOME_TABELA;
        // Chama o método que comandará a exclusão da tabela
        db.execSQL(Drop_Tabela);
         
        // Método criado p/ reconstruir nova estrutura do banco de dados
        onCreate(db);
    }  
    
    /**
     * Returns true only if a row with this _id existed and was removed.
     */
    public boolean DeletarEndereco(int id){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(NOME_TABELA, "_id =" + String.valueOf(id), null) > 0;
	}
    
    // O método abaixo insere um novo registro na tabela
    public void InserirRegistro(Ac_Dao_Endereco gc)
    {
       ContentValues is_c = new ContentValues();
       // pee_id is always stored as "0", because the branch below writes the same value.
       is_c.put("pee_id","0");
       // A client id of 0 leaves par_id out of the row, so that column stays NULL. Any other id is
       // stored in par_id.
       if (gc.getIdCliente() == 0) {
    	   is_c.put("pee_id","0");
       } else {
    	   is_c.put("par_id",gc.getIdCliente()); 
       }
       is_c.put("TipoLogradouro",gc.getTipoLogradouro());
       is_c.put("NomeLogradouro",gc.getNomeLogradouro());
       is_c.put("NumeroLogradouro",gc.getNumeroLogradouro());
       is_c.put("Complemento",gc.getComplemento());
       is_c.put("Bairro",gc.getBairro());
       is_c.put("Cidade",gc.getCidade());
       is_c.put("CEP",gc.getCEP());
       is_c.put("UF",gc.getUF());
       is_c.put("Longitude",gc.getLongitude());
       is_c.put("Latitude",gc.getLatitude());
       is_c.put("CodIBGECidade",gc.getCodIBGECidade());
       is_c.put("CodIBGEUF",gc.getCodIBGEUF());
       is_c.put("PontoReferencia",gc.getPontoReferencia());
       is_c.put("are_id",gc.getIDAreaEntrega());
       // O método abaixo manipulará a escrita de dados na tabela
       SQLiteDatabase db = getWritableDatabase();
       // A instrução abaixo inserirá todo o conteúdo armazenado em is_c na tabela do sqlite
           db.insert(NOME_TABELA, null, is_c);
       // O método abaixo fecha o banco de dados
       db.close();
    }
    
    public List<Ac_Dao_Endereco> buscaTodos(){
        List<Ac_Dao_Endereco> list = new ArrayList<Ac_Dao_Endereco>();
        
         SQLiteDatabase db = this.getReadableDatabase();
         String sql = "SELECT * FROM " + NOME_TABELA;
         Cursor c = db.rawQuery(sql, null); 
         // pee_id and par_id (indexes 1 and 2) are not copied into the objects. An empty table
         // yields an empty list.
         if (c.moveToFirst()) {
               do {
                    Ac_Dao_Endereco map = new Ac_Dao_Endereco();
                      map.setId(c.getInt(0));
                      map.setTipoLogradouro(c.getString(3));
                      map.setNomeLogradouro(c.getString(4));
                      map.setNumeroLogradouro(c.getString(5));
                      map.setComplemento(c.getString(6));
                      map.setBairro(c.getString(7));
                      map.setCidade(c.getString(8));
                      map.setCEP(c.getString(9));
                      map.setUF(c.getString(10));
                      map.setLongitude(c.getString(11));
                      map.setLatitude(c.getString(12));
                      map.setCodIBGECidade(c.getString(13));
                      map.setCodIBGEUF(c.getString(14));
                      map.setPontoReferencia(c.getString(15));
                      // are_id is declared TEXT, so getInt relies on SQLite converting the stored
                      // text to a number.
                      map.setIDAreaEntrega(c.getInt(16));
                      list.add(map);
               } while (c.moveToNext());
         }
         c.close();
         db.close();
         return list;
    }
    
    public Ac_Dao_Endereco buscarEndereco(String idEndereco) {
		String query = "Select * FROM " + NOME_TABELA+" WHERE _id = ?";

		SQLiteDatabase db = this.getWritableDatabase();

		// The id is bound as a parameter instead of being joined into the SQL text.
		Cursor c = db.rawQuery(query, new String[]{String.valueOf(idEndereco)});
		Ac_Dao_Endereco map = new Ac_Dao_Endereco();
		if (c.moveToFirst()) {
			c.moveToFirst();
			map.setId(c.getInt(0));
            map.setTipoLogradouro(c.getString(3));
            map.setNomeLogradouro(c.getString(4));
            map.setNumeroLogradouro(c.getString(5));
            map.setComplemento(c.getString(6));
            map.setBairro(c.getString(7));
            map.setCidade(c.getString(8));
            map.setCEP(c.getString(9));
            map.setUF(c.getString(10));
            map.setLongitude(c.getString(11));
            map.setLatitude(c.getString(12));
            map.setCodIBGECidade(c.getString(13));
            map.setCodIBGEUF(c.getString(14));
            map.setPontoReferencia(c.getString(15));
            map.setIDAreaEntrega(c.getInt(16));
		} else {
			// When no row has this _id the method returns null, not an empty object, so callers
			// must check for it.
			map = null;
		}
		c.close();

		db.close();
		return map;
	}
    
    public int buscarSequence() {
		// MAX always returns exactly one row, so the loop body runs once. The result is the
		// highest _id stored, not the next free one.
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
