/*
 * Plain data holder tying a promotion id and a product id to a photo URL and a product
 * description. It runs no logic: callers either fill it in one go through the four-argument
 * constructor, or build it empty and use the setters.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.DAO;

public class Ac_Dao_Produto_Promocao_Foto {

    /**
     * The four fields have package access, so classes in this package can read or change them
     * directly without going through the setters.
     */
    int IdPromocao;
    int IdProduto;
    String UrlFoto;
    String DescricaoProduuto;

    public Ac_Dao_Produto_Promocao_Foto(){}

    public Ac_Dao_Produto_Promocao_Foto(int idPromocao,int IdProduto, String UrlFoto,String DescricaoProduuto )
    {
        this.IdPromocao     = idPromocao;
        this.IdProduto      = IdProduto;
        this.UrlFoto        = UrlFoto;
        this.DescricaoProduuto = DescricaoProduuto;
    }

    public int getIdPromocao() {
        return IdPromocao;
    }

    public void setIdPromocao(int idPromocao) {
        IdPromocao = idPromocao;
    }

    public int getIdProduto() {
        return IdProduto;
    }

    public void setIdProduto(int idProduto) {
        IdProduto = idProduto;
    }

    public String getUrlFoto() {
        return UrlFoto;
    }

    public void setUrlFoto(String urlFoto) {
        UrlFoto = urlFoto;
    }

    public String getDescricaoProduuto() {
        return DescricaoProduuto;
    }

    public void setDescricaoProduuto(String descricaoProduuto) {
        DescricaoProduuto = descricaoProduuto;
    }
}
