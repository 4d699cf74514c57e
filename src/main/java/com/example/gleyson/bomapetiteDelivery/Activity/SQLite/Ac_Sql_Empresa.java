/*
 * Stores company details locally in a separate SQLite database, with one row per Ac_Dao_Empresa
 * holding a name and eight further text columns. InserirRegistro appends a row, buscaTodos turns
 * every row into an object, and buscaPrimeiro returns only the first row, or null when the table
 * is empty. These three open and close their own handle on each call. A version change drops the
 * table in onUpgrade, so stored companies are lost and must be inserted again.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Empresa;

import java.util.ArrayList;
import java.util.List;

public class Ac_Sql_Empresa extends SQLiteOpenHelper {


    public static final String NOME_DATABASE  = "BD_AREA_EMPRESA";
    public static final int VERSAO_DATABASE   = 2;

    public static final String NOME_TABELA = "empresas_1";

    private Activity activity;

    public Ac_Sql_Empresa(Context context) {
        super(context, NOME_DATABASE, null, VERSAO_DATABASE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id aliases the rowid and is assigned by SQLite, since InserirRegistro never supplies
        // it. All other columns are TEXT.
        String Create_Tabela = "CREATE TABLE "+ NOME_TABELA +"("
                +"_id INTEGER PRIMARY KEY,"
                +"nome TEXT,"
                +"tipo_logradouro TEXT,"
                +"nome_logradouro TEXT,"
                +"numero_logradouro TEXT,"
                +"complemento_logradouro TEXT,"
                +"bairro_logradouro TEXT,"
                +"cidade_logradouro TEXT,"
                +"cep_logradouro TEXT,"
                +"telefone_logradouro TEXT"
                +")";
        db.execSQL(Create_Tabela);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String Drop_Tabela = "DROP TABLE IF EXISTS "+NOME_TABELA;

        db.execSQL(Drop_Tabela);
        onCreate(db);

    }


    public boolean DeletarTabela()
    {
        // Removes every row with an _id other than 0. The result is true only if something was
        // deleted, so calling it on an empty table returns false.
        return this.getWritableDatabase().delete(NOME_TABELA,
                "_id <>0",
                null)>0;
    }
    public void InserirRegistro (Ac_Dao_Empresa ac_dao_empresa)
    {
        ContentValues is_c = new ContentValues();

        // Only the nine text fields are written, and each call adds a new row even when the same
        // company is inserted again.
        is_c.put("nome",ac_dao_empresa.getNome());
        is_c.put("tipo_logradouro",ac_dao_empresa.getTipo_logradouro());
        is_c.put("nome_logradouro",ac_dao_empresa.getNome_logradouro());
        is_c.put("numero_logradouro",ac_dao_empresa.getNumero_logradouro());
        is_c.put("complemento_logradouro",ac_dao_empresa.getComplemento_logradouro());
        is_c.put("bairro_logradouro",ac_dao_empresa.getBairro_logradouro());
        is_c.put("cidade_logradouro",ac_dao_empresa.getCidade_logradouro());
        is_c.put("cep_logradouro",ac_dao_empresa.getCep_logradouro());
        is_c.put("telefone_logradouro",ac_dao_empresa.getTelefone_logradouro());

        SQLiteDatabase db = getWritableDatabase();

        db.insert(NOME_TABELA,null,is_c);
        db.close();

    }
    public List<Ac_Dao_Empresa> buscaTodos(){

        List<Ac_Dao_Empresa> list = new ArrayList<Ac_Dao_Empresa> ();
        SQLiteDatabase db = getReadableDatabase();

        String sql = "SELECT * FROM "+NOME_TABELA;

        Cursor c = db.rawQuery(sql,null);

        if(c.moveToFirst())
        {
            do{
                Ac_Dao_Empresa map= new Ac_Dao_Empresa();

                // Reading starts at index 1, skipping _id, so returned objects never carry the row
                // id. Indexes 1 to 9 follow the column order of onCreate.
                map.setNome(c.getString(1)                      );
                map.setTipo_logradouro(c.getString(2)            );
                map.setNome_logradouro(c.getString(3)            );
                map.setNumero_logradouro(c.getString(4)          );
                map.setComplemento_logradouro(c.getString(5)     );
                map.setBairro_logradouro(c.getString(6)          );
                map.setCidade_logradouro(c.getString(7)          );
                map.setCep_logradouro(c.getString(8)             );
                map.setTelefone_logradouro(c.getString(9)        );

                list.add(map);

            }while (c.moveToNext());

        }
        c.close();
        db.close();
        return list;
    }
    public Ac_Dao_Empresa buscaPrimeiro(){

        Ac_Dao_Empresa map;


        SQLiteDatabase db = getReadableDatabase();

        // The query has no WHERE or ORDER BY, so "first" is whichever row SQLite returns first,
        // not one chosen by any column.
        String sql = "SELECT * FROM "+NOME_TABELA;

        Cursor c = db.rawQuery(sql,null);

        map= new Ac_Dao_Empresa();
        // On an empty table moveToFirst returns false, and the object built above is replaced by
        // null.
        if(c.moveToFirst())
        {
            c.moveToFirst();

            map.setNome(c.getString(1)                      );
            map.setTipo_logradouro(c.getString(2)            );
            map.setNome_logradouro(c.getString(3)            );
            map.setNumero_logradouro(c.getString(4)          );
            map.setComplemento_logradouro(c.getString(5)     );
            map.setBairro_logradouro(c.getString(6)          );
            map.setCidade_logradouro(c.getString(7)          );
            map.setCep_logradouro(c.getString(8)             );
            map.setTelefone_logradouro(c.getString(9)        );

        }else{map = null;}

        c.close();
        db.close();
        return map;
    }
}
