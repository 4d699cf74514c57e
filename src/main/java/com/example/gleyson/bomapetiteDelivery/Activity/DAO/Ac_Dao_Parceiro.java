/*
 * Holds a partner record with two integer ids, PAR_ID and PEE_ID, and a client name and cell phone
 * stored as Strings.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

public class Ac_Dao_Parceiro {
    private int PAR_ID;
    private int PEE_ID;
    private String NomeCliente;
    /**
     * As a String, the phone keeps any leading zeros or formatting as given.
     */
    private String CelularCliente;

    /**
     * Leaves both ids at 0 and both Strings null until set.
     */
    public Ac_Dao_Parceiro() {

    }


    public Ac_Dao_Parceiro(int PAR_ID, int PEE_ID, String NomeCliente, String CelularCliente) {
        this.PAR_ID = PAR_ID;
        this.PEE_ID = PEE_ID;
        this.NomeCliente = NomeCliente;
        this.CelularCliente = CelularCliente;
    }

    public int getPAR_ID() {
        return PAR_ID;
    }
    public void setPAR_ID(int PAR_ID) {
        this.PAR_ID = PAR_ID;
    }
    public int getPEE_ID() {
        return PEE_ID;
    }
    public void setPEE_ID(int PEE_ID) {
        this.PEE_ID = PEE_ID;
    }

    public String getNomeCliente() {
        return NomeCliente;
    }
    public void setNomeCliente(String nomeCliente) {
        NomeCliente = nomeCliente;
    }
    public String getCelularCliente() {
        return CelularCliente;
    }
    public void setCelularCliente(String celularCliente) {
        CelularCliente = celularCliente;
    }

}
