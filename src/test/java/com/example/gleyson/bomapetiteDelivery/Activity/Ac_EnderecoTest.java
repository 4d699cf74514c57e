/*
 * Robolectric tests for the saved-address list, each starting from meusEnderecos. That helper
 * stores one address and opens the list from home after the delivery areas have been stored. The
 * tests check the rows and that the list query's cursor is closed. They also check that tapping a
 * row starts nothing, that delete asks before removing the address from storage and screen, and
 * that the add button leads through the area list and the form to a list with two rows.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Endereco;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meus endereços: the address list (Ac_Endereco, Ad_Bas_Endereco), the area list and the form. */
@RunWith(RobolectricTestRunner.class)
public class Ac_EnderecoTest {

    /**
     * Held as a field, which the anonymous Callable in meusEnderecos reads.
     */
    private Ac_Tela_Inicio inicio;

    /** Home with one saved address → Meus endereços, once the delivery areas are stored. */
    private Ac_Endereco meusEnderecos() throws Exception {
        inicio = Apoio.telaInicial();
        Ac_Dao_Endereco e = new Ac_Dao_Endereco();
        e.setTipoLogradouro("Rua");
        e.setNomeLogradouro("Frei Caneca");
        e.setNumeroLogradouro("250");
        e.setBairro("Consolação");
        e.setCidade("São Paulo");
        // The address points at area 1; fields not set here stay null.
        e.setIDAreaEntrega(1);
        new Ac_Sql_Endereco(inicio).InserirRegistro(e);

        inicio.findViewById(R.id.btMeusEnderecos).performClick();
        // The list is taken only after at least one delivery area is stored.
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return !new Ac_Sql_Area_Entrega(inicio).buscaTodos().isEmpty();
            }
        });
        return Apoio.proxima(inicio, Ac_Endereco.class);
    }

    /**
     * A ListView creates child rows only when laid out, so measuring and laying out at 1080 by
     * 4000 pixels makes getChildAt return the visible rows.
     */
    private static ListView lista(android.app.Activity tela) {
        ListView lista = (ListView) tela.findViewById(R.id.listView);
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 4000);
        return lista;
    }

    /**
     * Reads the street line of a laid-out row; an address stored with Frei Caneca and 250 shows as
     * "Frei Caneca, 250".
     */
    private static String rua(ListView lista, int posicao) {
        return ((TextView) lista.getChildAt(posicao).findViewById(R.id.textLogra)).getText().toString();
    }

    @Test
    public void meusEnderecosListaOsEnderecosSalvos() throws Exception {
        ListView lista = lista(meusEnderecos());
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("Frei Caneca, 250", rua(lista, 0));
    }

    @Test
    public void listaDeEnderecosFechaSeuCursor() throws Exception {
        // Cursor watching starts before any screen opens, so the list's query on
        // parceiro_endereco_50 is tracked.
        Apoio.vigiarCursores();
        meusEnderecos();
        assertFalse(Apoio.cursorDeixadoAberto("SELECT * FROM parceiro_endereco_50"));
    }

    @Test
    public void toqueNoEnderecoNaoFazNadaAqui() throws Exception {
        Ac_Endereco tela = meusEnderecos();
        shadowOf(lista(tela)).performItemClick(0);
        assertNull(shadowOf(tela).getNextStartedActivity());
        assertTrue(!tela.isFinishing());
    }

    @Test
    public void excluirPerguntaEApagaOEndereco() throws Exception {
        Ac_Endereco tela = meusEnderecos();
        // Delete on the row only opens a dialog; the row goes away after the positive button and a
        // looper idle.
        lista(tela).getChildAt(0).findViewById(R.id.btDelete).performClick();

        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Deseja excluir esse endereço?", shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Endereço excluído com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(new Ac_Sql_Endereco(tela).buscaTodos().isEmpty());
    }

    @Test
    public void enderecoExcluidoSaiDaListaEOOutroContinuaVisivel() throws Exception {
        Ac_Endereco tela = meusEnderecos();
        Ac_Dao_Endereco outro = new Ac_Dao_Endereco();
        outro.setNomeLogradouro("Treze de Maio");
        outro.setNumeroLogradouro("500");
        new Ac_Sql_Endereco(tela).InserirRegistro(outro);
        // onRefresh and an idle reload the list so it shows both addresses before the first is
        // deleted.
        tela.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();

        lista(tela).getChildAt(0).findViewById(R.id.btDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lista = lista(tela);
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("Treze de Maio, 500", rua(lista, 0));
        // Besides the count and text, the remaining row is checked to be visible, with its front
        // view at WRAP_CONTENT height.
        assertEquals(View.VISIBLE, lista.getChildAt(0).getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lista.getChildAt(0).findViewById(R.id.front).getLayoutParams().height);
    }

    @Test
    public void botaoNovoCadastraEnderecoPelosBairrosEPeloFormulario() throws Exception {
        Ac_Endereco tela = meusEnderecos();
        tela.findViewById(R.id.fab).performClick();
        Ac_Area_Entrega areas = Apoio.proxima(tela, Ac_Area_Entrega.class);
        // Three areas are expected from those stored while meusEnderecos waited; the name at
        // position 1 is read before tapping so the form's prefilled district can be compared.
        assertEquals(3, lista(areas).getAdapter().getCount());
        String area = ((TextView) lista(areas).getChildAt(1).findViewById(R.id.textNomeAreaEntrega)).getText().toString();

        shadowOf(lista(areas)).performItemClick(1);
        Ac_Endereco_Cad form = Apoio.proxima(areas, Ac_Endereco_Cad.class);
        assertEquals(area, ((EditText) form.findViewById(R.id.edtBairro)).getText().toString());
        ((EditText) form.findViewById(R.id.edtNomeLogradouro)).setText("Treze de Maio");
        ((EditText) form.findViewById(R.id.edtNumero)).setText("500");
        // Only the street name and number are typed; saving finishes the form and starts a new
        // Ac_Endereco whose second row is the new address.
        form.findViewById(R.id.btnAdPed).performClick();

        assertEquals("Registro salvo!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        Ac_Endereco nova = Apoio.proxima(form, Ac_Endereco.class);
        ListView enderecos = lista(nova);
        assertEquals(2, enderecos.getAdapter().getCount());
        assertEquals("Treze de Maio, 500", rua(enderecos, 1));
    }
}
