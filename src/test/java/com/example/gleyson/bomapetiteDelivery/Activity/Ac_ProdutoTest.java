/*
 * Robolectric tests of a category's product list: row contents, the extras sent to the quantity
 * screen, search filtering and its caption, and the delete key in the search field. The helpers
 * open the menu and tap a category row. They read rows by asking the adapter for fresh views, so
 * they see what the adapter currently holds. Search is driven as a user does it: magnifier, text,
 * filter button, and then the main looper is idled so the filtered list is in place before it is
 * read.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ac_ProdutoTest {

    /** The product list of the category in that row of the menu. */
    private static Ac_Produto produtos(int categoria) throws Exception {
        Ac_Categoria_Produto menu = Apoio.cardapio();
        shadowOf((ListView) menu.findViewById(R.id.listView)).performItemClick(categoria);
        return Apoio.proxima(menu, Ac_Produto.class);
    }

    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    private static List<String> nomes(Ac_Produto tela) {
        ListView lista = (ListView) tela.findViewById(R.id.listView);
        List<String> nomes = new ArrayList<>();
        // Reads every adapter position, and getView with a null convertView builds a new row each
        // time.
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            nomes.add(texto(lista.getAdapter().getView(i, null, lista), R.id.textNomeProduto));
        }
        return nomes;
    }

    /** Magnifier, text, filter. */
    private static void buscar(Ac_Produto tela, String texto) {
        tela.findViewById(R.id.im_Search).performClick();
        ((EditText) tela.findViewById(R.id.ed_Search)).setText(texto);
        tela.findViewById(R.id.im_filter).performClick();
        // Runs work the filter posted to the main thread before the caller reads the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Name of the product the quantity screen opened by a tap on that row shows. */
    private static String tocar(Ac_Produto tela, int linha) {
        shadowOf((ListView) tela.findViewById(R.id.listView)).performItemClick(linha);
        // Only the product name extra is read, which shows which product the tapped row mapped to.
        return shadowOf(tela).getNextStartedActivity().getStringExtra("proNome");
    }

    @Test
    public void listaOsProdutosComDetalhePrecoEEmbalagemEAbreOTocado() throws Exception {
        Ac_Produto tela = produtos(1);
        ListView lista = (ListView) tela.findViewById(R.id.listView);
        // Category row 1 holds these two products, in this order.
        assertEquals(Arrays.asList("X-Burguer", "X-Bacon"), nomes(tela));
        View linha = lista.getAdapter().getView(1, null, lista);
        assertEquals("Pão, hambúrguer, bacon, queijo e maionese", texto(linha, R.id.textDetalheProduto));
        // Prices are shown with two decimals after 'R$ ', and the packaging price gets an 'Emb.: '
        // prefix.
        assertEquals(String.format("R$ %.2f", 22.0), texto(linha, R.id.textValorProduto));
        assertEquals("Emb.: " + String.format("R$ %.2f", 1.0), texto(linha, R.id.textValorEmbalagem));

        shadowOf(lista).performItemClick(1);
        Intent aberta = shadowOf(tela).getNextStartedActivity();
        assertEquals(Ac_ProdutoItemQuant.class.getName(), aberta.getComponent().getClassName());
        // Extras are strings, with prices written to two decimals: 22.0 becomes "22.00".
        assertEquals("21", aberta.getStringExtra("proID"));
        assertEquals("22.00", aberta.getStringExtra("proVlrUnt"));
        assertEquals("1.00", aberta.getStringExtra("valorEmbalagem"));
    }

    @Test
    public void buscaListaOsQueContemOTextoOuAvisaQueNaoAchou() throws Exception {
        Ac_Produto tela = produtos(0);
        buscar(tela, "mineral");
        // Only names containing the text are kept, and the caption names the filter.
        assertEquals(Arrays.asList("Água mineral 500 ml"), nomes(tela));
        assertEquals("Filtrado por 'mineral'", ((TextView) tela.findViewById(R.id.tx_Caption)).getText().toString());

        buscar(tela, "pizza");
        // A search with no match shows a toast and keeps the previous filtered list instead of
        // emptying it.
        assertEquals("Nenhum item encontrado!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Água mineral 500 ml"), nomes(tela));

        tela.findViewById(R.id.im_FilterCancel).performClick();
        // Cancelling the filter restores all three products of the category and puts the category
        // name back in the caption.
        assertEquals(3, nomes(tela).size());
        assertEquals("Bebidas", ((TextView) tela.findViewById(R.id.tx_Caption)).getText().toString());
    }

    @Test
    public void toqueAposBuscaAbreOProdutoDaLinhaMostrada() throws Exception {
        Ac_Produto tela = produtos(0);
        buscar(tela, "pizza");
        // With no earlier filter, a failed search leaves the full list, so row 1 is the juice.
        assertEquals("Suco natural 500 ml", tocar(tela, 1));

        buscar(tela, "Suco");
        assertEquals("Suco natural 500 ml", tocar(tela, 0));
        tela.findViewById(R.id.im_FilterCancel).performClick();
        // After cancelling, row 0 is the first product of the full list again, so taps follow the
        // list shown, not the earlier filter.
        assertEquals("Refrigerante lata 350 ml", tocar(tela, 0));

        buscar(tela, "mineral");
        // A refresh during a filter reloads the full list, so row 1 again maps to the juice.
        tela.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Suco natural 500 ml", tocar(tela, 1));
    }

    @Test
    public void teclaApagarChegaAoCampoDeBusca() throws Exception {
        Ac_Produto tela = produtos(0);
        tela.findViewById(R.id.im_Search).performClick();
        EditText busca = (EditText) tela.findViewById(R.id.ed_Search);
        busca.setText("Sucos");
        // The cursor sits at the end of the five-letter text, so delete removes the last letter:
        // "Sucos" becomes "Suco".
        busca.setSelection(5);
        // Both key down and key up are sent, as a real key press produces.
        busca.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        busca.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("Suco", busca.getText().toString());
    }
}
