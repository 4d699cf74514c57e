/*
 * Holds a reduced product view: id, name, one sale price, category id and description, detail text
 * and a Foto string, with no day prices or packaging data. Values enter through the constructor or
 * setters and leave unchanged through the getters.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

/**
 * Classe modelo da tabela: "Produtos"
 *
 */

public class Ac_Dao_Produto_Foto {

    int IdProduto;
    String NomeProduto;
    String PrecoVenda;
    int IdCategoria;
    String DescricaoCategoria;
    String DetalhesProduto;
    /**
     * Kept as a plain String. Nothing in this class decodes, loads or checks it, so its format is
     * whatever callers store.
     */
    String Foto;


    /**
     * super() only runs Object's constructor; IdProduto and IdCategoria stay 0 and the Strings
     * null until set.
     */
    public Ac_Dao_Produto_Foto() {
        super();
    }

    public Ac_Dao_Produto_Foto(int IdProduto, String NomeProduto, String PrecoVenda, int IDCategoria, String DescricaoCategoria, String DetalheProduto, String Foto) {

        this.IdProduto = IdProduto;
        this.NomeProduto = NomeProduto;
        this.PrecoVenda = PrecoVenda;
        this.IdCategoria = IDCategoria;
        this.DescricaoCategoria = DescricaoCategoria;
        this.DetalhesProduto = DetalheProduto;
        this.Foto = Foto;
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

    public String getFoto() {
        return Foto;
    }

    public void setFoto(String foto) {
        Foto = foto;
    }

}
