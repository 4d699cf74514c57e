/*
 * Holds one delivery area record, with two integer ids, a name, a neighbourhoods text, a value and
 * a time, and it has only constructors and plain accessors with no checks.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

public class Ac_Dao_Area_Entrega {

    /**
     * id and idArea are separate fields; the full constructor sets both, and nothing here keeps
     * them equal.
     */
    private int id;
    private int idArea;
    private String NomeArea;
    private String NomeArea_Bairros;
    /**
     * Value and time are kept as Strings, so any arithmetic on them needs parsing first, and a
     * no-arg instance leaves them null.
     */
    private String ValorArea;
    private String TempoArea;

    /**
     * Leaves both ids at 0 and every String null until the setters are called.
     */
    public Ac_Dao_Area_Entrega() {
    }

    public Ac_Dao_Area_Entrega(int id, int idArea, String NomeArea, String NomeArea_Bairros, String ValorArea, String TempoArea) {
        this.id = id;
        this.idArea = idArea;
        this.NomeArea = NomeArea;
        this.NomeArea_Bairros = NomeArea_Bairros;
        this.ValorArea = ValorArea;
        this.TempoArea = TempoArea;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdArea() {
        return idArea;
    }

    public void setIdArea(int idArea) {
        this.idArea = idArea;
    }

    public String getNomeArea() {
        return NomeArea;
    }

    public void setNomeArea(String nomeArea) {
        NomeArea = nomeArea;
    }

    public String getNomeArea_Bairros() {
        return NomeArea_Bairros;
    }

    public void setNomeArea_Bairros(String nomeArea_Bairros) {
        NomeArea_Bairros = nomeArea_Bairros;
    }

    public String getValorArea() {
        return ValorArea;
    }

    public void setValorArea(String valorArea) {
        ValorArea = valorArea;
    }

    public String getTempoArea() {
        return TempoArea;
    }

    public void setTempoArea(String tempoArea) {
        TempoArea = tempoArea;
    }
}
