/*
 * Holds one product row: a row id and a product id, a name, a base sale price and one sale price
 * for each day from Sunday to Saturday. It also holds a category id and description, detail text,
 * and a packaging id and value. Every price, including the day prices, is a String. No method here
 * chooses which of the eight prices to use or parses them, so that choice and any conversion
 * happen wherever the getters are read.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

/**
 * Classe modelo da tabela: "Produtos"
 *
 */

public class Ac_Dao_Produto {
    /**
     * id and IdProduto are two separate ints; setId changes only the first, so code matching
     * products must pick the right one.
     */
    int id;
    int IdProduto;
    String NomeProduto;
    /**
     * The base price sits next to the seven day prices, but nothing here falls back to it when a
     * day price is null or empty.
     */
    String PrecoVenda;
    String PrecoVendaDomingo;
    String PrecoVendaSegunda;
    String PrecoVendaTerca;
    String PrecoVendaQuarta;
    String PrecoVendaQuinta;
    String PrecoVendaSexta;
    String PrecoVendaSabado;
    int IdCategoria;
    String DescricaoCategoria;
    String DetalhesProduto;
    /**
     * The packaging id is a String although the other ids are ints, so comparing it with an int id
     * needs a parse or a String conversion first.
     */
    String idEmbalagem;
    String ValorEmbalagem;


    /**
     * Leaves both ids and IdCategoria at 0 and all String fields null.
     */
    public Ac_Dao_Produto() {
    }

    /**
     * The day prices run domingo to sabado, matching PrecoVendaDomingo through PrecoVendaSabado.
     * Because all of them are Strings, swapping two arguments still compiles and silently stores a
     * price under the wrong day.
     */
    public Ac_Dao_Produto(int id, int IdProduto, String NomeProduto, String PrecoVenda, String domingo, String segunda, String terca, String quarta,
                          String quinta, String sexta, String sabado, int IDCategoria, String DescricaoCategoria, String DetalheProduto,
                          String idEmbalagem, String valorEmb) {

        this.id = id;
        this.IdProduto = IdProduto;
        this.NomeProduto = NomeProduto;
        this.PrecoVenda = PrecoVenda;
        this.PrecoVendaDomingo = domingo;
        this.PrecoVendaSegunda = segunda;
        this.PrecoVendaTerca = terca;
        this.PrecoVendaQuarta = quarta;
        this.PrecoVendaQuinta = quinta;
        this.PrecoVendaSexta = sexta;
        this.PrecoVendaSabado = sabado;
        this.IdCategoria = IDCategoria;
        this.DescricaoCategoria = DescricaoCategoria;
        this.DetalhesProduto = DetalheProduto;
        this.idEmbalagem = idEmbalagem;
        this.ValorEmbalagem = valorEmb;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdProduto() {
        return IdProduto;
    }

    public void setIdProduto(int idProduto) {
        IdProduto = idProduto;
    }

    public String getNomeProduto() {
        return NomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        NomeProduto = nomeProduto;
    }

    public String getPrecoVenda() {
        return PrecoVenda;
    }

    public void setPrecoVenda(String precoVenda) {
        PrecoVenda = precoVenda;
    }

    public String getPrecoVendaDomingo() {
        return PrecoVendaDomingo;
    }

    public void setPrecoVendaDomingo(String precoVendaDomingo) {
        PrecoVendaDomingo = precoVendaDomingo;
    }

    public String getPrecoVendaSegunda() {
        return PrecoVendaSegunda;
    }

    public void setPrecoVendaSegunda(String precoVendaSegunda) {
        PrecoVendaSegunda = precoVendaSegunda;
    }

    public String getPrecoVendaTerca() {
        return PrecoVendaTerca;
    }

    public void setPrecoVendaTerca(String precoVendaTerca) {
        PrecoVendaTerca = precoVendaTerca;
    }

    public String getPrecoVendaQuarta() {
        return PrecoVendaQuarta;
    }

    public void setPrecoVendaQuarta(String precoVendaQuarta) {
        PrecoVendaQuarta = precoVendaQuarta;
    }

    public String getPrecoVendaQuinta() {
        return PrecoVendaQuinta;
    }

    public void setPrecoVendaQuinta(String precoVendaQuinta) {
        PrecoVendaQuinta = precoVendaQuinta;
    }

    public String getPrecoVendaSexta() {
        return PrecoVendaSexta;
    }

    public void setPrecoVendaSexta(String precoVendaSexta) {
        PrecoVendaSexta = precoVendaSexta;
    }

    public String getPrecoVendaSabado() {
        return PrecoVendaSabado;
    }

    public void setPrecoVendaSabado(String precoVendaSabado) {
        PrecoVendaSabado = precoVendaSabado;
    }

    public int getIdCategoria() {
        return IdCategoria;
    }

    public void setIdCategoria(int idCategoria) {
        IdCategoria = idCategoria;
    }

    public String getDescricaoCategoria() {
        return DescricaoCategoria;
    }

    public void setDescricaoCategoria(String descricaoCategoria) {
        DescricaoCategoria = descricaoCategoria;
    }

    public String getDetalhesProduto() {
        return DetalhesProduto;
    }

    public void setDetalhesProduto(String detalhesProduto) {
        DetalhesProduto = detalhesProduto;
    }

    public String getIdEmbalagem() {
        return idEmbalagem;
    }

    public void setIdEmbalagem(String idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    /**
     * Returns the stored text as it is, so a null or empty value passes through unchanged.
     */
    public String getValorEmbalagem() {
        return ValorEmbalagem;
    }

    public void setValorEmbalagem(String valorEmbalagem) {
        ValorEmbalagem = valorEmbalagem;
    }
}
