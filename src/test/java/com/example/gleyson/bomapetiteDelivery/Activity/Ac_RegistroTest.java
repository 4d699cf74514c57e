/*
 * Drives registration with Robolectric from the terms screen through the phone screen and the name
 * screen, against the local Servidor that Apoio.servico() starts and points the JVM's HTTP proxy
 * at. The helpers telefone() and nome() chain Apoio.proxima, so each screen is built from the
 * Intent the previous one actually started. Background web calls are awaited by running the main
 * looper in Apoio.esperar, and assertions come only after the awaited condition holds. Some tests
 * change servico.respostas or the http.proxyPort property and put them back in finally blocks,
 * because Apoio keeps one Servidor in a static field and system properties are JVM-wide.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Parceiro;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Usuario_Termos_Uso;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Parceiro;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Usuario_Termos_Uso;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import ws.Servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Terms, phone and name screens: registration as a new user goes through them from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class Ac_RegistroTest {

    @Test
    public void concordoAbreTelaDoTelefoneENaoConcordoFecha() throws Exception {
        // Concordo must start Ac_Registro and leave the terms screen open; Apoio.proxima fails if
        // the started Intent names another class.
        Ac_Termos_Uso termos = Robolectric.setupActivity(Ac_Termos_Uso.class);
        termos.findViewById(R.id.btnConcordo).performClick();
        Apoio.proxima(termos, Ac_Registro.class);
        assertFalse(termos.isFinishing());

        // Não concordo, clicked on the same screen, finishes it.
        termos.findViewById(R.id.btnNaoConcordo).performClick();
        assertTrue(termos.isFinishing());
    }

    @Test
    public void telefoneVazioOuSemOnzeDigitosRecusado() throws Exception {
        // An empty number and a ten-digit one, one digit short of the eleven in the test name,
        // each get their own toast.
        Ac_Registro registro = telefone();
        proximo(registro, "");
        assertEquals("Digite um número de telefone com o DDD válido!", ShadowToast.getTextOfLatestToast());
        proximo(registro, "1198765432");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Digite o número do DDD com 2 dígitos"));
        // A count of 2 shows each click produced exactly one toast, and the null check shows
        // neither click started a screen.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(registro).getNextStartedActivity());
    }

    @Test
    public void telefoneConhecidoAbreNomeComClienteEGuardaClienteEEndereco() throws Exception {
        // The proxy must point at the Servidor before the phone lookup is sent.
        Apoio.servico();
        final Ac_Registro registro = telefone();
        proximo(registro, "11987654321");
        // Waits until the address reply is stored in SQLite, so the address assertions below don't
        // run before the background task has written it.
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return !new Ac_Sql_Endereco(registro).buscaTodos().isEmpty();
            }
        });
        Ac_Registro_Nome nome = Apoio.proxima(registro, Ac_Registro_Nome.class);
        // The name comes prefilled, in upper case, from the partner the service holds for this
        // number.
        assertEquals("MARIA DA SILVA", texto(nome, R.id.edNomeCliente));

        Ac_Dao_Parceiro parceiro = new Ac_Sql_Parceiro(nome).buscarParceiro();
        // The partner is stored locally with id 1, along with exactly one address.
        assertEquals(1, parceiro.getPAR_ID());
        assertEquals("MARIA DA SILVA", parceiro.getNomeCliente());
        assertEquals("11987654321", parceiro.getCelularCliente());
        List<Ac_Dao_Endereco> enderecos = new Ac_Sql_Endereco(nome).buscaTodos();
        assertEquals(1, enderecos.size());
        assertEquals("Frei Caneca", enderecos.get(0).getNomeLogradouro());
        assertEquals("250", enderecos.get(0).getNumeroLogradouro());
    }

    @Test
    public void telefoneNovoCadastraClienteComNomeEDepoisOAcha() throws Exception {
        Servidor servico = Apoio.servico();
        String celular = "21955554444";
        Ac_Registro_Nome nome = nome(celular);
        // An empty name field shows the number was not found by the lookup.
        assertEquals("", texto(nome, R.id.edNomeCliente));

        // With no name typed, the click shows a toast and starts nothing.
        nome.findViewById(R.id.btnProximo).performClick();
        assertEquals("Por favor digite o seu nome para que possamos concluir o cadastro!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(nome).getNextStartedActivity());

        // Counted first, so the new partner can be read at index antes once it arrives.
        int antes = servico.parceiros.size();
        ((EditText) nome.findViewById(R.id.edNomeCliente)).setText("Ana Souza");
        nome.findViewById(R.id.btnProximo).performClick();
        // The terms row is read straight after the click, with no wait, and holds the upper-cased
        // name, the number and SIM.
        Ac_Dao_Usuario_Termos_Uso termos = new Ac_Sql_Usuario_Termos_Uso(nome).buscarTodosTermosUso();
        assertEquals("ANA SOUZA", termos.getNome());
        assertEquals(celular, termos.getnCelular());
        assertEquals("SIM", termos.getDeAcordo());

        // Polls the Servidor until a partner with this CELULAR is recorded; its
        // PAR_RAZAO_SOCIAL_23 must be the upper-cased name.
        esperarParceiroComCelular(servico, celular);
        assertEquals(antes + 1, servico.parceiros.size());
        Map<String, String> novo = servico.parceiros.get(antes);
        assertEquals("ANA SOUZA", novo.get("PAR_RAZAO_SOCIAL_23"));
        Apoio.proxima(nome, Ac_Tela_Inicio.class);
        // After proxima has taken one Ac_Tela_Inicio Intent, a second started screen would fail
        // this check.
        assertNull("tela inicial aberta duas vezes", shadowOf(nome).getNextStartedActivity());
        assertEquals("Bem vindo: ANA SOUZA", ShadowToast.getTextOfLatestToast());

        // Going through the phone screen again with the same number now prefills the name, so the
        // partner created above is found by the lookup.
        assertEquals("ANA SOUZA", texto(nome(celular), R.id.edNomeCliente));
    }

    @Test
    public void servicoForaDoArAbreTelaDeErroETentarDeNovoFecha() throws Exception {
        Apoio.servico();
        String porta = System.getProperty("http.proxyPort");
        final Ac_Registro_Nome nome = nome("21933332222");
        try {
            // Port 0 gets a free port from the OS; once the socket is closed nothing listens
            // there, so the save request cannot connect through the proxy.
            ServerSocket livre = new ServerSocket(0);
            System.setProperty("http.proxyPort", String.valueOf(livre.getLocalPort()));
            livre.close();
            ((EditText) nome.findViewById(R.id.edNomeCliente)).setText("Ana Souza");
            nome.findViewById(R.id.btnProximo).performClick();
            // The error screen is started from the background task, so the test waits for it
            // before opening it.
            Apoio.esperar(new Callable<Boolean>() {
                public Boolean call() {
                    return shadowOf(nome).peekNextStartedActivity() != null;
                }
            });
            Ac_Erro erro = Apoio.proxima(nome, Ac_Erro.class);
            // Tentar novamente finishes the error screen.
            erro.findViewById(R.id.btnTentarNovamente).performClick();
            assertTrue(erro.isFinishing());
        } finally {
            // Restores the proxy port so later tests reach the Servidor again.
            System.setProperty("http.proxyPort", porta);
        }
    }

    @Test
    public void telefoneSemRespostaDoServicoAbreTelaDeErroENaoONome() throws Exception {
        Servidor servico = Apoio.servico();
        // With ConsultaParceiro_Novo mapped to null in respostas, the phone lookup must lead to
        // Ac_Erro instead of the name screen.
        servico.respostas.put("ConsultaParceiro_Novo", null);
        try {
            Ac_Registro registro = telefone();
            proximo(registro, "11987654321");
            Apoio.proxima(registro, Ac_Erro.class);
        } finally {
            // Cleared so later tests get the normal replies.
            servico.respostas.clear();
        }
    }

    @Test
    public void telefoneConhecidoSoFechaDepoisDoDialogoDoEndereco() throws Exception {
        Apoio.servico();
        final Ac_Registro registro = telefone();
        proximo(registro, "11987654321");
        // One message at a time, so the address reply can't be handled with the one that opens the name screen
        for (long fim = System.currentTimeMillis() + 20000; shadowOf(registro).peekNextStartedActivity() == null
                && System.currentTimeMillis() < fim; Thread.sleep(5)) {
            // runOneTask only when a task is queued; the 5 ms sleep lets the background thread
            // post its reply, and the loop stops after 20 seconds like Apoio.esperar.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // When the next screen has just been started, the address dialog must be showing and the
        // phone screen must still be open.
        final Dialog endereco = ShadowDialog.getLatestDialog();
        assertTrue(endereco.isShowing());
        assertFalse("tela fechada com o diálogo do endereço aberto", registro.isFinishing());
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return !endereco.isShowing();
            }
        });
        // The phone screen finishes only once the dialog has closed.
        assertTrue(registro.isFinishing());
    }

    @Test
    public void cadastroComRespostaIlegivelAbreTelaDeErroSemGuardarCliente() throws Exception {
        Servidor servico = Apoio.servico();
        Ac_Registro_Nome nome = nome("21922221111");
        int enderecos = servico.parceiroEnderecos.size();
        // Insere_Parceiro_Novo_Ws answers with text that is not the expected reply format, and the
        // save must end on Ac_Erro.
        servico.respostas.put("Insere_Parceiro_Novo_Ws", "erro");
        try {
            ((EditText) nome.findViewById(R.id.edNomeCliente)).setText("Ana Souza");
            nome.findViewById(R.id.btnProximo).performClick();
            Apoio.proxima(nome, Ac_Erro.class);
        } finally {
            servico.respostas.clear();
        }
        // No partner is stored locally and the server's partner addresses stay at their earlier
        // count.
        assertNull(new Ac_Sql_Parceiro(nome).buscarParceiro());
        assertEquals(enderecos, servico.parceiroEnderecos.size());
    }

    /** The phone screen, reached from the launcher through Concordo. */
    private static Ac_Registro telefone() throws Exception {
        // setupActivity runs the launcher screen through create, start and resume before the
        // click.
        Ac_Termos_Uso termos = Robolectric.setupActivity(Ac_Termos_Uso.class);
        termos.findViewById(R.id.btnConcordo).performClick();
        return Apoio.proxima(termos, Ac_Registro.class);
    }

    /** Types the phone and waits for the name screen it opens. */
    private static Ac_Registro_Nome nome(String celular) throws Exception {
        // The name screen is started after the lookup reply, from a background task, hence the
        // wait before opening it.
        final Ac_Registro registro = telefone();
        proximo(registro, celular);
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(registro).peekNextStartedActivity() != null;
            }
        });
        return Apoio.proxima(registro, Ac_Registro_Nome.class);
    }

    /**
     * Works on any screen that has edTelefone and btnProximo.
     */
    private static void proximo(Activity registro, String celular) {
        ((EditText) registro.findViewById(R.id.edTelefone)).setText(celular);
        registro.findViewById(R.id.btnProximo).performClick();
    }

    private static void esperarParceiroComCelular(final Servidor servico, final String celular) throws Exception {
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                // Matches on the CELULAR key of each partner map the Servidor recorded.
                for (Map<String, String> p : servico.parceiros) if (celular.equals(p.get("CELULAR"))) return true;
                return false;
            }
        });
    }

    /**
     * The cast to TextView also reads EditText fields, since EditText extends TextView.
     */
    private static String texto(Activity tela, int id) {
        return ((android.widget.TextView) tela.findViewById(id)).getText().toString();
    }
}
