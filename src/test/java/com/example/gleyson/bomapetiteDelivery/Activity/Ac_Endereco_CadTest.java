/*
 * Robolectric tests for creating a delivery address. One test walks from a closed cart through the
 * empty address list and the area list to the form, and then on to order sending. The rest open
 * the form directly with the extras area() builds. They check the saved id passed on, the required
 * fields, cursor closing, threads on close, and the CEP field and its lookup.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New delivery address: area list (Ac_Area_Entrega), form (Ac_Endereco_Cad) and its CEP lookup. */
@RunWith(RobolectricTestRunner.class)
public class Ac_Endereco_CadTest {

    @Test
    public void semEnderecoSalvoEscolheBairroPreencheEConfirmaAbreOEnvio() throws Exception {
        // With no address stored, choosing delivery opens the address list, which shows the empty
        // toast and starts the area list by itself.
        Ac_Retirada_Entrega escolha = fecharPedido();
        escolha.findViewById(R.id.relativeLayout6).performClick(); // Quero entrega
        Ac_Endereco enderecos = Apoio.proxima(escolha, Ac_Endereco.class);
        assertEquals("Nenhum endereço encontrado, por favor, cadastre!", ShadowToast.getTextOfLatestToast());
        Ac_Area_Entrega areas = Apoio.proxima(enderecos, Ac_Area_Entrega.class);
        shadowOf((ListView) areas.findViewById(R.id.listView)).performItemClick(1);

        Ac_Endereco_Cad formulario = Apoio.proxima(areas, Ac_Endereco_Cad.class);
        // Position 1 in the stored areas is the one whose district text is "Bela Vista e Bixiga",
        // which the form prefills.
        assertEquals("Bela Vista e Bixiga", texto(formulario, R.id.edtBairro));
        ((TextView) formulario.findViewById(R.id.edtNomeLogradouro)).setText("Treze de Maio");
        ((TextView) formulario.findViewById(R.id.edtNumero)).setText("500");
        formulario.findViewById(R.id.btnAdPed).performClick();

        Ac_Envio_Pedido envio = Apoio.proxima(formulario, Ac_Envio_Pedido.class);
        assertEquals("Treze de Maio", new Ac_Sql_Endereco(envio).buscaTodos().get(0).getNomeLogradouro());
        // The search text starts with type, street and number, then the district and, after two
        // spaces, the city; only this prefix is asserted.
        assertTrue(texto(envio, R.id.edLocalBusca).startsWith("Rua Treze de Maio, 500 - Bela Vista e Bixiga -  São Paulo"));
        // The expected text is built with String.format in the default locale, so its decimal
        // separator follows the test machine's locale.
        assertEquals("Entrega: " + String.format("%.2f", 5.0), texto(envio, R.id.edValorEntrega));
    }

    @Test
    public void novoEnderecoSegueParaOEnvioComOSeuId() {
        Context app = RuntimeEnvironment.getApplication();
        // With one row already present, the saved address gets _id 2, which must reach the next
        // screen as the string "2".
        new Ac_Sql_Endereco(app).InserirRegistro(new Ac_Dao_Endereco()); // the new address will be the second
        new Ac_Sql_Pedido(app).InserirPedido(new Ac_Dao_Pedidos(0, 1, "0", "11987654321", "MARIA DA SILVA",
                "5.00", "Aberto", "", "", "", "", "", "", "", "", "0.00", "0.00", ""));
        Ac_Endereco_Cad formulario = formulario();
        ((TextView) formulario.findViewById(R.id.edtNomeLogradouro)).setText("Treze de Maio");
        ((TextView) formulario.findViewById(R.id.edtNumero)).setText("500");
        formulario.findViewById(R.id.btnAdPed).performClick();

        assertEquals("2", shadowOf(formulario).getNextStartedActivity().getStringExtra("IDLogradouro"));
    }

    @Test
    public void formularioFechadoParaDePiscarOBotao() throws Exception {
        Set<Thread> antes = Apoio.timers();
        // Built from area() directly, which also stores area 1 for the form.
        Apoio.fecharSemTimers(Robolectric.buildActivity(Ac_Endereco_Cad.class, area()).setup(), antes);
    }

