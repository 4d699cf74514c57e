/*
 * Holds a packaging entry for an order: its own id, the order id Ped_id, a text of pizza names, a
 * value and a closed flag, the last two stored as Strings.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

public class Ac_Dao_Pedido_Cabeca_Embalagem {

    private int id;
    /**
     * Unlike id, these four fields have package access, so other classes in the DAO package can
     * change them directly without going through the setters.
     */
    int Ped_id;
    String NomePizzas;
    String ValorEmbalagem;
    /**
     * Kept as a String, not a boolean, so checking it means comparing text, and it is null on a
     * no-arg instance.
     */
    String EmbalagemFechada;

    public Ac_Dao_Pedido_Cabeca_Embalagem() {

    }

    /**
     * Argument order is id, Ped_id, NomePizzas, ValorEmbalagem, EmbalagemFechada, and the last
     * three are all Strings, so mixing them up still compiles.
     */
    public Ac_Dao_Pedido_Cabeca_Embalagem(int id, int Ped_id, String NomePizzas, String ValorEmbalagem, String EmbalagemFechada) {
        this.id = id;
        this.Ped_id = Ped_id;
        this.NomePizzas = NomePizzas;
        this.ValorEmbalagem = ValorEmbalagem;
        this.EmbalagemFechada = EmbalagemFechada;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPed_id() {
        return Ped_id;
    }

    public void setPed_id(int ped_id) {
        Ped_id = ped_id;
    }

    public String getNomePizzas() {
        return NomePizzas;
    }

    public void setNomePizzas(String nomePizzas) {
        NomePizzas = nomePizzas;
    }

    public String getValorEmbalagem() {
        return ValorEmbalagem;
    }

    public void setValorEmbalagem(String valorEmbalagem) {
        ValorEmbalagem = valorEmbalagem;
    }

    public String getEmbalagemFechada() {
        return EmbalagemFechada;
    }

    public void setEmbalagemFechada(String embalagemFechada) {
        EmbalagemFechada = embalagemFechada;
    }
}
