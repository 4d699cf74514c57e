/*
 * Robolectric tests for the help and contact screens. Each test walks from the home screen to
 * Ac_Ajuda and then into Ac_Contato, checking titles and texts, and checks that the up arrow and
 * the bottom-bar buttons finish the current screen.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Parametro;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mais informações (Ac_Ajuda) and Contato (Ac_Contato). */
@RunWith(RobolectricTestRunner.class)
public class Ac_AjudaTest {

    /** Home → Mais informações → Contato: the opening text stored from the web service. */
    private Ac_Contato contato() throws Exception {
        // The title is set in code and the help text must match the string resource exactly.
        final Ac_Tela_Inicio inicio = Apoio.telaInicial();
        inicio.findViewById(R.id.btMaisInformacoes).performClick();
        Ac_Ajuda ajuda = Apoio.proxima(inicio, Ac_Ajuda.class);
        assertEquals("Mais informações", ajuda.getSupportActionBar().getTitle());
        assertEquals(ajuda.getString(R.string.texto_ajuda),
                ((TextView) ajuda.findViewById(R.id.txtAjuda)).getText().toString());
        // The wait ends once Ac_Sql_Parametro holds a first row, so the contact screen has stored
        // data to show.
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return new Ac_Sql_Parametro(inicio).buscaPrimeiro() != null;
            }
        });
        ajuda.findViewById(R.id.btnContact).performClick();
        // Ac_Ajuda finishes itself when it opens the contact screen.
        assertTrue(ajuda.isFinishing());
        return Apoio.proxima(ajuda, Ac_Contato.class);
    }

    @Test
    public void ajudaAbreComTextoEContatoMostraOAtendimentoGuardadoESetaFecha() throws Exception {
        Ac_Contato contato = contato();
        // This text comes from the stored parameters, not from a resource.
        assertEquals("Atendimento de terça a domingo, das 18h às 23h30",
                ((TextView) contato.findViewById(R.id.txtTextoAtendimento)).getText().toString());
        seta(contato.findViewById(R.id.toolbar)).performClick();
        assertTrue(contato.isFinishing());
    }

    @Test
    public void botaoAjudaVoltaParaAjudaESetaFecha() throws Exception {
        Ac_Contato contato = contato();
        // Contact's Help button mirrors Ajuda's Contact button: it finishes the contact screen and
        // starts a new Ac_Ajuda.
        contato.findViewById(R.id.btnHelp).performClick();
        assertTrue(contato.isFinishing());
        Ac_Ajuda ajuda = Apoio.proxima(contato, Ac_Ajuda.class);

        seta(ajuda.findViewById(R.id.toolbar)).performClick();
        assertTrue(ajuda.isFinishing());
    }

    /** The toolbar's navigation (up arrow) button. */
    private static View seta(View toolbar) {
        Toolbar barra = (Toolbar) toolbar;
        for (int i = 0; i < barra.getChildCount(); i++) {
            if (barra.getChildAt(i) instanceof ImageButton) {
                return barra.getChildAt(i);
            }
        }
        throw new AssertionError("sem seta");
    }
}
