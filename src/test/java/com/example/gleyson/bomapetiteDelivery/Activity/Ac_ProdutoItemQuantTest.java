/*
 * Robolectric tests of the product quantity screen, reached through the menu and a category's
 * product list. The helpers tap a category row and then a product row, and wait until the product
 * image has a drawable, so every test starts after the photo or logo is in place. The tests check
 * what the add button stores in the order's local database, the 1 to 99 limits of the counter, the
 * fallback logo, the hidden progress bar, and photo loading when the password contains a percent
 * sign.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;
import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ac_ProdutoItemQuantTest {

    /** Menu, category row, product row: the quantity screen, once its photo has been set. */
    private static Ac_ProdutoItemQuant quantidade(int categoria, int produto) throws Exception {
        return quantidade(Apoio.cardapio(), categoria, produto);
    }

    /**
     * Takes an already open menu so a test can change application state, such as the password,
     * before navigating to the product.
     */
    private static Ac_ProdutoItemQuant quantidade(Ac_Categoria_Produto menu, int categoria, int produto) throws Exception {
        shadowOf((ListView) menu.findViewById(R.id.listView)).performItemClick(categoria);
        Ac_Produto produtos = Apoio.proxima(menu, Ac_Produto.class);
        shadowOf((ListView) produtos.findViewById(R.id.listView)).performItemClick(produto);
        final Ac_ProdutoItemQuant tela = Apoio.proxima(produtos, Ac_ProdutoItemQuant.class);
        // The photo is filled in after the screen opens, so returning earlier would let tests read
        // an empty ImageView.
        Apoio.esperar(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) tela.findViewById(R.id.imageProduto)).getDrawable() != null;
            }
        });
        return tela;
    }

    private static String quantidade(Activity tela) {
        return ((TextView) tela.findViewById(R.id.txtQuantProd)).getText().toString();
    }

    @Test
    public void adicionarAbreOPedidoGuardaOItemComValoresUnitariosEVoltaAoCardapio() throws Exception {
        Ac_ProdutoItemQuant tela = quantidade(1, 0);
        // The order id comes from the Application object, and both the title and the stored items
        // are checked against it.
        String pedido = ((Application) tela.getApplication()).getPedido_id();
        assertEquals("Pedido n.º " + pedido, tela.getSupportActionBar().getTitle());
        BitmapDrawable foto = (BitmapDrawable) ((ImageView) tela.findViewById(R.id.imageProduto)).getDrawable();
        // A bitmap 200 pixels wide shows that the product photo was loaded, not the logo.
        assertEquals(200, foto.getBitmap().getWidth());

        // The quantity starts at 1, so two taps make 3.
        tela.findViewById(R.id.btMais).performClick();
        tela.findViewById(R.id.btMais).performClick();
        ((EditText) tela.findViewById(R.id.txtObservacao)).setText("Sem cebola");
        tela.findViewById(R.id.btnAdPed).performClick();

        List<Ac_Dao_Pedidos_Itens> itens = new Ac_Sql_Pedido_Itens(tela).buscarPedidosItens(pedido);
        assertEquals(1, itens.size());
        Ac_Dao_Pedidos_Itens item = itens.get(0);
        assertEquals(20, item.getPro_Id());
        // Stored prices are unit prices: 3 × 18.0 = 54.0 for the item, and packaging at 1.00 each
        // gives 3 × 1.0 = 3.0.
        assertEquals(3, item.getPed_Quantidade());
        assertEquals(18.0, item.getPro_Valor(), 0.001);
        assertEquals(54.0, item.getPed_Total(), 0.001);
        assertEquals(1.0, Double.parseDouble(item.getValorEmbalagem()), 0.001);
        assertEquals(3.0, Double.parseDouble(item.getValorEmbalagemTotal()), 0.001);
        // The typed observation is stored with an 'Observação: ' prefix.
        assertEquals("Observação: Sem cebola", item.getObservacao());
        // The order total equals the item total of 54.0, so packaging is not added to it.
        assertEquals(54.0, new Ac_Sql_Pedido(tela).SelecionaValorPedido(pedido), 0.001);

        // After adding, the screen finishes with the result code still canceled and opens the menu
        // again.
        assertTrue(tela.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tela).getResultCode());
        assertEquals(Ac_Categoria_Produto.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quantidadeFicaEntre1e99() throws Exception {
        Ac_ProdutoItemQuant tela = quantidade(0, 1);
        // Minus at the starting quantity of 1 is refused with a toast, and the counter stays at 1.
        tela.findViewById(R.id.btMenos).performClick();
        assertEquals("Quantidade menor que 1 não permitida ", ShadowToast.getTextOfLatestToast());
        assertEquals("1", quantidade(tela));

        // 98 taps from 1 reach the upper limit of 99.
        for (int i = 0; i < 98; i++) {
            tela.findViewById(R.id.btMais).performClick();
        }
        assertEquals("99", quantidade(tela));
        // The price field shows the line total: 99 × 8.0 = 792.00, formatted with String.format as
        // the screen is expected to do.
        assertEquals(String.format("R$ %.2f", 99 * 8.0), ((TextView) tela.findViewById(R.id.txtValorUnitario)).getText().toString());
        // A 100th unit is refused, and the counter stays at 99.
        tela.findViewById(R.id.btMais).performClick();
        assertEquals("Quantidade maior que 100 não permitida ", ShadowToast.getTextOfLatestToast());
        assertEquals("99", quantidade(tela));
    }

    @Test
    public void produtoSemFotoMostraOLogo() throws Exception {
        // Product row 2 of category 0 has no photo, so the image must be built from the logo
        // resource.
        Ac_ProdutoItemQuant tela = quantidade(0, 2);
        ImageView foto = (ImageView) tela.findViewById(R.id.imageProduto);
        assertEquals(R.drawable.ic_logo_empresa, shadowOf(foto.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fotoOuLogoEscondeOProgresso() throws Exception {
        // Both the photo case and the logo case must leave the progress bar hidden.
        assertEquals(View.INVISIBLE, quantidade(1, 0).findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.INVISIBLE, quantidade(0, 2).findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void senhaComPorCentoAindaTrazAFoto() throws Exception {
        Ac_Categoria_Produto menu = Apoio.cardapio();
        ((Application) menu.getApplication()).setPassword("50%off");
        BitmapDrawable foto = (BitmapDrawable) ((ImageView) quantidade(menu, 1, 0).findViewById(R.id.imageProduto)).getDrawable();
        assertEquals(200, foto.getBitmap().getWidth());
    }
}
