/*
 * Plain data holder for one user record: a numeric id plus eight String values. It performs no
 * checks or conversion. Values are stored and returned exactly as given, so any formatting of the
 * phone parts is left to whoever fills or reads the object.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

public class Ac_Dao_Usuario_Termos_Uso {
    /**
     * id is the only primitive field, so an instance built with the no-argument constructor
     * reports 0 here until setId is called.
     */
    private int id;
    /**
     * The explicit null initialisers match Java's default, so the empty constructor leaves every
     * String field null, DeAcordo included.
     */
    private String Par_id       = null;
    private String Nome         = null;
    private String nDDDCelular  = null;
    private String nCelular     = null;
    private String nDDDTelefone = null;
    private String nTelefone    = null;
    private String nCelular_id  = null;
    /**
     * DeAcordo is kept as a String rather than a boolean, so whatever text the caller passes is
     * stored unchanged.
     */
    private String DeAcordo;


    public Ac_Dao_Usuario_Termos_Uso(){}

    /**
     * Arguments are assigned in declaration order. The parameter par_id fills Par_id, and the
     * other parameters share their field names, which is why each assignment needs "this." to
     * reach the field.
     */
    public Ac_Dao_Usuario_Termos_Uso(int id,
                                     String par_id ,
                                     String Nome ,
                                     String nDDDCelular ,
                                     String nCelular ,
                                     String nDDDTelefone ,
                                     String nTelefone ,
                                     String nCelular_id,
                                     String DeAcordo
    )
    {

        this.id=id;
        this.Par_id       = par_id        ;
        this.Nome         = Nome          ;
        this.nDDDCelular  = nDDDCelular   ;
        this.nCelular     = nCelular      ;
        this.nDDDTelefone = nDDDTelefone  ;
        this.nTelefone    = nTelefone     ;
        this.nCelular_id  = nCelular_id ;
        this.DeAcordo     = DeAcordo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPar_id() {
        return Par_id;
    }

    public void setPar_id(String par_id) {
        Par_id = par_id;
    }


    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public String getnDDDCelular() {
        return nDDDCelular;
    }

    public void setnDDDCelular(String nDDDCelular) {
        this.nDDDCelular = nDDDCelular;
    }

    public String getnCelular() {
        return nCelular;
    }

    public void setnCelular(String nCelular) {
        this.nCelular = nCelular;
    }

    public String getnDDDTelefone() {
        return nDDDTelefone;
    }

    public void setnDDDTelefone(String nDDDTelefone) {
        this.nDDDTelefone = nDDDTelefone;
    }

    public String getnTelefone() {
        return nTelefone;
    }

    public void setnTelefone(String nTelefone) {
        this.nTelefone = nTelefone;
    }

    public String getnCelular_id() {
        return nCelular_id;
    }

    public void setnCelular_id(String nCelular_id) {
        this.nCelular_id = nCelular_id;
    }

    public String getDeAcordo() {
        return DeAcordo;
    }

    public void setDeAcordo(String deAcordo) {
        DeAcordo = deAcordo;
    }
}
