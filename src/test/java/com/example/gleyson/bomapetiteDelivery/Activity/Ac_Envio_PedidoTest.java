/*
 * Drives the checkout screens end to end under Robolectric: close the cart, choose pickup or
 * delivery, pick a payment row, then press Enviar against the fake `Servidor` returned by
 * `Apoio.servico()`. The tests read what it recorded in `pedidos`, `pedidoEnderecos` and
 * `pedidoItens`, and change its `respostas` and `catalogo` to force failures. Helpers write the
 * customer, address and cart rows into SQLite before the screens that read them are opened. The
 * calls follow a fixed order: `fecharPedido`, then `vouBuscar` or `queroEntrega`, then `pagarCom`,
 * then `enviar`. Each test that alters the service puts it back in a `finally` block.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Parceiro;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Parceiro;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import ws.Servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pickup or delivery (Ac_Retirada_Entrega, Ac_Endereco), payment (Ac_Forma_Recebimento) and sending (Ac_Envio_Pedido). */
@RunWith(RobolectricTestRunner.class)
public class Ac_Envio_PedidoTest {

    @Test
    public void vouBuscarMostraOEnderecoDoRestauranteSemEntrega() throws Exception {
        // `Apoio.carrinho` holds one drink at 5.00, so a pickup order shows products 5.00,
        // delivery 0.00 and a total of 5.00.
        Ac_Envio_Pedido envio = vouBuscar(fecharPedido());

        // For a pickup order, the location field shows the restaurant's address and phone instead
        // of a customer address.
        assertEquals("Pizzaria Exemplo - Rua Augusta, 1000 - Consolação, São Paulo | 11 3000-0000", texto(envio, R.id.edLocalBusca));
        // Expected amounts are built with `v`, which uses the same `"%.2f"` default-locale format
        // the screen's text is compared against.
        assertEquals("Produtos: " + v(5), texto(envio, R.id.edValorPedido));
        assertEquals("Entrega: " + v(0), texto(envio, R.id.edValorEntrega));
        assertEquals(v(5), texto(envio, R.id.edValorTotal));
    }

    @Test
    public void queroEntregaTocaOEnderecoSalvoEAbreOEnvioComATaxaDaArea() throws Exception {
        Ac_Retirada_Entrega escolha = fecharPedido();
        // The customer and address are stored after the cart is closed and before `queroEntrega`
        // opens the address list, whose first row is then tapped.
        clienteRegistrado();
        Ac_Envio_Pedido envio = queroEntrega(escolha);

        // Built from the saved address fields, with the reference point after the bar.
        assertEquals("Rua Frei Caneca, 250 - Consolação -  São Paulo | Perto da padaria", texto(envio, R.id.edLocalBusca));
        // The address is in delivery area 1, which charges 3.00, so the total is 5.00 + 3.00 =
        // 8.00.
        assertEquals("Entrega: " + v(3), texto(envio, R.id.edValorEntrega));
        assertEquals(v(8), texto(envio, R.id.edValorTotal));
    }

