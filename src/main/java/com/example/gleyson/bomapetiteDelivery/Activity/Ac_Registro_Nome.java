/*
 * Collects the customer's name on the last registration screen and saves a terms-of-use acceptance
 * locally. It then either opens the start screen or first registers the customer on the web
 * service. When the IDCliente extra is empty, the button handler starts InsereWebServiceParceiro.
 * Its onPostExecute rewrites the XML reply into JSON, reads PAR_ID_23, saves the partner in SQLite
 * and starts InsereParceiroEnderecoWs with that ID and the phone. Both tasks read the activity's
 * name, phone and global credential fields. A null reply or a parse failure opens the error screen
 * through ChamaTelaErro.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Parceiro;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Usuario_Termos_Uso;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Parceiro;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Usuario_Termos_Uso;
import com.example.gleyson.bomapetiteDelivery.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ac_Registro_Nome extends AppCompatActivity {

    /**
     * Filled from intent extras in onCreate; NomeCliente is later replaced by the upper-cased text
     * the user typed.
     */
    private String NomeCliente = null;
    private String finalMyPhoneNumber = null;
    private String Device_ID = null;
    private String IDCliente = null;

    // Minhas variavais de Gloabais
    private String Emp_ID;
    /**
     * Copied from the Application object in onCreate and sent, with Emp_ID, in every web-service
     * request made here.
     */
    private String UserName;
    private String Password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_registro_nome);

        // Pegar dados globais da aplicação
        Emp_ID = ((Application) this.getApplication()).getEmp_ID();
        UserName = ((Application) this.getApplication()).getUserName();
        Password = ((Application) this.getApplication()).getPassword();

        // getExtras() is used directly, so this screen must be started with an intent carrying
        // these extras; IDCliente must be non-null, because the click handler calls equals on it.
        Bundle extras = getIntent().getExtras();
        NomeCliente = extras.getString("NomeCliente");
        finalMyPhoneNumber = extras.getString("finalMyPhoneNumber");
        Device_ID = extras.getString("Device_ID");
        IDCliente = extras.getString("IDCliente");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() is dereferenced without a check, so the theme must supply an
        // action bar for hide() to work.
        actionBar.hide();

        // Opens the soft keyboard on entry so the name can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final TextView EdNomeCliente  = (TextView) findViewById(R.id.edNomeCliente);
        EdNomeCliente.setText(NomeCliente);

        final Button btProximo = (Button) findViewById(R.id.btnProximo);
        btProximo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is upper-cased through the field and read back, so the screen and the
                // stored name match; for example "maria" becomes "MARIA".
                NomeCliente = EdNomeCliente.getText().toString();
                EdNomeCliente.setText(NomeCliente.toUpperCase());
                NomeCliente = EdNomeCliente.getText().toString();

                // Only an exactly empty string is rejected; a name made only of spaces passes.
                if (!NomeCliente.equals("")) {

                    // Vou inserir os termos de aceites
                    Ac_Sql_Usuario_Termos_Uso ac_sql_termos_uso = new Ac_Sql_Usuario_Termos_Uso(Ac_Registro_Nome.this);
                    // The terms rows are cleared before the new acceptance row is inserted, with
                    // the typed name, the phone and "SIM".
                    ac_sql_termos_uso.DeletarTermosUso();
                    ac_sql_termos_uso.InserirTermos_Uso(new Ac_Dao_Usuario_Termos_Uso(0, "", NomeCliente, "", finalMyPhoneNumber, "", "", "", "SIM"));
                    ac_sql_termos_uso.close();

                    // Verificar se o usuário existe, se ele não existir eu preciso criar
                    if (IDCliente.equals("")) {
                        // An empty IDCliente sends the customer to the server for creation.
                        // doInBackground reads the arguments by index, so keep the order URL,
                        // name, Emp_ID, UserName, Password.
                        String restURL = "http://webservice.example/wsExt.asmx/Insere_Parceiro_Novo_Ws";
                        new InsereWebServiceParceiro().execute(restURL, NomeCliente, Emp_ID, UserName, Password);
                    } else {
                        // A customer who already has an ID skips the network and goes straight to
                        // the start screen.
                        CarregaTelaInicial();
                        Toast.makeText(Ac_Registro_Nome.this, "Bem vindo: " + NomeCliente, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Ac_Registro_Nome.this, "Por favor digite o seu nome para que possamos concluir o cadastro!", Toast.LENGTH_LONG).show();
                }
            }
        });

        EdNomeCliente.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter on key-down runs the same handler as the button. Returning true for every
                // Enter event, down or up, keeps the key from being passed on to the field.
                if (KeyEvent.ACTION_DOWN == keyEvent.getAction() && KeyEvent.KEYCODE_ENTER == keyCode) {
                    btProximo.performClick();
                }
                return KeyEvent.KEYCODE_ENTER == keyCode;
            }
        });
    }

    /**
     * Opens the error screen with the "ForaDoAr" flag, using request code 1.
     */
    private void ChamaTelaErro() {

        Intent it = new Intent();
        it.setClass(Ac_Registro_Nome.this, Ac_Erro.class);
        it.putExtra("Tentardenovo","ForaDoAr");
        startActivityForResult(it, 1);
    }

    /**
     * Also called from the network task after registration. This activity is not finished, so it
     * stays on the back stack under the start screen.
     */
    public void CarregaTelaInicial() {

        Intent it = new Intent(Ac_Registro_Nome.this, Ac_Tela_Inicio.class);
        startActivity(it);
    }

    // Evento para desabilitar os botões voltar e home
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key-downs bypass super.onKeyDown, which is where the activity's default
        // Back handling begins.
        if ((keyCode == KeyEvent.KEYCODE_BACK) ||
                keyCode == KeyEvent.KEYCODE_HOME) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Insere o endereco do parceiro no WebService
    private class InsereParceiroEnderecoWs extends AsyncTask<String, Void, String> {

        /**
         * Each field ends up holding one URL-encoded "&KEY=value" pair, such as "&PAR_ID=42" for
         * ID 42. The pairs are written one after another as the form body.
         */
        String strPar_ID = "";
        String strCelular = "";
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";

        /**
         * Built with the activity as context when the task is created, shown in onPreExecute and
         * dismissed in onPostExecute on the UI thread.
         */
        ProgressDialog progressDialog = new ProgressDialog(Ac_Registro_Nome.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setTitle("Registrando no sistema! Por favor aguarde...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            HttpURLConnection connection = null;
            OutputStreamWriter outputStreamWr = null;
            String Conteudo = null;
            StringBuilder sb;
            BufferedReader br = null;
            // Argument 0 is the URL; arguments 1 to 5 are PAR_ID, phone, Emp_ID, UserName and
            // Password, in the order passed by InsereWebServiceParceiro.
            String txtPar_ID = urls[1];
            String txtCelular = urls[2];
            String txtEmp_ID = urls[3];
            String txtUserName = urls[4];
            String txtPassword = urls[5];

            try {
                // String.valueOf turns a null String into the text "null", so a missing value is
                // sent as that literal word.
                strPar_ID += "&" + URLEncoder.encode("PAR_ID", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(txtPar_ID), "UTF-8");
                strCelular += "&" + URLEncoder.encode("CELULAR", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(txtCelular), "UTF-8");
                strEmp_ID += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(txtEmp_ID), "UTF-8");
                strUserName += "&" + URLEncoder.encode("UserName", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(txtUserName), "UTF-8");
                strPassword += "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(txtPassword), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                outputStreamWr = new OutputStreamWriter(connection.getOutputStream());
                outputStreamWr.write(strPar_ID);
                outputStreamWr.write(strCelular);
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);
                outputStreamWr.flush();

                // Reading the input stream waits for the reply. Each line is joined back with the
                // platform line separator, and only a null result is examined later.
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                sb = new StringBuilder();
                String aux;

                while ((aux = br.readLine()) != null) {
                    sb.append(aux);
                    sb.append(System.getProperty("line.separator"));
                }
                Conteudo = sb.toString();
            } catch (MalformedURLException e) {
                // A URL or I/O failure leaves null, and onPostExecute treats null as failure. That
                // includes an HTTP error status, which makes getInputStream throw.
                Conteudo = null;
                try {
                    br.close();
                } catch (Exception ex) {
                }
            } catch (IOException e) {
                Conteudo = null;
                try {
                    br.close();
                } catch (Exception ex) {
                }
            } finally {
                // Runs on success as well. br is still null if the request failed before reading;
                // that close error is caught and the result set to null.
                try {
                    br.close();
                } catch (Exception ex) {
                    Conteudo = null;
                }
            }
            return Conteudo;
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            // Only a null reply counts as failure; a reply that was read just closes the dialog.
            if (result == null){
                ChamaTelaErro();
            }
        }
    }

    /**
     * Creates the customer on the web service from the typed name. On success it saves the partner
     * locally and chains the address registration.
     */
    private class InsereWebServiceParceiro extends AsyncTask<String, Void, String> {

        String strNome = "";
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";

        ProgressDialog progressDialog = new ProgressDialog(Ac_Registro_Nome.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Verificando número de celular, isso pode levar até 1 minuto...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            HttpURLConnection connection = null;
            OutputStreamWriter outputStreamWr = null;
            String Conteudo_1 = null;
            StringBuilder sb;
            BufferedReader br = null;
            // Arguments: 0 URL, 1 name, 2 Emp_ID, 3 UserName, 4 Password, as passed by the button
            // handler.
            String txtNome = urls[1];
            String txtEmp_ID = urls[2];
            String txtUserName = urls[3];
            String txtPassword = urls[4];

            try {
                // The name is sent under the key PAR_RAZAO_SOCIAL_23; URLEncoder turns spaces into
                // "+", so "ANA LIMA" is sent as "ANA+LIMA".
                strNome += "&" + URLEncoder.encode("PAR_RAZAO_SOCIAL_23", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(txtNome), "UTF-8");
                strEmp_ID += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(txtEmp_ID), "UTF-8");
                strUserName += "&" + URLEncoder.encode("UserName", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(txtUserName), "UTF-8");
                strPassword += "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(txtPassword), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                outputStreamWr = new OutputStreamWriter(connection.getOutputStream());
                outputStreamWr.write(strNome);
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);
                outputStreamWr.flush();

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                sb = new StringBuilder();
                String aux;

                while ((aux = br.readLine()) != null) {
                    sb.append(aux);
                    sb.append(System.getProperty("line.separator"));
                }
                Conteudo_1 = sb.toString();
            } catch (MalformedURLException e) {
                Conteudo_1 = null;
                try {
                    br.close();
                } catch (Exception ex) {
                }
            } catch (IOException e) {
                Conteudo_1 = null;
                try {
                    br.close();
                } catch (Exception ex) {
                }
            } finally {
                try {
                    br.close();
                } catch (Exception ex) {
                    Conteudo_1 = null;
                }
            }
            return Conteudo_1;
        }

        @Override
        protected void onPostExecute(String result) {

            // No reply was read: the dialog is closed before the error screen opens, and nothing
            // is saved.
            if (result == null) {
                progressDialog.dismiss();
                ChamaTelaErro();
                return;
            }

            String Conteudo_1 = result;
            String Conteudo_2;
            String Conteudo_3;
            String Conteudo_4;
            String Conteudo_5;
            String Conteudo_6;

            // Converte a resposta XML do WebService em JSON
            String Conteudo_tratado_1 = Conteudo_1.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                    + "<string xmlns=\"http://erp-ns.example/\"", "{\"Android\":[");

            // Take a reply whose element text is "PAR_ID_23:42" (with its quotes). Step 1 replaces
            // the XML header and opening tag with {"Android":[. The steps below then give
            // {"Android":[{"PAR_ID_23":42}]}. Step 1 only matches if the declaration is followed
            // by "\n" and exactly this namespace.
            Conteudo_2 = Conteudo_tratado_1;
            // Every "string" in the text becomes "]}", so the closing tag </string> turns into
            // </]}>.
            String Conteudo_tratado_2 = Conteudo_2.replace("string", "]}");

            Conteudo_3 = Conteudo_tratado_2;
            // Removes every '<', '/', '>' and newline: {"Android":["PAR_ID_23:42"]} in the
            // example. These characters would also be stripped from inside the value.
            String Conteudo_tratado_3 = Conteudo_3.replaceAll("[</>\n]", "");

            Conteudo_4 = Conteudo_tratado_3;
            // Opens the object inside the array: {"Android":[{"PAR_ID_23:42"]}.
            String Conteudo_tratado_4 = Conteudo_4.replace(":[", ":[{");
            Conteudo_5 = Conteudo_tratado_4;
            // Closes the object in place of the quote before "]}": {"Android":[{"PAR_ID_23:42}]}.
            String Conteudo_tratado_5 = Conteudo_5.replace("\"]}", "}]}");
            Conteudo_6 = Conteudo_tratado_5;
            // Closes the key's quote, giving valid JSON with PAR_ID_23 as a number.
            String Conteudo_tratado_6 = Conteudo_6.replace("PAR_ID_23:", "PAR_ID_23\":");

            JSONObject json;
            Ac_Dao_Parceiro ac_dao_parceiro = new Ac_Dao_Parceiro();

            try {
                json = new JSONObject(Conteudo_tratado_6);
                JSONArray json_array;
                // optJSONArray returns null when "Android" is absent. Every element writes into
                // the same DAO, so with several elements the last PAR_ID_23 is kept.
                json_array = json.optJSONArray("Android");

                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject json_filho = json_array.getJSONObject(i);
                    ac_dao_parceiro.setPAR_ID(json_filho.getInt("PAR_ID_23"));

                    ac_dao_parceiro.setNomeCliente(NomeCliente);
                    ac_dao_parceiro.setCelularCliente(finalMyPhoneNumber);
                }
            } catch (JSONException e) {
                // Text that is not valid JSON after the rewriting, or an element without
                // PAR_ID_23, lands here. The error screen opens and the local save and address
                // call are skipped.
                e.printStackTrace();
                progressDialog.dismiss();
                ChamaTelaErro();
                return;
            }

            // Vou inserir no SQLITE
            Ac_Sql_Parceiro ac_sql_parceiro = new Ac_Sql_Parceiro(Ac_Registro_Nome.this);
            // The partner is stored locally with the server-assigned ID before the address task is
            // started.
            ac_sql_parceiro.InserirRegistro(ac_dao_parceiro);

            // Agora vou inserir o Endereco do parceito no WebService
            String restParceiroEnderecoURL = "http://webservice.example/wsExt.asmx/Insere_Parceiro_Endereco_Novo_Ws";
            // Started without waiting for it. This task dismisses its dialog and opens the start
            // screen at once, and the address task reacts only if its reply is null. Keep the
            // argument order PAR_ID, phone, Emp_ID, UserName, Password.
            new InsereParceiroEnderecoWs().execute(restParceiroEnderecoURL,String.valueOf(ac_dao_parceiro.getPAR_ID()),
                    String.valueOf(ac_dao_parceiro.getCelularCliente()),Emp_ID,UserName,Password);

            progressDialog.dismiss();
            CarregaTelaInicial();
            Toast.makeText(Ac_Registro_Nome.this, "Bem vindo: " + NomeCliente, Toast.LENGTH_LONG).show();
        }
    }
}
