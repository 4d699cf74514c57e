/*
 * Plain mutable holder for one address: a no-arg constructor and one getter and setter per field,
 * with no checks or conversions, so whatever a setter receives is returned unchanged.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

/**
 * Address record of a client: its own id, the client id, the delivery area id and the address
 * fields as text, filled in through the setters.
 */
public class Ac_Dao_Endereco {
    /**
     * The three ids are ints and read 0 until set; the tests build records without calling setId,
     * which leaves id at 0.
     */
    private int id;
    /**
     * Links the address to a client by id; nothing here checks that the client exists.
     */
    private int idCliente;
    private int IDAreaEntrega;
    /**
     * Every address part, including the number and the postal code, is held as text, so leading
     * zeros survive, and unset parts read null.
     */
    private String TipoLogradouro;
    private String NomeLogradouro;
    private String NumeroLogradouro;
    private String Complemento;
    private String Bairro;
    private String Cidade;
    private String CEP;
    private String UF;
    /**
     * Longitude and Latitude are text as well, so any numeric use has to parse them.
     */
    private String Longitude;
    private String Latitude;
    private String CodIBGECidade;
    private String CodIBGEUF;
    private String PontoReferencia;

    /**
     * Records are built empty and filled through the setters, as the tests do with only the fields
     * they need.
     */
    public Ac_Dao_Endereco() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    /**
     * The accessor names keep each field's capitalisation, such as getIDAreaEntrega and getCEP, so
     * callers must use these exact names.
     */
    public int getIDAreaEntrega() {
        return IDAreaEntrega;
    }

    public void setIDAreaEntrega(int IDAreaEntrega) {
        this.IDAreaEntrega = IDAreaEntrega;
    }

    public String getTipoLogradouro() {
        return TipoLogradouro;
    }

    public void setTipoLogradouro(String TipoLogradouro) {
        this.TipoLogradouro = TipoLogradouro;
    }

    public String getNomeLogradouro() {
        return NomeLogradouro;
    }

    public void setNomeLogradouro(String NomeLogradouro) {
        this.NomeLogradouro = NomeLogradouro;
    }

    public String getNumeroLogradouro() {
        return NumeroLogradouro;
    }

    public void setNumeroLogradouro(String NumeroLogradouro) {
        this.NumeroLogradouro = NumeroLogradouro;
    }

    public String getComplemento() {
        return Complemento;
    }

    public void setComplemento(String Complemento) {
        this.Complemento = Complemento;
    }

    public String getBairro() {
        return Bairro;
    }

    public void setBairro(String Bairro) {
        this.Bairro = Bairro;
    }

    public String getCidade() {
        return Cidade;
    }

    public void setCidade(String Cidade) {
        this.Cidade = Cidade;
    }

    public String getCEP() {
        return CEP;
    }

    public void setCEP(String CEP) {
        this.CEP = CEP;
    }

    public String getUF() {
        return UF;
    }

    public void setUF(String UF) {
        this.UF = UF;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getCodIBGECidade() {
        return CodIBGECidade;
    }

    public void setCodIBGECidade(String CodIBGECidade) {
        this.CodIBGECidade = CodIBGECidade;
    }

    public String getCodIBGEUF() {
        return CodIBGEUF;
    }

    public void setCodIBGEUF(String CodIBGEUF) {
        this.CodIBGEUF = CodIBGEUF;
    }

    public String getPontoReferencia() {
        return PontoReferencia;
    }

    public void setPontoReferencia(String PontoReferencia) {
        this.PontoReferencia = PontoReferencia;
    }
}
