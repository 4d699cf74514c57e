/*
 * Shows the delivery areas stored in SQLite and forwards a tapped one to the address form.
 * onCreate installs an empty adapter and then posts the first load. ChamaRefresh_Area replaces
 * both area_entregaList and the adapter on each load, and the item listener reads
 * area_entregaList, so a tap always indexes into the list last loaded. The three order values
 * arrive as string extras and are passed on unchanged, with the tapped area's id added. The form
 * is started with request code 1, which onActivityResult checks.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter.Ad_Bas_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of delivery areas. Tapping one opens the address form for that area, passing on the order
 * value, the packaging value and the order id. The back arrow and Back return RESULT_OK; a
 * RESULT_CANCELED from the form closes this screen too.
 */
public class Ac_Area_Entrega extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ListView listView;
    private Ad_Bas_Area_Entrega adapter;
    /**
     * Reassigned on every reload; the click listener reads this field, not a captured copy, so
     * positions match the adapter currently shown.
     */
    private List<Ac_Dao_Area_Entrega> area_entregaList;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_area_entrega);

        // The intent must carry extras, since getExtras is dereferenced directly; these three
        // strings are only forwarded, never parsed here.
        Bundle extras = getIntent().getExtras();
        final String ValorPedido = extras.getString("ValorPedido");
        final String ValorEmba = extras.getString("ValorEmba");
        final String pedID = extras.getString("pedID");

        listView = (ListView) findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // An empty adapter is set first so the list has one before the posted load runs.
        area_entregaList = new ArrayList<>();
        adapter = new Ad_Bas_Area_Entrega(this, area_entregaList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first load to the refresh layout's message queue, so it runs after
        // onCreate returns.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                ChamaRefresh_Area();
            }
        });

        final ActionBar ab = getSupportActionBar();
        View mActionBarView = getLayoutInflater().inflate(R.layout.to_toolbar_geral, null);
        ab.setCustomView(mActionBarView);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom view's parent is the action bar's Toolbar; zeroing its insets lets the custom
        // bar span the full width.
        Toolbar parent = (Toolbar) mActionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        findViewById(R.id.im_Drawer).setVisibility(View.GONE);
        findViewById(R.id.im_Search).setVisibility(View.GONE);
        findViewById(R.id.im_FilterCancel).setVisibility(View.GONE);
        findViewById(R.id.im_filter).setVisibility(View.GONE);
        ((EditText) findViewById(R.id.ed_Search)).setVisibility(View.GONE);

        final ImageView btnArrowLeft = (ImageView) findViewById(R.id.im_ArrowLeft);
        btnArrowLeft.setVisibility(View.VISIBLE);
        final TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
        tx_Caption.setVisibility(View.VISIBLE);
        tx_Caption.setText("Escolha o bairro");

        btnArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(Ac_Area_Entrega.this, Ac_Endereco_Cad.class);
                i.putExtra("ValorPedido", ValorPedido);
                i.putExtra("ValorEmba", ValorEmba);
                // The id comes from the area at the tapped position and travels as a string: with
                // areas 7 and 9 loaded in that order, tapping position 1 sends "9".
                i.putExtra("idAreaEntrega", String.valueOf(area_entregaList.get(position).getIdArea()));
                i.putExtra("pedID", pedID);
                startActivityForResult(i, 1);
            }
        });
    }

    /**
     * Reads every area synchronously on the calling thread and swaps in a new adapter; the
     * refreshing flag is set and cleared within this one call.
     */
    private void ChamaRefresh_Area() {
        swipeRefreshLayout.setRefreshing(true);
        area_entregaList = new Ac_Sql_Area_Entrega(this).buscaTodos();
        adapter = new Ad_Bas_Area_Entrega(this, area_entregaList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The Handler is bound to the main thread's looper, so the reload runs after the swipe
        // callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ChamaRefresh_Area();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled form with request code 1 closes this list; RESULT_OK from the form
        // leaves it open.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }
}
