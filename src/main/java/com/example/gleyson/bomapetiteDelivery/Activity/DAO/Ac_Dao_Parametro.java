/*
 * Holds one parameter record: two integer ids, an attendance text and two flag-like values stored
 * as Strings. There are only constructors and plain accessors.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

public class Ac_Dao_Parametro {

    /**
     * id and erp_id are set independently by the constructor, and nothing here relates one to the
     * other.
     */
    private int id;
    private int erp_id;
    private String erp_texto_atendimento;
    /**
     * erp_atualiza_sqlite and erp_ativo are Strings, not booleans, so any check on them compares
     * text, and a no-arg instance returns null for both.
     */
    private String erp_atualiza_sqlite;
    private String erp_ativo;

    public Ac_Dao_Parametro() {

    }


    /**
     * Argument order is id, erp_id, then the three Strings.
     */
    public Ac_Dao_Parametro(int id, int erp_id, String erp_texto_atendimento, String erp_atualiza_sqlite, String erp_ativo) {
        this.id = id;
        this.erp_id = erp_id;
        this.erp_texto_atendimento = erp_texto_atendimento;
        this.erp_atualiza_sqlite = erp_atualiza_sqlite;
        this.erp_ativo = erp_ativo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getErp_id() {
        return erp_id;
    }

    public void setErp_id(int erp_id) {
        this.erp_id = erp_id;
    }

    public String getErp_texto_atendimento() {
        return erp_texto_atendimento;
    }

    public void setErp_texto_atendimento(String erp_texto_atendimento) {
        this.erp_texto_atendimento = erp_texto_atendimento;
    }

    public String getErp_atualiza_sqlite() {
        return erp_atualiza_sqlite;
    }

    public void setErp_atualiza_sqlite(String erp_atualiza_sqlite) {
        this.erp_atualiza_sqlite = erp_atualiza_sqlite;
    }

    public String getErp_ativo() {
        return erp_ativo;
    }

    public void setErp_ativo(String erp_ativo) {
        this.erp_ativo = erp_ativo;
    }


}
