/*
 * Runs the screen where a customer registers a delivery address for a chosen delivery area, either
 * from address management or while closing an order. onCreate reads the intent extras, fills the
 * neighbourhood from the delivery-area record and wires the toolbar, confirm, menu and CEP
 * controls. Confirm validates the form, inserts the address through Ac_Sql_Endereco, and then
 * either reopens the address list or forwards the new address id to Ac_Envio_Pedido and links it
 * to the order. The optional CEP lookup runs ConsultaCEP in the background, which parses the reply
 * and calls processFinish to fill the form. It also sets the coordinate and IBGE fields that
 * confirm later stores. A Timer drives BotaoFinalizar to make the confirm button blink every
 * second until onDestroy cancels it.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Empresa;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Empresa;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity holds only a little state of its own: the toolbar reference, and four strings that
 * a successful CEP lookup fills and the confirm handler reads.
 */
public class Ac_Endereco_Cad extends AppCompatActivity {

    Toolbar mToolbarBottom;
    Context context;

    /**
     * These are written only in ConsultaCEP.onPostExecute after a successful parse. If no lookup
     * was made, they are still null when confirm copies them into the address record.
     */
    String Latitude,Longitude, IBGECidade, IBGEUF;
    /**
     * Runs BotaoFinalizar once per second. It must be cancelled in onDestroy so the task stops
     * posting work against a finished activity.
     */
    Timer timer2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_endereco_cad);


        // ValorPedido decides the flow after saving: an empty string means the plain registration
        // path, and any other value means the order path. pedID and ValorEmba are only forwarded
        // on the order path.
        Bundle extras = getIntent().getExtras();
        final String ValorPedido = extras.getString("ValorPedido");
        final String ValorEmba = extras.getString("ValorEmba");
        final String idAreaEntrega = extras.getString("idAreaEntrega");
        final String pedID = extras.getString("pedID");

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
        View mActionBarView = getLayoutInflater().inflate(R.layout.to_toolbar_geral, null);
        ab.setCustomView(mActionBarView);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // The inflated custom view sits inside the Toolbar that backs the action bar. Zeroing that
        // toolbar's insets lets the custom layout span the full width.
        Toolbar parent = (Toolbar) mActionBarView.getParent();
        parent.setContentInsetsAbsolute(0,0);

        // Opens the soft keyboard right away, because the screen is mainly text entry.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final ImageView btnDrawer = (ImageView) findViewById(R.id.im_Drawer);

        btnDrawer.setVisibility(View.GONE);

        final ImageView btnArrowLeft = (ImageView) findViewById(R.id.im_ArrowLeft);
        btnArrowLeft.setVisibility(View.VISIBLE);

        final ImageView btnSearch = (ImageView) findViewById(R.id.im_Search);
        btnSearch.setVisibility(View.GONE);
        final ImageView btnFilterCancel = (ImageView) findViewById(R.id.im_FilterCancel);
        btnFilterCancel.setVisibility(View.GONE);
        final ImageView btnFilter = (ImageView) findViewById(R.id.im_filter);
        btnFilter.setVisibility(View.GONE);
        final EditText ed_Search = (EditText) findViewById(R.id.ed_Search);
        ed_Search.setVisibility(View.GONE);

        final TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
        tx_Caption.setVisibility(View.VISIBLE);

        tx_Caption.setText("Escolha o bairro");

        // The back arrow and the caption both close the screen with RESULT_OK and an empty intent,
        // which is the same result the hardware back key gives in onKeyDown.
        btnArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
        tx_Caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        //Fim toolbar

        final Ac_Sql_Area_Entrega ac_sql_area_entrega = new Ac_Sql_Area_Entrega(this);

        //Busca os dados da área de entrega
        Ac_Dao_Area_Entrega dadosArea = ac_sql_area_entrega.buscarArea_por_id(idAreaEntrega);

        // The neighbourhood comes from the delivery area found by idAreaEntrega, not from what the
        // user types.
        final EditText Bairro = (EditText) findViewById(R.id.edtBairro);
        Bairro.setText(dadosArea.getNomeArea());

        // Any focus change on this field, gained or lost, sends focus to the reference-point
        // field, which steers the user away from editing the neighbourhood filled from the area.
        Bairro.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                EditText PontoReferencia = (EditText) findViewById(R.id.edtPontoReferencia);
                PontoReferencia.requestFocus();
            }
        });

        // Bottom fixo
        this.mToolbarBottom = (android.support.v7.widget.Toolbar) this.findViewById(R.id.inc_tn_bottom);

        final Button ConfirmaRegistro = (Button)findViewById(R.id.btnAdPed);
        ConfirmaRegistro.setText("Confirmar");
        ConfirmaRegistro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All views are looked up again on each click, so the values are read as they
                // stand at the moment of confirming.
                Ac_Dao_Endereco ac_dao_endereco = new Ac_Dao_Endereco();
                Ac_Sql_Endereco bd = new Ac_Sql_Endereco(Ac_Endereco_Cad.this);
                EditText TipoLogradouro  = (EditText) findViewById(R.id.edtTipoLogra);
                EditText NomeLogradouro  = (EditText) findViewById(R.id.edtNomeLogradouro);
                EditText NumeroLogradouro  = (EditText) findViewById(R.id.edtNumero);
                EditText ComplementoLogradouro  = (EditText) findViewById(R.id.edtComplemento);
                EditText BairroLogradouro  = (EditText) findViewById(R.id.edtBairro);
                EditText CidadeLogradouro  = (EditText) findViewById(R.id.edtCidade);
                EditText CEPLogradouro  = (EditText) findViewById(R.id.edtCEP);
                EditText UFLogradouro  = (EditText) findViewById(R.id.edtUF);
                EditText PontoReferencia  = (EditText) findViewById(R.id.edtPontoReferencia);

                Ac_Sql_Empresa ac_sql_empresa = new Ac_Sql_Empresa(Ac_Endereco_Cad.this);
                // The first company record is only used as a fallback source for city and UF when
                // the city field is empty.
                Ac_Dao_Empresa dados = ac_sql_empresa.buscaPrimeiro();

                // Only street type, street name and number are required. Complement,
                // neighbourhood, CEP, city, UF and reference point may be empty.
                boolean CampoInvalido = false;

                if (TipoLogradouro.length() == 0){
                    CampoInvalido = true;
                }

                if (NomeLogradouro.length() == 0){
                    CampoInvalido = true;
                }

                if (NumeroLogradouro.length() == 0){
                    CampoInvalido = true;
                }

                // The city and UF are filled before the fields are read below, so the company's
                // values end up in the saved record. If no company exists, the city stays empty
                // and saving still goes ahead.
                if (CidadeLogradouro.length() == 0){
                    //Se a empresa estiver cadastrada usa a cidade e a UF dela
                    if (dados != null){
                        CidadeLogradouro.setText(dados.getCidade_logradouro());
                        UFLogradouro.setText(dados.getUF_logradouro());
                    }
                }

                if (!CampoInvalido) {
                    ac_dao_endereco.setTipoLogradouro(String.valueOf(TipoLogradouro.getText()));
                    ac_dao_endereco.setNomeLogradouro(String.valueOf(NomeLogradouro.getText()));
                    ac_dao_endereco.setNumeroLogradouro(String.valueOf(NumeroLogradouro.getText()));
                    ac_dao_endereco.setComplemento(String.valueOf(ComplementoLogradouro.getText()));
                    ac_dao_endereco.setBairro(String.valueOf(BairroLogradouro.getText()));
                    ac_dao_endereco.setCidade(String.valueOf(CidadeLogradouro.getText()));
                    ac_dao_endereco.setCEP(String.valueOf(CEPLogradouro.getText()));
                    ac_dao_endereco.setUF(String.valueOf(UFLogradouro.getText()));
                    ac_dao_endereco.setLongitude(String.valueOf(Longitude));
                    ac_dao_endereco.setLatitude(String.valueOf(Latitude));
                    ac_dao_endereco.setCodIBGECidade(String.valueOf(IBGECidade));
                    ac_dao_endereco.setCodIBGEUF(String.valueOf(IBGEUF));
                    ac_dao_endereco.setPontoReferencia(String.valueOf(PontoReferencia.getText()));
                    // idAreaEntrega must be a numeric string here; parseInt throws
                    // NumberFormatException on anything else, for example an empty extra.
                    ac_dao_endereco.setIDAreaEntrega(Integer.parseInt(idAreaEntrega));
                    final String TipoLogra = String.valueOf(TipoLogradouro.getText());
                    final String NomeLogra = String.valueOf(NomeLogradouro.getText());
                    final String NumeroLogra = String.valueOf(NumeroLogradouro.getText());
                    String Complemento = String.valueOf(ComplementoLogradouro.getText());
                    final String BairroLogra = String.valueOf(BairroLogradouro.getText());
                    final String CidadeLogra = String.valueOf(CidadeLogradouro.getText());
                    final String CEPLogra = String.valueOf(CEPLogradouro.getText());
                    String UFLogra = String.valueOf(UFLogradouro.getText());
                    final String PontoRef = String.valueOf(PontoReferencia.getText());

                    // The insert must come first: buscarSequence is called right after it to get
                    // the id of the row just written, which the order path then forwards as
                    // IDLogradouro.
                    bd.InserirRegistro(ac_dao_endereco);

                    final String ultimo_id_end = String.valueOf(new Ac_Sql_Endereco(Ac_Endereco_Cad.this).buscarSequence());

                    // Empty ValorPedido is the registration-only path: confirm the save, close,
                    // and open a new Ac_Endereco with the same area. Otherwise the address details
                    // go to Ac_Envio_Pedido.
                    if (ValorPedido.equals("")) {
                        Toast.makeText(Ac_Endereco_Cad.this, "Registro salvo!", Toast.LENGTH_SHORT).show();
                        finish();
                        Intent i = new Intent(Ac_Endereco_Cad.this, Ac_Endereco.class);
                        i.putExtra("ValorPedido", ValorPedido);
                        i.putExtra("idAreaEntrega", idAreaEntrega);
                        startActivity(i);
                    } else {

                        Intent i = new Intent(Ac_Endereco_Cad.this, Ac_Envio_Pedido.class);
                        i.putExtra("TipoLogradouro", TipoLogra);
                        i.putExtra("NomeLogradouro", NomeLogra);
                        i.putExtra("NumeroLogradouro", NumeroLogra);
                        i.putExtra("BairroLogradouro", BairroLogra);
                        i.putExtra("CidadeLogradouro", CidadeLogra);
                        i.putExtra("ProximidadeLogra", PontoRef);
                        i.putExtra("CEPLogradouro", CEPLogra);
                        i.putExtra("IDLogradouro", ultimo_id_end);
                        i.putExtra("ValorPedido", ValorPedido);
                        i.putExtra("ValorEmba", ValorEmba);
                        i.putExtra("idAreaEntrega", String.valueOf(idAreaEntrega));
                        i.putExtra("pedID", pedID);
                        startActivityForResult(i, 1);

                        // Points order pedID at the newly inserted address id before this screen
                        // closes.
                        Ac_Sql_Pedido con_ped = new Ac_Sql_Pedido((Ac_Endereco_Cad.this));
                        con_ped.AtualizaPedidoCliente(String.valueOf(pedID), String.valueOf(ultimo_id_end));

                        finish();
                    }
                } else {
                    Toast.makeText(Ac_Endereco_Cad.this, "Preencha os campos necessários!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Leaves with RESULT_CANCELED, unlike the other exits, and then opens the product-category
        // screen.
        final Button btnCardapio = (Button)findViewById(R.id.btnCardapio);
        btnCardapio.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               Intent result = new Intent();
                                               setResult(Activity.RESULT_CANCELED, result);
                                               finish();
                                               Intent i = new Intent(Ac_Endereco_Cad.this, Ac_Categoria_Produto.class);
                                               startActivity(i);
                                           }
        });

        final Button btnConsultarCEP = (Button)findViewById(R.id.btnConsultarCEP);
        final EditText edCEP = (EditText) findViewById((R.id.edtCEP));
        btnConsultarCEP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two bounds accept a length of exactly 8. For example, 7 or 9 characters
                // shows the toast instead of starting the lookup.
                if (edCEP.getText().length() > 7 && edCEP.getText().length() < 9){
                    ConsultaCEP consultaCEP = new ConsultaCEP();
                    consultaCEP.execute(String.valueOf(edCEP.getText()));
                } else {
                    Toast.makeText(Ac_Endereco_Cad.this, "O CEP deve ter 8 caracteres!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // execute consulta ao teclar enter
        edCEP.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean handled = false;
                // se a pessoa clicar no enter
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // executa o click do btnConsultarCEP
                    btnConsultarCEP.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        final Button btSemCEP = (Button)findViewById(R.id.btSemCEP);
        final EditText TipoLogradouro  = (EditText) findViewById(R.id.edtTipoLogra);
        final EditText NomeLogradouro  = (EditText) findViewById(R.id.edtNomeLogradouro);

        // The screen starts in no-CEP mode: the CEP input and lookup button stay hidden until "Com
        // CEP" is pressed, and the street type defaults to "Rua".
        edCEP.setVisibility(View.GONE);
        btnConsultarCEP.setVisibility(View.GONE);

        btSemCEP.setText("Com CEP");
        TipoLogradouro.setText("Rua");
        NomeLogradouro.requestFocus();

        // This only reveals the CEP controls. Nothing hides them again, so the mode switch is
        // one-way.
        btSemCEP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edCEP.setVisibility(View.VISIBLE);
                btnConsultarCEP.setVisibility(View.VISIBLE);
            }
        });

        // The first tick runs after 1 s, and later ticks follow every 1 s on the Timer's own
        // thread.
        timer2 = new Timer();
        BotaoFinalizar botaoFinalizar = new BotaoFinalizar();
        timer2.schedule(botaoFinalizar, 1000, 1000);//1000=1 segundo

    }

    /**
     * Back finishes with RESULT_OK and still falls through to super.onKeyDown. Home also finishes
     * with RESULT_OK but returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent result = new Intent();
            Ac_Endereco_Cad.this.setResult(Activity.RESULT_OK, result);
            finish();
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Intent result = new Intent();
            Ac_Endereco_Cad.this.setResult(Activity.RESULT_OK, result);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, e);
    }

    /**
     * Cancelling the timer stops BotaoFinalizar from firing after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The blinking ends with the screen.
        timer2.cancel();
    }

    /**
     * ConsultaCEP.onPostExecute calls this on the UI thread with a record built from the lookup
     * reply. It writes street type, street name, city and UF, and leaves neighbourhood and CEP
     * untouched. Focus then moves to the number field, because the reply does not provide a
     * number.
     */
    public void processFinish(Ac_Dao_Endereco ac_dao_endereco) {
        EditText TipoLogradouro  = (EditText) findViewById(R.id.edtTipoLogra);
        TextView NomeLogradouro  = (TextView) findViewById(R.id.edtNomeLogradouro);
        TextView NumeroLogradouro  = (TextView) findViewById(R.id.edtNumero);
        TextView Cidade  = (TextView) findViewById(R.id.edtCidade);
        TextView UF  = (TextView) findViewById(R.id.edtUF);
        TextView PontoReferencia  = (TextView) findViewById(R.id.edtPontoReferencia);

        TipoLogradouro.setText(ac_dao_endereco.getTipoLogradouro());
        NomeLogradouro.setText(ac_dao_endereco.getNomeLogradouro());
        Cidade.setText(ac_dao_endereco.getCidade());
        UF.setText(ac_dao_endereco.getUF());
        PontoReferencia.setText(ac_dao_endereco.getNumeroLogradouro());

        NumeroLogradouro.requestFocus();
    }



    /**
     * TimerTask that runs on the Timer thread. Every view change is posted through runOnUiThread,
     * because views may only be touched on the UI thread.
     */
    class BotaoFinalizar extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The text colour is the blink state. Red switches to dark gray with the
                    // focused drawable, and any other colour switches to red with the normal
                    // drawable. The first tick therefore turns the button red.
                    Button btnFecharPedido = (Button) findViewById(R.id.btnAdPed);

                    int sdk = android.os.Build.VERSION.SDK_INT;
                    //alterna a cor do texto do botão entre vermelho e cinza
                    if (btnFecharPedido.getCurrentTextColor() == Color.RED) {
                        btnFecharPedido.setTextColor(Color.DKGRAY);

                        // View.setBackground exists only from Jelly Bean (API 16) on, so older
                        // devices use the deprecated setBackgroundDrawable. The else-if always
                        // holds when the first test fails.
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

    /**
     * AsyncTask for the CEP lookup. onPreExecute shows the dialog on the UI thread, doInBackground
     * fetches the reply on a worker thread, and onPostExecute parses it and updates the form on
     * the UI thread.
     */
    private class ConsultaCEP extends AsyncTask<String, Void, String> {

        /**
         * Created when the task is constructed, so each new ConsultaCEP gets its own dialog tied
         * to this activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(Ac_Endereco_Cad.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Por favor aguarde ...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // variaveis
            String cep = params[0];
            String chave = "YOUR_API_KEY";

            // faz a conexao com a URL do servico de CEP
            URL url = null;
            String urlString = "http://www.buscarcep.com.br/index.php";
            // The query string is built from the Properties key set, whose iteration order follows
            // hashing, so the order of the three parameters is not fixed. The counter only decides
            // the separator: the first pair gets "?" and the rest get "&". Values are appended as
            // they are, for example cep=12345678.
            Properties parameters = new Properties();
            parameters.setProperty("cep", cep);
            parameters.setProperty("chave", chave);
            parameters.setProperty("formato", "xml");

            Iterator i = parameters.keySet().iterator();
            int counter = 0;
            while (i.hasNext()) {
                String name = (String) i.next();
                String value = parameters.getProperty(name);
                urlString += (++counter == 1 ? "?" : "&") + name + "=" + value;
            }

            BufferedReader rd = null;
            StringBuilder sb;
            try {
                url = new URL(urlString);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Request-Method", "GET");
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.connect();
                // The whole reply body is read line by line and joined again with the platform
                // line separator, so later parsing sees one string.
                rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                sb = new StringBuilder();
                String registro;
                while((registro = rd.readLine()) != null) {
                    sb.append(registro);
                    sb.append(System.getProperty("line.separator"));
                }
                return String.valueOf(sb);
            } catch (IOException e) {
                return null;
            } finally {
                try {
                    rd.close();
                } catch (Exception e) {
                }
            }
        }

        @Override
        protected void onPostExecute(String result){

            Ac_Dao_Endereco ac_dao_endereco = new Ac_Dao_Endereco();

            // A null result means the request failed. The dialog is dismissed and the form is left
            // as it is for manual entry.
            if (result == null) {
                Toast.makeText(Ac_Endereco_Cad.this, "CEP não encontrado por favor digite o endereço manualmente", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                return;
            }

            String semHtml;
            // The non-greedy pattern replaces each tag with one space, so the text between two
            // adjacent tags ends up separated by two spaces. For example, "<a>123</a><b>SP</b>"
            // becomes " 123  SP ", which splits on the double space into " 123" and "SP ".
            Pattern p = Pattern.compile("<.*?>");
            Matcher m = p.matcher(result);
            semHtml = m.replaceAll(" ");
            String[] endereco = semHtml.split("  ");

            // Field 4 equal to "cep nao encontrado" marks a lookup with no match. The length check
            // keeps the index access in bounds.
            if(endereco.length > 4 && endereco[4].equals("cep nao encontrado") ){
                Toast.makeText(Ac_Endereco_Cad.this, "CEP não encontrado por favor digite o endereço manualmente", Toast.LENGTH_LONG).show();

            } else if(endereco.length > 18 && !endereco[4].equals("CEP:")){

                ac_dao_endereco.setTipoLogradouro(endereco[6]);
                ac_dao_endereco.setNomeLogradouro(endereco[7]);
                ac_dao_endereco.setCidade(endereco[4]);
                ac_dao_endereco.setUF(endereco[3]);
                ac_dao_endereco.setCEP(endereco[2]);
                ac_dao_endereco.setLatitude(endereco[11]);
                ac_dao_endereco.setLongitude(endereco[10]);
                ac_dao_endereco.setCodIBGECidade(endereco[18]);
                ac_dao_endereco.setCodIBGEUF(endereco[16]);

                // The four values are also kept in activity fields, because confirm builds a new
                // record and reads them from there rather than from the form.
                Latitude = endereco[11];
                Longitude = endereco[10];
                IBGECidade = endereco[18];
                IBGEUF = endereco[16];

                Ac_Endereco_Cad.this.processFinish(ac_dao_endereco);
                progressDialog.dismiss();

            } else {
                Toast.makeText(Ac_Endereco_Cad.this, "CEP não encontrado por favor digite o endereço manualmente", Toast.LENGTH_LONG).show();
            }
            // Closes the progress dialog on every path that reaches this point: not found, success
            // or an unrecognised reply.
            progressDialog.dismiss();
        }

    }

}
