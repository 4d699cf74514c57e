/*
 * Robolectric tests for the delivery-area list. abrir stores two areas and opens the screen with
 * order extras. The tests then check what a tapped row forwards, and how form results and the back
 * arrow close the screen.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ac_Area_EntregaTest {

    private Ac_Area_Entrega abrir() {
        Ac_Sql_Area_Entrega areas = new Ac_Sql_Area_Entrega(RuntimeEnvironment.getApplication());
        // Areas are stored in this order with idArea 7 and then 9, so position 1 is the area with
        // id 9.
        areas.InserirRegistro(new Ac_Dao_Area_Entrega(0, 7, "Centro", "Centro", "5.00", "30 min"));
        areas.InserirRegistro(new Ac_Dao_Area_Entrega(0, 9, "Bela Vista", "Bela Vista", "7.50", "45 min"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ac_Area_Entrega.class)
                .putExtra("ValorPedido", "30.00").putExtra("ValorEmba", "2.00").putExtra("pedID", "4");
        Ac_Area_Entrega tela = Robolectric.buildActivity(Ac_Area_Entrega.class, intent).setup().get();
        // Idling the main looper runs the load posted in onCreate; without it the list would still
        // be empty.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return tela;
    }

    @Test
    public void linhaAbreOFormularioComOBairroDaLinhaEOsValoresDoPedido() {
        Ac_Area_Entrega tela = abrir();
        ListView lista = tela.findViewById(R.id.listView);
        assertEquals(2, lista.getAdapter().getCount());

        shadowOf(lista).performItemClick(1);

        Intent aberta = shadowOf(tela).getNextStartedActivity();
        assertEquals(Ac_Endereco_Cad.class.getName(), aberta.getComponent().getClassName());
        // The area id arrives as the string "9", and the order extras pass through unchanged.
        assertEquals("9", aberta.getStringExtra("idAreaEntrega"));
        assertEquals("30.00", aberta.getStringExtra("ValorPedido"));
        assertEquals("2.00", aberta.getStringExtra("ValorEmba"));
        assertEquals("4", aberta.getStringExtra("pedID"));
    }

    @Test
    public void formularioCanceladoFechaAListaEASetaDevolveOk() {
        Ac_Area_Entrega tela = abrir();
        // RESULT_OK from the form must leave the list open; only RESULT_CANCELED with request code
        // 1 closes it.
        tela.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(!tela.isFinishing());
        tela.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertTrue(tela.isFinishing());

        // A second screen is needed because the first one has already finished.
        Ac_Area_Entrega outra = abrir();
        outra.findViewById(R.id.im_ArrowLeft).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(outra).getResultCode());
        assertTrue(outra.isFinishing());
    }
}
