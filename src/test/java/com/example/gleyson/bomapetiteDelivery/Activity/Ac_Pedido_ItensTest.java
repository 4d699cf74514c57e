/*
 * Tests the cart screen: its rows, totals, quantity limits and deletion of items and whole pizzas.
 * Order 1 is seeded in SQLite as the menu screens store it, with an X-Burguer line and pizzas made
 * of a header plus flavour lines, and is then opened with the `pedID` and `StatusPedido` extras.
 * `linhas` lays out the list so rows can be read by position. `esperarTotal` is used wherever a
 * change reaches the totals later than the row itself.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart (Ac_Pedido_Itens with Ad_Bas_Pedido_Itens): rows, totals, quantities, deletes. */
@RunWith(RobolectricTestRunner.class)
public class Ac_Pedido_ItensTest {

    @Test
    public void itemDoCardapioApareceNoCarrinhoEMaisAtualizaLinhaETotais() throws Exception {
        // The cart holds one "Refrigerante lata 350 ml" at 5.00.
        final Ac_Pedido_Itens carrinho = Apoio.carrinho();

        View linha = linhas(carrinho).getChildAt(0);
        assertEquals("Refrigerante lata 350 ml", texto(linha, R.id.textNomeProduto));
        assertEquals("1", texto(linha, R.id.textProdutoQuant));
        assertEquals("Produtos " + v(5), texto(carrinho, R.id.txtValorProduto));

        // The row's quantity and value change at once, while the totals follow on the cart's next
        // recalculation.
        linha.findViewById(R.id.btMais).performClick();
        assertEquals("2", texto(linha, R.id.textProdutoQuant));
        assertEquals("R$ " + v(10), texto(linha, R.id.textValorProduto));
        esperarTotal(carrinho, v(10));
        assertEquals("Produtos " + v(10), texto(carrinho, R.id.txtValorProduto));

        carrinho.findViewById(R.id.btnCardapio).performClick();
        // "Cardápio" closes the cart and returns to the category screen.
        assertTrue(carrinho.isFinishing());
        Apoio.proxima(carrinho, Ac_Categoria_Produto.class);
    }

    @Test
    public void totaisSomamItensSimplesEAsEmbalagensDeDuasPizzas() throws Exception {
        Ac_Pedido_Itens carrinho = carrinho();

        // Products 36.00 + (4×5.00 + 4×5.50) + 8×6.00 = 126.00.
        assertEquals("Produtos " + v(126), texto(carrinho, R.id.txtValorProduto));
        // Packaging is 2.00 for the burger plus 2.00 for each pizza header, which gives 6.00. With
        // no delivery, the total is 132.00.
        assertEquals("Embalagens " + v(6), texto(carrinho, R.id.txtValorEmbalagem));
        assertEquals("Entrega R$ " + v(0), texto(carrinho, R.id.txtValorEntrega));
        assertEquals(v(132), texto(carrinho, R.id.txtValorTotal));

        ListView lista = linhas(carrinho);
        assertEquals("Emb.: R$ " + v(2), texto(lista.getChildAt(0), R.id.textValorEmbalagemSimples));
        View pizza = lista.getChildAt(1);
        // The pizza row shows its header name, built from its flavours in insertion order.
        assertEquals("Sabores de: Mussarela, Calabresa", texto(pizza, R.id.textNomePizza));
        // The row value is the sum of the flavour totals: 20.00 + 22.00 = 42.00.
        assertEquals("Pizza: R$ " + v(42), texto(pizza, R.id.textValorPizza));
        assertEquals("4 fatias", texto(pizza, R.id.textProdutoQuant));
    }

