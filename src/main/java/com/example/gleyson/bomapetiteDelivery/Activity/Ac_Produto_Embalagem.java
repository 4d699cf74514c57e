/*
 * Lists the products of one category and package, loaded from the local SQLite helper, and lets
 * the user open a product to pick a quantity, search products by name, or open the current order.
 * onCreate reads the category and package ids from the intent, and a posted runnable does the
 * first load; swipe refresh and cancelling a search reload through ChamaRefresh_Categoria using
 * the ids saved in nCatGeral and id_emb. Picking a product starts the quantity screen for a
 * result, and onActivityResult either finishes on cancel or copies that screen's extras into this
 * screen's own RESULT_OK result.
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

import com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter.Ad_Bas_Produto_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Produto_Com_Tamanho;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Ac_Produto_Embalagem extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefreshLayout;
    String nCatGeral = null;
    String nomeCatGeral = null;
    String NumeroSabor = null;
    String NomeSabor = null;
    String DetalheProduto = null;
    String ValorFatia = null;
    String QuantFatia = null;
    String numeroPorcaoGrafico = null;
    String id_emb = null;
    int nPosition = 0;
    private ListView listView;
    /**
     * Each load replaces this with a new list and binds a new adapter over it, so the item click
     * handler, which reads by position, always sees the list the ListView is showing.
     */
    private List<Ac_Dao_Produto_Embalagem> produtoList;
    private Ad_Bas_Produto_Embalagem adapter;
    private Toolbar mToolbarBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_produto_embalagem);
        Bundle extras = getIntent().getExtras();
        // nCategoria and idEmbalagem must hold integer text, because they are later passed to
        // Integer.parseInt, which throws NumberFormatException on anything else.
        final String nCategoria = extras.getString("nCategoria");
        final String nomeCategoria = extras.getString("nomeCategoria");
        final String numeroPorcaoGrafico = extras.getString("numeroPorcaoGrafico");
        final String quantidadefatias = extras.getString("quantidadefatias");
        final String idEmbalagem = extras.getString("idEmbalagem");
        // Kept in fields so ChamaRefresh_Categoria can repeat the same query after onCreate has
        // returned.
        nCatGeral = nCategoria;
        nomeCatGeral = nomeCategoria;
        id_emb = idEmbalagem;

        listView = (ListView) findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // An empty adapter is bound first so the ListView has an adapter before the posted load
        // replaces it.
        produtoList = new ArrayList<>();
        adapter = new Ad_Bas_Produto_Embalagem(Ac_Produto_Embalagem.this, produtoList);
        listView.setAdapter(adapter);
        /*
         * Showing Swipe Refresh animation on activity create As animation won't
         * start on onCreate, post runnable is used
         */
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        Ac_Sql_Produto_Com_Tamanho bd = new Ac_Sql_Produto_Com_Tamanho(Ac_Produto_Embalagem.this);
                                        // The query runs synchronously on the main thread inside
                                        // the posted runnable, so the spinner set just above is
                                        // only shown once this runnable returns.
                                        produtoList = bd.buscaProdutos_Por_Categoria_Emb(Integer.parseInt(nCategoria), Integer.parseInt(idEmbalagem));
                                        // With no products the screen closes through FechaProduto,
                                        // so the caller gets RESULT_OK with blank name and portion
                                        // extras rather than a cancel.
                                        if (produtoList.isEmpty()) {
                                            Toast.makeText(Ac_Produto_Embalagem.this, "Nenhum item encontrado!", Toast.LENGTH_LONG).show();
                                            FechaProduto();
                                        } else {
                                            // A fresh adapter is built because produtoList is now
                                            // a different object from the one the old adapter
                                            // holds.
                                            adapter = new Ad_Bas_Produto_Embalagem(Ac_Produto_Embalagem.this, produtoList);
                                            listView.setAdapter(adapter);
                                            swipeRefreshLayout.setOnRefreshListener(Ac_Produto_Embalagem.this);
                                        }
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
        );


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(Ac_Produto_Embalagem.this, Ac_ProdutoItemQuant_Embalagem.class);
                i.putExtra("NumeroProd", String.valueOf(produtoList.get(position).getIdProduto()));
                i.putExtra("NomeProd", produtoList.get(position).getNomeProduto());
                // numeroPorcaoGrafico and quantidadefatias are the values this screen received,
                // forwarded unchanged to the quantity screen.
                i.putExtra("numeroPorcaoGrafico", numeroPorcaoGrafico);
                i.putExtra("quantidadefatias", quantidadefatias);

                // The price depends on the weekday in the America/Recife time zone, not the device
                // zone; the pt-BR locale only changes the week's first day, not the DAY_OF_WEEK
                // value. For example a Sunday in Recife sends getPrecoVendaDomingo; the seven
                // branches cover every DAY_OF_WEEK value, so valorfatia is always set.
                Locale locale = new Locale("pt", "BR");
                Calendar c = Calendar.getInstance(locale);
                c.setTimeZone(TimeZone.getTimeZone("America/Recife"));
                int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

                if (Calendar.SUNDAY == dayOfWeek) {
                    i.putExtra("valorfatia", String.valueOf(produtoList.get(position).getPrecoVendaDomingo()));
                } else if (Calendar.MONDAY == dayOfWeek) {
                    i.putExtra("valorfatia", String.valueOf(produtoList.get(position).getPrecoVendaSegunda()));
                } else if (Calendar.TUESDAY == dayOfWeek) {
                    i.putExtra("valorfatia", String.valueOf(produtoList.get(position).getPrecoVendaTerca()));
                } else if (Calendar.WEDNESDAY == dayOfWeek) {
                    i.putExtra("valorfatia", String.valueOf(produtoList.get(position).getPrecoVendaQuarta()));
                } else if (Calendar.THURSDAY == dayOfWeek) {
                    i.putExtra("valorfatia", String.valueOf(produtoList.get(position).getPrecoVendaQuinta()));
                } else if (Calendar.FRIDAY == dayOfWeek) {
                    i.putExtra("valorfatia", String.valueOf(produtoList.get(position).getPrecoVendaSexta()));
                } else if (Calendar.SATURDAY == dayOfWeek) {
                    i.putExtra("valorfatia", String.valueOf(produtoList.get(position).getPrecoVendaSabado()));
                }

                i.putExtra("proDetalhe", String.valueOf(produtoList.get(position).getDetalhesProduto()));
                // The package id sent comes from the tapped product, not from this screen's
                // id_emb.
                i.putExtra("idEmbalagem", String.valueOf(produtoList.get(position).getIdEmbalagem()));

                // onActivityResult does not check the request code, so any result reaching this
                // activity is treated as the quantity screen's answer.
                startActivityForResult(i, 1);
            }
        });

        mToolbarBottom = (Toolbar) findViewById(R.id.inc_tn_bottom);

        Button btnCardapio = (Button) findViewById(R.id.btnCardapio);
        btnCardapio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller sees a cancel. finish() does not stop this method, and the category
                // screen still starts.
                Intent result = new Intent();
                setResult(RESULT_CANCELED, result);
                finish();

                Intent i = new Intent(Ac_Produto_Embalagem.this, Ac_Categoria_Produto.class);
                startActivity(i);
            }
        });

        Button VerPedido = (Button) findViewById(R.id.btnAdPed);
        VerPedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarregaPedido();
            }
        });
        // Support Action Bar //
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        View mActionBarView = getLayoutInflater().inflate(R.layout.to_toolbar_geral, null);
        ab.setCustomView(mActionBarView);
        Toolbar parent = (Toolbar) mActionBarView.getParent();
        // The custom view's parent is the toolbar behind the action bar; zeroing its insets lets
        // the custom layout span the full width.
        parent.setContentInsetsAbsolute(0, 0);

        // Starting state is caption mode: back arrow, search icon and category caption shown,
        // search box and filter buttons hidden.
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

        btnArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FechaProduto();
            }
        });

        tx_Caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This finishes without calling setResult, so the caller receives RESULT_CANCELED
                // with no data unless a result was set earlier.
                finish();

            }
        });

        ed_Search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Enter on key-down runs the filter; Enter on key-up also returns true, so both
                // halves of the key are consumed and other keys reach the box as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            btnFilter.performClick();
                            return true;
                        default:
                            break;
                    }
                }
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        // Switches to typing mode and clears the shown list so no earlier results stay visible
        // while the user types.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx_Caption.setVisibility(View.GONE);
                ed_Search.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.GONE);
                btnFilter.setVisibility(View.VISIBLE);
                btnFilterCancel.setVisibility(View.VISIBLE);
                ed_Search.requestFocus();
                produtoList.clear();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_Search, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A Handler made on the main thread posts to the main looper, so this runs after
                // the click returns but still on the UI thread.
                final Handler handler = new Handler();
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(true);
                        Ac_Sql_Produto_Com_Tamanho bd = new Ac_Sql_Produto_Com_Tamanho(Ac_Produto_Embalagem.this);
                        // Only the typed text is passed to the query; the category and package ids
                        // are not.
                        produtoList = bd.buscarProdutos_por_nome_contido_Embalagem(String.valueOf(ed_Search.getText()));
                        // With no match the list stays as search mode left it, empty, while the
                        // header below still switches to the filtered caption.
                        if (produtoList.isEmpty()) {
                            Toast.makeText(Ac_Produto_Embalagem.this, "Nenhum item encontrado!", Toast.LENGTH_LONG).show();
                        } else {
                            adapter = new Ad_Bas_Produto_Embalagem(Ac_Produto_Embalagem.this, produtoList);
                            listView.setAdapter(adapter);
                            swipeRefreshLayout.setOnRefreshListener(Ac_Produto_Embalagem.this);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        InputMethodManager imm = (InputMethodManager) Ac_Produto_Embalagem.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ed_Search.getWindowToken(), 0);
                        // After filtering, the search box is hidden but the filter cancel button
                        // stays shown as the way back to the category list.
                        ed_Search.setVisibility(View.INVISIBLE);
                        btnFilterCancel.setVisibility(View.VISIBLE);
                        TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
                        tx_Caption.setVisibility(View.VISIBLE);
                        // The caption is built before the box is cleared below; typing "pizza"
                        // gives "Filtrado por 'pizza'", and an empty box gives "Cardápio".
                        if (ed_Search.getText().toString().isEmpty()) {
                            tx_Caption.setText("Cardápio");
                        } else {
                            tx_Caption.setText("Filtrado por '" + ed_Search.getText() + "'");
                        }
                        ed_Search.setText("");
                    }
                });
            }
        });

        // Restores caption mode, hides the keyboard and reloads the category list, replacing any
        // filtered results.
        btnFilterCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx_Caption.setVisibility(View.VISIBLE);
                ed_Search.setVisibility(View.GONE);
                btnSearch.setVisibility(View.VISIBLE);
                btnFilter.setVisibility(View.GONE);
                btnFilterCancel.setVisibility(View.GONE);
                TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
                tx_Caption.setVisibility(View.VISIBLE);
                tx_Caption.setText(nomeCategoria);
                InputMethodManager imm = (InputMethodManager) Ac_Produto_Embalagem.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_Search.getWindowToken(), 0);
                ChamaRefresh_Categoria();
            }
        });
    }

    /**
     * The order id comes from the app's own Application class and is sent with status "Aberto";
     * the order screen is started normally, so this screen stays below it.
     */
    public void CarregaPedido() {
        String Ped_id = ((Application) this.getApplication()).getPedido_id();
        Intent intent = new Intent(this, Ac_Pedido_Itens.class);
        intent.putExtra("pedID", Ped_id);
        intent.putExtra("StatusPedido", "Aberto");
        this.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back and Home both close through FechaProduto and return false; other keys fall to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                FechaProduto();

                break;
            case KeyEvent.KEYCODE_HOME:

                FechaProduto();

                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Returns RESULT_OK with blank NomeProd and numeroPorcaoGrafico, so the caller must tell this
     * from a chosen product by the empty name, not by the result code.
     */
    private void FechaProduto() {
        Intent result = new Intent();
        result.putExtra("NomeProd", "");
        result.putExtra("numeroPorcaoGrafico", "");
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel from the quantity screen closes this screen too, leaving whatever result was
        // set before, by default RESULT_CANCELED.
        if (resultCode == RESULT_CANCELED) {
            finish();
        } else {

            Intent result = new Intent();
            // String.valueOf turns a missing NumeroProd into the text "null", while the other
            // extras are copied as they come and stay null when missing.
            result.putExtra("NumeroProd", String.valueOf(data.getStringExtra("NumeroProd")));
            result.putExtra("NomeProd", data.getStringExtra("NomeProd"));
            result.putExtra("numeroPorcaoGrafico", data.getStringExtra("numeroPorcaoGrafico"));
            result.putExtra("quantidadefatias", data.getStringExtra("quantidadefatias"));
            result.putExtra("valorfatia", data.getStringExtra("valorfatia"));
            result.putExtra("proDetalhe", data.getStringExtra("proDetalhe"));
            result.putExtra("obs", data.getStringExtra("obs"));

            // The relayed extras go back to this screen's caller, so a product chosen two screens
            // down reaches it in one step.
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /**
     * Runs synchronously on the UI thread, so the refresh spinner is set and cleared within one
     * call; the query uses the ids saved in onCreate.
     */
    private void ChamaRefresh_Categoria() {
        swipeRefreshLayout.setRefreshing(true);
        Ac_Sql_Produto_Com_Tamanho bd = new Ac_Sql_Produto_Com_Tamanho(this);
        produtoList = bd.buscaProdutos_Por_Categoria_Emb(Integer.parseInt(nCatGeral), Integer.parseInt(id_emb));
        // Unlike the first load, an empty result here calls finish directly, so no RESULT_OK with
        // blank extras is set.
        if (produtoList.isEmpty()) {
            Toast.makeText(Ac_Produto_Embalagem.this, "Nenhum item encontrado!", Toast.LENGTH_LONG).show();
            finish();
        } else {
            adapter = new Ad_Bas_Produto_Embalagem(this, produtoList);
            listView.setAdapter(adapter);
            swipeRefreshLayout.setOnRefreshListener(Ac_Produto_Embalagem.this);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Posting moves the reload out of the swipe callback; it still runs on the main thread
        // once that callback returns.
        final Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {

                ChamaRefresh_Categoria();
            }
        });
    }

}
