/*
 * Keeps a local copy of delivery areas in its own SQLite database through SQLiteOpenHelper, which
 * creates the table on first open. InserirRegistro adds one Ac_Dao_Area_Entrega per row,
 * buscaTodos lists all rows, buscarArea_por_nome_contido matches part of are_nome_bairro, and
 * buscarArea_por_id fetches by are_id. These four methods open and close their own handle on each
 * call. onUpgrade drops the table, so cached rows are lost on a version change.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.SQLite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Area_Entrega;

import java.util.ArrayList;
import java.util.List;

public class
Ac_Sql_Area_Entrega extends SQLiteOpenHelper {

    public static final String NOME_DATABASE  = "BD_AREA_ENTREGA";
    public static final int VERSAO_DATABASE   = 1;

    public static final String NOME_TABELA = "area_entrega_112";

    private Activity activity;

    public Ac_Sql_Area_Entrega(Context context) {
        super(context, NOME_DATABASE, null, VERSAO_DATABASE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY aliases the rowid, so SQLite fills it when an insert omits it.
        // are_id is stored as TEXT although it is read back with getInt.
        String Create_Tabela = "CREATE TABLE "+ NOME_TABELA +"("
                +"_id INTEGER PRIMARY KEY,"
                +"are_id TEXT,"
                +"are_nome_bairro TEXT,"
                +"are_valor TEXT,"
                +"are_tempo TEXT"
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
        // Deletes every row whose _id is not 0 and returns true only if at least one row went, so
        // an empty table gives false.
        return this.getWritableDatabase().delete(NOME_TABELA,
                "_id <>0",
                null)>0;
    }
    public void InserirRegistro (Ac_Dao_Area_Entrega ac_dao_area_entrega)
    {
        ContentValues is_c = new ContentValues();

        // _id is left out, so each call adds a new row, even for an area already stored.
        is_c.put("are_id",ac_dao_area_entrega.getIdArea());
        is_c.put("are_nome_bairro",ac_dao_area_entrega.getNomeArea_Bairros());
        is_c.put("are_valor",ac_dao_area_entrega.getValorArea());
        is_c.put("are_tempo",ac_dao_area_entrega.getTempoArea());

        SQLiteDatabase db = getWritableDatabase();

        db.insert(NOME_TABELA,null,is_c);
        db.close();

    }
    public List<Ac_Dao_Area_Entrega> buscaTodos(){

        List<Ac_Dao_Area_Entrega> list = new ArrayList<Ac_Dao_Area_Entrega> ();
        SQLiteDatabase db = getReadableDatabase();

        String sql = "SELECT * FROM "+NOME_TABELA;

        Cursor c = db.rawQuery(sql,null);

        if(c.moveToFirst())
        {
            do{
                Ac_Dao_Area_Entrega map= new Ac_Dao_Area_Entrega();

                // Column 0 (_id) is skipped. getInt converts the are_id text, so "12" becomes 12.
                map.setIdArea(c.getInt(1));
                map.setNomeArea_Bairros(c.getString(2));
                map.setValorArea(c.getString(3));
                map.setTempoArea(c.getString(4));
                list.add(map);

            }while (c.moveToNext());

        }
        c.close();
        db.close();
        return list;
    }

    public List<Ac_Dao_Area_Entrega> buscarArea_por_nome_contido(String nome_area_entrega){

        List<Ac_Dao_Area_Entrega> list = new ArrayList<Ac_Dao_Area_Entrega> ();
        SQLiteDatabase db = getReadableDatabase();
        String sql = "Select * FROM "+ NOME_TABELA +" WHERE "+"are_nome_bairro"+" LIKE ?";

        // The search text is wrapped in % and bound as a parameter, so "Cen" becomes "%Cen%" and
        // matches any name containing it. A null argument becomes the literal text "%null%".
        Cursor c = db.rawQuery(sql,new String[]{"%"+nome_area_entrega+"%"});

        if(c.moveToFirst())
        {

            do{
                Ac_Dao_Area_Entrega map= new Ac_Dao_Area_Entrega();

                map.setIdArea(c.getInt(1));
                map.setNomeArea_Bairros(c.getString(2));
                map.setValorArea(c.getString(3));
                map.setTempoArea(c.getString(4));

                list.add(map);

            }while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }
    public Ac_Dao_Area_Entrega buscarArea_por_id(String id_AreaEntrega)
    {
        Ac_Dao_Area_Entrega map;
        String Sql = "Select * FROM "+NOME_TABELA+" WHERE "+"are_id"+" = ?";

        SQLiteDatabase db = getWritableDatabase();
        // The id is compared as text with the TEXT column are_id, so "07" does not match a stored
        // "7".
        Cursor c = db.rawQuery(Sql, new String[]{String.valueOf(id_AreaEntrega)});

        map = new Ac_Dao_Area_Entrega();

        if(c.moveToFirst())
        {
            c.moveToFirst();

            // Unlike the list methods, this one also copies _id, and column 2 goes to setNomeArea
            // rather than setNomeArea_Bairros. When nothing matches, null is returned.
            map.setId(c.getInt(0));
            map.setIdArea(c.getInt(1));
            map.setNomeArea(c.getString(2));
            map.setValorArea(c.getString(3));
            map.setTempoArea(c.getString(4));

        }
        else{ map = null;}
        c.close();
        db.close();
        return map;
    }
}
