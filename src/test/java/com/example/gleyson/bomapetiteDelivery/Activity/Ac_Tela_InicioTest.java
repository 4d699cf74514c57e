/*
 * Tests the home screen Ac_Tela_Inicio against the local Servidor: the promotion slider and
 * opening text, the exit prompt on Back, and Novo Pedido, which downloads the menu into SQLite
 * when the stored version differs from the server's and then opens Ac_Categoria_Produto. Screens
 * come from Apoio.telaInicial, which first stores an accepted-terms row, and screen and database
 * contents are compared with the lists in servico.catalogo. Background downloads are awaited with
 * Apoio.esperar, often by waiting for the forms of payment table to fill. Tests that change
 * catalogo entries or respostas restore them in finally, because Apoio keeps one Servidor for the
 * whole run.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Parametro;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Categoria;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Empresa;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_FormaRecebimento;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Parametro;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Produto_Categoria;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Produto_Com_Tamanho;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Produto_Sem_Tamanho;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import ws.Servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screen: promotions, opening text, leaving, and Novo Pedido's menu download and open flag. */
@RunWith(RobolectricTestRunner.class)
public class Ac_Tela_InicioTest {

    /**
     * Compared as exact toast text when EMP_MOBILE_ATIVO_3 is ATUALIZANDO.
     */
    private static final String ATUALIZANDO = "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!";

