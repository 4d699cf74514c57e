/*
 * Shows the product categories read from local SQLite through Ac_Sql_Produto_Categoria in a
 * pull-to-refresh list, and opens either Ac_Produto or Ac_Embalagem for a tapped category
 * depending on its possui_tamanho flag. The list is read on the UI thread, once in a posted
 * runnable at start and again on each swipe refresh, and each read replaces both
 * categoria_produtoList and the adapter. Every child screen, including the order screen opened
 * from the bottom button, is started with request code 1, and a RESULT_CANCELED from any of them
 * closes this screen as well. A Timer makes the order button blink until onDestroy cancels it.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter.Ad_Bas_Categoria_Produto;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Categoria;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Produto_Categoria;
import com.example.gleyson.bomapetiteDelivery.R;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Ac_Categoria_Produto extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    Toolbar mToolbarBottom;
    private Tracker mTracker;

    /**
     * Set by ChamaEmbalagem or ChamaProduto from their arguments just before they start the next
     * screen, so they hold the last category opened.
     */
    String nCategoria = null;
    String nomeCategoria = null;
    int nPosition = 0;
    /**
     * Filled on each tap. "N" sends the category to Ac_Produto, and any other value sends it to
     * Ac_Embalagem.
     */
    String vPossuiTamanho = null;

    /**
     * Replaced, not refilled, on every load. The item click listener indexes into it, so it must
     * stay the same list the current adapter was built from.
     */
    private List<Ac_Dao_Produto_Categoria> categoria_produtoList;
    private ListView listView;
    private Ad_Bas_Categoria_Produto adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    private Timer timer2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_categoria_produto);
        Application application = (Application) getApplication();
        mTracker = application.getDefaultTracker();
        listView = (ListView) findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // An empty list and adapter are attached at once so the ListView has an adapter before the
        // posted load runs. That load swaps both out.
        categoria_produtoList = new ArrayList<>();
        adapter = new Ad_Bas_Categoria_Produto(this, categoria_produtoList);
        listView.setAdapter(adapter);

        // Evento da swipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this);

        // The runnable runs on the UI thread after onCreate returns, so the database read happens
        // once the screen is built, and setRefreshing(true) and (false) both happen in that same
        // pass.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                // Chama o DAO para ler as categorias
                Ac_Sql_Produto_Categoria bd = new Ac_Sql_Produto_Categoria(Ac_Categoria_Produto.this);

                // Busca as categorias de produto
                categoria_produtoList = bd.buscaTodosCategoria_ProdutoArray();

                // Se não houver registro no Banco de Dados, encerra a tela
                if (categoria_produtoList.isEmpty()) {
                    // finish() only requests the close, so the rest of the runnable still runs and
                    // attaches an adapter over the empty list.
                    finish();
                }
                adapter = new Ad_Bas_Categoria_Produto(Ac_Categoria_Produto.this, categoria_produtoList);
                listView.setAdapter(adapter);

                // Evento da swipeRefreshLayout
                swipeRefreshLayout.setOnRefreshListener(Ac_Categoria_Produto.this);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // The AsyncTasks get the tapped category's id and name from this tap, so a later tap
                // or a refresh cannot change which category they open.
                nPosition = position;

                // Coleta se a categoria selecionada possui tamanho
                vPossuiTamanho = String.valueOf(categoria_produtoList.get(position).getPossui_tamanho());
                // getId is turned into a String because both AsyncTasks take String arguments. For
                // example, id 7 is passed as "7" and becomes the "nCategoria" extra.
                String idCat = String.valueOf(categoria_produtoList.get(position).getId());
                String nomeCat = String.valueOf(categoria_produtoList.get(position).getDescricaoInternet());

                // Verifica se tem tamanhos
                if (vPossuiTamanho.equals("N")) {
                    new ChamaProduto().execute(idCat, nomeCat);
                } else {
                    new ChamaEmbalagem().execute(idCat, nomeCat);
                }
            }
        });

        // The action bar's own title is replaced by the to_toolbar_geral custom view.
        // DISPLAY_SHOW_CUSTOM set alone clears the other display flags set just above.
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
        LayoutInflater inflater = getLayoutInflater();
        View mActionBarView = inflater.inflate(R.layout.to_toolbar_geral, null);

        ab.setCustomView(mActionBarView);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        Toolbar parent = (Toolbar) mActionBarView.getParent();
        // Removes the toolbar's start and end content insets so the custom view can use the full
        // bar width.
        parent.setContentInsetsAbsolute(0, 0);

        // The shared custom toolbar layout carries controls for several screens. This screen hides
        // all but the back arrow and the caption.
        ImageView mIm_Drawer;
        mIm_Drawer = (ImageView) findViewById(R.id.im_Drawer);
        mIm_Drawer
                .setVisibility(View.GONE);

        ImageView mIm_Exit;
        mIm_Exit = (ImageView) findViewById(R.id.im_ArrowLeft);
        mIm_Exit
                .setVisibility(View.VISIBLE);

        ImageView mIm_Search;
        mIm_Search = (ImageView) findViewById(R.id.im_Search);
        mIm_Search
                .setVisibility(View.GONE);

        ImageView mIm_FilterCancel;
        mIm_FilterCancel = (ImageView) findViewById(R.id.im_FilterCancel);

        mIm_FilterCancel.setVisibility(View.GONE);

        ImageView mIm_Filter;
        mIm_Filter = (ImageView) findViewById(R.id.im_filter);
        mIm_Filter
                .setVisibility(View.GONE);

        EditText mEd_Search;
        mEd_Search = (EditText) findViewById(R.id.ed_Search);
        mEd_Search
                .setVisibility(View.GONE);

        TextView mTx_Caption;
        mTx_Caption = (TextView) findViewById(R.id.tx_Caption);
        mTx_Caption
                .setVisibility(View.VISIBLE);
        mTx_Caption.setText("Cardápio (categorias)");

        mIm_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit arrow returns RESULT_OK, while tapping the caption (below) finishes
                // without setting a result, so the caller then receives RESULT_CANCELED.
                Intent result = new Intent();
                Ac_Categoria_Produto.this.setResult(RESULT_OK, result);
                finish();
            }
        });

        mTx_Caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbarBottom = (Toolbar) findViewById(R.id.inc_tn_bottom);

        Button VerPedido = (Button) findViewById(R.id.btnAdPed);
        VerPedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the current order rather than finishing an order here. The blinking below
                // is applied to this same btnAdPed button.
                CarregaPedido();
            }
        });

        Button btnCardapio = (Button) findViewById(R.id.btnCardapio);
        btnCardapio.setVisibility(View.GONE);

        // Fires every 1000 ms after a 1 s delay, so one full blink cycle takes 2 s, until onDestroy
        // cancels it.
        timer2 = new Timer();
        BotaoFinalizar botaoFinalizar = new BotaoFinalizar();
        timer2.schedule(botaoFinalizar, 1000, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so runOnUiThread is no longer queued for a finished
        // activity.
        timer2.cancel();
    }

    // Botão finalizar pedido pulsando
    class BotaoFinalizar extends TimerTask {
        public void run() {
            // The Timer runs on its own thread, so the view changes are posted to the UI thread.
            Ac_Categoria_Produto.this.runOnUiThread(new Runnable() {
                public void run() {
                    Button btnFecharPedido = (Button) findViewById(R.id.btnAdPed);
                    int sdk = android.os.Build.VERSION.SDK_INT;
                    if (btnFecharPedido.getCurrentTextColor() == Color.RED) {
                        btnFecharPedido.setTextColor(Color.DKGRAY);
                        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
                        // the deprecated setBackgroundDrawable. The two conditions together cover
                        // every SDK level.
                        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            btnFecharPedido.setBackgroundDrawable(getResources().getDrawable(R.drawable.x_btn_roundcorner_focused));
                        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            btnFecharPedido.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner_focused));
                        }
                    } else {
                        btnFecharPedido.setTextColor(Color.RED);
                        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            btnFecharPedido.setBackgroundDrawable(getResources().getDrawable(R.drawable.x_btn_roundcorner));
                        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            btnFecharPedido.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner));
                        }
                    }

                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // BACK finishes with RESULT_OK, and because it is not HOME it is also passed to
        // super.onKeyDown, whose return value is used. HOME finishes with RESULT_OK and returns
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Opens Ac_Pedido_Itens for the order id kept in Application, always with status "Aberto".
     */
    public void CarregaPedido() {

        // Busca se existe número do pedido
        String Ped_id = ((Application) getApplication()).getPedido_id();

        // With no order yet, the id "0" is sent instead of null.
        if (Ped_id == null) {
            Ped_id = "0";
        }

        Intent intent = new Intent(this, Ac_Pedido_Itens.class);
        intent.putExtra("pedID", Ped_id);
        intent.putExtra("StatusPedido", "Aberto");

        // Request code 1 is shared with the category screens, so cancelling the order screen also
        // closes this one through onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    // MÉTODO ChamaRefresh_Categoria
    private void ChamaRefresh_Categoria() {

        swipeRefreshLayout.setRefreshing(true);

        Ac_Sql_Produto_Categoria bd = new Ac_Sql_Produto_Categoria(this);

        // Busca lista de categoria na tabela de categoria
        categoria_produtoList = bd.buscaTodosCategoria_ProdutoArray();

        adapter = new Ad_Bas_Categoria_Produto(this, categoria_produtoList);
        listView.setAdapter(adapter);

        // Evento da swipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All screens started from here use request code 1. A cancelled Ac_Produto, Ac_Embalagem
        // or Ac_Pedido_Itens therefore closes this screen too, while RESULT_OK leaves it open.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    /*
     * This method is called when swipe refresh is pulled down
     */
    @Override
    public void onRefresh() {
        // The reload is posted to the main looper instead of running inside the callback, so it
        // runs on a later pass of the UI thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ChamaRefresh_Categoria();
            }
        });
    }

    /**
     * Opens Ac_Embalagem for the category whose id and name are passed in. The dialog covers the
     * time until startActivityForResult is called.
     */
    private class ChamaEmbalagem extends AsyncTask<String, Void, String> {

        /**
         * Created when the task is constructed on the UI thread, so onPreExecute can show it
         * before doInBackground starts.
         */
        ProgressDialog progressDialog = new ProgressDialog(Ac_Categoria_Produto.this);
        // can use UI thread here

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Por favor aguarde ...");
            // 2 is passed as a raw style constant.
            progressDialog.setProgressStyle(2);
            progressDialog.setMessage("Carregando dados...");
            progressDialog.show();
        }

        protected String doInBackground(final String... args) {

            // doInBackground only builds the intent and starts the activity. The background step
            // does no other work, so the dialog is shown only briefly.
            Intent i = new Intent(Ac_Categoria_Produto.this, Ac_Embalagem.class);

            nCategoria = args[0]; // Categoria selecionado
            nomeCategoria = args[1]; // Categoria selecionado

            i.putExtra("nCategoria", nCategoria); // Codigo da categoria (Ac_Categoria_Produto)
            i.putExtra("nomeCategoria", nomeCategoria); // Nome da categoria (Ac_Categoria_Produto)
            startActivityForResult(i, 1);
            return null;
        }

        protected void onPostExecute(final String result) {
            // Runs on the UI thread after doInBackground returns, whether or not the started
            // screen is already visible.
            progressDialog.dismiss();
        }

    }

    /**
     * Same flow as ChamaEmbalagem, but opens Ac_Produto, used for categories whose flag is "N".
     */
    private class ChamaProduto extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog = new ProgressDialog(Ac_Categoria_Produto.this);
        // can use UI thread here

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Por favor aguarde ...");
            progressDialog.setProgressStyle(2);
            progressDialog.setMessage("Carregando dados...");
            progressDialog.show();
        }

        protected String doInBackground(final String... args) {

            Intent i = new Intent(Ac_Categoria_Produto.this, Ac_Produto.class);

            nCategoria = args[0]; // Categoria selecionado
            nomeCategoria = args[1]; // Categoria selecionado

            i.putExtra("nCategoria", nCategoria); // Codigo da categoria (Ac_Categoria_Produto)
            i.putExtra("nomeCategoria", nomeCategoria); // Nome da categoria (Ac_Categoria_Produto)

            // Request code 1 ties this screen's cancel result to closing the category list in
            // onActivityResult.
            startActivityForResult(i, 1);

            return null;
        }

        protected void onPostExecute(final String result) {
            progressDialog.dismiss();
        }

    }

}