    @Test
    public void quantidadeParaEm99EMenosEm1PerguntaEExcluiOItem() throws Exception {
        Ac_Pedido_Itens carrinho = carrinho();
        // Sets item 1 to 99 units at a total of 99×18.00 = 1782.00. `onRefresh` then reloads the
        // rows from the database.
        new Ac_Sql_Pedido_Itens(carrinho).AtualizaRegistro(1, 99, 1782.0, 99.0);
        carrinho.onRefresh();
        View linha = linhas(carrinho).getChildAt(0);

        // The quantity must stay at or below 99, so + at 99 only shows a warning.
        linha.findViewById(R.id.btMais).performClick();
        assertEquals("Quantidade maior que 100 não permitida ", ShadowToast.getTextOfLatestToast());
        assertEquals("99", texto(linha, R.id.textProdutoQuant));

        // At one unit, − asks whether to delete the item instead of going to zero.
        new Ac_Sql_Pedido_Itens(carrinho).AtualizaRegistro(1, 1, 18.0, 1.0);
        carrinho.onRefresh();
        linha = linhas(carrinho).getChildAt(0);
        linha.findViewById(R.id.btMenos).performClick();
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deseja excluir esse item do pedido?", shadowOf(pergunta).getMessage().toString());
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The three pizza flavour lines remain.
        assertEquals(3, new Ac_Sql_Pedido_Itens(carrinho).buscarPedidosItens("1").size());
        // The order value is now 42.00 + 48.00 = 90.00, item totals only.
        assertEquals(90.0, new Ac_Sql_Pedido(carrinho).SelecionaValorPedido("1"), 0.001);
        // The item leaves the list, and the hidden row, bound again for the next item, shows it.
        ListView lista = linhas(carrinho);
        assertEquals(3, lista.getCount());
        // The burger's row is bound again for the next item.
        assertEquals("Mussarela", texto(lista.getChildAt(0), R.id.textNomeProduto));
        assertEquals(View.VISIBLE, lista.getChildAt(0).getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lista.getChildAt(0).findViewById(R.id.front).getLayoutParams().height);
    }

    @Test
    public void pizzaERemovidaInteiraComSuaEmbalagem() throws Exception {
        Ac_Pedido_Itens carrinho = carrinho();

        // Removing pizza 1 deletes both of its flavour lines and its header.
        linhas(carrinho).getChildAt(1).findViewById(R.id.btMenosPizza).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 36.00 + 48.00 = 84.00 in products plus 4.00 in packaging gives 88.00.
        esperarTotal(carrinho, v(88));

        assertEquals(2, new Ac_Sql_Pedido_Itens(carrinho).buscarPedidosItens("1").size());
        assertEquals("Produtos " + v(84), texto(carrinho, R.id.txtValorProduto));
        assertEquals("Embalagens " + v(4), texto(carrinho, R.id.txtValorEmbalagem));
        assertEquals(2, linhas(carrinho).getCount());
    }

    @Test
    public void subindoAListaCadaPizzaMostraSeuCabecalhoSoNaPrimeiraLinha() throws Exception {
        ListView lista = linhas(carrinho());
        Adapter itens = lista.getAdapter();
        // Scrolling up binds the lower row first.
        assertEquals(View.GONE, itens.getView(2, null, lista).findViewById(R.id.relative6).getVisibility());
        assertEquals(View.VISIBLE, itens.getView(1, null, lista).findViewById(R.id.relative6).getVisibility());
    }