    @Test
    public void enviarComFormaDePagamentoEnviaMarcaEnviadoENotifica() throws Exception {
        Servidor ws = Apoio.servico();
        // Counts taken before sending let the assertions index the record this test appends,
        // whatever earlier tests left in the service.
        int pedidos = ws.pedidos.size();
        Ac_Envio_Pedido envio = balcaoEmDinheiro();
        // Payment row 0 is "Dinheiro".
        assertEquals("Dinheiro", texto(envio, R.id.edtFormaRecebimento));

        // Exactly one item is expected to be posted: the single drink.
        enviar(envio, ws, 1);
        assertTrue(ShadowToast.showedToast("Pedido enviado com sucesso"));
        assertTrue(envio.isFinishing());
        assertEquals(pedidos + 1, ws.pedidos.size());
        // A pickup order is posted with delivery status `BALCAO`.
        assertEquals("BALCAO", ws.pedidos.get(pedidos).get("PED_STATUS_ENTREGA_54"));
        // The local copy of the order is marked "Enviado" once the service has accepted it.
        assertEquals(1, new Ac_Sql_Pedido(envio).buscaPedidos_Status("Enviado"));
        Notification aviso = shadowOf((NotificationManager) envio.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Ac_Envio_Pedido.NOTIFICATION_ID);
        assertEquals("Pedido enviado!", aviso.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // A fresh home screen checks that sending cleared the app-wide current order.
        final Ac_Tela_Inicio inicio = Robolectric.buildActivity(Ac_Tela_Inicio.class).setup().get();
        inicio.findViewById(R.id.btNovoPedido).performClick();
        Apoio.esperarTela(inicio);
        assertEquals("0", ((Application) inicio.getApplication()).getPedido_id()); // the next item opens a new order
    }

    @Test
    public void servicoRecebeEnderecoPedidoEItensComOsValoresDoCarrinho() throws Exception {
        Servidor ws = Apoio.servico();
        // Baselines for the three record lists this test checks.
        int enderecos = ws.pedidoEnderecos.size(), pedidos = ws.pedidos.size(), itens = ws.pedidoItens.size();
        Apoio.cardapio();
        clienteRegistrado();
        // Products 2×18.00 + 8×5.50 + 8×6.00 = 128.00, packaging 6.00.
        Ac_Pedido_Itens carrinho = carrinhoComDuasPizzas();
        // Packaging 6.00 is the X-Burguer's 2.00 plus 2.00 for each of the two pizza headers.
        assertEquals("Embalagens " + v(6), texto(carrinho, R.id.txtValorEmbalagem));
        carrinho.findViewById(R.id.btnAdPed).performClick();
        Ac_Envio_Pedido envio = queroEntrega(Apoio.proxima(carrinho, Ac_Retirada_Entrega.class));
        // 128.00 products + 6.00 packaging + 3.00 delivery for area 1 = 137.00.
        assertEquals(v(137), texto(envio, R.id.edValorTotal));
        envio.findViewById(R.id.edtFormaRecebimento).performClick();
        // Row 1 is "Cartão de crédito", which later appears in the posted observation.
        pagarCom(envio, 1);
        ((TextView) envio.findViewById(R.id.edtObsAd)).setText("Sem cebola");

        // Three items: the burger line and one flavour line for each pizza.
        enviar(envio, ws, 3);
        Map<String, String> endereco = ws.pedidoEnderecos.get(enderecos);
        // The address goes out with partner id 1 and its street, number and CEP. The street type
        // "Rua" is not part of `PEE_LOGRADOURO_50`.
        assertEquals("1 Frei Caneca 250 01307000", endereco.get("PAR_ID_50") + " " + endereco.get("PEE_LOGRADOURO_50")
                + " " + endereco.get("PEE_NUMERO_50") + " " + endereco.get("PEE_CEP_50"));
        Map<String, String> pedido = ws.pedidos.get(pedidos);
        // The order refers to the id the service assigned to the address, so the address must be
        // posted first.
        assertEquals(endereco.get("PEE_ID_50"), pedido.get("PEE_ENDERECO_CLIENTE"));
        // The delivery value is sent as text with two decimals. Packaging is compared as a number
        // because its text form is not fixed by the test.
        assertEquals("3.00", pedido.get("PED_VALOR_ENTREGADOR_54"));
        assertEquals(6.0, Double.parseDouble(pedido.get("PED_VALOR_EMBALAGEM_54")), 0.001);
        assertEquals("ENTREGA", pedido.get("PED_STATUS_ENTREGA_54"));
        // The payment form and the typed observation are joined into one field.
        assertEquals("Forma de pagamento: Cartão de crédito - Sem cebola", pedido.get("PED_OBSERVACAO_54"));
        List<Map<String, String>> recebidos = ws.pedidoItens.subList(itens, itens + 3);
        // Each string holds product id, quantity, unit price, line total and packaging, in
        // insertion order. The packaging text is passed through as stored, hence "1.0" beside
        // "2.00".
        String[] esperados = {"20 2 18.0 36.0 1.0", "31 8 5.5 44.0 2.00", "32 8 6.0 48.0 2.00"};
        for (int i = 0; i < 3; i++) {
            Map<String, String> item = recebidos.get(i);
            // Every item links to the order id the service returned.
            assertEquals(pedido.get("PED_ID_54"), item.get("PED_ID_55"));
            assertEquals(esperados[i], item.get("PRO_ID_55") + " " + item.get("PEI_QUANTIDADE_55") + " " + item.get("PEI_PRECO_55")
                    + " " + item.get("PEI_TOTAL_55") + " " + item.get("PEI_VALOR_EMBALAGEM_55"));
        }
    }

    @Test
    public void enviarSemFormaDePagamentoPedeAEscolhaENaoEnvia() throws Exception {
        Servidor ws = Apoio.servico();
        int enviados = ws.pedidoEnderecos.size();
        clienteRegistrado();
        Ac_Envio_Pedido envio = vouBuscar(fecharPedido());

        // Enviar is pressed with no payment chosen.
        envio.findViewById(R.id.btnEnvia).performClick();
        Apoio.esperarTela(envio);
        assertEquals("Escolha a forma de pagamento", ShadowToast.getTextOfLatestToast());
        // Instead of posting, the screen opens the payment list.
        Apoio.proxima(envio, Ac_Forma_Recebimento.class);
        // No address was posted, so nothing reached the service.
        assertEquals(enviados, ws.pedidoEnderecos.size());
    }

    @Test
    public void restauranteFechadoMostraAvisoENaoEnvia() throws Exception {
        Servidor ws = Apoio.servico();
        int enviados = ws.pedidoEnderecos.size();
        Ac_Envio_Pedido envio = balcaoEmDinheiro();
        // The first `parametro` row carries the flag the send step checks. Setting it to "NÃO"
        // makes the restaurant read as closed.
        Map<String, String> parametro = ws.catalogo.get("parametro").get(0);
        parametro.put("EMP_MOBILE_ATIVO_3", "NÃO");
        try {
            envio.findViewById(R.id.btnEnvia).performClick();
            Apoio.esperar(new Callable<Boolean>() { // the progress dialog shown first is an AlertDialog too
                public Boolean call() {
                    AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
                    return String.valueOf(shadowOf(aviso).getMessage()).startsWith("O nosso restaurante encontra-se fechado");
                }
            });
        } finally {
            // The flag is restored even if the wait times out.
            parametro.put("EMP_MOBILE_ATIVO_3", "SIM");
        }
        assertEquals(enviados, ws.pedidoEnderecos.size());
        // The screen stays open so the customer can retry.
        assertFalse(envio.isFinishing());
    }

    @Test
    public void respostaIlegivelDoPedidoAvisaErroENaoEnviaOsItens() throws Exception {
        Servidor ws = Apoio.servico();
        int itens = ws.pedidoItens.size();
        final Ac_Envio_Pedido envio = balcaoEmDinheiro();
        // An unreadable reply to the order insert.
        ws.respostas.put("Insere_Pedido_Novo_Ws", "erro");
        try {
            envio.findViewById(R.id.btnEnvia).performClick();
            Apoio.esperar(new Callable<Boolean>() {
                public Boolean call() {
                    // The wait also ends if the screen finishes, so a wrong outcome fails at the
                    // assertions below instead of timing out.
                    return envio.isFinishing() || ShadowToast.showedToast("erro");
                }
            });
        } finally {
            ws.respostas.clear();
        }
        assertFalse(envio.isFinishing());
        // With no usable order id, no item is posted and the local order is not marked "Enviado".
        assertEquals(itens, ws.pedidoItens.size());
        assertEquals(0, new Ac_Sql_Pedido(envio).buscaPedidos_Status("Enviado"));
    }

    @Test
    public void respostaIlegivelDoEnderecoAbreATelaDeErroSemAguardarParaSempre() throws Exception {
        Servidor ws = Apoio.servico();
        int pedidos = ws.pedidos.size();
        Ac_Envio_Pedido envio = balcaoEmDinheiro();
        // An unreadable reply to the address insert, which is the first call of the send.
        ws.respostas.put("Insere_Pedido_Endereco_Novo_Ws", "erro");
        try {
            envio.findViewById(R.id.btnEnvia).performClick();
            Apoio.proxima(envio, Ac_Erro.class);
        } finally {
            ws.respostas.clear();
        }
        // The progress dialog has to be dismissed when the error screen opens, or the wait would
        // never end.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The order is never posted when the address step fails.
        assertEquals(pedidos, ws.pedidos.size());
    }

    /** A registered customer's cart closed for pickup ("Vou buscar") and paid in cash, ready to send. */
    private static Ac_Envio_Pedido balcaoEmDinheiro() throws Exception {
        clienteRegistrado();
        Ac_Envio_Pedido envio = vouBuscar(fecharPedido());
        // Tapping the payment field starts `Ac_Forma_Recebimento` for a result, and `pagarCom`
        // picks that result up.
        envio.findViewById(R.id.edtFormaRecebimento).performClick();
        pagarCom(envio, 0);
        return envio;
    }

    /** The customer as the registration of a known phone leaves it: partner and its saved address. */
    private static void clienteRegistrado() {
        Context app = RuntimeEnvironment.getApplication();
        Ac_Dao_Parceiro parceiro = new Ac_Dao_Parceiro();
        // Partner id 1 matches the address's client id and the `PAR_ID_50` asserted in the service
        // test.
        parceiro.setPAR_ID(1);
        parceiro.setNomeCliente("MARIA DA SILVA");
        parceiro.setCelularCliente("11987654321");
        new Ac_Sql_Parceiro(app).InserirRegistro(parceiro);
        Ac_Dao_Endereco e = new Ac_Dao_Endereco();
        e.setIdCliente(1);
        // Area 1 is the area whose delivery fee is 3.00 in these tests.
        e.setIDAreaEntrega(1);
        e.setTipoLogradouro("Rua");
        e.setNomeLogradouro("Frei Caneca");
        e.setNumeroLogradouro("250");
        e.setBairro("Consolação");
        e.setCidade("São Paulo");
        e.setCEP("01307000");
        e.setPontoReferencia("Perto da padaria");
        new Ac_Sql_Endereco(app).InserirRegistro(e);
    }

    /**
     * Open order 1 as the menu screens store it (2 X-Burguer at 18.00 with packaging 1.00 each; a
     * pizza of 8 Calabresa slices at 5.50 and one of 8 Portuguesa at 6.00, packaging 2.00 each),
     * opened in the cart as "ver pedido" opens it.
     */
    private static Ac_Pedido_Itens carrinhoComDuasPizzas() {
        Context c = RuntimeEnvironment.getApplication();
        // Order 1 starts "Aberto" with total "0.00". The total is set from its items further down.
        new Ac_Sql_Pedido(c).InserirPedido(new Ac_Dao_Pedidos(0, 1, "0", "11987654321", "MARIA DA SILVA",
                "0.00", "Aberto", "", "", "", "", "", "", "", "", "0.00", "0.00", ""));
        Ac_Sql_Pedido_Itens itens = new Ac_Sql_Pedido_Itens(c);
        // Product 20: 2 at 18.00 = 36.00, with packaging text "1.0", as the service test later
        // expects.
        itens.InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, 1, 20, "X-Burguer", "", 2, 18.0, 0.0, 0.0, 36.0, "", "1.0", "N", 0, 0, "2.0"));
        for (int cab = 1; cab <= 2; cab++) {
            double preco = cab == 1 ? 5.5 : 6.0;
            // Each pizza inserts its header before its flavour item, which refers to header `cab`,
            // so headers must be created in loop order. 8 slices give 8×5.50 = 44.00 and 8×6.00 =
            // 48.00.
            new Ac_Sql_Pedido_Cabeca_Embalagem(c).InserirRegistro(new Ac_Dao_Pedido_Cabeca_Embalagem(0, 1, "", "2.00", "N"));
            itens.InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, 1, 30 + cab, "Sabor", "", 8, preco, 0.0, 0.0, 8 * preco, "", "2.00", "S", cab, 1, "2.00"));
            new Ac_Sql_Pedido_Cabeca_Embalagem(c).AtualizaPedidoCabeca(1, "S", "Sabores de: Sabor");
        }
        // The order's stored value becomes the sum of its items, so the cart opens with correct
        // totals.
        new Ac_Sql_Pedido(c).AtualizaPedido("1", String.valueOf(itens.SumPedidosItens(1)));
        Intent verPedido = new Intent(c, Ac_Pedido_Itens.class).putExtra("pedID", "1").putExtra("StatusPedido", "Aberto");
        Ac_Pedido_Itens carrinho = Robolectric.buildActivity(Ac_Pedido_Itens.class, verPedido).setup().get();
        // Runs the work the cart posted to the main looper, so its list and totals are bound
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return carrinho;
    }

    /** Menu → Bebidas → first drink → Adicionar → ver pedido → Fechar pedido. */
    private static Ac_Retirada_Entrega fecharPedido() throws Exception {
        // The cart holds one drink taken from the menu.
        Ac_Pedido_Itens carrinho = Apoio.carrinho();
        carrinho.findViewById(R.id.btnAdPed).performClick();
        return Apoio.proxima(carrinho, Ac_Retirada_Entrega.class);
    }

    private static Ac_Envio_Pedido vouBuscar(Ac_Retirada_Entrega escolha) throws Exception {
        // `relativeLayout7` is the pickup ("Vou buscar") option.
        escolha.findViewById(R.id.relativeLayout7).performClick();
        return Apoio.proxima(escolha, Ac_Envio_Pedido.class);
    }

    /** "Quero entrega", then a tap on the first saved address. */
    private static Ac_Envio_Pedido queroEntrega(Ac_Retirada_Entrega escolha) throws Exception {
        // `relativeLayout6` is the delivery ("Quero entrega") option.
        escolha.findViewById(R.id.relativeLayout6).performClick();
        Ac_Endereco enderecos = Apoio.proxima(escolha, Ac_Endereco.class);
        shadowOf((ListView) enderecos.findViewById(R.id.listView)).performItemClick(0);
        return Apoio.proxima(enderecos, Ac_Envio_Pedido.class);
    }

    /** On the payment list the send screen opened, taps a row and hands its result back. */
    private static void pagarCom(Ac_Envio_Pedido envio, int linha) throws Exception {
        Ac_Forma_Recebimento formas = Apoio.proxima(envio, Ac_Forma_Recebimento.class);
        shadowOf((ListView) formas.findViewById(R.id.listView)).performItemClick(linha);
        // Robolectric does not deliver activity results by itself. This step hands the list's
        // result back with the request intent, so the send screen fills its payment field.
        shadowOf(envio).receiveResult(shadowOf(envio).getNextStartedActivityForResult().intent,
                shadowOf(formas).getResultCode(), shadowOf(formas).getResultIntent());
    }

    /** Enviar, then waits until the screen closed and the service holds the order's items. */
    private static void enviar(final Ac_Envio_Pedido envio, final Servidor ws, int itens) throws Exception {
        // The target is fixed before the click, so items recorded earlier do not count toward it.
        final int total = ws.pedidoItens.size() + itens;
        envio.findViewById(R.id.btnEnvia).performClick();
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                // It waits for both conditions, so the assertions that follow see the screen
                // closed and every item posted.
                return envio.isFinishing() && ws.pedidoItens.size() == total;
            }
        });
    }

    private static String texto(Activity tela, int id) {
        // Reads the visible text of a `TextView` on the given screen.
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private static String v(double valor) {
        // Two decimals in the default locale, the same format the screens' texts are checked
        // against.
        return String.format("%.2f", valor);
    }
}
