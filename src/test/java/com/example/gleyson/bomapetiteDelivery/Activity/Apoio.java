package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.ListView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Usuario_Termos_Uso;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_FormaRecebimento;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Usuario_Termos_Uso;
import com.example.gleyson.bomapetiteDelivery.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import ws.Servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the web service stand-in once and points the JVM's proxy at it, waits for
 * the app's background web calls, and opens the screen an activity started.
 */
public final class Apoio {

    private static Servidor servidor;

    private Apoio() {
    }

    /** The stand-in, started on a free port the first time; every app request goes to it. */
    public static synchronized Servidor servico() throws IOException {
        if (servidor == null) {
            servidor = Servidor.iniciar(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.porta));
        return servidor;
    }

    /** The home screen of a customer who accepted the terms, as Ac_Registro_Nome leaves it. */
    public static Ac_Tela_Inicio telaInicial() throws IOException {
        servico();
        new Ac_Sql_Usuario_Termos_Uso(RuntimeEnvironment.getApplication()).InserirTermos_Uso(
                new Ac_Dao_Usuario_Termos_Uso(0, "", "MARIA DA SILVA", "", "11987654321", "", "", "", "SIM"));
        return Robolectric.buildActivity(Ac_Tela_Inicio.class).setup().get();
    }

    /** Novo Pedido on the home screen: waits for the menu download and opens the categories. */
    public static Ac_Categoria_Produto cardapio() throws Exception {
        final Ac_Tela_Inicio inicio = telaInicial();
        inicio.findViewById(R.id.btNovoPedido).performClick();
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                return !new Ac_Sql_FormaRecebimento(inicio).buscaTodos().isEmpty();
            }
        });
        return proxima(inicio, Ac_Categoria_Produto.class);
    }

    /** Runs the main looper until the condition holds (background AsyncTasks post back to it). */
    public static void esperar(Callable<Boolean> condicao) throws Exception {
        long fim = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < fim) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("tempo esgotado");
    }

    /** Waits until the given screen has started another one (some start it from a background task). */
    public static <T extends Activity> T esperarTela(final T tela) throws Exception {
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(tela).peekNextStartedActivity() != null;
            }
        });
        return tela;
    }

    /** Opens, as Android would, the next screen that the given one started, checking its class. */
    public static <T extends Activity> T proxima(Activity de, Class<T> classe) throws Exception {
        Intent intent = shadowOf(esperarTela(de)).getNextStartedActivity();
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        T tela = Robolectric.buildActivity(classe, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tela;
    }

    /** From here on StrictMode logs each database cursor that is collected without being closed. */
    public static void vigiarCursores() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().build());
    }

    /** Collects the garbage a few times and tells whether StrictMode logged a cursor of this query left open. */
    public static boolean cursorDeixadoAberto(String consulta) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            System.gc();
            System.runFinalization();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StrictMode")) {
                if (item.msg.contains("query = " + consulta + "\n")) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Menu, Bebidas, the first drink, adicionar, ver pedido: the cart with that drink. */
    public static Ac_Pedido_Itens carrinho() throws Exception {
        Ac_Categoria_Produto cardapio = cardapio();
        shadowOf((ListView) cardapio.findViewById(R.id.listView)).performItemClick(0);
        Ac_Produto bebidas = proxima(cardapio, Ac_Produto.class);
        shadowOf((ListView) bebidas.findViewById(R.id.listView)).performItemClick(0);
        Ac_ProdutoItemQuant produto = proxima(bebidas, Ac_ProdutoItemQuant.class);
        produto.findViewById(R.id.btnAdPed).performClick();
        Ac_Categoria_Produto menu = proxima(produto, Ac_Categoria_Produto.class);
        menu.findViewById(R.id.btnAdPed).performClick();
        return proxima(menu, Ac_Pedido_Itens.class);
    }

    /** The threads of the java.util.Timers running now (each Timer names its own "Timer-n"). */
    public static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        return timers;
    }

    /** Closes the screen and checks that the Timers started since antes end with it. */
    public static void fecharSemTimers(ActivityController<?> tela, Set<Thread> antes) throws InterruptedException {
        Set<Thread> novos = timers();
        novos.removeAll(antes);
        assertFalse(novos.isEmpty());
        tela.pause().stop().destroy();
        for (Thread t : novos) {
            t.join(2000);
            assertFalse(t.getName(), t.isAlive());
        }
    }
}
