/*
 * Robolectric tests for the category menu. One test checks the listed names and where a tapped
 * category leads, then checks that a pull-to-refresh shows a newly stored category. The other
 * takes a snapshot of threads before opening the screen and passes it to Apoio.fecharSemTimers.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Categoria;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Produto_Categoria;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ac_Categoria_ProdutoTest {

    private static List<String> nomes(ListView lista) {
        List<String> nomes = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // Each row is inflated fresh with a null convertView, so the names read do not depend
            // on the list having been laid out.
            nomes.add(((TextView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.textNomeCategoria)).getText().toString());
        }
        return nomes;
    }

    private static String titulo(Activity tela) {
        return ((TextView) tela.findViewById(R.id.tx_Caption)).getText().toString();
    }

    @Test
    public void listaAsCategoriasAbreProdutosOuTamanhosEAtualizaAoPuxar() throws Exception {
        Ac_Categoria_Produto tela = Apoio.cardapio();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lista = (ListView) tela.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Bebidas", "Lanches", "Pizzas"), nomes(lista));

        // Position 1, Lanches, opens Ac_Produto while position 2, Pizzas, opens Ac_Embalagem, so
        // categories do not all go to the same screen.
        shadowOf(lista).performItemClick(1);
        assertEquals("Lanches", titulo(Apoio.proxima(tela, Ac_Produto.class)));
        shadowOf(lista).performItemClick(2);
        assertEquals("Pizzas", titulo(Apoio.proxima(tela, Ac_Embalagem.class)));

        // The new category is stored directly; onRefresh followed by an idle looper then reloads
        // the list, which now shows it fourth.
        new Ac_Sql_Produto_Categoria(tela).InserirRegistro(new Ac_Dao_Produto_Categoria(4, 4, "Sobremesas", "N"));
        tela.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Bebidas", "Lanches", "Pizzas", "Sobremesas"), nomes(lista));
    }

    @Test
    public void fecharATelaParaOPiscarDoBotaoFinalizar() throws Exception {
        Set<Thread> antes = Apoio.timers();
        Apoio.fecharSemTimers(Robolectric.buildActivity(Ac_Categoria_Produto.class).setup(), antes);
    }
}
