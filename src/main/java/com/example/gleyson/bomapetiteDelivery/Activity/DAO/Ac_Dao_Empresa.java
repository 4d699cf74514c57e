/*
 * Holds a company's name, its address split into type, street name, number, complement, district,
 * city, state code and postal code, and a phone number, all as Strings, plus an integer id. Only
 * constructors and plain accessors are present, with no validation or formatting.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

public class Ac_Dao_Empresa {

    /**
     * The ten-argument constructor does not take an id, so it stays 0 until setId is called.
     */
    private int id;
    private String nome;
    private String tipo_logradouro;
    private String nome_logradouro;
    private String numero_logradouro;
    private String complemento_logradouro;
    private String bairro_logradouro;
    private String cidade_logradouro;
    /**
     * The field and its accessors keep the upper-case UF prefix, giving getUF_logradouro and
     * setUF_logradouro rather than a lower-case name.
     */
    private String UF_logradouro;
    /**
     * Postal code, and the phone number below, are Strings, so leading zeros and punctuation are
     * kept exactly as given.
     */
    private String cep_logradouro;
    private String telefone_logradouro;

    /**
     * Leaves id at 0 and every String null, so each field read before its setter returns null.
     */
    public Ac_Dao_Empresa() {
    }

    /**
     * All ten parameters are Strings in a fixed order from nome to telefone_logradouro, so passing
     * two of them in swapped positions compiles without error and stores them under the wrong
     * fields.
     */
    public Ac_Dao_Empresa(String nome, String tipo_logradouro, String nome_logradouro, String numero_logradouro,
                          String complemento_logradouro, String bairro_logradouro, String cidade_logradouro,
                          String UF_logradouro, String cep_logradouro, String telefone_logradouro) {

        this.nome = nome;
        this.tipo_logradouro = tipo_logradouro;
        this.nome_logradouro = nome_logradouro;
        this.numero_logradouro = numero_logradouro;
        this.complemento_logradouro = complemento_logradouro;
        this.bairro_logradouro = bairro_logradouro;
        this.cidade_logradouro = cidade_logradouro;
        this.UF_logradouro = UF_logradouro;
        this.cep_logradouro = cep_logradouro;
        this.telefone_logradouro = telefone_logradouro;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Each accessor reads or writes its own field directly, and any String, including null or
     * empty, is accepted.
     */
    public String getTipo_logradouro() {
        return tipo_logradouro;
    }

    public void setTipo_logradouro(String tipo_logradouro) {
        this.tipo_logradouro = tipo_logradouro;
    }

    public String getNome_logradouro() {
        return nome_logradouro;
    }

    public void setNome_logradouro(String nome_logradouro) {
        this.nome_logradouro = nome_logradouro;
    }

    public String getNumero_logradouro() {
        return numero_logradouro;
    }

    public void setNumero_logradouro(String numero_logradouro) {
        this.numero_logradouro = numero_logradouro;
    }

    public String getComplemento_logradouro() {
        return complemento_logradouro;
    }

    public void setComplemento_logradouro(String complemento_logradouro) {
        this.complemento_logradouro = complemento_logradouro;
    }

    public String getBairro_logradouro() {
        return bairro_logradouro;
    }

    public void setBairro_logradouro(String bairro_logradouro) {
        this.bairro_logradouro = bairro_logradouro;
    }

    public String getCidade_logradouro() {
        return cidade_logradouro;
    }

    public void setCidade_logradouro(String cidade_logradouro) {
        this.cidade_logradouro = cidade_logradouro;
    }

    public String getUF_logradouro() {
        return UF_logradouro;
    }

    public void setUF_logradouro(String UF_logradouro) {
        this.UF_logradouro = UF_logradouro;
    }

    public String getCep_logradouro() {
        return cep_logradouro;
    }

    public void setCep_logradouro(String cep_logradouro) {
        this.cep_logradouro = cep_logradouro;
    }

    public String getTelefone_logradouro() {
        return telefone_logradouro;
    }

    public void setTelefone_logradouro(String telefone_logradouro) {
        this.telefone_logradouro = telefone_logradouro;
    }


}
