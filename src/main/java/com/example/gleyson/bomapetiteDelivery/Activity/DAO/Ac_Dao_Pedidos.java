/*
 * Holds one order's header data as plain mutable fields. These cover an internal id, an order
 * number, a date-time text, the customer number and name, a delivery address split into parts, and
 * several money values. The fields are filled either through the full constructor or one at a time
 * through setters. No method validates, converts or computes anything. The money values and the
 * date-time stay as Strings, so any parsing or formatting is left to the code that reads them.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

/**
 * Classe Model da tabela banco de dados SQLITE: (Pedidos)
 *
 */

public class Ac_Dao_Pedidos {
    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * without going through the setters below.
     */
    int _id;
    int PedidoNumero;
    String DataHora;
    String ClienteNumero;
    String ClienteNome;
    /**
     * The order total is kept as text and stored exactly as given, so "12,50" and "12.50" are both
     * kept unchanged. Any sum with ValorEntrega or ValorEmbalagem needs all three parsed the same
     * way first.
     */
    String PedidoValor;
    String PedidoStatus;
    String TipoLogradouro;
    String NomeLogradouro;
    String NumeroLogra;
    String Complemento;
    String Bairro;
    String Cidade;
    String Proximidade;
    String ClientEnderecoNumero;
    String ValorEntrega;
    String ValorEmbalagem;
    String TipoPedido;



    /**
     * Leaves _id and PedidoNumero at 0 and every String field null until setters run, so readers
     * should not assume any text field is non-null.
     */
    public Ac_Dao_Pedidos(){
        //Construtor vazio...
    }

    /**
     * Parameter order does not follow field order. complemento comes before numeroEndereco,
     * telefone fills ClienteNumero, total fills PedidoValor and estadoEntrega fills PedidoStatus.
     * A call that passes the address as name, number, complement therefore swaps NumeroLogra and
     * Complemento.
     */
    public Ac_Dao_Pedidos(int id, int numero, String dataHora, String telefone, String nome, String total, String estadoEntrega,
                          String tipo, String nomeEndereco, String complemento, String numeroEndereco, String bairro,
                          String cidade, String proximidade, String clientEnderecoNumero, String valorEntrega, String valorEmb, String tipoPedido){
        this._id = id;
        this.PedidoNumero = numero;
        this.DataHora = dataHora;
        this.ClienteNumero = telefone;
        this.ClienteNome = nome;
        this.PedidoValor = total;
        this.PedidoStatus = estadoEntrega;
        this.TipoLogradouro = tipo;
        this.NomeLogradouro = nomeEndereco;
        this.NumeroLogra = numeroEndereco;
        this.Complemento = complemento;
        this.Bairro = bairro;
        this.Cidade = cidade;
        this.Proximidade = proximidade;
        this.ClientEnderecoNumero = clientEnderecoNumero;
        this.ValorEntrega = valorEntrega;
        this.ValorEmbalagem = valorEmb;
        this.TipoPedido = tipoPedido;

    }

    /**
     * get_id and set_id work on _id, which is separate from PedidoNumero; setting one never
     * changes the other.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getPedidoNumero() {
        return PedidoNumero;
    }

    public void setPedidoNumero(int pedidoNumero) {
        PedidoNumero = pedidoNumero;
    }

    public String getDataHora() {
        return DataHora;
    }

    public void setDataHora(String dataHora) {
        DataHora = dataHora;
    }

    public String getClienteNumero() {
        return ClienteNumero;
    }

    public void setClienteNumero(String clienteNumero) {
        ClienteNumero = clienteNumero;
    }

    public String getClienteNome() {
        return ClienteNome;
    }

    public void setClienteNome(String clienteNome) {
        ClienteNome = clienteNome;
    }

    public String getPedidoValor() {
        return PedidoValor;
    }

    public void setPedidoValor(String pedidoValor) {
        PedidoValor = pedidoValor;
    }

    public String getPedidoStatus() {
        return PedidoStatus;
    }

    /**
     * Accepts any String, including null; no set of allowed status values is checked here.
     */
    public void setPedidoStatus(String pedidoStatus) {
        PedidoStatus = pedidoStatus;
    }

    public String getTipoLogradouro() {
        return TipoLogradouro;
    }

    public void setTipoLogradouro(String tipoLogradouro) {
        TipoLogradouro = tipoLogradouro;
    }

    public String getNomeLogradouro() {
        return NomeLogradouro;
    }

    public void setNomeLogradouro(String nomeLogradouro) {
        NomeLogradouro = nomeLogradouro;
    }

    public String getNumeroLogra() {
        return NumeroLogra;
    }

    public void setNumeroLogra(String numeroLogra) {
        NumeroLogra = numeroLogra;
    }

    public String getComplemento() {
        return Complemento;
    }

    public void setComplemento(String complemento) {
        Complemento = complemento;
    }

    public String getBairro() {
        return Bairro;
    }

    public void setBairro(String bairro) {
        Bairro = bairro;
    }

    public String getCidade() {
        return Cidade;
    }

    public void setCidade(String cidade) {
        Cidade = cidade;
    }

    public String getProximidade() {
        return Proximidade;
    }

    public void setProximidade(String proximidade) {
        Proximidade = proximidade;
    }

    public String getClientEnderecoNumero() {
        return ClientEnderecoNumero;
    }

    public void setClientEnderecoNumero(String clientEnderecoNumero) {
        ClientEnderecoNumero = clientEnderecoNumero;
    }

    public String getValorEntrega() {
        return ValorEntrega;
    }

    public void setValorEntrega(String valorEntrega) {
        ValorEntrega = valorEntrega;
    }

    public String getValorEmbalagem() {
        return ValorEmbalagem;
    }

    public void setValorEmbalagem(String valorEmbalagem) {
        ValorEmbalagem = valorEmbalagem;
    }

    public String getTipoPedido() {
        return TipoPedido;
    }

    public void setTipoPedido(String tipoPedido) {
        TipoPedido = tipoPedido;
    }
}
