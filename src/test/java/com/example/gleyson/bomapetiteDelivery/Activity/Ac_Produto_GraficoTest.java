/*
 * Robolectric tests of the pizza flow. The menu's third row opens the size list, and a size opens
 * the pie-chart screen. Tapping a part of the pie opens a flavour list, and a flavour's detail
 * screen sends its choice back through both screens. The helpers drive this chain with computed
 * touches on the chart and by handing each finished child's result to its parent. Assertions read
 * the chart labels, the total field, the toasts, and the items and packaging head that the add
 * button writes to the order's local database, with large-size prices adjusted for the weekday by
 * precoGrande.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;
import com.example.gleyson.bomapetiteDelivery.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pizza builder: sizes, the pie, the flavours of a part and what "adicionar" stores. */
@RunWith(RobolectricTestRunner.class)
public class Ac_Produto_GraficoTest {

    private static void tocarLinha(Activity tela, int linha) {
        shadowOf((ListView) tela.findViewById(R.id.listView)).performItemClick(linha);
    }

    /** Hands the child's result to the screen that started it, as Android does when it closes. */
    private static void devolver(Activity filho, Activity pai) {
        // The test fails if the child never finished, so a flow that did not close is not treated
        // as returned.
        assertTrue(filho.isFinishing());
        shadowOf(pai).receiveResult(filho.getIntent(), shadowOf(filho).getResultCode(), shadowOf(filho).getResultIntent());
    }

    /**
     * Taps the size row and returns the pie screen that the tap started.
     */
    private static Ac_Produto_Grafico pizza(Ac_Embalagem tamanhos, int tamanho) throws Exception {
        tocarLinha(tamanhos, tamanho);
        return Apoio.proxima(tamanhos, Ac_Produto_Grafico.class);
    }

    private static Ac_Embalagem tamanhos() throws Exception {
        Ac_Categoria_Produto menu = Apoio.cardapio();
        // Runs pending main-thread work before the menu's row 2 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tocarLinha(menu, 2);
        return Apoio.proxima(menu, Ac_Embalagem.class);
    }

    private static PieChart grafico(Activity tela) {
        // The chart is read as the first child of FrameGrafico, so the screen is expected to have
        // added it there.
        return (PieChart) ((ViewGroup) tela.findViewById(R.id.FrameGrafico)).getChildAt(0);
    }

