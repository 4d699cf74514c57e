/*
 * Shows the delivery addresses saved in the local database and lets the user pick one to continue
 * an order. onCreate reads ValorPedido, ValorEmba and pedID from the launching intent and passes
 * them on to the next screen: Ac_Envio_Pedido when an address is tapped, and Ac_Area_Entrega when
 * the list is empty or the floating button is pressed. The list is loaded through Ac_Sql_Endereco
 * in a runnable posted to the refresh layout, and pull-to-refresh reloads it by building a new
 * adapter. Every child screen is started with request code 1, and a child that returns cancelled
 * closes this screen too.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter.Ad_Bas_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.ArrayList;
import java.util.List;

public class Ac_Endereco extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /** ListView */
    private ListView listView;
    /**    Adapter    */
    private Ad_Bas_Endereco adapter;

    /** Variavel DAO */
    private List<Ac_Dao_Endereco> enderecoList;
    /** Pull Refresh     */
    public SwipeRefreshLayout swipeRefreshLayout;
    Toolbar mToolbarBottom;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_endereco);

        // The launching intent must carry extras, since getExtras() is dereferenced at once. The
        // three values are final so the anonymous listeners below can capture them.
        Bundle extras = getIntent().getExtras();
        final String ValorPedido      = extras.getString("ValorPedido");
        final String ValorEmba        = extras.getString("ValorEmba");
        final String pedID            = extras.getString("pedID");

        listView = (ListView) findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // An empty list and adapter are bound first so the ListView has an adapter before the
        // posted load runs.
        enderecoList = new ArrayList<>();
        adapter = new Ad_Bas_Endereco(this,enderecoList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the work until the layout is attached, so the spinner set below is shown.
        // The database read itself still runs on the UI thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                Ac_Sql_Endereco bd = new Ac_Sql_Endereco(Ac_Endereco.this);
                // This replaces the list reference, so the adapter made in onCreate still holds
                // the old empty list; that is why a new adapter is built further down.
                enderecoList = bd.buscaTodos();

                // No saved address: send the user to register one
                if (enderecoList.isEmpty())
                {
                    Toast.makeText(Ac_Endereco.this,"Nenhum endereço encontrado, por favor, cadastre!",Toast.LENGTH_LONG).show();
                    Intent i = new Intent(Ac_Endereco.this,Ac_Area_Entrega.class);
                    i.putExtra("ValorPedido", ValorPedido);
                    i.putExtra("ValorEmba", ValorEmba);
                    i.putExtra("pedID", pedID);
                    startActivityForResult(i, 1);
                    // There is no return after finish(), so the code below still runs and binds
                    // the empty list before the screen closes.
                    finish();
                }

                adapter = new Ad_Bas_Endereco(Ac_Endereco.this,enderecoList);
                listView.setAdapter(adapter);
                swipeRefreshLayout.setOnRefreshListener(Ac_Endereco.this);
                swipeRefreshLayout.setRefreshing(false);

            }
        });




        /** Componente **/
        ActionBar ab = getSupportActionBar();

        // show custom layout and title
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
        View mActionBarView = getLayoutInflater().inflate(R.layout.to_toolbar_geral, null);
        ab.setCustomView(mActionBarView);
        // setDisplayOptions replaces every display flag, so after this call only the custom view
        // stays enabled, whatever the three calls above set.
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Remove the toolbar's start and end insets
        Toolbar parent = (Toolbar) mActionBarView.getParent();
        // The inflated view's parent is cast to Toolbar, which holds only while the support action
        // bar is backed by a Toolbar.
        parent.setContentInsetsAbsolute(0, 0);

        // The shared toolbar layout carries several controls; this screen hides all of them except
        // the back arrow and the caption.
        final ImageView btnDrawer       = (ImageView)  findViewById(R.id.im_Drawer);
        btnDrawer.setVisibility(View.GONE);
        final ImageView btnArrowLeft    = (ImageView)  findViewById(R.id.im_ArrowLeft);
        btnArrowLeft.setVisibility(View.VISIBLE);
        final ImageView btnSearch       = (ImageView)  findViewById(R.id.im_Search);
        btnSearch.setVisibility(View.GONE);
        final ImageView btnFilterCancel = (ImageView)  findViewById(R.id.im_FilterCancel);
        btnFilterCancel.setVisibility(View.GONE);
        final ImageView btnFilter       = (ImageView)  findViewById(R.id.im_filter);
        btnFilter.setVisibility(View.GONE);
        final EditText  ed_Search       = (EditText)   findViewById(R.id.ed_Search);
        ed_Search.setVisibility(View.GONE);
        final TextView tx_Caption       = (TextView)   findViewById(R.id.tx_Caption);
        tx_Caption.setVisibility(View.VISIBLE);
        tx_Caption.setText("Endereço de entrega");

        btnArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent result = new Intent();
                // Leaving with the back arrow or the back key reports RESULT_OK
                // with an empty intent. Tapping the caption finishes without setting a result.
                setResult(RESULT_OK, result);
                finish();
            }
        });

        tx_Caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // An empty ValorPedido makes taps do nothing, so the screen only lists addresses.
                // A null ValorPedido would throw here on the first tap.
                if (!ValorPedido.equals(""))
                {
                    String TipoLogradouro   = enderecoList.get(position).getTipoLogradouro();
                    String NomeLogradouro   = enderecoList.get(position).getNomeLogradouro();
                    String NumeroLogradouro = enderecoList.get(position).getNumeroLogradouro();
                    String BairroLogradouro = enderecoList.get(position).getBairro();
                    String CidadeLogradouro = enderecoList.get(position).getCidade();

                    String ProximidadeLogra = enderecoList.get(position).getPontoReferencia();
                    String CEPLogradouro    = enderecoList.get(position).getCEP();
                    // The numeric id and, further down, idAreaEntrega are sent as strings, so the
                    // next screen has to read them with getString.
                    String IDLogradouro     = String.valueOf(enderecoList.get(position).getId());
                    int idAreaEntrega       = enderecoList.get(position).getIDAreaEntrega();


                    Intent i = new Intent(Ac_Endereco.this,Ac_Envio_Pedido.class);

                    i.putExtra("TipoLogradouro",TipoLogradouro);
                    i.putExtra("NomeLogradouro",NomeLogradouro);
                    i.putExtra("NumeroLogradouro",NumeroLogradouro);
                    i.putExtra("BairroLogradouro",BairroLogradouro);
                    i.putExtra("CidadeLogradouro",CidadeLogradouro);
                    i.putExtra("ProximidadeLogra",ProximidadeLogra);
                    i.putExtra("CEPLogradouro",CEPLogradouro);
                    i.putExtra("IDLogradouro",IDLogradouro);
                    i.putExtra("ValorPedido",ValorPedido);
                    i.putExtra("ValorEmba",ValorEmba);
                    i.putExtra("idAreaEntrega",String.valueOf(idAreaEntrega));
                    i.putExtra("pedID",pedID);

                    // Link the chosen address to the order
                    Ac_Sql_Pedido con_ped = new Ac_Sql_Pedido(Ac_Endereco.this);
                    // The order row is updated before the next screen opens, so it already points
                    // to this address even if the user backs out of Ac_Envio_Pedido.
                    con_ped.AtualizaPedidoCliente(String.valueOf(pedID), IDLogradouro);


                    // This screen stays open, so coming back with a result other than
                    // RESULT_CANCELED returns the user to the list.
                    startActivityForResult(i, 1);
                }
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Ac_Endereco.this,Ac_Area_Entrega.class);
                i.putExtra("ValorPedido", ValorPedido);
                i.putExtra("ValorEmba", ValorEmba);
                i.putExtra("pedID", pedID);
                // On return the list is not reloaded, because onResume and onActivityResult do not
                // refresh it; a pull-to-refresh shows a newly added address.
                startActivityForResult(i, 1);
            }
        });


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After finish() the key still reaches super.onKeyDown, because this branch does not
        // return.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
        }
        // HOME
        if (keyCode == KeyEvent.KEYCODE_HOME)
        {
            // For HOME the method returns false right after finishing and does not pass the key to
            // the superclass.
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does the same load as the posted runnable in onCreate but without the empty-list redirect,
     * so an empty result just shows an empty list.
     */
    private void ChamaRefresh_Area()
    {
        swipeRefreshLayout.setRefreshing(true);

        Ac_Sql_Endereco bd = new Ac_Sql_Endereco(this);
        enderecoList = bd.buscaTodos();

        // A new adapter is needed each time because buscaTodos returns a new list object, not the
        // one the previous adapter holds.
        adapter = new Ad_Bas_Endereco(this,enderecoList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1) {
            // Request code 1 is used for all three launches. A child that ends with
            // RESULT_CANCELED, which is also its default result, closes this screen as well,
            // so cancelling goes back through the whole chain.
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The Handler is created in the refresh callback on the main thread, so the reload is
        // queued and runs after this callback has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ChamaRefresh_Area();
            }
        });
    }
}
