/*
 * Holds a payment method record with two integer ids, id and foc_id, and a description, exposed
 * through plain accessors.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

public class Ac_Dao_Forma_Recebimento {
    private int id;
    private int foc_id;
    private String Descricao;

    public Ac_Dao_Forma_Recebimento() {

    }


    public Ac_Dao_Forma_Recebimento(int id, int foc_id, String Descricao) {
        this.id = id;
        this.foc_id = foc_id;
        this.Descricao = Descricao;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * foc_id is read and written through getId_foc and setId_foc, not through methods named after
     * the field.
     */
    public int getId_foc() {
        return foc_id;
    }

    public void setId_foc(int foc_id) {
        this.foc_id = foc_id;
    }

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
    }
}
