/*
 * Tests the "Meus pedidos" list and an order's item screen. Orders are written straight to SQLite
 * through `pedido` before the home screen's button opens the list. `linha` measures and lays out a
 * list so its row views exist and can be read by position, and `tocar` opens the tapped order's
 * items. Each test first sets `inicio`, which every helper uses as its context and starting
 * screen.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Empresa;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meus pedidos: the order list (Ac_Pedido, Ad_Bas_Pedido) and an order's items (Ac_Pedido_Itens). */
@RunWith(RobolectricTestRunner.class)
public class Ac_PedidoTest {

    /**
     * Each test sets this before calling `pedido` or `meusPedidos`.
     */
    private Ac_Tela_Inicio inicio;

    /** An order as the menu screens store it, with one product of the given value; endereco "" for a pickup. */
    private void pedido(int numero, String status, String endereco, String produtos, String entrega, String embalagem) {
        // `endereco` is the stored address id. The test that passes "1" stores exactly one address
        // beforehand.
        new Ac_Sql_Pedido(inicio).InserirPedido(new Ac_Dao_Pedidos(0, numero, "0", "11987654321", "MARIA DA SILVA",
                produtos, status, "", "", "", "", "", "", "", endereco, entrega, embalagem, ""));
        // One item, product 12, whose price and total equal the order's product value, with no
        // packaging.
        new Ac_Sql_Pedido_Itens(inicio).InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, numero, 12, "Água mineral", "",
                1, Double.valueOf(produtos), 0.00, 0.00, Double.valueOf(produtos), "", "0.00", "N", 0, 0, "0.00"));
    }

    /** Home → Meus pedidos, once the company (the pickup address) is stored. */
    private Ac_Pedido meusPedidos() throws Exception {
        inicio.findViewById(R.id.btMeusPedidos).performClick();
        // Pickup rows show the restaurant's address from the company table, so the list is read
        // only after that table is filled.
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return new Ac_Sql_Empresa(inicio).buscaPrimeiro() != null;
            }
        });
        return Apoio.proxima(inicio, Ac_Pedido.class);
    }

    private static View linha(Activity tela, int posicao) {
        ListView lista = (ListView) tela.findViewById(R.id.listView);
        // A `ListView` creates no child views until it is measured and laid out. A 4000-pixel
        // height holds every row of these short lists, so the child index equals the row position.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 4000);
        return lista.getChildAt(posicao);
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Ac_Pedido_Itens tocar(Ac_Pedido tela, int posicao) throws Exception {
        shadowOf((ListView) tela.findViewById(R.id.listView)).performItemClick(posicao);
        return Apoio.proxima(tela, Ac_Pedido_Itens.class);
    }

    @Test
    public void meusPedidosListaOMaisNovoPrimeiroEOToqueAbreOsItensDoAbertoComBotoes() throws Exception {
        inicio = Apoio.telaInicial();
        Ac_Dao_Endereco rua = new Ac_Dao_Endereco();
        rua.setTipoLogradouro("Rua");
        rua.setNomeLogradouro("Frei Caneca");
        rua.setNumeroLogradouro("250");
        new Ac_Sql_Endereco(inicio).InserirRegistro(rua);
        // Order 1 was sent to the saved address, and order 2 is open for pickup.
        pedido(1, "Enviado", "1", "10.00", "3.00", "0.00");
        pedido(2, "Aberto", "", "25.00", "0.00", "0.00");
        Ac_Pedido tela = meusPedidos();

        // The higher order number comes first in the list.
        assertEquals("2", texto(linha(tela, 0), R.id.textNumeroPedido));
        assertEquals("1", texto(linha(tela, 1), R.id.textNumeroPedido));
        // Shown as "street, number", without the street type.
        assertEquals("Frei Caneca, 250", texto(linha(tela, 1), R.id.textLogra));

        Ac_Pedido_Itens itens = tocar(tela, 0);
        assertEquals("Pedido n.º 2", ((TextView) itens.findViewById(R.id.tx_Caption)).getText().toString());
        assertEquals("Água mineral", texto(linha(itens, 0), R.id.textNomeProduto));
        // An open order shows the buttons to change quantities, close the order and return to the
        // menu.
        assertEquals(View.VISIBLE, linha(itens, 0).findViewById(R.id.btMais).getVisibility());
        assertEquals(View.VISIBLE, itens.findViewById(R.id.btnAdPed).getVisibility());
        assertEquals(View.VISIBLE, itens.findViewById(R.id.btnCardapio).getVisibility());
    }

    @Test
    public void itensDoPedidoEnviadoAparecemSemOsBotoesDeAlterarOuFechar() throws Exception {
        inicio = Apoio.telaInicial();
        pedido(1, "Enviado", "", "10.00", "3.00", "0.00");
        Ac_Pedido_Itens itens = tocar(meusPedidos(), 0);

        assertEquals("Água mineral", texto(linha(itens, 0), R.id.textNomeProduto));
        // A sent order can no longer be changed, so those controls are not visible.
        assertTrue(linha(itens, 0).findViewById(R.id.btMais).getVisibility() != View.VISIBLE);
        assertTrue(itens.findViewById(R.id.btnAdPed).getVisibility() != View.VISIBLE);
        assertTrue(itens.findViewById(R.id.btnCardapio).getVisibility() != View.VISIBLE);
    }

    @Test
    public void linhaMostraProdutosMaisEntregaMaisEmbalagemEDataEHora() throws Exception {
        inicio = Apoio.telaInicial();
        pedido(1, "Enviado", "", "30.00", "5.00", "2.50");
        // Fixes the timestamp of the single order so the date and time shown are known.
        new Ac_Sql_Pedido(inicio).getWritableDatabase().execSQL("UPDATE pedido_54 SET DataHora = '2024-03-05 19:45:10'");

        View linha = linha(meusPedidos(), 0);
        // 30.00 products + 5.00 delivery + 2.50 packaging = 37.50.
        assertEquals(String.format("R$ %.2f", 37.50), texto(linha, R.id.textValorPedido));
        // The stored `yyyy-MM-dd HH:mm:ss` value is split into a `dd/MM/yyyy` date and the time.
        assertEquals("05/03/2024", texto(linha, R.id.textDataPedido));
        assertEquals("19:45:10", texto(linha, R.id.textHora));
        // A pickup order shows the restaurant's address.
        assertEquals("Augusta - 1000", texto(linha, R.id.textLogra));
    }

    @Test
    public void soPedidosEmAbertoPodemSerExcluidos() throws Exception {
        inicio = Apoio.telaInicial();
        pedido(1, "Enviado", "", "10.00", "3.00", "0.00");
        pedido(2, "Aberto", "", "25.00", "0.00", "0.00");
        Ac_Pedido tela = meusPedidos();

        // Row 1 is order 1, which was sent, so deleting it is refused and both orders remain.
        linha(tela, 1).findViewById(R.id.btDelete).performClick();
        assertEquals("Apenas os pedidos em 'Aberto' podem ser excluídos", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new Ac_Sql_Pedido(inicio).buscaPedidos().size());

        linha(tela, 0).findViewById(R.id.btDelete).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Deseja excluir esse pedido?", shadowOf(dialogo).getMessage().toString());
        // The confirmation dialog's positive button deletes the order.
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the deletion before checking its results.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pedido excluído com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new Ac_Sql_Pedido(inicio).buscaPedidos().get(0).getPedidoNumero());
        // The deleted order's items are removed along with it.
        assertTrue(new Ac_Sql_Pedido_Itens(inicio).buscarPedidosItens("2").isEmpty());
        // The order leaves the list, and the hidden row, bound again for order 1, shows it.
        View linha = linha(tela, 0);
        assertEquals(1, ((ListView) tela.findViewById(R.id.listView)).getCount());
        assertEquals("1", texto(linha, R.id.textNumeroPedido));
        assertEquals(View.VISIBLE, linha.getVisibility());
        // The reused row must not keep a collapsed front view after the deletion.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, linha.findViewById(R.id.front).getLayoutParams().height);
    }

    @Test
    public void semPedidoAvisaNenhumPedidoEncontradoEFecha() throws Exception {
        inicio = Apoio.telaInicial();
        // There are no stored orders, so the list screen warns and closes itself.
        Ac_Pedido tela = meusPedidos();
        // The menu download may still end with its own toast after this one.
        assertTrue(ShadowToast.showedToast("Nenhum pedido encontrado!"));
        assertTrue(tela.isFinishing());
    }
}
