/*
 * Lists the stored orders and opens a detail screen for the one the user taps. Rows come from
 * Ac_Sql_Pedido.buscaPedidos. They are loaded by a runnable posted in onCreate, on every onResume
 * and on each swipe-down. Each load replaces pedidosList and builds a new adapter over it, and an
 * empty result shows a toast and closes the screen. A tap starts Ac_Pedido_Itens with request code
 * 1, passing the order number and status. The tap also records the status on the Application
 * object. The list closes itself when that child comes back with RESULT_CANCELED.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter.Ad_Bas_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.ArrayList;
import java.util.List;

public class Ac_Pedido extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    private Ad_Bas_Pedido adapter;
    /**
     * Backs the adapter and is indexed by the tap position. It is replaced together with the
     * adapter on every load so the two stay in step.
     */
    private List<Ac_Dao_Pedidos> pedidosList;

    private Toolbar mToolbarBottom;
    public SwipeRefreshLayout swipeRefreshLayout;
    String nCatGeral = null;
    String nomeCatGeral = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_pedido);
        listView = (ListView) findViewById(R.id.listView);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // Gives the ListView an empty adapter until the first load runs.
        pedidosList = new ArrayList<>();
        adapter = new Ad_Bas_Pedido(this, pedidosList);

        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);


        /**
         * Showing Swipe Refresh animation on activity create
         * As animation won't start on onCreate, post runnable is used
         */
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        Ac_Sql_Pedido bd = new Ac_Sql_Pedido(Ac_Pedido.this);
                        // On first start, onResume and this posted runnable both query the orders,
                        // so the list is loaded twice. In each load an empty result ends the
                        // screen.
                        pedidosList = bd.buscaPedidos();
                        if (pedidosList.isEmpty()) {
                            Toast.makeText(Ac_Pedido.this, "Nenhum pedido encontrado!", Toast.LENGTH_LONG).show();

                            finish();
                        } else {

                            // A new adapter is built only when orders exist. On an empty result
                            // the screen is closing, so the old adapter is left as it was.
                            adapter = new Ad_Bas_Pedido(Ac_Pedido.this, pedidosList);
                            listView.setAdapter(adapter);
                            swipeRefreshLayout.setOnRefreshListener(Ac_Pedido.this);

                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Sends the order number and status as strings. The status is compared below only
                // after the child has been started.
                final Intent ChildIntent = new Intent(Ac_Pedido.this, Ac_Pedido_Itens.class);
                ChildIntent.putExtra("pedID", String.valueOf(pedidosList.get(position).getPedidoNumero()));
                ChildIntent.putExtra("StatusPedido", String.valueOf(pedidosList.get(position).getPedidoStatus()));

                startActivityForResult(ChildIntent, 1);
                // Any status other than exactly "Aberto", case included, is stored as "Enviado".
                if (pedidosList.get(position).getPedidoStatus().equals("Aberto")) {
                    ((Application) getApplication()).setPedido_Status("Aberto");
                } else {
                    ((Application) getApplication()).setPedido_Status("Enviado");


                }


            }
        });


        // Puts the shared toolbar layout into the action bar with the home icon and title turned
        // off. Only the back arrow and the caption "Pedidos" are left visible.
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        View mActionBarView = getLayoutInflater().inflate(R.layout.to_toolbar_geral, null);
        ab.setCustomView(mActionBarView);
        Toolbar parent = (Toolbar) mActionBarView.getParent();
        // The custom view's parent is the Toolbar. Clearing its insets lets the layout span the
        // full width.
        parent.setContentInsetsAbsolute(0, 0);

        final ImageView Drawer = (ImageView) findViewById(R.id.im_Drawer);
        Drawer.setVisibility(ImageView.GONE);

        final ImageView btnArrowLeft = (ImageView) findViewById(R.id.im_ArrowLeft);
        btnArrowLeft.setVisibility(ImageView.VISIBLE);

        final ImageView Search_Area = (ImageView) findViewById(R.id.im_Search);
        Search_Area.setVisibility(ImageView.GONE);

        final ImageView FilterCancel = (ImageView) findViewById(R.id.im_FilterCancel);
        FilterCancel.setVisibility(ImageView.GONE);

        final ImageView Filter = (ImageView) findViewById(R.id.im_filter);
        Filter.setVisibility(ImageView.GONE);


        final EditText Ed_Search = (EditText) findViewById(R.id.ed_Search);
        Ed_Search.setVisibility(EditText.GONE);

        final TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
        tx_Caption.setVisibility(TextView.VISIBLE);
        tx_Caption.setText("Pedidos");


        btnArrowLeft.setOnClickListener(
                new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns RESULT_OK with an empty Intent, so the caller gets no extras.
                        Intent result = new Intent();
                        setResult(RESULT_OK, result);
                        finish();
                    }
                }
        );


        tx_Caption.setOnClickListener(
                new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No setResult before finish, so the caller receives RESULT_CANCELED.
                        finish();
                    }
                }
        );

    }


    @Override

    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        // Back also falls through to the default handling. Home is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            Ac_Pedido.this.finish();
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            Ac_Pedido.this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, evt);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This covers the item screen finishing without calling setResult, and it closes this list
        // too.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Runs directly on the calling thread with no Handler post, and repeats the load used in
        // onResume.
        swipeRefreshLayout.setRefreshing(true);
        Ac_Sql_Pedido bd = new Ac_Sql_Pedido(this);
        pedidosList = bd.buscaPedidos();
        if (pedidosList.isEmpty()) {
            Toast.makeText(Ac_Pedido.this, "Nenhum pedido encontrado!", Toast.LENGTH_LONG).show();

            finish();
        } else {

            adapter = new Ad_Bas_Pedido(Ac_Pedido.this, pedidosList);
            listView.setAdapter(adapter);
            swipeRefreshLayout.setOnRefreshListener(Ac_Pedido.this);

        }
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every return to the foreground, including coming back from Ac_Pedido_Itens.
        // If every order is gone by then, the list closes itself.
        swipeRefreshLayout.setRefreshing(true);
        Ac_Sql_Pedido bd = new Ac_Sql_Pedido(this);
        pedidosList = bd.buscaPedidos();
        if (pedidosList.isEmpty()) {
            Toast.makeText(Ac_Pedido.this, "Nenhum pedido encontrado!", Toast.LENGTH_LONG).show();

            finish();
        } else {

            adapter = new Ad_Bas_Pedido(Ac_Pedido.this, pedidosList);
            listView.setAdapter(adapter);
            swipeRefreshLayout.setOnRefreshListener(Ac_Pedido.this);

        }
        swipeRefreshLayout.setRefreshing(false);
    }

}
