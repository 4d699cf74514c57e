/*
 * Holds one line of an order: product reference, name and details, quantity, unit price, discount,
 * surcharge and line total, plus an observation and packaging data. Price amounts use boxed
 * Double, while the packaging values and the packaging flag are Strings, so readers need two kinds
 * of handling. Values go in through the full constructor or the setters and come out unchanged
 * through the getters. Nothing here derives the total from the other amounts.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

/**
 * Classe Model da tabela banco de dados SQLITE: (Pedidos_Itens)
 *
 */

public class Ac_Dao_Pedidos_Itens {
    int _id;
    /**
     * Order number as an int, the same type as PedidoNumero in Ac_Dao_Pedidos; nothing in this
     * class checks that the two match.
     */
    int PedidoNum;
    int Pro_Id;
    String Pro_Nome;
    String Pro_Detalhe;
    int Ped_Quantidade;
    /**
     * These boxed Doubles stay null when the empty constructor is used, and unboxing a null one
     * into a primitive double throws NullPointerException.
     */
    Double Pro_Valor;
    Double Ped_Desconto;
    Double Ped_Acrescimo;
    /**
     * Stored as given rather than computed. With Pro_Valor 10.0 and Ped_Quantidade 2, Ped_Total
     * still holds whatever the caller passed, so the caller must keep it consistent with the
     * discount and surcharge.
     */
    Double Ped_Total;
    String Observacao;
    String ValorEmbalagem;
    /**
     * A String rather than a boolean, so its meaning depends on the text callers agree on; no
     * value is checked here.
     */
    String PossuiEmbalagem;
    int pedido_cab_emb_id;
    int Emb_id;
    String ValorEmbalagemTotal;


    public Ac_Dao_Pedidos_Itens() {
        //Construtor vazio...
    }

    /**
     * Parameters follow field order, but several names differ: Nome and Detalhe fill Pro_Nome and
     * Pro_Detalhe, vlEmb fills ValorEmbalagem, possuiEmb fills PossuiEmbalagem and cab_emb fills
     * pedido_cab_emb_id.
     */
    public Ac_Dao_Pedidos_Itens(int id, int PedidoNum, int Pro_id, String Nome, String Detalhe, int quantidade, Double valor, Double desconto,
                                Double acrescimo, Double total, String observacao, String vlEmb, String possuiEmb, int cab_emb, int Emb_id, String ValorEmbalagemTotal) {

        this._id = id;
        this.PedidoNum = PedidoNum;
        this.Pro_Id = Pro_id;
        this.Pro_Nome = Nome;
        this.Pro_Detalhe = Detalhe;
        this.Ped_Quantidade = quantidade;
        this.Pro_Valor = valor;
        this.Ped_Desconto = desconto;
        this.Ped_Acrescimo = acrescimo;
        this.Ped_Total = total;
        this.Observacao = observacao;
        this.ValorEmbalagem = vlEmb;
        this.PossuiEmbalagem = possuiEmb;
        this.pedido_cab_emb_id = cab_emb;
        this.Emb_id = Emb_id;
        this.ValorEmbalagemTotal = ValorEmbalagemTotal;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getPedidoNum() {
        return PedidoNum;
    }

    public void setPedidoNum(int pedidoNum) {
        PedidoNum = pedidoNum;
    }

    public int getPro_Id() {
        return Pro_Id;
    }

    public void setPro_Id(int pro_Id) {
        Pro_Id = pro_Id;
    }

    public String getPro_Nome() {
        return Pro_Nome;
    }

    public String getPro_Detalhe() {
        return Pro_Detalhe;
    }

    public void setPro_Detalhe(String pro_Detalhe) {
        Pro_Detalhe = pro_Detalhe;
    }

    public void setPro_Nome(String pro_Nome) {
        Pro_Nome = pro_Nome;
    }

    public int getPed_Quantidade() {
        return Ped_Quantidade;
    }

    public void setPed_Quantidade(int ped_Quantidade) {
        Ped_Quantidade = ped_Quantidade;
    }

    public Double getPro_Valor() {
        return Pro_Valor;
    }

    public void setPro_Valor(Double pro_Valor) {
        Pro_Valor = pro_Valor;
    }

    public Double getPed_Desconto() {
        return Ped_Desconto;
    }

    public void setPed_Desconto(Double ped_Desconto) {
        Ped_Desconto = ped_Desconto;
    }

    public Double getPed_Acrescimo() {
        return Ped_Acrescimo;
    }

    public void setPed_Acrescimo(Double ped_Acrescimo) {
        Ped_Acrescimo = ped_Acrescimo;
    }

    public Double getPed_Total() {
        return Ped_Total;
    }

    public void setPed_Total(Double ped_Total) {
        Ped_Total = ped_Total;
    }

    public String getObservacao() {
        return Observacao;
    }

    public void setObservacao(String observacao) {
        Observacao = observacao;
    }

    public String getValorEmbalagem() {
        return ValorEmbalagem;
    }

    public void setValorEmbalagem(String valorEmbalagem) {
        ValorEmbalagem = valorEmbalagem;
    }

    public String getPossuiEmbalagem() {
        return PossuiEmbalagem;
    }

    public void setPossuiEmbalagem(String possuiEmbalagem) {
        PossuiEmbalagem = possuiEmbalagem;
    }

    public int getPedido_cab_emb_id() {
        return pedido_cab_emb_id;
    }

    public void setPedido_cab_emb_id(int pedido_cab_emb_id) {
        this.pedido_cab_emb_id = pedido_cab_emb_id;
    }

    public int getEmb_id() {
        return Emb_id;
    }

    public void setEmb_id(int emb_id) {
        Emb_id = emb_id;
    }

    /**
     * ValorEmbalagemTotal is a separate String from ValorEmbalagem. Neither is derived here from
     * the other or from Ped_Quantidade.
     */
    public String getValorEmbalagemTotal() {
        return ValorEmbalagemTotal;
    }

    public void setValorEmbalagemTotal(String valorEmbalagemTotal) {
        ValorEmbalagemTotal = valorEmbalagemTotal;
    }
}
