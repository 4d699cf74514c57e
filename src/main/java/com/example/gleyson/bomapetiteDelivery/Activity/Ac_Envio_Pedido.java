/*
 * Final step of placing an order: shows the pickup or delivery address, the product, delivery and
 * packaging amounts and their total, lets the user pick a payment method, and then uploads the
 * order to a web service. Pressing send starts a chain of background POST tasks, each started from
 * the previous task's onPostExecute: a store-open check, then the address upload, whose returned
 * address id feeds the order-header upload, whose returned server order number feeds one upload
 * per order item. onCreate copies the intent extras and app-wide credentials into fields. Those
 * fields, Foc_id from the payment screen's result and pedID_2 from the header reply are the state
 * the tasks share. Each reply is an XML-wrapped string that text replacements rewrite into JSON
 * for org.json, and local SQLite tables are read for contact, store, area, partner and item data
 * and updated with delivery values, the server order number and the sent status.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Empresa;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Parametro;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Parceiro;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Usuario_Termos_Uso;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Empresa;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Parceiro;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Usuario_Termos_Uso;
import com.example.gleyson.bomapetiteDelivery.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most String fields are filled once in onCreate and read later by the upload tasks, so onCreate
 * must have run fully before the send button can start the chain.
 */
public class Ac_Envio_Pedido extends AppCompatActivity {

