/*
 * Recalculates an order's total: Ac_Sql_Pedido_Itens sums the order's items, and Ac_Sql_Pedido
 * stores that sum on the order as text.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.Class;

import android.app.Activity;

import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;

public class Cl_AtualizaTotalPedido {
    /**
     * Call after the order's items change, or the stored total will differ from the items.
     */
    public void Atualiza(Activity activity, int PedID) {
        Ac_Sql_Pedido_Itens bd = new Ac_Sql_Pedido_Itens(activity);
        Double ValorPedido = bd.SumPedidosItens(PedID);
        Ac_Sql_Pedido con_ped = new Ac_Sql_Pedido(activity);
        con_ped.AtualizaPedido(String.valueOf(PedID), String.valueOf(ValorPedido));
    }
}
