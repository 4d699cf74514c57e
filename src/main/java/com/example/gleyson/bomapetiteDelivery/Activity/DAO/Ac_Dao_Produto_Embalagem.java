/*
 * Holds a product together with packaging data: product id and name, packaging quantity, surcharge
 * and discount, a base price and seven day prices from Sunday to Saturday, category id and
 * description, detail text and a packaging id. Unlike Ac_Dao_Produto, it has no separate row id
 * and no packaging value, and it adds QuantidadeEmbalagem, Acrescimo and Desconto. Every amount is
 * a String and nothing here sums them or applies the surcharge or discount. The class only stores
 * what the constructor or setters receive and returns it through the getters.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

/**
 * Classe modelo da tabela: "Produtos_Embalagem"
 *
 */
public class Ac_Dao_Produto_Embalagem {

    int IdProduto;
    String NomeProduto;
    /**
     * The quantity is kept as text, so a value like "2" must be parsed before any multiplication.
     */
    String QuantidadeEmbalagem;
    /**
     * Acrescimo and Desconto are independent Strings; neither is applied to PrecoVenda or to any
     * day price inside this class.
     */
    String Acrescimo;
    String Desconto;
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
    String idEmbalagem;


    /**
     * super() only runs Object's constructor, which Java runs anyway; the ints stay 0 and the
     * Strings null.
     */
    public Ac_Dao_Produto_Embalagem() {
        super();
    }

    /**
     * Arguments must match the parameter list exactly. The five text values after NomeProduto go
     * to quantity, surcharge, discount, base price, then Sunday. Because all are Strings, a
     * misplaced argument still compiles and stores the value under the wrong field.
     */
    public Ac_Dao_Produto_Embalagem(int IdProduto, String NomeProduto, String QuantidadeEmbalagem, String Acrescimo, String Desconto,
                                   String PrecoVenda, String vlDomingoo, String vlSegunda, String vlTerca, String vlQuarta, String vlQuinta,
                                   String vlSexta, String vlSabado, int IDCategoria, String DescricaoCategoria, String DetalheProduto, String idEmbalagem) {

        this.IdProduto = IdProduto;
        this.NomeProduto = NomeProduto;
        this.QuantidadeEmbalagem = QuantidadeEmbalagem;
        this.Acrescimo = Acrescimo;
        this.Desconto = Desconto;
        this.PrecoVenda = PrecoVenda;
        this.PrecoVendaDomingo = vlDomingoo;
        this.PrecoVendaSegunda= vlSegunda;
        this.PrecoVendaTerca = vlTerca;
        this.PrecoVendaQuarta = vlQuarta;
        this.PrecoVendaQuinta = vlQuinta;
        this.PrecoVendaSexta = vlSexta;
        this.PrecoVendaSabado = vlSabado;
        this.IdCategoria = IDCategoria;
        this.DescricaoCategoria = DescricaoCategoria;
        this.DetalhesProduto = DetalheProduto;
        this.idEmbalagem = idEmbalagem;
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

    public String getQuantidadeEmbalagem() {
        return QuantidadeEmbalagem;
    }

    public void setQuantidadeEmbalagem(String quantidadeEmbalagem) {
        QuantidadeEmbalagem = quantidadeEmbalagem;
    }

    public String getAcrescimo() {
        return Acrescimo;
    }

    public void setAcrescimo(String acrescimo) {
        Acrescimo = acrescimo;
    }

    public String getDesconto() {
        return Desconto;
    }

    public void setDesconto(String desconto) {
        Desconto = desconto;
    }

    public String getPrecoVenda() {
        return PrecoVenda;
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

    /**
     * setPrecoVenda sits after the day setters but writes only the base price, leaving the seven
     * day prices as they were.
     */
    public void setPrecoVenda(String precoVenda) {
        PrecoVenda = precoVenda;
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

    /**
     * Stores the packaging id as a String, so an int id has to be converted before this call.
     */
    public void setIdEmbalagem(String id_embalagem) {
        this.idEmbalagem = id_embalagem;
    }
}
