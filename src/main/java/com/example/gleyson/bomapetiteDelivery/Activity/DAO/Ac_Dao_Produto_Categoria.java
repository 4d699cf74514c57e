/*
 * Holds one product category: a row id, a PCT_ID, a description and a size flag. All four fields
 * are private and reached only through the accessors below.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

/**
 * Classe modelo da tabela: "Produto_Categoria"
 */

public class Ac_Dao_Produto_Categoria {

    private int id;
    private int PCT_ID;
    private String descricao_internet;
    private String possui_tamanho;

    public Ac_Dao_Produto_Categoria() {
    }

    public Ac_Dao_Produto_Categoria(int id, int PCT_ID, String descricao_internet, String possui_tamanho){

        this.id = id;
        this.PCT_ID = PCT_ID;
        this.descricao_internet = descricao_internet;
        this.possui_tamanho = possui_tamanho;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPCT_ID() {
        return PCT_ID;
    }

    public void setPCT_ID(int PCT_ID) {
        this.PCT_ID = PCT_ID;
    }

    /**
     * The accessor names use DescricaoInternet while the field is descricao_internet; both refer
     * to the same value.
     */
    public String getDescricaoInternet() {
        return descricao_internet;
    }

    public void setDescricaoInternet(String descricao) {
        this.descricao_internet = descricao;
    }

    public String getPossui_tamanho() {
        return possui_tamanho;
    }

    public void setPossui_tamanho(String possui_tamanho) {
        this.possui_tamanho = possui_tamanho;
    }
}
