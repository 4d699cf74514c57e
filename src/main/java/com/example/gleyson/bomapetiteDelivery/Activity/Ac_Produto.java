/*
 * Shows the products of one category, passed in as intent extras, in a list filled from a local
 * SQLite helper, and sends a tapped product to a quantity screen. onCreate reads the category
 * number and name, attaches an empty adapter, then posts the first load onto the swipe layout; the
 * same category load runs again on pull-to-refresh and when a filter is cancelled. The custom
 * toolbar switches between a caption mode and a search mode, where a name-substring search can
 * replace the list. produtoList is shared state read by position in the item click listener, so
 * each load that finds items replaces it and the adapter together. A child screen that returns
 * cancel closes this screen too.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter.Ad_Bas_Produto;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Produto_Sem_Tamanho;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.ArrayList;
import java.util.List;

public class Ac_Produto extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Category number kept as text so ChamaRefresh_Categoria can reload later; it goes through
     * Integer.parseInt, so it must be a decimal integer string or the reload throws
     * NumberFormatException.
     */
    String nCatGeral=null;
    String nomeCatGeral=null;
    private Ad_Bas_Produto adapter;
    private ListView listView;
    /**
     * The item click listener indexes this list by row position, so it must always be the list the
     * current adapter was built on.
     */
    private List<Ac_Dao_Produto> produtoList;
    public SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar mToolbarBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_produto);
        // getExtras returns null when the starting intent has no extras, so this screen must be
        // started with both nCategoria and nomeCategoria set.
        Bundle extras = getIntent().getExtras();
        final String nCategoria = extras.getString("nCategoria");
        final String nomeCategoria = extras.getString("nomeCategoria");

        nCatGeral = nCategoria;
        nomeCatGeral=nomeCategoria;

        listView = (ListView) findViewById(R.id.listView);
        swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // An empty list and adapter are attached first so the ListView already has an adapter
        // before the posted load swaps in the real one.
        produtoList = new ArrayList<>();
        adapter = new Ad_Bas_Produto(this, produtoList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the load until the swipe layout is in the message queue, so
        // setRefreshing(true) acts on an attached view; the query itself still runs on the main
        // thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                Ac_Sql_Produto_Sem_Tamanho bd = new Ac_Sql_Produto_Sem_Tamanho(Ac_Produto.this);
                produtoList = bd.buscaProdutos_Por_Categoria(Integer.parseInt(nCategoria));

                // An empty category shows a toast, sets RESULT_OK and closes, so the list is never
                // shown empty on first entry.
                if (produtoList.isEmpty()) {
                    Toast.makeText(Ac_Produto.this, "Nenhum item encontrado!", Toast.LENGTH_LONG).show();
                    Intent result = new Intent();
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    adapter = new Ad_Bas_Produto(Ac_Produto.this, produtoList);
                    listView.setAdapter(adapter);
                    swipeRefreshLayout.setOnRefreshListener(Ac_Produto.this);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Position maps straight to produtoList because the adapter in use was built on
                // that same list; all fields are sent as strings.
                final String prodID = String.valueOf(produtoList.get(position).getIdProduto());
                final String prodNome = produtoList.get(position).getNomeProduto();
                final String proDetalhe = produtoList.get(position).getDetalhesProduto();
                final String proVlrUnt = produtoList.get(position).getPrecoVenda();
                final String valorEmbalagem = produtoList.get(position).getValorEmbalagem();

                Intent i = new Intent(Ac_Produto.this, Ac_ProdutoItemQuant.class);
                i.putExtra("proID", prodID);
                i.putExtra("proNome", prodNome);
                i.putExtra("proDetalhe", proDetalhe);
                i.putExtra("proVlrUnt", proVlrUnt);
                i.putExtra("nomeCategoria", nomeCatGeral);
                i.putExtra("NumeroProd1", "0");
                i.putExtra("NumeroProd2", "0");
                i.putExtra("NumeroProd3", "0");
                i.putExtra("NumeroProd4", "0");
                i.putExtra("NumeroProd5", "0");
                i.putExtra("NumeroProd6", "0");
                i.putExtra("valorEmbalagem", valorEmbalagem);

                // Request code 1 is not checked on return; onActivityResult reacts only to
                // RESULT_CANCELED.
                startActivityForResult(i,1);
            }
        });

        // The theme must provide an action bar, since the returned value is used without a null
        // check.
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        View mActionBarView = getLayoutInflater().inflate(R.layout.to_toolbar_geral, null);
        ab.setCustomView(mActionBarView);
        // The custom view's parent is the action bar's Toolbar; zeroing its insets lets the custom
        // layout use the full width.
        Toolbar parent = (Toolbar) mActionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        // These lookups go through the activity window, which finds the toolbar icons only because
        // setCustomView attached the inflated layout above.
        ImageView btnDrawer = (ImageView) findViewById(R.id.im_Drawer);
        btnDrawer.setVisibility(View.GONE);

        final ImageView btnArrowLeft = (ImageView) findViewById(R.id.im_ArrowLeft);
        btnArrowLeft.setVisibility(View.VISIBLE);

        final ImageView btnSearch = (ImageView) findViewById(R.id.im_Search);
        btnSearch.setVisibility(View.VISIBLE);

        final ImageView btnFilterCancel = (ImageView) findViewById(R.id.im_FilterCancel);
        btnFilterCancel.setVisibility(View.GONE);

        final ImageView btnFilter = (ImageView) findViewById(R.id.im_filter);
        btnFilter.setVisibility(View.GONE);

        final EditText ed_Search = (EditText) findViewById(R.id.ed_Search);
        ed_Search.setVisibility(View.GONE);

        final TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
        tx_Caption.setVisibility(View.VISIBLE);
        tx_Caption.setText(nomeCategoria);

        // The back arrow returns RESULT_OK, while tapping the caption finishes with no result set,
        // which Android delivers as RESULT_CANCELED.
        btnArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                setResult(RESULT_OK, result);
                finish();
            }
        });

        tx_Caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ed_Search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter on key-down starts the filter, through the same path as the filter
                // button. Enter is consumed; every other key goes on to the field.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    btnFilter.performClick();
                }
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });

        // Enters search mode: hides the list and caption, shows the field with filter and cancel
        // buttons, and asks for the soft keyboard on the focused field.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeRefreshLayout.setVisibility(View.GONE);
                tx_Caption.setVisibility(View.GONE);
                ed_Search.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.GONE);
                btnFilter.setVisibility(View.VISIBLE);
                btnFilterCancel.setVisibility(View.VISIBLE);
                ed_Search.requestFocus();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_Search, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search is posted to run after this click returns, on the main thread's
                // looper.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(true);
                        Ac_Sql_Produto_Sem_Tamanho bd = new Ac_Sql_Produto_Sem_Tamanho(Ac_Produto.this);
                        // Searches by name substring; a match replaces produtoList and the adapter together.
                        final List<Ac_Dao_Produto> achados = bd.buscarProdutos_por_nome_contido(String.valueOf(ed_Search.getText()));

                        // With no match the toast is the only change to the list: produtoList and
                        // the adapter keep their previous contents.
                        if (achados.isEmpty()) {
                            Toast.makeText(Ac_Produto.this, "Nenhum item encontrado!", Toast.LENGTH_LONG).show();
                        } else {
                            produtoList = achados;
                            adapter = new Ad_Bas_Produto(Ac_Produto.this, produtoList);
                            listView.setAdapter(adapter);
                            swipeRefreshLayout.setOnRefreshListener(Ac_Produto.this);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ed_Search.getWindowToken(), 0);
                        ed_Search.setVisibility(View.INVISIBLE);
                        btnFilterCancel.setVisibility(View.VISIBLE);

                        // Local lookup of the same caption view the outer variable already holds.
                        final TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
                        tx_Caption.setVisibility(View.VISIBLE);
                        // The caption is built before the field is cleared below: typing pizza
                        // gives "Filtrado por 'pizza'", while an empty field still runs the search
                        // and shows "Cardápio".
                        if (String.valueOf(ed_Search.getText()).equals("")){
                            tx_Caption.setText("Cardápio");
                        } else {
                            tx_Caption.setText("Filtrado por '"+ed_Search.getText()+"'");
                        }
                        // Clearing last means the next search starts from an empty field, even
                        // though the caption still names the old text.
                        ed_Search.setText("");
                    }
                });
            }
        });

        // Leaves search mode and restores the category caption, then reloads the category, so any
        // filtered list is replaced.
        btnFilterCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                tx_Caption.setVisibility(View.VISIBLE);
                ed_Search.setVisibility(View.GONE);
                btnSearch.setVisibility(View.VISIBLE);
                btnFilter.setVisibility(View.GONE);
                btnFilterCancel.setVisibility(View.GONE);
                final TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
                tx_Caption.setVisibility(View.VISIBLE);
                tx_Caption.setText(nomeCategoria);

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_Search.getWindowToken(), 0);
                // The reload can close this screen if the category now returns no items.
                ChamaRefresh_Categoria();
            }
        });

        mToolbarBottom = (Toolbar) findViewById(R.id.inc_tn_bottom);
        final Button btnCardapio = (Button)findViewById(R.id.btnCardapio);
        // Sets RESULT_CANCELED, closes this screen and opens the category screen in its place.
        btnCardapio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                setResult(RESULT_CANCELED, result);
                finish();
                Intent i = new Intent(Ac_Produto.this, Ac_Categoria_Produto.class);
                startActivity(i);
            }
        });

        // Opens the current order's item list through CarregaPedido.
        final Button VerPedido = (Button) findViewById(R.id.btnAdPed);
        VerPedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarregaPedido();
            }
        });
    }

    /**
     * Back sets RESULT_OK and finishes, then still passes the key on to the superclass; Home does
     * the same but returns false instead of calling super.
     */
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void CarregaPedido() {
        // The cast needs the process's application object to be this package's Application class,
        // which holds the current order id.
        String Ped_id = ((Application) this.getApplication()).getPedido_id();
        Intent intent = new Intent(this, Ac_Pedido_Itens.class);
        intent.putExtra("pedID",Ped_id);
        intent.putExtra("StatusPedido", "Aberto");

        // Opened with request code 1 like the quantity screen, so a cancel from the order screen
        // also closes this one.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns cancel closes this screen as well, whatever the request code was.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Reloads the products of nCatGeral; unlike the first load it replaces produtoList only when
     * items are found, and on an empty result it finishes without setting a result.
     */
    private void ChamaRefresh_Categoria(){
        swipeRefreshLayout.setRefreshing(true);
        Ac_Sql_Produto_Sem_Tamanho bd = new Ac_Sql_Produto_Sem_Tamanho(Ac_Produto.this);
        final List<Ac_Dao_Produto> listprod = bd.buscaProdutos_Por_Categoria(Integer.parseInt(nCatGeral));

        if (listprod.isEmpty()) {
            Toast.makeText(Ac_Produto.this, "Nenhum item encontrado!", Toast.LENGTH_LONG).show();
            finish();
        } else {
            produtoList = listprod;
            // The new adapter is built on the same list just stored in produtoList, keeping click
            // positions in step with the rows shown.
            adapter = new Ad_Bas_Produto(Ac_Produto.this, listprod);
            listView.setAdapter(adapter);
            swipeRefreshLayout.setOnRefreshListener(Ac_Produto.this);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The pull gesture posts the reload to the main looper rather than running it inside the
        // listener call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ChamaRefresh_Categoria();
            }
        });
    }
}
