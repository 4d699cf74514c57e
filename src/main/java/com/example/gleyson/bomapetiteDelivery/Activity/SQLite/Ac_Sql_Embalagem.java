/*
 * Caches packaging records in their own SQLite database, one row per Ac_Dao_Embalagem, with
 * seventeen columns in the order the DAO setters read them. InserirRegistro writes every field
 * including the caller's _id, buscaEmbalagens returns all rows, and buscarEmbalagem_por_id returns
 * one row or null. Each of these opens and closes its own handle. Because onUpgrade drops and
 * recreates the table, a database made under an earlier version loses its cached rows on first
 * open with version 2.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Embalagem;

import java.util.ArrayList;
import java.util.List;

public class
Ac_Sql_Embalagem extends SQLiteOpenHelper {

    public static final String NOME_DATABASE  = "BD_PRODUTOS_EMB";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which here
     * wipes the table.
     */
    public static final int VERSAO_DATABASE   = 2;

    public static final String NOME_TABELA = "produtos_emb_47";

    private Activity activity;

    public Ac_Sql_Embalagem(Context context) {
        super(context, NOME_DATABASE, null, VERSAO_DATABASE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column positions matter: the readers use indexes 0 to 16 in exactly this order, so
        // inserting or reordering a column here shifts every getInt and getString call below.
        String Create_Tabela = "CREATE TABLE "+ NOME_TABELA +"("
                +"_id INTEGER PRIMARY KEY,"
                +"Descricao TEXT,"
                +"NumeroFatias TEXT,"
                +"NumeroSabores TEXT,"
                +"ResultDivisor1 TEXT,"
                +"ResultDivisor2 TEXT,"
                +"ResultDivisor3 TEXT,"
                +"ResultDivisor4 TEXT,"
                +"ResultDivisor5 TEXT,"
                +"ResultDivisor6 TEXT,"
                +"RestoDivisor1 TEXT,"
                +"RestoDivisor2 TEXT,"
                +"RestoDivisor3 TEXT,"
                +"RestoDivisor4 TEXT,"
                +"RestoDivisor5 TEXT,"
                +"RestoDivisor6 TEXT,"
                +"ValorEmbalagem TEXT"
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
        return this.getWritableDatabase().delete(NOME_TABELA,
                "_id <>0",
                null)>0;
    }
    public void InserirRegistro (Ac_Dao_Embalagem ac_dao_embalagem)
    {
        ContentValues is_c = new ContentValues();

        // _id comes from the caller rather than from SQLite, so two records with the same id
        // collide on the primary key. SQLiteDatabase.insert reports this by returning -1 instead
        // of throwing, and the second record is not stored.
        is_c.put("_id",ac_dao_embalagem.getId());
        is_c.put("Descricao",ac_dao_embalagem.getDescricao());
        is_c.put("NumeroFatias",ac_dao_embalagem.getNumeroFatias());
        is_c.put("NumeroSabores",ac_dao_embalagem.getNumeroSabores());
        is_c.put("ResultDivisor1",ac_dao_embalagem.getResultDivisor1());
        is_c.put("ResultDivisor2",ac_dao_embalagem.getResultDivisor2());
        is_c.put("ResultDivisor3",ac_dao_embalagem.getResultDivisor3());
        is_c.put("ResultDivisor4",ac_dao_embalagem.getResultDivisor4());
        is_c.put("ResultDivisor5",ac_dao_embalagem.getResultDivisor5());
        is_c.put("ResultDivisor6",ac_dao_embalagem.getResultDivisor6());
        is_c.put("RestoDivisor1",ac_dao_embalagem.getRestoDivisor1());
        is_c.put("RestoDivisor2",ac_dao_embalagem.getRestoDivisor2());
        is_c.put("RestoDivisor3",ac_dao_embalagem.getRestoDivisor3());
        is_c.put("RestoDivisor4",ac_dao_embalagem.getRestoDivisor4());
        is_c.put("RestoDivisor5",ac_dao_embalagem.getRestoDivisor5());
        is_c.put("RestoDivisor6",ac_dao_embalagem.getRestoDivisor6());
        is_c.put("ValorEmbalagem",ac_dao_embalagem.getValorEmbalagem());

        SQLiteDatabase db = getWritableDatabase();

        db.insert(NOME_TABELA,null,is_c);
        db.close();

    }
    public List<Ac_Dao_Embalagem> buscaEmbalagens(){

        List<Ac_Dao_Embalagem> list = new ArrayList<> ();
        SQLiteDatabase db = getReadableDatabase();

        String sql = "SELECT * FROM "+NOME_TABELA;

        Cursor c = db.rawQuery(sql,null);

        if(c.moveToFirst())
        {
            do{
                Ac_Dao_Embalagem map= new Ac_Dao_Embalagem();

                // Index 0 is _id, 1 to 3 are the text fields, 4 to 9 the six ResultDivisor
                // columns, 10 to 15 the six RestoDivisor columns, and 16 is ValorEmbalagem.
                map.setId( c.getInt(0)        );
                map.setDescricao( c.getString(1)     );
                map.setNumeroFatias( c.getString(2)  );
                map.setNumeroSabores(c.getString(3));
                // The divisor columns are TEXT but are read with getInt, which lets SQLite convert
                // the text: "4" yields 4, while non-numeric text yields 0.
                map.setResultDivisor1(c.getInt(4));
                map.setResultDivisor2(c.getInt(5));
                map.setResultDivisor3(c.getInt(6));
                map.setResultDivisor4(c.getInt(7));
                map.setResultDivisor5(c.getInt(8));
                map.setResultDivisor6(c.getInt(9));
                map.setRestoDivisor1(c.getInt(10));
                map.setRestoDivisor2(c.getInt(11));
                map.setRestoDivisor3(c.getInt(12));
                map.setRestoDivisor4(c.getInt(13));
                map.setRestoDivisor5(c.getInt(14));
                map.setRestoDivisor6(c.getInt(15));
                map.setValorEmbalagem( c.getString(16));

                list.add(map);

            }while (c.moveToNext());

        }
        c.close();
        db.close();
        return list;
    }
    public Ac_Dao_Embalagem buscarEmbalagem_por_id(String id_Embalagem)
    {
        Ac_Dao_Embalagem map;

        // The string id is bound against the INTEGER PRIMARY KEY column. SQLite applies numeric
        // affinity to the comparison, so "5" finds the row with _id 5.
        String Sql = "Select * FROM "+NOME_TABELA+" WHERE "+"_id"+" = ?";
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery(Sql, new String[]{String.valueOf(id_Embalagem)});

        map = new Ac_Dao_Embalagem();

        // Without a matching row, the freshly built object is discarded and null is returned, so
        // callers must check for null.
        if(c.moveToFirst())
        {
            c.moveToFirst();
            map.setId( c.getInt(0)          );
            map.setDescricao( c.getString(1)       );
            map.setNumeroFatias( c.getString(2)     );
            map.setNumeroSabores(c.getString(3));
            map.setResultDivisor1(c.getInt(4));
            map.setResultDivisor2(c.getInt(5));
            map.setResultDivisor3(c.getInt(6));
            map.setResultDivisor4(c.getInt(7));
            map.setResultDivisor5(c.getInt(8));
            map.setResultDivisor6(c.getInt(9));
            map.setRestoDivisor1(c.getInt(10));
            map.setRestoDivisor2(c.getInt(11));
            map.setRestoDivisor3(c.getInt(12));
            map.setRestoDivisor4(c.getInt(13));
            map.setRestoDivisor5(c.getInt(14));
            map.setRestoDivisor6(c.getInt(15));
            map.setValorEmbalagem( c.getString(16));
        }
        else{ map = null;}
        c.close();
        db.close();
        return map;
    }
}