    /** A finger lifted halfway along the middle of part i of the pie. */
    private static void tocarParte(PieChart grafico, int parte) {
        // Each entry's value is that part's slice count, and each part's angle is its share of the
        // total.
        List<Entry> partes = grafico.getData().getDataSet().getYVals();
        float soma = 0, inicio = 0;
        for (int i = 0; i < partes.size(); i++) {
            soma += partes.get(i).getVal();
            // inicio sums only the parts before the chosen one, so it marks where the chosen part
            // begins.
            inicio += i < parte ? partes.get(i).getVal() : 0;
        }
        // Middle of the part as an angle: for slices 2, 2, 4 and part 2, inicio is 4 and soma is
        // 8, so 360 × (4 + 2) / 8 = 270 degrees.
        double angulo = Math.toRadians(360 * (inicio + partes.get(parte).getVal() / 2) / soma);
        // A quarter of the smaller side puts the point halfway from the centre to the nearer edge
        // of the view.
        float raio = Math.min(grafico.getWidth(), grafico.getHeight()) / 4f;
        float x = grafico.getWidth() / 2f + (float) (raio * Math.cos(angulo));
        // Screen y grows downward, so at 270 degrees sin is −1 and the point lies raio above the
        // centre.
        float y = grafico.getHeight() / 2f + (float) (raio * Math.sin(angulo));
        long agora = SystemClock.uptimeMillis();
        grafico.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at one point, 50 ms apart, make a tap rather than a drag.
        grafico.dispatchTouchEvent(MotionEvent.obtain(agora, agora + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the part, picks the flavour in that row (after a search when busca is given) and confirms it. */
    private static void escolher(Ac_Produto_Grafico pizza, int parte, String busca, int linha) throws Exception {
        escolher(pizza, parte, busca, linha, "");
    }

    /** The same, with obs typed as the flavour's observation. */
    private static void escolher(Ac_Produto_Grafico pizza, int parte, String busca, int linha, String obs) throws Exception {
        tocarParte(grafico(pizza), parte);
        Ac_Produto_Embalagem sabores = Apoio.proxima(pizza, Ac_Produto_Embalagem.class);
        // A null busca skips the search, so linha counts rows of the unfiltered list.
        if (busca != null) {
            sabores.findViewById(R.id.im_Search).performClick();
            ((EditText) sabores.findViewById(R.id.ed_Search)).setText(busca);
            sabores.findViewById(R.id.im_filter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        tocarLinha(sabores, linha);
        Ac_ProdutoItemQuant_Embalagem sabor = Apoio.proxima(sabores, Ac_ProdutoItemQuant_Embalagem.class);
        ((EditText) sabor.findViewById(R.id.txtObservacao)).setText(obs);
        sabor.findViewById(R.id.btnAdPed).performClick();
        // Results go back one screen at a time, innermost first: from the flavour detail to the
        // flavour list, then from the list to the pie screen.
        devolver(sabor, sabores);
        devolver(sabores, pizza);
    }

    /** Slices of each part, read from the parts' labels ("2-Fatias R$ 0.00", "8 -Fatias ..."). */
    private static List<Integer> fatias(Activity pizza) {
        List<Integer> fatias = new ArrayList<>();
        for (String rotulo : grafico(pizza).getData().getXVals()) {
            // The text before the first '-' is the count: "2-Fatias R$ 0.00" gives 2, and "8
            // -Fatias" gives "8 ", trimmed to 8.
            fatias.add(Integer.parseInt(rotulo.substring(0, rotulo.indexOf('-')).trim()));
        }
        return fatias;
    }

    private static String total(Activity pizza) {
        return ((TextView) pizza.findViewById(R.id.xtValorTotal)).getText().toString();
    }

    /** Slice price of the large size today: the catalogue's Wednesday prices are 0.50 lower. */
    private static double precoGrande(double preco) {
        // The weekday is taken in the America/Recife time zone, not the default one.
        boolean quarta = Calendar.getInstance(TimeZone.getTimeZone("America/Recife")).get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY;
        // For example, a large slice priced 5.0 is 4.5 on a Wednesday.
        return quarta ? preco - 0.5 : preco;
    }

    @Test
    public void pizzaDeTresSaboresGuardaUmItemPorSaborComACabecaEAEmbalagem() throws Exception {
        Ac_Embalagem tamanhos = tamanhos();
        ListView lista = (ListView) tamanhos.findViewById(R.id.listView);
        // The size list has three rows, with the large pizza first.
        assertEquals(3, lista.getAdapter().getCount());
        assertEquals("Pizza grande", ((TextView) lista.getAdapter().getView(0, null, lista).findViewById(R.id.textDescricao)).getText().toString());
        Ac_Produto_Grafico pizza = pizza(tamanhos, 0);
        // The large size starts split into three parts of 2, 2 and 4 slices.
        assertEquals(Arrays.asList(2, 2, 4), fatias(pizza));

        escolher(pizza, 0, null, 0);
        escolher(pizza, 1, null, 1);
        // Part 2 is filled from a search, taking the first row that matches 'Portu'.
        escolher(pizza, 2, "Portu", 0);
        double m = precoGrande(5.0), c = precoGrande(5.5), p = precoGrande(6.0);
        // Once chosen, a part's label shows its slices, a shortened flavour name, and slices ×
        // slice price.
        assertEquals("4-Portug " + String.format("R$ %.2f", 4 * p), grafico(pizza).getData().getXVals().get(2));
        // Total on a day other than Wednesday: 2 × 5.0 + 2 × 5.5 + 4 × 6.0 = 45.00.
        assertEquals(String.format("R$ %.2f", 2 * m + 2 * c + 4 * p), total(pizza));

        pizza.findViewById(R.id.btnAdPed).performClick();
        String pedido = ((Application) pizza.getApplication()).getPedido_id();
        List<Ac_Dao_Pedidos_Itens> itens = new Ac_Sql_Pedido_Itens(pizza).buscarPedidosItens(pedido);
        // One order item is stored per flavour, in part order.
        assertEquals(3, itens.size());
        int[] produto = {30, 31, 32}, quantidade = {2, 2, 4};
        double[] preco = {m, c, p};
        for (int i = 0; i < 3; i++) {
            Ac_Dao_Pedidos_Itens item = itens.get(i);
            assertEquals(produto[i], item.getPro_Id());
            assertEquals(quantidade[i], item.getPed_Quantidade());
            assertEquals(preco[i], item.getPro_Valor(), 0.001);
            assertEquals(quantidade[i] * preco[i], item.getPed_Total(), 0.001);
            // Each item carries the full packaging value of 2.00, flagged 'S', with packaging id
            // 1.
            assertEquals("2.00", item.getValorEmbalagem());
            assertEquals("S", item.getPossuiEmbalagem());
            assertEquals(1, item.getEmb_id());
            // All three items point to the same packaging head record.
            assertEquals(itens.get(0).getPedido_cab_emb_id(), item.getPedido_cab_emb_id());
        }
        Ac_Dao_Pedido_Cabeca_Embalagem cabeca = new Ac_Sql_Pedido_Cabeca_Embalagem(pizza).buscarPed_Cab_por_id(itens.get(0).getPedido_cab_emb_id());
        // The head lists the flavour names in part order.
        assertEquals("Sabores de: Mussarela, Calabresa, Portuguesa", cabeca.getNomePizzas());
        assertEquals("2.00", cabeca.getValorEmbalagem());
        assertEquals("S", cabeca.getEmbalagemFechada());
        // The order total is only the sum of the flavours, without the 2.00 packaging.
        assertEquals(2 * m + 2 * c + 4 * p, new Ac_Sql_Pedido(pizza).SelecionaValorPedido(pedido), 0.001);

        assertTrue(pizza.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pizza).getResultCode());
        assertEquals(Ac_Categoria_Produto.class.getName(), shadowOf(pizza).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void partesDivididasPorResultDivisorERestoDivisorEntre1EOMaximo() throws Exception {
        Ac_Produto_Grafico pizza = pizza(tamanhos(), 0);
        assertEquals(Arrays.asList(2, 2, 4), fatias(pizza));
        // At three parts the plus button is refused with a toast, and the split stays the same.
        pizza.findViewById(R.id.btMais).performClick();
        assertEquals("Só é permitido 3 sabor(es) para esse item", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(2, 2, 4), fatias(pizza));

        pizza.findViewById(R.id.btMenos).performClick();
        // Eight slices over n parts: each part gets 8 / n and the last also takes the remainder.
        // So 3 parts give 2, 2 and 2 + 2 = 4, and 2 parts give 4 and 4.
        assertEquals(Arrays.asList(4, 4), fatias(pizza));
        pizza.findViewById(R.id.btMenos).performClick();
        assertEquals(Arrays.asList(8), fatias(pizza));
        pizza.findViewById(R.id.btMenos).performClick();
        // One part is the minimum, so a further minus is refused.
        assertEquals("Quantidade menor que 1 não permitida ", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(8), fatias(pizza));

        Ac_Produto_Grafico broto = pizza(tamanhos(), 2);
        // Size row 2 starts as a single part of 4 slices.
        assertEquals(Arrays.asList(4), fatias(broto));
    }

    @Test
    public void adicionarRecusaEnquantoFaltarSaborEmAlgumaParte() throws Exception {
        Ac_Produto_Grafico pizza = pizza(tamanhos(), 0);
        escolher(pizza, 0, null, 0);
        // Part 1 is left without a flavour.
        escolher(pizza, 2, null, 1);
        pizza.findViewById(R.id.btnAdPed).performClick();
        // Adding is refused while a part is empty, and the toast gives the number of parts.
        assertEquals("Escolha os 3 sabores para esta pizza pressionando as partes do gráfico", ShadowToast.getTextOfLatestToast());

        // After switching to two parts and filling part 1, adding is still refused, with the new
        // count in the toast.
        pizza.findViewById(R.id.btMenos).performClick();
        escolher(pizza, 1, null, 0);
        pizza.findViewById(R.id.btnAdPed).performClick();
        assertEquals("Escolha os 2 sabores para esta pizza pressionando as partes do gráfico", ShadowToast.getTextOfLatestToast());
        // A refused add keeps the screen open and writes no items to the order.
        assertFalse(pizza.isFinishing());
        String pedido = ((Application) pizza.getApplication()).getPedido_id();
        assertTrue(new Ac_Sql_Pedido_Itens(pizza).buscarPedidosItens(pedido).isEmpty());
    }

    @Test
    public void fecharATelaParaOPiscarDaMaoEDoBotao() throws Exception {
        Ac_Embalagem tamanhos = tamanhos();
        // A snapshot of Apoio.timers is taken before the pie screen exists and is passed to
        // Apoio.fecharSemTimers as the baseline.
        Set<Thread> antes = Apoio.timers();
        tocarLinha(tamanhos, 0);
        // The pie screen is built from the intent the tap started and run through setup. It is
        // then handed, with the baseline, to Apoio.fecharSemTimers.
        Apoio.fecharSemTimers(Robolectric.buildActivity(Ac_Produto_Grafico.class, shadowOf(Apoio.esperarTela(tamanhos)).getNextStartedActivity()).setup(), antes);
    }

    @Test
    public void observacaoDoSaborFicaNoItem() throws Exception {
        Ac_Produto_Grafico pizza = pizza(tamanhos(), 0);
        pizza.findViewById(R.id.btMenos).performClick();
        // Two minus taps leave a single part, so one flavour choice completes the pizza.
        pizza.findViewById(R.id.btMenos).performClick();
        escolher(pizza, 0, null, 0, "Sem cebola");
        pizza.findViewById(R.id.btnAdPed).performClick();
        String pedido = ((Application) pizza.getApplication()).getPedido_id();
        // The flavour's observation is stored on its order item with the 'Observação: ' prefix.
        assertEquals("Observação: Sem cebola", new Ac_Sql_Pedido_Itens(pizza).buscarPedidosItens(pedido).get(0).getObservacao());
    }

    @Test
    public void senhaComPorCentoAindaTrazAFotoDoSaborEEscondeOProgresso() throws Exception {
        Ac_Produto_Grafico pizza = pizza(tamanhos(), 0);
        ((Application) pizza.getApplication()).setPassword("50%off");
        tocarParte(grafico(pizza), 0);
        Ac_Produto_Embalagem sabores = Apoio.proxima(pizza, Ac_Produto_Embalagem.class);
        tocarLinha(sabores, 0);
        final Ac_ProdutoItemQuant_Embalagem sabor = Apoio.proxima(sabores, Ac_ProdutoItemQuant_Embalagem.class);
        // The flavour photo is filled in after the screen opens, so the test waits for a drawable
        // before checking it.
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) sabor.findViewById(R.id.imageProduto)).getDrawable() != null;
            }
        });
        // A bitmap 200 pixels wide means the photo loaded, and the progress bar must also be
        // hidden.
        assertEquals(200, ((BitmapDrawable) ((ImageView) sabor.findViewById(R.id.imageProduto)).getDrawable()).getBitmap().getWidth());
        assertEquals(View.INVISIBLE, sabor.findViewById(R.id.progress_bar).getVisibility());
    }
}