    @Test
    public void fatiasCujoCabecalhoNaoExisteAparecemSemDerrubarOCarrinho() {
        pedidoAberto(RuntimeEnvironment.getApplication());
        // The flavour refers to header 9, which was never stored. The cart must still open and
        // list the flavour by its name.
        new Ac_Sql_Pedido_Itens(RuntimeEnvironment.getApplication()).InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, 1, 32,
                "Portuguesa", "", 8, 6.0, 0.0, 0.0, 48.0, "", "2.00", "S", 9, 1, "2.00"));
        assertEquals("Portuguesa", texto(linhas(verPedido().get()).getChildAt(0), R.id.textNomeProduto));
    }

    @Test
    public void itemSemEmbalagemNaoMostraEmbalagemZeradaEmPortugues() {
        aguaMineral();
        Locale padrao = Locale.getDefault();
        // Under pt_BR, `"%.2f"` writes zero with a comma. The default locale is restored in
        // `finally` so later tests keep theirs.
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            View linha = linhas(verPedido().get()).getChildAt(0);
            assertEquals(View.GONE, linha.findViewById(R.id.textValorEmbalagemSimples).getVisibility());
        } finally {
            Locale.setDefault(padrao);
        }
    }

    @Test
    public void carrinhoFechadoParaDeRecalcularOsTotais() throws Exception {
        aguaMineral();
        // Records the timer threads alive before the cart opens, for `Apoio.fecharSemTimers` to
        // compare against after closing it.
        Set<Thread> antes = Apoio.timers();
        Apoio.fecharSemTimers(verPedido(), antes);
    }

    /**
     * Open order 1 as the menu screens store it: 2 X-Burguer (18.00, packaging 1.00 each), a large
     * pizza of 4 Mussarela (5.00) and 4 Calabresa (5.50) slices and one of 8 Portuguesa (6.00)
     * slices, each pizza with packaging 2.00; then the cart opened as "ver pedido" opens it.
     */
    private static Ac_Pedido_Itens carrinho() {
        Context c = RuntimeEnvironment.getApplication();
        pedidoAberto(c);
        Ac_Sql_Pedido_Itens itens = new Ac_Sql_Pedido_Itens(c);
        // 2 at 18.00 = 36.00.
        itens.InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, 1, 20, "X-Burguer", "", 2, 18.0, 0.0, 0.0, 36.0,
                "", "1.0", "N", 0, 0, "2.0"));
        pizza(c, 1, new int[]{30, 31}, new String[]{"Mussarela", "Calabresa"}, new int[]{4, 4}, new double[]{5.0, 5.5});
        pizza(c, 2, new int[]{32}, new String[]{"Portuguesa"}, new int[]{8}, new double[]{6.0});
        // The order's stored value becomes the sum of its items, so the cart opens with correct
        // totals.
        new Ac_Sql_Pedido(c).AtualizaPedido("1", String.valueOf(itens.SumPedidosItens(1)));
        return verPedido().get();
    }

    private static void pedidoAberto(Context c) {
        new Ac_Sql_Pedido(c).InserirPedido(new Ac_Dao_Pedidos(0, 1, "0", "11987654321", "MARIA DA SILVA",
                "0.00", "Aberto", "", "", "", "", "", "", "", "", "0.00", "0.00", ""));
    }

    /** Open order 1 with one bottle of water, which has no packaging. */
    private static void aguaMineral() {
        pedidoAberto(RuntimeEnvironment.getApplication());
        new Ac_Sql_Pedido_Itens(RuntimeEnvironment.getApplication()).InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, 1, 12,
                "Água mineral", "", 1, 3.0, 0.0, 0.0, 3.0, "", "0.0", "N", 0, 0, "0.0"));
    }

    /** Order 1 opened in the cart as "ver pedido" opens it. */
    private static ActivityController<Ac_Pedido_Itens> verPedido() {
        // The status "Aberto" opens the cart in edit mode, with the quantity buttons visible.
        Intent verPedido = new Intent(RuntimeEnvironment.getApplication(), Ac_Pedido_Itens.class)
                .putExtra("pedID", "1").putExtra("StatusPedido", "Aberto");
        ActivityController<Ac_Pedido_Itens> tela = Robolectric.buildActivity(Ac_Pedido_Itens.class, verPedido).setup();
        // Runs the work the cart posted to the main looper before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return tela;
    }

    /** A pizza as Ac_Produto_Grafico stores it: its header, one item per flavour, the header closed. */
    private static void pizza(Context c, int cabecalho, int[] ids, String[] sabores, int[] fatias, double[] precos) {
        // The header must exist before its flavours, which refer to it by `cabecalho`, so `pizza`
        // is called for header 1 before header 2.
        new Ac_Sql_Pedido_Cabeca_Embalagem(c).InserirRegistro(new Ac_Dao_Pedido_Cabeca_Embalagem(0, 1, "", "2.00", "N"));
        String nomes = "Sabores de: ";
        for (int i = 0; i < ids.length; i++) {
            new Ac_Sql_Pedido_Itens(c).InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, 1, ids[i], sabores[i], "",
                    fatias[i], precos[i], 0.0, 0.0, fatias[i] * precos[i], "", "2.00", "S", cabecalho, 1, "2.00"));
            // For pizza 1 this builds "Sabores de: Mussarela, Calabresa".
            nomes += (i > 0 ? ", " : "") + sabores[i];
        }
        // Marks the header finished with the flavour names shown on the pizza row.
        new Ac_Sql_Pedido_Cabeca_Embalagem(c).AtualizaPedidoCabeca(1, "S", nomes);
    }

    /** The cart polls a flag every 50 ms and then recomputes its totals. */
    private static void esperarTotal(final Ac_Pedido_Itens carrinho, final String total) throws Exception {
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                // It compares the exact formatted text, so `total` must come from `v`.
                return texto(carrinho, R.id.txtValorTotal).equals(total);
            }
        });
    }

    private static ListView linhas(Ac_Pedido_Itens carrinho) {
        ListView lista = carrinho.findViewById(R.id.listView);
        // Measuring and laying out the list makes it create its row views, one per position.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 4000);
        return lista;
    }

    private static String texto(Object onde, int id) {
        // Accepts either a row view or a whole screen.
        View v = onde instanceof View ? ((View) onde).findViewById(id) : ((android.app.Activity) onde).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static String v(double valor) {
        // Two decimals in the default locale, the format the cart's amounts are checked against.
        return String.format("%.2f", valor);
    }
}