    @Test
    public void botaoNovoDaListaDeEnderecosAbreOsBairros() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Ac_Dao_Endereco salvo = new Ac_Dao_Endereco();
        salvo.setNomeLogradouro("Frei Caneca");
        new Ac_Sql_Endereco(app).InserirRegistro(salvo);
        Intent queroEntrega = new Intent(app, Ac_Endereco.class).putExtra("ValorPedido", "5.0")
                .putExtra("ValorEmba", "0.0").putExtra("pedID", "1");
        // Opened with the same extras the delivery choice passes; idling the main looper before
        // counting lets the list show the one saved row.
        Ac_Endereco enderecos = Robolectric.buildActivity(Ac_Endereco.class, queroEntrega).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) enderecos.findViewById(R.id.listView)).getAdapter().getCount());

        enderecos.findViewById(R.id.fab).performClick();
        Apoio.proxima(enderecos, Ac_Area_Entrega.class);
    }

    @Test
    public void faltandoCampoObrigatorioNaoSalvaNemSegue() {
        // Only the number is typed, leaving the street name empty, which blocks the save.
        Ac_Endereco_Cad formulario = formulario();
        ((TextView) formulario.findViewById(R.id.edtNumero)).setText("500");
        formulario.findViewById(R.id.btnAdPed).performClick();

        assertEquals("Preencha os campos necessários!", ShadowToast.getTextOfLatestToast());
        assertTrue(new Ac_Sql_Endereco(formulario).buscaTodos().isEmpty());
        assertNull(shadowOf(formulario).getNextStartedActivity());
    }

    @Test
    public void confirmarFechaOCursorDoUltimoEnderecoSalvo() throws Exception {
        // Cursors are watched from before the form opens, so the MAX(_id) query run on save is
        // checked.
        Apoio.vigiarCursores();
        Ac_Endereco_Cad formulario = formulario();
        ((TextView) formulario.findViewById(R.id.edtNomeLogradouro)).setText("Treze de Maio");
        ((TextView) formulario.findViewById(R.id.edtNumero)).setText("500");
        formulario.findViewById(R.id.btnAdPed).performClick();

        assertTrue(formulario.isFinishing());
        assertFalse(Apoio.cursorDeixadoAberto("SELECT MAX(_id) AS max_id FROM parceiro_endereco_50"));
    }

    @Test
    public void comCepMostraOCampoEUmCepConhecidoPreencheOEndereco() throws Exception {
        Apoio.servico();
        final Ac_Endereco_Cad formulario = formulario();
        // The CEP field starts hidden; btSemCEP reveals both it and the lookup button.
        assertEquals(View.GONE, formulario.findViewById(R.id.edtCEP).getVisibility());

        formulario.findViewById(R.id.btSemCEP).performClick();
        assertEquals(View.VISIBLE, formulario.findViewById(R.id.edtCEP).getVisibility());
        assertEquals(View.VISIBLE, formulario.findViewById(R.id.btnConsultarCEP).getVisibility());

        ((TextView) formulario.findViewById(R.id.edtCEP)).setText("01310100");
        formulario.findViewById(R.id.btnConsultarCEP).performClick();
        // The lookup answers asynchronously, so the test waits for the street name before checking
        // the other fields it fills.
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return texto(formulario, R.id.edtNomeLogradouro).equals("Paulista");
            }
        });
        assertEquals("Avenida", texto(formulario, R.id.edtTipoLogra));
        assertEquals("São Paulo", texto(formulario, R.id.edtCidade));
        assertEquals("SP", texto(formulario, R.id.edtUF));
    }

    @Test
    public void cepSemOitoCaracteresERecusadoEDesconhecidoEAvisado() throws Exception {
        Apoio.servico();
        Ac_Endereco_Cad formulario = formulario();
        formulario.findViewById(R.id.btSemCEP).performClick();
        TextView cep = formulario.findViewById(R.id.edtCEP);

        // Seven characters are refused by length with a toast that is checked at once, without
        // waiting.
        cep.setText("0131010");
        formulario.findViewById(R.id.btnConsultarCEP).performClick();
        assertEquals("O CEP deve ter 8 caracteres!", ShadowToast.getTextOfLatestToast());

        // An eight-character CEP the lookup does not know gives a not-found toast and leaves the
        // street type at "Rua".
        cep.setText("99999999");
        formulario.findViewById(R.id.btnConsultarCEP).performClick();
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast().startsWith("CEP não encontrado");
            }
        });
        assertEquals("Rua", texto(formulario, R.id.edtTipoLogra));
    }

    /** The form as Ac_Area_Entrega opens it for area 1 (stored as the menu download stores it). */
    private static Ac_Endereco_Cad formulario() {
        return Robolectric.buildActivity(Ac_Endereco_Cad.class, area()).setup().get();
    }

    /**
     * Each call stores area 1 again, with the district text the form shows, and builds the intent
     * with the four extras Ac_Area_Entrega sends.
     */
    private static Intent area() {
        Context app = RuntimeEnvironment.getApplication();
        new Ac_Sql_Area_Entrega(app).InserirRegistro(
                new Ac_Dao_Area_Entrega(1, 1, "Consolação", "Consolação e Cerqueira César", "3.00", "30 a 40 min"));
        return new Intent(app, Ac_Endereco_Cad.class).putExtra("ValorPedido", "5.0")
                .putExtra("ValorEmba", "0.0").putExtra("idAreaEntrega", "1").putExtra("pedID", "1");
    }

    /** Menu → Bebidas → first drink → Adicionar → ver pedido → Fechar pedido. */
    private static Ac_Retirada_Entrega fecharPedido() throws Exception {
        // Apoio.carrinho gives the cart screen, and its btnAdPed leads to Ac_Retirada_Entrega.
        Ac_Pedido_Itens carrinho = Apoio.carrinho();
        carrinho.findViewById(R.id.btnAdPed).performClick();
        return Apoio.proxima(carrinho, Ac_Retirada_Entrega.class);
    }

    /**
     * Reads a view's text as a String; EditText fields are read the same way, since EditText is a
     * TextView.
     */
    private static String texto(android.app.Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }
}