    /**
     * In a multi-variable declaration the initializer binds only to the last name, so only
     * edtObsAd_ starts as an empty string and the rest start null until assigned; Emp_ID, UserName
     * and Password come from the Application object and are posted with every request.
     */
    private String pedID_,ValorPedido_,Emp_ID,UserName,Password,pedID_2,idAreaEntrega_,edFormaRecebimento_,edtObsAd_ = "";
    private Toolbar mToolbarBottom;
    private List<Ac_Dao_Pedidos_Itens> pedidosItensList;
    /**
     * Foc_id stays null until the payment screen returns an OK result;
     * processFinishParametro_Versao treats null as no payment chosen and reopens that screen
     * instead of sending.
     */
    private String idEmbalagem_,Emulador,TipoLogradouro_,NomeLogradouro_,NumeroLogradouro_,BairroLogradouro_,CidadeLogradouro_,ProximidadeLogra_,CEPLogradouro_,IDLogradouro_,Foc_id = null;
    /**
     * ValorEntrega keeps "0.00" for counter pickup because only the delivery branch of onCreate
     * and the area refresh before sending overwrite it; both strings must stay parseable by
     * Double.parseDouble, since the total and the uploads use them.
     */
    private String ValorEntrega="0.00",ValorEmba_="0.00";
    /**
     * Sent to the order-header service as PED_STATUS_ENTREGA_54; onCreate sets it to "BALCAO" only
     * when a store record exists for a pickup order, otherwise this default stands.
     */
    private String TipoPedido_="ENTREGA";
    /**
     * Stays null on the emulator model, so every use is guarded by the same Build.MODEL check.
     */
    private Tracker mTracker;
    /**
     * A fixed id, so a second successful send replaces the earlier notification instead of adding
     * another.
     */
    public static final int NOTIFICATION_ID = 1;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_enviopedido);

        // The model string decides whether analytics runs: on the emulator model no tracker is
        // fetched here and no event is sent later.
        Emulador = Build.MODEL;
        Log.e("MODELO", Build.MODEL);

        if (!Emulador.equals("Android SDK built for x86")) {
            //ANALYTICS
            Application application = (Application) getApplication();
            mTracker = application.getDefaultTracker();
        }

        // Read once here and reused by all four upload tasks; later changes to these values in the
        // Application are not seen by this screen.
        Emp_ID = ((Application) this.getApplication()).getEmp_ID();
        UserName = ((Application) this.getApplication()).getUserName();
        Password = ((Application) this.getApplication()).getPassword();

        // pedID, ValorPedido, ValorEmba and IDLogradouro are parsed or compared below without null
        // checks, so the calling screen must supply them.
        final Bundle extras = getIntent().getExtras();

        String pedID            = extras.getString("pedID");
        String ValorPedido      = extras.getString("ValorPedido");
        String ValorEmba        = extras.getString("ValorEmba");
        String idAreaEntrega    = extras.getString("idAreaEntrega");
        String idEmbalagem        = extras.getString("idEmbalagem");
        String TipoLogradouro     = extras.getString("TipoLogradouro");
        String NomeLogradouro     = extras.getString("NomeLogradouro");
        String NumeroLogradouro   = extras.getString("NumeroLogradouro");
        String BairroLogradouro   = extras.getString("BairroLogradouro");
        String CidadeLogradouro   = extras.getString("CidadeLogradouro");
        String ProximidadeLogra   = extras.getString("ProximidadeLogra");
        String CEPLogradouro      = extras.getString("CEPLogradouro");
        String IDLogradouro       = extras.getString("IDLogradouro");

        // Copied into fields because the background tasks and processFinishParametro_Versao run
        // after onCreate returns and read these values, not the local variables.
        pedID_ = pedID;
        ValorPedido_ = ValorPedido;
        idAreaEntrega_ = idAreaEntrega;
        TipoLogradouro_=TipoLogradouro;
        NomeLogradouro_=NomeLogradouro;
        NumeroLogradouro_=NumeroLogradouro;
        BairroLogradouro_=BairroLogradouro;
        CidadeLogradouro_=CidadeLogradouro;
        ProximidadeLogra_=ProximidadeLogra;
        CEPLogradouro_=CEPLogradouro;
        IDLogradouro_=IDLogradouro;
        idEmbalagem_=idEmbalagem;
        ValorEmba_=ValorEmba;

        //--------------------------------------------------------------------------------------------------------------
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Envio de pedido");
        // quando a actionBar eh clicada, volta para a activity que está na pilha
        getSupportActionBar().setHomeButtonEnabled(true);
        // quando a setaBack eh clicada, volta para a activity que está na pilha
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Navigating back returns RESULT_OK, while a completed send returns RESULT_CANCELED, so
        // the calling screen can tell the two exits apart by the result code.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Intent result = new Intent();
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        // Keeps the keyboard closed when the screen opens, even though it contains text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mToolbarBottom = (Toolbar) findViewById(R.id.inc_tn_bottom);

        // The button only starts the store-open check; the address, header and item uploads all
        // follow from that task's result, and each press starts a new, independent chain.
        Button BotaoEnvia = (Button)findViewById(R.id.btnEnvia);
        BotaoEnvia.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                String restURL = "http://delivery-ws.example/wsExt.asmx/Carrega_Parametros_Novo_Ws";
                new Verifica_se_loja_esta_aberta().execute(restURL, Emp_ID, UserName, Password);
            }
        });
        //--------------------------------------------------------------------------------------------------------------

        Ac_Sql_Usuario_Termos_Uso con_tc = new Ac_Sql_Usuario_Termos_Uso(Ac_Envio_Pedido.this);
        // Pre-fills name and phone from the stored terms-of-use record when one exists; otherwise
        // the fields keep the layout's content.
        Ac_Dao_Usuario_Termos_Uso dados = con_tc.buscarTodosTermosUso();
        if (dados != null) {
            EditText edNome = (EditText) findViewById(R.id.edtNome);
            EditText edTelefone = (EditText) findViewById(R.id.edtTelefone);
            edNome.setText(dados.getNome());
            edTelefone.setText(dados.getnCelular());
        }
        //---------------------------------------------------------------------

        TextView edLocalBusca = (TextView)findViewById(R.id.edLocalBusca);
        TextView textLocalBusca = (TextView)findViewById(R.id.textLocalEntrega);
        TextView edValorEntrega = (TextView)findViewById(R.id.edValorEntrega);
        TextView edValorEmbalagem = (TextView)findViewById(R.id.edValorEmbalagem);

        // An address id of "0" means counter pickup: the store's own address is shown and the
        // local order is saved with a zero delivery value. Any other id means delivery to the
        // address passed in the extras.
        if (IDLogradouro.equals("0")) {
            textLocalBusca.setText("O pedido será retirado no balcão, na unidade:");
            Ac_Sql_Empresa con_emp = new Ac_Sql_Empresa(Ac_Envio_Pedido.this);
            // Only the first store record is used; if none exists, the pickup text is not filled,
            // the local order is not updated and TipoPedido_ keeps "ENTREGA".
            Ac_Dao_Empresa dados1 = con_emp.buscaPrimeiro();
            if (dados1 != null) {
                String  NomeEmpresa =  dados1.getNome();
                String  TipoLogra =  dados1.getTipo_logradouro();
                String  NomeLogra =  dados1.getNome_logradouro();
                String  NumeroLogra =  dados1.getNumero_logradouro();
                String  BairroLogra =  dados1.getBairro_logradouro();
                String  CidadeLogra =  dados1.getCidade_logradouro();
                String  CepLogra =  dados1.getCep_logradouro();
                String  TeleLogra =  dados1.getTelefone_logradouro();
                edLocalBusca.setText(NomeEmpresa + " - " + TipoLogra + " " + NomeLogra + ", " + NumeroLogra + " - " + BairroLogra + ", "+ CidadeLogra + " | " + TeleLogra);

                //QUANDO O PEDIDO EH RETIRADO VAI SEM VALOR DE ENTREGA.
                edValorEntrega.setText("Entrega: " + String.format("%.2f", 0.0));

                //ATUALIZA O VALOR DO ENTREGADOR NO PEDIDO
                Ac_Sql_Pedido con_ped = new Ac_Sql_Pedido(Ac_Envio_Pedido.this);
                // The packaging value is normalised through a double, e.g. "2.50" becomes 2.5 and
                // is stored as "2.5"; a null or non-numeric ValorEmba_ throws here and onCreate
                // stops.
                con_ped.AtualizaPedidoValorEntregadorEEmbalagem(pedID, "0.00", String.valueOf(Double.parseDouble(ValorEmba_)), "BALCAO");
                TipoPedido_="BALCAO";
            }
        } else {
            // The address parts are joined by string concatenation, so a missing part appears as
            // the text "null".
            textLocalBusca.setText("O pedido será entregue no seguinte endereço:");
            edLocalBusca.setText(TipoLogradouro + " " + NomeLogradouro + ", " + NumeroLogradouro + " - " + BairroLogradouro + " -  " + CidadeLogradouro + " | " +ProximidadeLogra);
            Ac_Sql_Area_Entrega con = new Ac_Sql_Area_Entrega(Ac_Envio_Pedido.this);
            // The delivery fee comes from the local area table, not from the extras; getValorArea
            // must return a numeric string because the next line parses it.
            Ac_Dao_Area_Entrega con_entre = con.buscarArea_por_id(idAreaEntrega);
            ValorEntrega = con_entre.getValorArea();
            edValorEntrega.setText("Entrega: " + String.format("%.2f", Double.parseDouble(ValorEntrega)));

            //ATUALIZA O VALOR DO ENTREGADOR NO PEDIDO
            Ac_Sql_Pedido con_ped = new Ac_Sql_Pedido(Ac_Envio_Pedido.this);
            // Stores the fee, the normalised packaging value and type "ENTREGA" on the local order
            // so it matches what is displayed.
            con_ped.AtualizaPedidoValorEntregadorEEmbalagem(pedID, String.valueOf(ValorEntrega), String.valueOf(Double.parseDouble(ValorEmba_)), "ENTREGA");
            TipoPedido_="ENTREGA";
        }

        //---------------------------------------------------------------------

        TextView edValorPedido  = (TextView)findViewById(R.id.edValorPedido);
        TextView edValorTotal   = (TextView)findViewById(R.id.edValorTotal);

        edValorPedido.setText("Produtos: " + String.format("%.2f", Double.parseDouble(ValorPedido)));
        edValorEmbalagem.setText("Embalagens: " + String.format("%.2f", Double.parseDouble(ValorEmba_)));
        // Products "30.00", delivery "5.00" and packaging "2.50" give 37.50. String.format uses
        // the device's default locale, so the decimal separator may be a comma. The total is only
        // shown; the uploads send the parts, not this sum.
        edValorTotal.setText(String.format("%.2f", Double.parseDouble(ValorPedido) + Double.parseDouble(ValorEntrega) + Double.parseDouble(ValorEmba_)));

        //---------------------------------------------------------------

        TextView edFormaRecebimento = (TextView)findViewById(R.id.edtFormaRecebimento);
        // The payment field acts as a button: tapping it opens the payment picker, whose choice
        // arrives in onActivityResult.
        edFormaRecebimento.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AbreFormaRecebimento();
            }
        });

    }

    /**
     * Request code 1 is the only code onActivityResult reacts to; sending without a payment also
     * opens this picker.
     */
    private void AbreFormaRecebimento() {
        Intent i = new Intent(this, Ac_Forma_Recebimento.class);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the payment picker counts, so a cancelled picker leaves Foc_id
        // and the shown text unchanged and a previous choice survives. The description shown here
        // is later read back from the view and sent inside the order's observation text.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String Foc_id = data.getStringExtra("Foc_id");
            String Descricao = data.getStringExtra("Descricao");
            this.Foc_id   = Foc_id;
            TextView edFormaRecebimento = (TextView) findViewById(R.id.edtFormaRecebimento);
            edFormaRecebimento.setText(Descricao);
        }
    }

    //ENVIO PEDIDO---------------------------------------------------------------
    private class Verifica_se_loja_esta_aberta extends AsyncTask<String,Void,String> {

        /**
         * First task of the send chain: posts the company id and credentials. If the returned
         * parameters say the store is active and a payment is chosen, it starts the address
         * upload. The dialog is built when the task object is created, which happens on the UI
         * thread in the click handler.
         */
        ProgressDialog progressDialog = new ProgressDialog(Ac_Envio_Pedido.this);
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setTitle("Por favor aguarde");
            progressDialog.setProgressStyle(2);
            progressDialog.setMessage("Verificando restaurante...");

            //Printa a barra de progresso na tela e adiciona no objeto progressDialog;
            progressDialog.show();
        }
        /**
         * params holds the URL at index 0, then company id, user name and password. The body
         * written is "&EMP_ID=…&UserName=…&Password=…", with only the last two values URL-encoded.
         * Returns the whole reply with a line separator after each line, or null on a bad URL or
         * any I/O failure.
         */
        @Override
        protected String doInBackground(String... params) {
            BufferedReader br = null;
            String txtEmp_ID = params[1];
            String txtUserName = params[2];
            String txtPassword = params[3];
            try {
                // The += appends to an empty field only once because an AsyncTask instance can be
                // executed only once, so each field ends up holding exactly one pair.
                strEmp_ID      += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + txtEmp_ID;
                strUserName      += "&" + URLEncoder.encode("UserName", "UTF-8") + "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword      += "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                //URL server que executará o WS
                URL url = new URL(params[0]); //passa o nome do metodo aqui
                //conexão com o WS
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // POST with output enabled. The pairs are written as form text through
                // OutputStreamWriter's default charset.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                //criando objeto para enviar dados
                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //chama o método para enviar dados
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);
                outputStreamWr.flush();

                //criando objeto de leitura do retorno
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro = null;

                // readLine strips line breaks, and appending the separator puts them back; the
                // empty-reply check in onPostExecute expects that trailing newline.
                while ((registro = br.readLine()) != null) {
                    sb.append(registro);
                    sb.append(System.getProperty("line.separator"));
                }

                return sb.toString();

            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                try {
                    // br is still null when the failure happens before the reply stream opens. The
                    // exception from close is caught here and only printed, and the value returned
                    // by the try or catch block is kept.
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        protected void onPostExecute(String result) {

            // null means the request failed, so the error screen opens and the chain ends here.
            if (result == null) {
                progressDialog.dismiss();
                ChamaTelaErro();
            } else {
                String Conteudo = result;
                // Each replacement hits every occurrence, including inside values. Every "null"
                // also becomes "." and every ")" is removed. An empty reply, header plus <string
                // xmlns=…>[]</string>, becomes {"Android":>[]</}>, then {"Android":>[]}> after
                // dropping "</", then {"Android":>[]} and finally {"Android":[]}. With its
                // trailing newline, that is the text the next check compares against.
                Conteudo = Conteudo.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"", "{\"Android\":");
                Conteudo = Conteudo.replace("string", "}");
                Conteudo = Conteudo.replace("</", "");
                Conteudo = Conteudo.replace("}>", "}");
                Conteudo = Conteudo.replace("0)", "0");
                Conteudo = Conteudo.replace("null", ".");
                Conteudo = Conteudo.replace(")", "");
                Conteudo = Conteudo.replace(":>", ":");

                try {
                    // An empty parameter list shows a retry-later message and nothing is sent, so
                    // the local order stays unsent. The two identical long toasts are queued and
                    // shown one after the other.
                    if (Conteudo.equals("{\"Android\":[]}\n")) {
                        Toast.makeText(Ac_Envio_Pedido.this, "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!", Toast.LENGTH_LONG).show();
                        Toast.makeText(Ac_Envio_Pedido.this, "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonResponse = new JSONObject(Conteudo);
                        JSONArray jsonArray = jsonResponse.optJSONArray("Android");
                        Ac_Dao_Parametro dados = new Ac_Dao_Parametro();

                        // Each element overwrites the same object, so with several elements the
                        // last one decides. getInt and getString throw JSONException when a key is
                        // missing, which skips the decision call below.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject child = jsonArray.getJSONObject(i);
                            dados.setErp_id(child.getInt("ERP_ID_3"));
                            dados.setErp_texto_atendimento(child.getString("ERP_TEXTO_ATENDIMENTO_3"));
                            dados.setErp_atualiza_sqlite(child.getString("ERP_ATUAL_SQLITE_MOB_3"));
                            dados.setErp_ativo(child.getString("EMP_MOBILE_ATIVO_3"));
                        }
                        processFinishParametro_Versao(dados);
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * Decides what the send button actually does. A closed store shows a blocking message. A
         * missing payment opens the picker. Otherwise the delivery fee is refreshed and the
         * address upload starts. Only the exact value "NÃO" counts as closed.
         */
        public void processFinishParametro_Versao(Ac_Dao_Parametro dadosParametros) throws IOException {

            if (dadosParametros.getErp_ativo().equals("NÃO")) {
                EmpresaFechada("O nosso restaurante encontra-se fechado nesse momento, " +
                                "mas o seu pedido está pronto e você pode envia-lo assim que nosso restaurante " +
                                "abrir selecionando o pedido em Meus Pedidos, obrigado!");
            }else {
                // Without a payment choice nothing is uploaded; the picker opens and the user must
                // press send again after choosing.
                if (Foc_id==null) {
                    Toast.makeText(Ac_Envio_Pedido.this, "Escolha a forma de pagamento", Toast.LENGTH_SHORT).show();
                    AbreFormaRecebimento();
                }else {

                    // An empty area id skips the refresh and keeps the current ValorEntrega, and a
                    // null area value also keeps it, so the fee set in onCreate is the fallback.
                    if (!idAreaEntrega_.equals("")) {
                        Ac_Sql_Area_Entrega con = new Ac_Sql_Area_Entrega(Ac_Envio_Pedido.this);
                        Ac_Dao_Area_Entrega dadosArea = con.buscarArea_por_id(idAreaEntrega_);
                        if (dadosArea.getValorArea() != null) {
                            ValorEntrega = dadosArea.getValorArea();
                        }
                    }

                    Ac_Sql_Parceiro con_par = new Ac_Sql_Parceiro(Ac_Envio_Pedido.this);
                    // The partner record supplies the client id and phone for the address upload,
                    // so one must exist in the local table.
                    Ac_Dao_Parceiro dados = con_par.buscarParceiro();
                    int PAR_ID_ = dados.getPAR_ID();
                    String CELULAR = dados.getCelularCliente();

                    //-------------------------------------ENVIO LOGRADOURO-------------------------------------------------------

                    String restURLEnder = "http://delivery-ws.example/wsExt.asmx/Insere_Pedido_Endereco_Novo_Ws";
                    // Argument order must match InserePedidoEnderecoWs.doInBackground. Index 4
                    // (complement) and 9 (state) are sent empty, index 12 is the local order id,
                    // and the last three are the company id and credentials. String.valueOf turns
                    // a null phone into the text "null".
                    new InserePedidoEnderecoWs().execute(restURLEnder,String.valueOf(PAR_ID_),TipoLogradouro_,NomeLogradouro_,""
                            ,NumeroLogradouro_,BairroLogradouro_,CEPLogradouro_,CidadeLogradouro_,""
                            ,String.valueOf(CELULAR),ProximidadeLogra_,pedID_,Emp_ID,UserName,Password);

                    // The event is counted when the address upload starts, before any server reply
                    // confirms the order.
                    if (!Emulador.equals("Android SDK built for x86")) {
                        //----------------------ANALYTICS------------------
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Telas")
                                .setAction("Enviou Pedido")
                                .build());

                        mTracker.enableAdvertisingIdCollection(true);
                    }
                }
            }
            progressDialog.dismiss();
        }
    }
    /**
     * Alternates the send button between red text on one rounded background and dark-gray text on
     * the focused background, one switch per run. TimerTask.run executes on the timer's thread, so
     * the view changes are posted to the UI thread.
     */
    class BotaoEnviaPedido extends TimerTask {

        public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        Button btnAdPed = (Button) findViewById(R.id.btnEnvia);
                        int sdk = android.os.Build.VERSION.SDK_INT;

                        // The current text color is the only state, so each run flips it: red
                        // becomes dark gray and any other color becomes red.
                        if (btnAdPed.getCurrentTextColor() == Color.RED) {
                            btnAdPed.setTextColor(Color.DKGRAY);
                            // setBackground exists only from API 16, so older devices use
                            // setBackgroundDrawable; whenever the else-if is reached, its
                            // condition is true.
                            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                                btnAdPed.setBackgroundDrawable(getResources().getDrawable(R.drawable.x_btn_roundcorner_focused));
                            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                btnAdPed.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner_focused));
                            }
                        } else {
                            btnAdPed.setTextColor(Color.RED);
                            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                                btnAdPed.setBackgroundDrawable(getResources().getDrawable(R.drawable.x_btn_roundcorner));
                            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                btnAdPed.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner));
                            }

                        }
                    }
                });

            }

    }

    /**
     * Third task: posts the order header with the address id and local order id, then reads back
     * the server order number and stores it locally. It then queues one item upload per local
     * item, marks the order sent and closes the screen.
     */
    private class InserePedidoWs extends AsyncTask<String,Void,String> {

        ProgressDialog progressDialog = new ProgressDialog(Ac_Envio_Pedido.this);

        /**
         * In doInBackground each field collects one "&name=value" pair, and the names are the form
         * keys posted to the service.
         */
        String EMP_ID_54                = "",PAR_ID_CLIENTE="",PED_DESCONTO_PEDIDO_54="",PED_ACRESCIMO_PEDIDO_54="";
        String PED_OBSERVACAO_54        = "",PED_VALOR_ENTREGADOR_54="",PED_VALOR_TROCO_54="";
        String PEE_ENDERECO_CLIENTE     = "",PED_NUMERO_APP_MOBILE="",PED_VALOR_EMBALAGEM_54="",PED_ID="";
        String PED_STATUS_ENTREGA_54    = "",UserNamePED="",PasswordPED="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setTitle("Enviando pedido! Por favor aguarde...");

            //Printa a barra de progresso na tela e adiciona no objeto progressDialog;
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            BufferedReader br = null;

            try {
                // params: 0 URL, 1 company id, 2 client id, 3 discount, 4 surcharge, 5
                // observation, 6 delivery fee, 7 change, 8 address id, 9 local order id, 10
                // packaging value, 11 order type, 12 user, 13 password. Only the observation and
                // credentials are URL-encoded, so the other values are sent exactly as given.
                EMP_ID_54              += "&" + URLEncoder.encode("EMP_ID_54", "UTF-8") + "=" + params[1];
                PAR_ID_CLIENTE         += "&" + URLEncoder.encode("PAR_ID_CLIENTE", "UTF-8") + "=" + params[2];
                PED_DESCONTO_PEDIDO_54 += "&" + URLEncoder.encode("PED_DESCONTO_PEDIDO_54", "UTF-8") + "=" + params[3];
                PED_ACRESCIMO_PEDIDO_54            += "&" + URLEncoder.encode("PED_ACRESCIMO_PEDIDO_54", "UTF-8") + "=" + params[4];
                PED_VALOR_ENTREGADOR_54                  += "&" + URLEncoder.encode("PED_VALOR_ENTREGADOR_54", "UTF-8") + "=" + params[6];
                PED_VALOR_TROCO_54         += "&" + URLEncoder.encode("PED_VALOR_TROCO_54", "UTF-8") + "=" + params[7];
                PED_OBSERVACAO_54         += "&" + URLEncoder.encode("PED_OBSERVACAO_54", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params[5]), "UTF-8");
                PEE_ENDERECO_CLIENTE        += "&" + URLEncoder.encode("PEE_ENDERECO_CLIENTE", "UTF-8") + "=" + params[8];
                PED_NUMERO_APP_MOBILE         += "&" + URLEncoder.encode("PED_NUMERO_APP_MOBILE", "UTF-8") + "=" + params[9];
                PED_VALOR_EMBALAGEM_54     += "&" + URLEncoder.encode("PED_VALOR_EMBALAGEM_54", "UTF-8") + "=" + params[10];
                PED_STATUS_ENTREGA_54    += "&" + URLEncoder.encode("PED_STATUS_ENTREGA_54", "UTF-8") + "=" + params[11];
                UserNamePED         += "&" + URLEncoder.encode("UserName", "UTF-8") + "=" + URLEncoder.encode(params[12], "UTF-8");
                PasswordPED     += "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(params[13], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                //URL server que executará o WS
                URL url = new URL(params[0]); //passa o nome do metodo aqui
                //conexão com o WS
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                //criando objeto para enviar dados
                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //chama o método para enviar dados
                outputStreamWr.write(EMP_ID_54);
                outputStreamWr.write(PAR_ID_CLIENTE);
                outputStreamWr.write(PED_DESCONTO_PEDIDO_54);
                outputStreamWr.write(PED_ACRESCIMO_PEDIDO_54);
                outputStreamWr.write(PED_VALOR_ENTREGADOR_54);
                outputStreamWr.write(PED_VALOR_TROCO_54);
                outputStreamWr.write(PED_OBSERVACAO_54);
                outputStreamWr.write(PEE_ENDERECO_CLIENTE);
                outputStreamWr.write(PED_NUMERO_APP_MOBILE);
                outputStreamWr.write(PED_VALOR_EMBALAGEM_54);
                outputStreamWr.write(PED_STATUS_ENTREGA_54);
                outputStreamWr.write(UserNamePED);
                outputStreamWr.write(PasswordPED);

                outputStreamWr.flush();

                //criando objeto de leitura do retorno
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro = null;

                while ((registro = br.readLine()) != null) {
                    sb.append(registro);
                    sb.append(System.getProperty("line.separator"));
                }

                return sb.toString();

            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog closes before the result is checked, so both the error toast and the
            // success path run without it.
            progressDialog.dismiss();
            if (result == null) {
                Toast.makeText(Ac_Envio_Pedido.this,"erro",Toast.LENGTH_SHORT).show();
            } else {
                String Conteudo = result;
                // Wraps the reply in an array of one object. A body such as "PED_ID_54:123"
                // becomes {"Android":[>"PED_ID_54:123"</]}>, then {"Android":["PED_ID_54:123"]}
                // once every <, /, > and newline is removed, then {"Android":[{"PED_ID_54:123"]},
                // then {"Android":[{"PED_ID_54:123}]}, and finally
                // {"Android":[{"PED_ID_54":123}]}. Slashes inside values are removed as well.
                Conteudo = Conteudo.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"", "{\"Android\":[");
                Conteudo = Conteudo.replace("string", "]}");
                Conteudo = Conteudo.replaceAll("[</>\n]", "");
                Conteudo = Conteudo.replace(":[", ":[{");
                Conteudo = Conteudo.replace("\"]}", "}]}");
                Conteudo = Conteudo.replace("PED_ID_54:", "PED_ID_54\":");

                try {
                    JSONObject jsonResponse = new JSONObject(Conteudo);
                    JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject child         = jsonArray.getJSONObject(i);

                        // pedID_2 is shared with the item loop below. With several elements the
                        // last number wins, though each element also rewrites the local order
                        // number.
                        pedID_2 =  String.valueOf(child.getInt("PED_ID_54"));

                        //Atualiza o numero do pedido no sqlite com o numero de quem retornou do ws
                        Ac_Sql_Pedido con_ped = new Ac_Sql_Pedido(Ac_Envio_Pedido.this);
                        con_ped.AtualizaPedidoNumPedidoWs(String.valueOf(pedID_), String.valueOf(pedID_2));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Without the order's number nothing more is sent, and the order stays open.
                    Toast.makeText(Ac_Envio_Pedido.this,"erro",Toast.LENGTH_SHORT).show();
                    return;
                }

                //INÍCIO - ENVIA ITENS -------------------------------------------------------

                String restURL = "http://delivery-ws.example/wsExt.asmx/Insere_Pedido_Itens_N_Ws";

                Ac_Sql_Pedido_Itens bd = new Ac_Sql_Pedido_Itens(Ac_Envio_Pedido.this);
                // Items are loaded by the local order id but sent under the server number pedID_2.
                pedidosItensList = bd.buscarPedidosItens(String.valueOf(pedID_));

                for (int inc = 0; inc < pedidosItensList.size(); inc++) {

                    // Index order must match InserePedidoItensWs: 5 is the item's stored total, 7
                    // is quantity times unit price (e.g. 2 and 12.5 give 25.0), and 13 is the
                    // item's header packaging id. Each item gets its own task, and execute runs
                    // such tasks one after another on a single background thread. Their replies
                    // are only checked for null.
                    new InserePedidoItensWs().execute(restURL, pedID_2, String.valueOf(pedidosItensList.get(inc).getPro_Id()),
                            String.valueOf(pedidosItensList.get(inc).getPed_Quantidade()), String.valueOf(pedidosItensList.get(inc).getPro_Valor()),
                            String.valueOf(pedidosItensList.get(inc).getPed_Total()), String.valueOf(pedidosItensList.get(inc).getPed_Desconto()),
                            String.valueOf((pedidosItensList.get(inc).getPed_Quantidade()) * (pedidosItensList.get(inc).getPro_Valor())),
                            String.valueOf(pedidosItensList.get(inc).getEmb_id()), String.valueOf(pedidosItensList.get(inc).getValorEmbalagem()),Emp_ID,UserName,Password,String.valueOf(pedidosItensList.get(inc).getPedido_cab_emb_id()));

                }
                //FIM - ENVIA ITENS -------------------------------------------------------
                runOnUiThread (new Runnable() {
                    // onPostExecute already runs on the UI thread, so this runnable runs right
                    // away, setting the app-wide order status to "Aberto" before the local row
                    // becomes "Enviado".
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void run() {
                        ((Application)Ac_Envio_Pedido.this.getApplication()).setPedido_Status("Aberto");
                    }
                });

                Intent i = new Intent();
                // RESULT_CANCELED is what the caller receives after a successful send.
                setResult(RESULT_CANCELED, i);

                //atualiza o status para 'enviado'
                Ac_Sql_Pedido con_ped = new Ac_Sql_Pedido(Ac_Envio_Pedido.this);
                // The local row is marked "Enviado" and the app-wide order id is reset to "0"
                // before the screen closes.
                con_ped.AtualizaPedidoStatus(String.valueOf(pedID_),"Enviado");

                ((Application) Ac_Envio_Pedido.this.getApplication()).setPedido_id("0");

                Toast.makeText(Ac_Envio_Pedido.this,"Pedido enviado com sucesso",Toast.LENGTH_LONG).show();
                Toast.makeText(Ac_Envio_Pedido.this,"Dentro de 30 à 40 minutos ele estará pronto!",Toast.LENGTH_LONG).show();

                // finish only schedules the close. The item uploads queued above keep running
                // after it, and the notification is still posted with this activity as its
                // context.
                Ac_Envio_Pedido.this.finish();
                sendNotification();
            }
        }
    }

    /**
     * Every task's failure path comes here. The error screen opens with request code 2, which
     * onActivityResult does not handle.
     */
    private void ChamaTelaErro() {
        Intent i = new Intent();
        i.setClass(this, Ac_Erro.class);
        i.putExtra("Tentardenovo", "ForaDoAr");
        startActivityForResult(i, 2);
    }

    /**
     * Fourth task, one instance per item: posts the item under the server order number. Its fields
     * shadow the activity's Emp_ID, UserName and Password, so inside this class those names refer
     * to the collected "&name=value" pairs, not the credentials.
     */
    private class InserePedidoItensWs extends AsyncTask<String,Void,String> {

        ProgressDialog progressDialog = new ProgressDialog(Ac_Envio_Pedido.this);

        String PED_ID_55                = "",PRO_ID_55="",PEI_QUANTIDADE_55="",PEI_PRECO_55="",PEI_SUBTOTAL_55="",PEI_VALOR_DESC_PROM_55="";
        String PEI_TOTAL_55             = "",EMB_ID_55="",PEI_VALOR_EMBALAGEM_55="";
        String Emp_ID                   = "",UserName="",Password="",PED_CAB_EMB_ID_55="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setTitle("Enviando pedido! Por favor aguarde...");

            //Printa a barra de progresso na tela e adiciona no objeto progressDialog;
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            BufferedReader br = null;

            try {
                // params: 0 URL, 1 server order id, 2 product, 3 quantity, 4 unit price, 5
                // subtotal, 6 promotional discount, 7 total, 8 packaging id, 9 packaging value, 10
                // company id, 11 user, 12 password, 13 header packaging id. Only the credentials
                // are URL-encoded.
                PED_ID_55      += "&" + URLEncoder.encode("PED_ID_55", "UTF-8") + "=" + params[1];
                PRO_ID_55      += "&" + URLEncoder.encode("PRO_ID_55", "UTF-8") + "=" + params[2];
                PEI_QUANTIDADE_55  += "&" + URLEncoder.encode("PEI_QUANTIDADE_55", "UTF-8") + "=" + params[3];
                PEI_PRECO_55    += "&" + URLEncoder.encode("PEI_PRECO_55", "UTF-8") + "=" + params[4];
                PEI_SUBTOTAL_55    += "&" + URLEncoder.encode("PEI_SUBTOTAL_55", "UTF-8") + "=" + params[5];
                PEI_VALOR_DESC_PROM_55    += "&" + URLEncoder.encode("PEI_VALOR_DESC_PROM_55", "UTF-8") + "=" + params[6];
                PEI_TOTAL_55      += "&" + URLEncoder.encode("PEI_TOTAL_55", "UTF-8") + "=" + params[7];
                EMB_ID_55      += "&" + URLEncoder.encode("EMB_ID_55", "UTF-8") + "=" + params[8];
                PEI_VALOR_EMBALAGEM_55      += "&" + URLEncoder.encode("PEI_VALOR_EMBALAGEM_55", "UTF-8") + "=" + params[9];
                Emp_ID      += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + params[10];
                UserName      += "&" + URLEncoder.encode("UserName", "UTF-8") + "=" + URLEncoder.encode(params[11], "UTF-8");
                Password      += "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(params[12], "UTF-8");
                PED_CAB_EMB_ID_55      += "&" + URLEncoder.encode("PED_CAB_EMB_ID_55", "UTF-8") + "=" + params[13];
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                //URL server que executará o WS
                URL url = new URL(params[0]); //passa o nome do metodo aqui
                //conexão com o WS
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                //criando objeto para enviar dados
                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //chama o método para enviar dados
                outputStreamWr.write(PED_ID_55);
                outputStreamWr.write(PRO_ID_55);
                outputStreamWr.write(PEI_QUANTIDADE_55);
                outputStreamWr.write(PEI_PRECO_55);
                outputStreamWr.write(PEI_SUBTOTAL_55);
                outputStreamWr.write(PEI_VALOR_DESC_PROM_55);
                outputStreamWr.write(PEI_TOTAL_55);
                outputStreamWr.write(EMB_ID_55);
                outputStreamWr.write(PEI_VALOR_EMBALAGEM_55);
                outputStreamWr.write(Emp_ID);
                outputStreamWr.write(UserName);
                outputStreamWr.write(Password);
                outputStreamWr.write(PED_CAB_EMB_ID_55);
                outputStreamWr.flush();

                //criando objeto de leitura do retorno
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro = null;

                while ((registro = br.readLine()) != null) {
                    sb.append(registro);
                    sb.append(System.getProperty("line.separator"));
                }

                return sb.toString();

            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // Only a failed request matters: null opens the error screen, and with several items
            // each failure opens it again. Any non-null reply is accepted without parsing.
            if (result == null) {
                progressDialog.dismiss();
                ChamaTelaErro();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Second task: posts the address and receives the address id, which starts the order-header
     * upload. Pickup orders also pass through it, with whatever address fields onCreate received.
     */
    private class InserePedidoEnderecoWs extends AsyncTask<String,Void,String> {

        ProgressDialog progressDialog = new ProgressDialog(Ac_Envio_Pedido.this);

        String PAR_ID_50                = "",PEE_TIPO_LOGRADOURO_50="",PEE_LOGRADOURO_50="",PEE_COMPLEMENTO_50="",PEE_NUMERO_50="";
        String PEE_BAIRRO_50            = "",PEE_CEP_50="",PEE_CIDADE_50="",PEE_UF_50="";
        String PEE_CELULAR_50           = "",PEE_PROXIMIDADE_50="",PED_ID_PEDIDO_MOBILE_50="";
        String Emp_ID_50                = "",UserNamePE="",PasswordPE="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setTitle("Enviando pedido! Por favor aguarde...");

            //Printa a barra de progresso na tela e adiciona no objeto progressDialog;
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            BufferedReader br = null;

            try {
                // Unlike the other tasks, every address text is URL-encoded here, each through
                // String.valueOf, so a null value is sent as "null". The partner id, local order
                // id and company id are sent as given.
                PAR_ID_50      += "&" + URLEncoder.encode("PAR_ID_50", "UTF-8") + "=" + params[1];
                PEE_TIPO_LOGRADOURO_50  += "&" + URLEncoder.encode("PEE_TIPO_LOGRADOURO_50", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params[2]), "UTF-8");
                PEE_LOGRADOURO_50  += "&" + URLEncoder.encode("PEE_LOGRADOURO_50", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params[3]), "UTF-8");
                PEE_COMPLEMENTO_50    += "&" + URLEncoder.encode("PEE_COMPLEMENTO_50", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params[4]), "UTF-8");
                PEE_NUMERO_50    += "&" + URLEncoder.encode("PEE_NUMERO_50", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params[5]), "UTF-8");
                PEE_BAIRRO_50      += "&" + URLEncoder.encode("PEE_BAIRRO_50", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params[6]), "UTF-8");
                PEE_CEP_50         += "&" + URLEncoder.encode("PEE_CEP_50", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params[7]), "UTF-8");
                PEE_CIDADE_50     += "&" + URLEncoder.encode("PEE_CIDADE_50", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params[8]), "UTF-8");
                PEE_UF_50           += "&" + URLEncoder.encode("PEE_UF_50", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params[9]), "UTF-8");
                PEE_CELULAR_50         += "&" + URLEncoder.encode("PEE_CELULAR_50", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params[10]), "UTF-8");
                PEE_PROXIMIDADE_50      += "&" + URLEncoder.encode("PEE_PROXIMIDADE_50", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params[11]), "UTF-8");
                PED_ID_PEDIDO_MOBILE_50  += "&" + URLEncoder.encode("PED_ID_PEDIDO_MOBILE_50", "UTF-8") + "=" + params[12];
                Emp_ID_50        += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + params[13];
                UserNamePE       += "&" + URLEncoder.encode("UserName", "UTF-8") + "=" + URLEncoder.encode(params[14], "UTF-8");
                PasswordPE       += "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(params[15], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                //URL server que executará o WS
                URL url = new URL(params[0]); //passa o nome do metodo aqui
                //conexão com o WS
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                //criando objeto para enviar dados
                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //chama o método para enviar dados
                outputStreamWr.write(PAR_ID_50);
                outputStreamWr.write(PEE_TIPO_LOGRADOURO_50);
                outputStreamWr.write(PEE_LOGRADOURO_50);
                outputStreamWr.write(PEE_COMPLEMENTO_50);
                outputStreamWr.write(PEE_NUMERO_50);
                outputStreamWr.write(PEE_BAIRRO_50);
                outputStreamWr.write(PEE_CEP_50);
                outputStreamWr.write(PEE_CIDADE_50);
                outputStreamWr.write(PEE_UF_50);
                outputStreamWr.write(PEE_CELULAR_50);
                outputStreamWr.write(PEE_PROXIMIDADE_50);
                outputStreamWr.write(PED_ID_PEDIDO_MOBILE_50);
                outputStreamWr.write(Emp_ID_50);
                outputStreamWr.write(UserNamePE);
                outputStreamWr.write(PasswordPE);
                outputStreamWr.flush();
                //criando objeto de leitura do retorno
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro = null;

                while ((registro = br.readLine()) != null) {
                    sb.append(registro);
                    sb.append(System.getProperty("line.separator"));
                }

                return sb.toString();

            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // The early return keeps a failed address upload away from the parsing and header
            // upload below.
            if (result == null) {
                progressDialog.dismiss();
                ChamaTelaErro();
                return;
            }
            progressDialog.dismiss();

            String Conteudo = result;
            // The same rewrite as in InserePedidoWs, except that the key repair targets PEE_ID_50;
            // a reply of "PEE_ID_50:7" ends as {"Android":[{"PEE_ID_50":7}]}.
            Conteudo = Conteudo.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"", "{\"Android\":[");
            Conteudo = Conteudo.replace("string", "]}");
            Conteudo = Conteudo.replaceAll("[</>\n]", "");
            Conteudo = Conteudo.replace(":[", ":[{");
            Conteudo = Conteudo.replace("\"]}", "}]}");
            Conteudo = Conteudo.replace("PEE_ID_50:", "PEE_ID_50\":");

            try {
                JSONObject jsonResponse = new JSONObject(Conteudo);
                JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject child         = jsonArray.getJSONObject(i);
                    // A missing or non-numeric PEE_ID_50 throws JSONException and leads to the
                    // error screen, so no header is sent without an address id.
                    int PEE_ID_50 =  child.getInt("PEE_ID_50");

                    // captura a observacao e a forma de recebimento escolhidas na tela
                    EditText edtObsAd = (EditText) findViewById(R.id.edtObsAd);
                    edtObsAd_ = String.valueOf(edtObsAd.getText());
                    TextView edFormaRecebimento = (TextView) findViewById(R.id.edtFormaRecebimento);
                    edFormaRecebimento_ = String.valueOf(edFormaRecebimento.getText());
                    //------------------------------------------------------------------------------------

                    //INSERE PEDIDO---------------------------------------------------------------------

                    String restURL = "http://delivery-ws.example/wsExt.asmx/Insere_Pedido_Novo_Ws";
                    // Both texts are combined into the observation sent, e.g. payment "Cartão" and
                    // note "sem cebola" give "Forma de pagamento: Cartão - sem cebola". Client id,
                    // discount, surcharge and change are sent as "0", and the packaging value is
                    // normalised as in onCreate.
                    new InserePedidoWs().execute(restURL,Emp_ID,"0","0","0","Forma de pagamento: "+edFormaRecebimento_ + " - " +edtObsAd_,ValorEntrega,"0",String.valueOf(PEE_ID_50),pedID_,String.valueOf(Double.parseDouble(ValorEmba_)),TipoPedido_,UserName,Password);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ChamaTelaErro();
            }
        }
    }

    /**
     * Posts a local notification after a successful send. The vibration pattern {0, 1000} waits 0
     * ms and then vibrates for 1000 ms.
     */
    public void sendNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this); //notificação criada, o context é passado (this)

        builder.setSmallIcon(R.drawable.ic_logo_empresa); //ícone que aparecerá no canto esquerdo, junto do 'Now'
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_empresa)); //ícone que aparecerá notificação que não está aberta()
        builder.setContentTitle("Pedido enviado!"); //titulo da notificação
        builder.setContentText("Por volta de 30 minutos estará pronto!"); //texto de baixo
        builder.setSubText("A Pizzaria Exemplo agradece!"); //Segundo texto embaixo

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); // serviço de notificação

        builder.setVibrate(new long[] {0, 1000}); //vibrar por um segundo.
        // criando notificação (build())
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * The dialog can only be closed with its button, and closing it does nothing else, so the
     * order stays local and unsent.
     */
    public void EmpresaFechada(String Texto) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Atenção");
        alertDialogBuilder
                .setMessage(Texto)
                .setCancelable(false)
                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
