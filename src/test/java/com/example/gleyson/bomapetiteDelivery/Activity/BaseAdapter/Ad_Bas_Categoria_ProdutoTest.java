/*
 * Checks that Ad_Bas_Categoria_Produto gives one row per category and writes each category's
 * description into textNomeCategoria, in list order.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter;

import android.app.Activity;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Categoria;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Ad_Bas_Categoria_ProdutoTest {

    @Test
    public void mostraONomeDeCadaCategoria() {
        // A plain Activity supplies the context the adapter inflates its rows with.
        Activity activity = Robolectric.setupActivity(Activity.class);
        Ad_Bas_Categoria_Produto adapter = new Ad_Bas_Categoria_Produto(activity, Arrays.asList(
                new Ac_Dao_Produto_Categoria(1, 1, "Bebidas", "N"),
                new Ac_Dao_Produto_Categoria(2, 3, "Pizzas", "S")));

        assertEquals(2, adapter.getCount());
        assertEquals("Bebidas", nome(adapter, 0));
        assertEquals("Pizzas", nome(adapter, 1));
    }

    private static String nome(Ad_Bas_Categoria_Produto adapter, int posicao) {
        // A null convertView makes getView inflate a fresh row for each position.
        return ((TextView) adapter.getView(posicao, null, null).findViewById(R.id.textNomeCategoria)).getText().toString();
    }
}