    @Test
    public void promocoesNoSliderTextoDeAtendimentoEVoltarPerguntaSeSai() throws Exception {
        Servidor servico = Apoio.servico();
        final Ac_Tela_Inicio inicio = Apoio.telaInicial();
        final SliderLayout slider = (SliderLayout) inicio.findViewById(R.id.slider);
        final TextView atendimento = (TextView) inicio.findViewById(R.id.txtTextoAtendimento);
        // The slider and the opening text fill in from background replies, so both are awaited.
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return slider.getCurrentSlider() != null && atendimento.getText().length() > 0;
            }
        });
        // The opening text must equal ERP_TEXTO_ATENDIMENTO_3 of the first parametro entry.
        assertEquals(parametro(servico).get("ERP_TEXTO_ATENDIMENTO_3"), atendimento.getText().toString());

        Set<String> promocoes = new HashSet<>();
        for (Map<String, String> p : servico.catalogo.get("promocao")) promocoes.add(p.get("PFP_URL_DESRICAO_151"));
        Set<String> noSlider = new HashSet<>();
        // Steps the slider once per distinct description, so the sets match only if each step
        // lands on a new promotion and every one is visited.
        for (int i = 0; i < promocoes.size(); i++) {
            noSlider.add(slider.getCurrentSlider().getDescription());
            slider.moveNextPosition(false);
        }
        assertEquals(promocoes, noSlider);

        String descricao = slider.getCurrentSlider().getDescription();
        // Clicking the current slide shows its description as a toast.
        slider.getCurrentSlider().getView().performClick();
        assertEquals(descricao, ShadowToast.getTextOfLatestToast());

        // Back is sent straight to onKeyDown and must open the exit confirmation.
        inicio.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Deseja sair do aplicativo?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void novoPedidoComCardapioNovoGuardaTudoEAbreCategorias() throws Exception {
        Servidor servico = Apoio.servico();
        // Apoio.cardapio clicks Novo Pedido, waits for the download and opens the category screen.
        Ac_Categoria_Produto categorias = Apoio.cardapio();
        assertTrue(ShadowToast.showedToast("Cardápio atualizado"));

        Map<String, List<Map<String, String>>> c = servico.catalogo;
        // Each catalogo list must have as many rows stored in its SQLite table.
        assertEquals(c.get("produto").size(), new Ac_Sql_Produto_Sem_Tamanho(categorias).buscarProdutos_por_nome_contido("").size());
        assertEquals(c.get("sabor").size(), new Ac_Sql_Produto_Com_Tamanho(categorias).buscarProdutos_por_nome_contido("").size());
        assertEquals(c.get("embalagem").size(), new Ac_Sql_Embalagem(categorias).buscaEmbalagens().size());
        assertEquals(c.get("area").size(), new Ac_Sql_Area_Entrega(categorias).buscaTodos().size());
        assertEquals(c.get("empresa").size(), new Ac_Sql_Empresa(categorias).buscaTodos().size());
        assertEquals(c.get("forma").size(), new Ac_Sql_FormaRecebimento(categorias).buscaTodos().size());
        // The stored version must be the server's ERP_ATUAL_SQLITE_MOB_3.
        assertEquals(parametro(servico).get("ERP_ATUAL_SQLITE_MOB_3"), new Ac_Sql_Parametro(categorias).buscaPrimeiro().getErp_atualiza_sqlite());

        ListView lista = (ListView) categorias.findViewById(R.id.listView);
        // The categories appear in catalogo order, one list row per entry.
        assertEquals(c.get("categoria").size(), lista.getAdapter().getCount());
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            assertEquals(c.get("categoria").get(i).get("PCT_DESCRICAO_INTERNET_21"),
                    ((Ac_Dao_Produto_Categoria) lista.getAdapter().getItem(i)).getDescricaoInternet());
        }
    }

    @Test
    public void mesmaVersaoNaoRecarregaEVersaoDiferenteRecarrega() throws Exception {
        String versao = parametro(Apoio.servico()).get("ERP_ATUAL_SQLITE_MOB_3");
        final Ac_Sql_Produto_Categoria categorias = new Ac_Sql_Produto_Categoria(RuntimeEnvironment.getApplication());

        // With the same version stored, Novo Pedido opens the categories without downloading: no
        // toast and an empty category table.
        guardarVersao(versao);
        final Ac_Tela_Inicio inicio = novoPedido(Apoio.telaInicial());
        assertFalse(ShadowToast.showedToast("Cardápio atualizado"));
        assertTrue(categorias.buscaTodosCategoria_ProdutoArray().isEmpty());

        // One below the server's, for example 6 when the server sends 7, which must trigger a
        // download; parseInt requires a numeric version.
        guardarVersao(String.valueOf(Integer.parseInt(versao) - 1));
        novoPedido(inicio);
        assertTrue(ShadowToast.showedToast("Cardápio atualizado"));
        // Waits for the download to fill the last table before checking the categories and the
        // stored version.
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return !new Ac_Sql_FormaRecebimento(inicio).buscaTodos().isEmpty();
            }
        });
        assertFalse(categorias.buscaTodosCategoria_ProdutoArray().isEmpty());
        assertEquals(versao, new Ac_Sql_Parametro(inicio).buscaPrimeiro().getErp_atualiza_sqlite());
    }

    @Test
    public void empresaFechadaMostraTextoDoServicoEAtualizandoAvisa() throws Exception {
        Map<String, String> parametro = parametro(Apoio.servico());
        try {
            // NÃO must show the closed-store alert and start no screen.
            parametro.put("EMP_MOBILE_ATIVO_3", "NÃO");
            final Ac_Tela_Inicio inicio = Apoio.telaInicial();
            inicio.findViewById(R.id.btNovoPedido).performClick();
            Apoio.esperar(new Callable<Boolean>() {
                public Boolean call() {
                    AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
                    // ProgressDialog is an AlertDialog too, so the loading dialog is skipped while
                    // waiting for the message dialog.
                    return dialogo != null && !(dialogo instanceof ProgressDialog);
                }
            });
            AlertDialog fechado = ShadowAlertDialog.getLatestAlertDialog();
            // The message is the _TEXTO_FECHADO entry of the parametro map.
            assertEquals(parametro.get("_TEXTO_FECHADO"), shadowOf(fechado).getMessage());
            assertNull(shadowOf(inicio).getNextStartedActivity());

            // ATUALIZANDO must show the ATUALIZANDO toast and start no screen.
            parametro.put("EMP_MOBILE_ATIVO_3", "ATUALIZANDO");
            inicio.findViewById(R.id.btNovoPedido).performClick();
            Apoio.esperar(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.showedToast(ATUALIZANDO);
                }
            });
            assertNull(shadowOf(inicio).getNextStartedActivity());
        } finally {
            // Set back to SIM for the tests that follow.
            parametro.put("EMP_MOBILE_ATIVO_3", "SIM");
        }
    }

    @Test
    public void versaoSemValorNoServicoValeUmEAbreCategorias() throws Exception {
        Map<String, String> parametro = parametro(Apoio.servico());
        String versao = parametro.get("ERP_ATUAL_SQLITE_MOB_3");
        try {
            // With the text null as version, the test expects a download and then that a second
            // Novo Pedido still opens the categories.
            parametro.put("ERP_ATUAL_SQLITE_MOB_3", "null");
            Ac_Tela_Inicio inicio = novoPedido(Apoio.telaInicial());
            assertTrue(ShadowToast.showedToast("Cardápio atualizado"));
            novoPedido(inicio);
        } finally {
            parametro.put("ERP_ATUAL_SQLITE_MOB_3", versao);
        }
    }

    @Test
    public void downloadQueFalhaNaoAbreCategoriasNemGuardaVersaoENovoPedidoCarregaDeNovo() throws Exception {
        Servidor servico = Apoio.servico();
        final Ac_Tela_Inicio inicio = Apoio.telaInicial();
        // A truncated JSON reply for the packaging download.
        servico.respostas.put("Carrega_Emabalagem_Novo_Ws", "[{");
        try {
            inicio.findViewById(R.id.btNovoPedido).performClick();
            Apoio.esperar(new Callable<Boolean>() {
                public Boolean call() {
                    // Forms of payment still get stored, so this shows the download ran on past
                    // the failed part.
                    return !new Ac_Sql_FormaRecebimento(inicio).buscaTodos().isEmpty();
                }
            });
        } finally {
            servico.respostas.clear();
        }
        // The failed download shows no toast and opens no categories.
        assertFalse(ShadowToast.showedToast("Cardápio atualizado"));
        assertNull(shadowOf(inicio).getNextStartedActivity());

        // With normal replies, the next Novo Pedido downloads again, since no version was stored,
        // and opens the categories with all packaging rows.
        inicio.findViewById(R.id.btNovoPedido).performClick();
        Ac_Categoria_Produto categorias = Apoio.proxima(inicio, Ac_Categoria_Produto.class);
        assertEquals(servico.catalogo.get("embalagem").size(), new Ac_Sql_Embalagem(categorias).buscaEmbalagens().size());
        assertEquals(servico.catalogo.get("categoria").size(), ((ListView) categorias.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void parametrosSemRespostaOuIlegiveisFechamODialogo() throws Exception {
        Servidor servico = Apoio.servico();
        // A null parameters reply must lead, after one earlier started screen, to Ac_Erro with
        // every dialog closed.
        servico.respostas.put("Carrega_Parametros_Novo_Ws", null);
        try {
            final Ac_Tela_Inicio inicio = Apoio.telaInicial();
            inicio.findViewById(R.id.btNovoPedido).performClick();
            final List<Intent> erros = new ArrayList<>();
            Apoio.esperar(new Callable<Boolean>() {
                public Boolean call() {
                    // getNextStartedActivity consumes each Intent, so the list gathers them one by
                    // one until there are two.
                    Intent erro = shadowOf(inicio).getNextStartedActivity();
                    if (erro != null) erros.add(erro);
                    return erros.size() == 2;
                }
            });
            assertEquals(Ac_Erro.class.getName(), erros.get(1).getComponent().getClassName());
            assertFalse(dialogoAberto());

            // A truncated reply only needs the dialog to close.
            servico.respostas.put("Carrega_Parametros_Novo_Ws", "[{");
            inicio.findViewById(R.id.btNovoPedido).performClick();
            Apoio.esperar(new Callable<Boolean>() {
                public Boolean call() {
                    return !dialogoAberto();
                }
            });
        } finally {
            servico.respostas.clear();
        }
    }

    private static boolean dialogoAberto() {
        // True while any dialog shown so far is still on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return true;
        return false;
    }

    /** Clicks Novo Pedido and waits until the category screen is started. */
    private static Ac_Tela_Inicio novoPedido(final Ac_Tela_Inicio inicio) throws Exception {
        inicio.findViewById(R.id.btNovoPedido).performClick();
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(inicio).peekNextStartedActivity() != null;
            }
        });
        // Consuming the Intent here means the next call on the same screen waits for a new start;
        // inicio is returned so tests can click again.
        assertEquals(Ac_Categoria_Produto.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        return inicio;
    }

    private static void guardarVersao(String versao) {
        Ac_Sql_Parametro bd = new Ac_Sql_Parametro(RuntimeEnvironment.getApplication());
        // Replaces the parametro table with a single row carrying the given version and SIM.
        bd.DeletarTabela();
        bd.InserirRegistro(new Ac_Dao_Parametro(0, 1, "", versao, "SIM"));
    }

    private static Map<String, String> parametro(Servidor servico) {
        // The first, and in these tests only read, entry of the parametro list.
        return servico.catalogo.get("parametro").get(0);
    }
}
