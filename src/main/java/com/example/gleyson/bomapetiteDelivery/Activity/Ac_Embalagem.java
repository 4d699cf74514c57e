/*
 * Shows a list of packaging entries read from a local SQLite store and forwards the chosen one to
 * a detail screen. onCreate reads the category extras, gives the ListView an empty adapter, then
 * posts a load that calls Ac_Sql_Embalagem.buscaEmbalagens and swaps in the resulting list and a
 * new adapter. An empty result shows a toast and closes the screen. Pulling the list down repeats
 * the same load through onRefresh and ChamaRefresh_Categoria. A tap copies the tapped entry's
 * fields into sixteen strings for AbreDetalheItem, which starts Ac_Produto_Grafico for a result. A
 * RESULT_CANCELED from that child closes this screen as well.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter.Ad_Bas_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Embalagem;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so the activity can register itself as the pull-to-refresh
 * listener.
 */
public class Ac_Embalagem extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced, not cleared, on every load, and the click handler indexes this field directly, so
     * it must always be the same list the current adapter shows.
     */
    private List<Ac_Dao_Embalagem> embalagemList;
    private ListView listView;   //layout lista
    private Ad_Bas_Embalagem adapter; //adapter de itens
    public SwipeRefreshLayout swipeRefreshLayout;    //atualiza lista
    /**
     * Both come from the launching Intent: the name is shown as the toolbar caption, and both are
     * forwarded to the detail screen.
     */
    private String nCategoria,nomeCategoria;
    int nPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_embalagem);

        //Recebe valores do Intent p/ carregar método abaixo!
        Bundle extras = getIntent().getExtras();
        // The launching Intent must carry extras, because getExtras() returns null when there are
        // none and the next line would then fail.
        nCategoria = extras.getString("nCategoria");
        nomeCategoria = extras.getString("nomeCategoria");

        listView = (ListView) findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // Starting with an empty list lets the ListView get an adapter at once, so the screen
        // draws before the database query below runs.
        embalagemList = new ArrayList<>();
        adapter = new Ad_Bas_Embalagem(this, embalagemList);

        listView.setAdapter(adapter);   //Executa a view
        swipeRefreshLayout.setOnRefreshListener(this); //Atualiza a lista ao arrastar para baixo

        //Método que busca os itens da tabela sqLite!
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Posting to the view's queue runs this after the layout is attached, so
                        // the refresh spinner set here is visible while the query runs on the main
                        // thread.
                        swipeRefreshLayout.setRefreshing(true);
                        Ac_Sql_Embalagem bd = new Ac_Sql_Embalagem(Ac_Embalagem.this);
                        // The query returns a new list, so the adapter built in onCreate still
                        // points at the old empty one, which is why a new adapter is created
                        // below.
                        embalagemList = bd.buscaEmbalagens();  // busca os dados contidos no banco
                        //caso não exista nenhum no banco de dados
                        if (embalagemList.isEmpty()) {
                            Toast toast = Toast.makeText(Ac_Embalagem.this, "Nenhum item encontrado!", Toast.LENGTH_LONG);
                            toast.show();
                            // With no rows the screen closes itself; the spinner reset after the
                            // if/else still runs first.
                            finish();
                        } else {
                            adapter = new Ad_Bas_Embalagem(Ac_Embalagem.this, embalagemList);
                            listView.setAdapter(adapter);   //Execula a view
                            swipeRefreshLayout.setOnRefreshListener(Ac_Embalagem.this); //Atualiza a lista ao arrastar para baixo
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        //ao clicar no item executa o método Execute()
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The position from the ListView matches an index in embalagemList only because
                // the adapter was built from this same list.
                String nSabores = String.valueOf(embalagemList.get(position).getNumeroSabores());
                String Embalagem = String.valueOf(embalagemList.get(position).getDescricao());
                String nFatias = String.valueOf(embalagemList.get(position).getNumeroFatias());

                int ResultDivisor1 = embalagemList.get(position).getResultDivisor1();
                int ResultDivisor2 = embalagemList.get(position).getResultDivisor2();
                int ResultDivisor3 = embalagemList.get(position).getResultDivisor3();
                int ResultDivisor4 = embalagemList.get(position).getResultDivisor4();
                int ResultDivisor5 = embalagemList.get(position).getResultDivisor5();
                int ResultDivisor6 = embalagemList.get(position).getResultDivisor6();

                int RestoDivisor1 = embalagemList.get(position).getRestoDivisor1();
                int RestoDivisor2 = embalagemList.get(position).getRestoDivisor2();
                int RestoDivisor3 = embalagemList.get(position).getRestoDivisor3();
                int RestoDivisor4 = embalagemList.get(position).getRestoDivisor4();
                int RestoDivisor5 = embalagemList.get(position).getRestoDivisor5();
                int RestoDivisor6 = embalagemList.get(position).getRestoDivisor6();

                String ValorEmbalagem = embalagemList.get(position).getValorEmbalagem();

                int id_emabalagem = embalagemList.get(position).getId();

                // Argument order is fixed: 0 flavours, 1 to 6 result divisors, 7 to 12 rest
                // divisors, 13 slices, 14 package value, 15 id. doInBackground reads these exact
                // indexes, so both sides must change together.
                new AbreDetalheItem().execute(nSabores,String.valueOf(ResultDivisor1),String.valueOf(ResultDivisor2),
                       String.valueOf(ResultDivisor3),String.valueOf(ResultDivisor4),String.valueOf(ResultDivisor5),
                        String.valueOf(ResultDivisor6),String.valueOf(RestoDivisor1),String.valueOf(RestoDivisor2),
                        String.valueOf(RestoDivisor3),String.valueOf(RestoDivisor4),String.valueOf(RestoDivisor5),
                        String.valueOf(RestoDivisor6),nFatias, ValorEmbalagem, String.valueOf(id_emabalagem));

            }
        });

        //TOOLBAR
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        // The shared toolbar layout is inflated without a parent and installed as the action bar's
        // custom view.
        View mActionBarView = getLayoutInflater().inflate(R.layout.to_toolbar_geral, null);
        ab.setCustomView(mActionBarView);
        ((Toolbar)mActionBarView.getParent()).setContentInsetsAbsolute(0,0);

        // The toolbar layout is shared with other screens, so controls not used here are hidden
        // and only the back arrow and caption are shown.
        ImageView imDrawer = (ImageView) findViewById(R.id.im_Drawer);
        imDrawer.setVisibility(View.GONE);

        final ImageView btnArrowLeft = (ImageView) findViewById(R.id.im_ArrowLeft);
        btnArrowLeft.setVisibility(View.VISIBLE);

        ImageView imSearch = (ImageView) findViewById(R.id.im_Search);
        imSearch.setVisibility(View.GONE);

        ImageView imFilterCancel = (ImageView) findViewById(R.id.im_FilterCancel);
        imFilterCancel.setVisibility(View.GONE);

        ImageView imFilter = (ImageView) findViewById(R.id.im_filter);
        imFilter.setVisibility(View.GONE);

        EditText edSearch = (EditText) findViewById(R.id.ed_Search);
        edSearch.setVisibility(View.GONE);

        final TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
        tx_Caption.setVisibility(View.VISIBLE);
        // The caption shows the category name received in the extras.
        tx_Caption.setText(nomeCategoria);


        btnArrowLeft.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // The back arrow reports RESULT_OK, so the caller's RESULT_CANCELED branch is not
                // triggered.
                setResult(RESULT_OK, result);
                Ac_Embalagem.this.finish();
            }
        });


        tx_Caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the caption finishes without calling setResult, so the caller gets the
                // activity's default result, RESULT_CANCELED.
                finish();
            }
        });

        Button btnCardapio = (Button) findViewById(R.id.btnCardapio);
        btnCardapio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a cancelled result and closes this screen, then opens
                // Ac_Categoria_Produto; startActivity still launches after finish() because
                // finishing completes asynchronously.
                Intent result = new Intent();
                // Define o resultado com cancelada
                setResult(RESULT_CANCELED, result);
                finish();

                Intent i = new Intent(Ac_Embalagem.this,Ac_Categoria_Produto.class);
                startActivity(i);

            }
        });



        Button VerPedido = (Button) findViewById(R.id.btnAdPed);
        VerPedido.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the current order's item list.
                CarregaPedido();
            }
        });



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_OK and finishes but does not return, so the event also reaches
        // super.onKeyDown below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
        }

        // For HOME the method returns false after finishing, so super.onKeyDown is not called for
        // this key.
        if (keyCode == KeyEvent.KEYCODE_HOME) {

            Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void CarregaPedido()
    {
        // The order id is read from the shared Application object and sent as "pedID", with the
        // status always "Aberto".
        String Ped_id = ((Application) this.getApplication()).getPedido_id();

        Intent intent = new Intent(Ac_Embalagem.this,Ac_Pedido_Itens.class);
        intent.putExtra("pedID", Ped_id);
        intent.putExtra("StatusPedido", "Aberto");
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retorno do Pedido
        if( resultCode == RESULT_CANCELED ) {
            finish();
        }
    }


    //ao arrastar a lista para baixo chama o método para iniciar um novo atualiza lista.
    @Override
    public void onRefresh() {
        // Posting to a Handler on the main thread runs the reload after the current refresh
        // callback has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ChamaRefresh_Categoria();// Chama o método para retorno da consulta!
            }
        });
    }

    //Método para atualizar a lista de embalagens !
    private void ChamaRefresh_Categoria() {

        // Same load as in onCreate, run synchronously on the main thread: it replaces the list and
        // adapter, and an empty result closes the screen.
        swipeRefreshLayout.setRefreshing(true);
        Ac_Sql_Embalagem bd = new Ac_Sql_Embalagem(Ac_Embalagem.this);
        embalagemList = bd.buscaEmbalagens(); // busca os dados contidos no banco
        //caso não exista nenhum no banco de dados.
        if (embalagemList.isEmpty()) {
            Toast toast = Toast.makeText(Ac_Embalagem.this, "Nenhum item encontrado!", Toast.LENGTH_LONG);
            toast.show();
            finish();
        } else {

            adapter = new Ad_Bas_Embalagem(Ac_Embalagem.this, embalagemList);
            listView.setAdapter(adapter);
            swipeRefreshLayout.setOnRefreshListener(Ac_Embalagem.this);

        }
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Ao Fechar o APK
        boolean EXIT = getIntent().getBooleanExtra("EXIT", false);

        //if you want to finish activity
        if (EXIT) {
            // The EXIT flag is read from the Intent that started this activity and is checked on
            // every resume, not only the first.
            this.finish();
        }
    }

    //Classe intena de execução de string externo Abre DetalheItem
    private class AbreDetalheItem extends AsyncTask<String, Void, String> {
        /**
         * These fields hold the string arguments from execute(), and they are copied into the
         * detail Intent under keys with the same names.
         */
        String Sabores;
        String ResultDivisor1;
        String ResultDivisor2;
        String ResultDivisor3;
        String ResultDivisor4;
        String ResultDivisor5;
        String ResultDivisor6;

        String RestoDivisor1;
        String RestoDivisor2;
        String RestoDivisor3;
        String RestoDivisor4;
        String RestoDivisor5;
        String RestoDivisor6;

        String nFatias;
        String ValorEmbalagem;
        String idEmbalagem;

        /**
         * The dialog is created when the task object is constructed, so the task must be created
         * while the activity is alive.
         */
        ProgressDialog progressDialog = new ProgressDialog(Ac_Embalagem.this);   //Variáve que controla tela de aguarde

        //Mensagem de abertura!
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Por favor aguarde ...");
            progressDialog.setProgressStyle(2);
            progressDialog.setMessage("Carregando dados...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Indexes follow the argument order set in the item click handler; fewer than sixteen
            // arguments would throw ArrayIndexOutOfBoundsException here.
            Sabores = params[0];

            ResultDivisor1 = params[1];
            ResultDivisor2 = params[2];
            ResultDivisor3 = params[3];
            ResultDivisor4 = params[4];
            ResultDivisor5 = params[5];
            ResultDivisor6 = params[6];

            RestoDivisor1 = params[7];
            RestoDivisor2 = params[8];
            RestoDivisor3 = params[9];
            RestoDivisor4 = params[10];
            RestoDivisor5 = params[11];
            RestoDivisor6 = params[12];

            nFatias = params[13];
            ValorEmbalagem = params[14];
            idEmbalagem = params[15];

            Intent i = new Intent(Ac_Embalagem.this, Ac_Produto_Grafico.class);

            i.putExtra("nSabores",Sabores);
            // The category code and name are read from the outer activity's fields, not from
            // params.
            i.putExtra("nCategoria",nCategoria);
            i.putExtra("nomeCategoria",nomeCategoria);
            i.putExtra("ResultDivisor1",ResultDivisor1);
            i.putExtra("ResultDivisor2",ResultDivisor2);
            i.putExtra("ResultDivisor3",ResultDivisor3);
            i.putExtra("ResultDivisor4",ResultDivisor4);
            i.putExtra("ResultDivisor5",ResultDivisor5);
            i.putExtra("ResultDivisor6",ResultDivisor6);

            i.putExtra("RestoDivisor1",RestoDivisor1);
            i.putExtra("RestoDivisor2",RestoDivisor2);
            i.putExtra("RestoDivisor3",RestoDivisor3);
            i.putExtra("RestoDivisor4",RestoDivisor4);
            i.putExtra("RestoDivisor5",RestoDivisor5);
            i.putExtra("RestoDivisor6",RestoDivisor6);

            i.putExtra("nFatias", nFatias);
            i.putExtra("ValorEmbalagem",ValorEmbalagem);
            i.putExtra("idEmbalagem",idEmbalagem);


            // Request code 1 is sent, but onActivityResult checks only the result code.
            startActivityForResult(i, 1);

            // The result is always null; onPostExecute only uses this callback to close the
            // dialog.
            return null;
        }

        //Fecha mensagem de abertura!
        @Override
        protected void onPostExecute(String result) {
            // Dismissed once doInBackground returns, which happens right after the detail screen
            // launch is requested.
            progressDialog.dismiss();
        }
    }

    //Classe FechaEmbalagem
    private class FechaEmbalagem extends AsyncTask<String, Void, String> {

        /**
         * Shows the same waiting dialog and then finishes the outer activity from doInBackground.
         */
        ProgressDialog progressDialog = new ProgressDialog(Ac_Embalagem.this);   //Variáve que controla tela de aguarde

        //Mensagem de abertura!
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Por favor aguarde ...");
            progressDialog.setProgressStyle(2);
            progressDialog.setMessage("Carregando dados...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Finishes the outer activity; the dialog is dismissed in onPostExecute after this
            // returns.
            Ac_Embalagem.this.finish();
            return null;
        }

        //Fecha mensagem de abertura!
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }
    }

}
