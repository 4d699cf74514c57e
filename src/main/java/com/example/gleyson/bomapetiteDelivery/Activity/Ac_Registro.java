/*
 * Registers a customer by phone number. The screen takes an 11-character number and posts it, with
 * the company ID and credentials held by the application object, to a web service, then reshapes
 * the XML-wrapped reply into JSON. A partner that is found is saved to the local SQLite store and
 * handed with its IDs to Ac_Registro_Nome. A second lookup then fetches and stores that partner's
 * address, and this screen closes once it returns. An unknown number opens the same next screen
 * with empty IDs. Both lookups run as AsyncTasks that report back on the UI thread through the two
 * processFinish overloads, and a failed first lookup opens Ac_Erro.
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
import android.widget.EditText;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Parceiro;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Parceiro;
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

public class Ac_Registro extends AppCompatActivity {
    /**
     * Company ID, user name and password are read once in onCreate and forwarded as parameters 2
     * to 4 of both web-service tasks.
     */
    private String Emp_ID;
    private String UserName;
    private String Password;
    /**
     * Set to an empty string in onCreate and passed unchanged as the Device_ID extra to the next
     * screen.
     */
    private String Device_ID;
    /**
     * These three are filled from the looked-up partner in processFinish, just before they are
     * sent as extras.
     */
    String IDCliente = null;
    String IDTabEndereco= null;
    String NomeCliente= null;
    /**
     * Holds the number from the text field; it is re-read on every click, so the value sent is
     * what was typed at click time.
     */
    private String finalMyPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_registro);
        // Full-screen flags plus the hidden action bar leave only the registration form visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar bar  = getSupportActionBar();
        bar.hide();


        String MyPhoneNumber= "";
        Device_ID= "";

        // Application resolves to the app's own class in this package (no android.app import),
        // which keeps the shared login values.
        Emp_ID                         =((Application) this.getApplication()).getEmp_ID();
        UserName                       =((Application) this.getApplication()).getUserName();
        Password                       =((Application) this.getApplication()).getPassword();

        // Asks for the soft keyboard to be shown on entry, so the user can type the phone number
        // right away.
        getWindow().setSoftInputMode(WindowManager.
                LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        try{
            // MyPhoneNumber starts empty, so removing the country prefix still yields an empty
            // string and the field is set to empty text.
            MyPhoneNumber  = MyPhoneNumber.replace("+55","");
            final EditText EdTelefone = (EditText) findViewById( R.id.edTelefone );
            EdTelefone.setText(MyPhoneNumber);
        }catch (NullPointerException ignored){

        }

        // The view is looked up again because the earlier variable is scoped to the try block, and
        // the listeners below need a final reference.
        final EditText EdTelefone = (EditText) findViewById( R.id.edTelefone );
        finalMyPhoneNumber = EdTelefone.getText().toString();

        final Button btProximo = (Button) findViewById(R.id.btnProximo);

        btProximo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finalMyPhoneNumber = EdTelefone.getText().toString();
                // Only the length is checked, not whether the characters are digits; "" gets its
                // own message.
                if (finalMyPhoneNumber.equals("")) {
                    Toast.makeText(Ac_Registro.this, "Digite um número de telefone com o DDD válido!", Toast.LENGTH_LONG).show();
                } else if (finalMyPhoneNumber.length() == 11) {

                    String restURL = "http://delivery-ws.example/wsExt.asmx/ConsultaParceiro_Novo";
                    ConsultaWebServiceParceiroTelefone task = new ConsultaWebServiceParceiroTelefone();
                    // Parameter order matters: doInBackground reads [0] phone, [1] URL, [2]
                    // Emp_ID, [3] UserName, [4] Password.
                    task.execute(new String[]{finalMyPhoneNumber, restURL,Emp_ID,UserName,Password});

                } else {
                    Toast.makeText(Ac_Registro.this, "Digite o número do DDD com 2 dígitos celular com 9 digitos" +
                            " (DDD)+(Numero Celular) sem espaços e apenas números!", Toast.LENGTH_LONG ).show();

                }
            }
        });

        EdTelefone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Reacting only to ACTION_DOWN makes one Enter press submit once, since the key
                // also sends an ACTION_UP event.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                    btProximo.performClick();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * For BACK (and HOME if delivered) it returns false without calling super, so the default back
     * handling of the activity is not started from here.
     */
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch(keycode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return false;


        }
        return super.onKeyDown(keycode, e);
    }

    /**
     * Opens the error screen with request code 1; onActivityResult below acts only on code 2.
     */
    private void ChamaTelaErro() {
        Intent i = new Intent(); i.setClass(this, Ac_Erro.class);
        i.putExtra("Tentardenovo","ForaDoAr");
        startActivityForResult(i,1);
}

    @Override
    public void onActivityResult(int resquestCode, int resultCode, Intent data) {
        super.onActivityResult(resquestCode, resultCode, data);
        if (resquestCode == 2) {
            if (resultCode == RESULT_OK) {
                    ChamaRefresh_Categoria();
            }
        }
    }
    private void ChamaRefresh_Categoria() {


    }

    /**
     * Called with the partner built from the phone lookup; a non-null name is treated as a found
     * record, anything else as a new customer.
     */
    public void processFinish(Ac_Dao_Parceiro parceiro_class) {

        if (parceiro_class.getNomeCliente() != null) {
            IDCliente = String.valueOf( parceiro_class.getPAR_ID());
            IDTabEndereco =   String.valueOf(parceiro_class.getPEE_ID());
            NomeCliente   =   String.valueOf(parceiro_class.getNomeCliente());


            Intent i = new Intent( this, Ac_Registro_Nome.class);
            i.putExtra("IDCliente",IDCliente);
            i.putExtra("IDTabEndereco",IDTabEndereco);
            i.putExtra("NomeCliente",NomeCliente);
            i.putExtra("finalMyPhoneNumber",finalMyPhoneNumber);
            i.putExtra("Device_ID",Device_ID);

            // The next screen is started first; saving the partner and starting the address lookup
            // then continue in this activity, which stays alive until that lookup finishes.
            startActivityForResult(i, 1);
            Ac_Sql_Parceiro ac_sql_parceiro = new Ac_Sql_Parceiro(this);
            // Clears the table before inserting, so what it holds afterwards comes from this
            // lookup.
            ac_sql_parceiro.DeletarTabela();
            ac_sql_parceiro.InserirRegistro(parceiro_class);

            String restURL = "http://delivery-ws.example/wsExt.asmx/ConsultaParceiroEnderecoPorID_Novo";

            Carrega_Parceiro_Endereco_por_id_Ws task = new Carrega_Parceiro_Endereco_por_id_Ws();
            // The address task's onPostExecute calls finish(), so this screen closes only after
            // the address reply (or failure) arrives.
            task.execute(new String[]{IDCliente, restURL, Emp_ID,  UserName, Password });


        } else{

            Intent i = new Intent(this, Ac_Registro_Nome.class);

            // Empty strings rather than null are sent for the IDs and name, so the receiver always
            // finds all five extras present.
            i.putExtra("IDCliente","");
            i.putExtra("IDTabEndereco","");
            i.putExtra("NomeCliente","");
            i.putExtra("finalMyPhoneNumber",finalMyPhoneNumber);
            i.putExtra("Device_ID",Device_ID);
            startActivityForResult(i, 1);



        }}

    /**
     * Overload for the address lookup; it stores the address only when a street name was set, and
     * unlike the partner path it does not clear the table first.
     */
    public void processFinish(Ac_Dao_Endereco parceiro_endereco_class) {

        if (parceiro_endereco_class.getNomeLogradouro() != null) {


            Ac_Sql_Endereco bd = new Ac_Sql_Endereco(this);
            bd.InserirRegistro(parceiro_endereco_class);
        }
    }

    /**
     * Looks up a partner by phone; the string fields accumulate the form-encoded body pieces and
     * start empty because an AsyncTask instance executes only once.
     */
    private class ConsultaWebServiceParceiroTelefone extends AsyncTask<String, Void, String> {
        String strCelular = "";
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";

        /**
         * Created on the UI thread with the task, shown in onPreExecute and dismissed in both
         * branches of onPostExecute.
         */
        ProgressDialog progressDialog = new ProgressDialog(Ac_Registro.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Por favor aguarde ...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            BufferedReader br = null;

            String txtCelular = params[0];
            String txtEmp_ID = params[2];
            String txtUserName = params[3];
            String txtPassword = params[4];

            try {
                try {
                    // Each piece begins with "&", so the body reads
                    // "&Celular=<phone>&EMP_ID=<id>&UserName=<enc>&Password=<enc>"; the phone and
                    // company ID are written without URL-encoding.
                    strCelular = strCelular + "&" + URLEncoder.encode("Celular", "UTF-8") + "=" + txtCelular;
                    strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + txtEmp_ID;
                    strUserName = strUserName + "&" + URLEncoder.encode("UserName", "UTF-8") + "=" + URLEncoder.encode(txtUserName, "UTF-8");
                    strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                    // UTF-8 is a charset every Java platform must support, so this branch does not
                    // occur in practice.
                    e.printStackTrace();
                }
                URL url = new URL(params[1] );

                HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
                conexao.setRequestMethod("POST");
                conexao.setDoOutput(true);

                OutputStreamWriter wr = new OutputStreamWriter(conexao.getOutputStream());
                wr.write(strCelular);
                wr.write(strEmp_ID);
                wr.write(strUserName);
                wr.write(strPassword);
                // Flushing pushes the body to the connection before getInputStream sends the
                // request and waits for the reply.
                wr.flush();

                // HttpURLConnection throws IOException here for error status codes, which ends in
                // null and the error screen.
                br  = new BufferedReader(new InputStreamReader(conexao.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String registro;
                while ((registro = br.readLine()) != null) {
                    // Each line gets a separator back; onPostExecute strips newlines again when
                    // reshaping.
                    sb.append(registro).append(System.getProperty("line.separator"));
                }
                return sb.toString();

            } catch (MalformedURLException e) {

                return null;
            } catch (IOException e) {
                return null;
            } finally { try{ br.close(); }catch(Exception ex){return null; } }
        }


        /**
         * Runs on the UI thread; null means any network or URL failure and opens the error screen.
         */
        protected void onPostExecute(String Conteudo) {
            if (Conteudo==null) {
                progressDialog.dismiss();
                ChamaTelaErro();

            }else {String Conteudo_tratado;
                // Turns the XML-wrapped response into a JSON object with an "Android" array
                Conteudo_tratado = Conteudo.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"", "{\"Android\":[");
                // Every occurrence of "string" becomes "]}"; with a body X this turns
                // "{"Android":[>X</string>" into "{"Android":[>X</]}>", which the next line strips
                // to "{"Android":[X]}".
                Conteudo_tratado = Conteudo_tratado.replace("string", "]}");
                // Removes every '<', '/', '>' and newline, including any inside field values.
                Conteudo_tratado = Conteudo_tratado.replaceAll("[</>\n]", "");
                progressDialog.dismiss();

                Ac_Dao_Parceiro ac_dao_parceiro = new Ac_Dao_Parceiro();
                try {
                    JSONObject jsonResponse = new JSONObject(Conteudo_tratado);
                    JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                    // All elements write into the same object, so with several matches the last
                    // one's values are kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject child = jsonArray.getJSONObject(i);

                        // getInt and getString throw JSONException when a key is missing or of the
                        // wrong type, which leads to the error screen and skips processFinish.
                        ac_dao_parceiro.setPAR_ID(child.getInt("PAR_ID_23"));
                        ac_dao_parceiro.setPEE_ID(child.getInt("PEE_ID_50"));
                        ac_dao_parceiro.setNomeCliente(child.getString("PAR_RAZAO_SOCIAL_23"));
                        ac_dao_parceiro.setCelularCliente(child.getString("CELULAR"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ChamaTelaErro();
                    return;
                }
                    processFinish(ac_dao_parceiro);

                }
        }
    }

    /**
     * Fetches the partner's address by its PAR_ID with the same POST and read steps as the phone
     * lookup, and ends by finishing the activity.
     */
    private class Carrega_Parceiro_Endereco_por_id_Ws extends AsyncTask<String, Void,String> {
        String strPar_id = "";
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";

        ProgressDialog progressDialog = new ProgressDialog(Ac_Registro.this);

        //Método que será executado antes da execução de tudo!
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Por favor aguarde ...");
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) { //Onde iremos fazer a comunicação
            BufferedReader br = null;

            String txtPar_id = params[0];
            String txtEmp_ID = params[2];
            String txtUserName = params[3];
            String txtPassword = params[4];

            try {
                try {
                    // The body becomes "&PAR_ID=<id>&EMP_ID=<id>&UserName=<enc>&Password=<enc>";
                    // the IDs are not URL-encoded.
                    strPar_id = strPar_id + "&" + URLEncoder.encode("PAR_ID", "UTF-8") + "=" + txtPar_id;
                    strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + txtEmp_ID;
                    strUserName = strUserName + "&" + URLEncoder.encode("UserName", "UTF-8") + "=" + URLEncoder.encode(txtUserName, "UTF-8");
                    strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                URL url = new URL(params[1]);

                HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
                conexao.setRequestMethod("POST");
                conexao.setDoOutput(true);

                OutputStreamWriter wr = new OutputStreamWriter(conexao.getOutputStream());
                wr.write(strPar_id);
                wr.write(strEmp_ID);
                wr.write(strUserName);
                wr.write(strPassword);
                wr.flush();

                br = new BufferedReader(new InputStreamReader(conexao.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String registro;
                while ((registro = br.readLine()) != null) {
                    sb.append(registro).append(System.getProperty("line.separator"));
                }
                return sb.toString();

            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                try {
                    br.close();
                } catch (Exception ex) {
                    return null;
                }
            }
        }

        //É nexecutado ao retorno do doInBackground
        protected void onPostExecute(String Conteudo) {
            String Conteudo_tratado;

            // On failure the dialog is closed without an error screen, and finish() below still
            // runs.
            if (Conteudo == null) {

                progressDialog.dismiss();
            }else{
                // Turns the XML-wrapped response into JSON; null values become "."
                Conteudo_tratado = Conteudo.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"", "{\"Android\":");
                Conteudo_tratado = Conteudo_tratado.replace("string", "}");
                Conteudo_tratado = Conteudo_tratado.replaceAll("[</>\n]", "");
                // Order matters: a value such as "\/Date(1500)\/" loses its slashes on the line
                // above, its backslashes here, "Date(" next, and its ")" last, leaving 1500.
                Conteudo_tratado = Conteudo_tratado.replace("\\", "");
                Conteudo_tratado = Conteudo_tratado.replace("Date(", "");
                Conteudo_tratado = Conteudo_tratado.replace("0)", "0");
                // Every "null" becomes ".", including inside text; the ID fields below treat "."
                // as the empty marker.
                Conteudo_tratado = Conteudo_tratado.replace("null", ".");
                // Removes every remaining ')' from the whole text, address values included.
                Conteudo_tratado = Conteudo_tratado.replace(")", "");

                progressDialog.dismiss();

                Ac_Dao_Endereco ac_dao_endereco = new Ac_Dao_Endereco();
                try {
                    JSONObject jsonResponse = new JSONObject(Conteudo_tratado);
                    JSONArray jsonArray = jsonResponse.optJSONArray("Android");
                    String valorCampo = "";
                    int idCampo = 0;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject child = jsonArray.getJSONObject(i);

                        ac_dao_endereco.setTipoLogradouro(child.getString("PEE_TIPO_LOGRADOURO_50"));
                        ac_dao_endereco.setNomeLogradouro(child.getString("PEE_LOGRADOURO_50"));
                        ac_dao_endereco.setNumeroLogradouro(child.getString("PEE_NUMERO_50"));
                        ac_dao_endereco.setComplemento(child.getString("PEE_COMPLEMENTO_50"));
                        ac_dao_endereco.setBairro(child.getString("PEE_BAIRRO_50"));
                        ac_dao_endereco.setCidade(child.getString("PEE_CIDADE_50"));
                        ac_dao_endereco.setCEP(child.getString("PEE_CEP_50"));
                        ac_dao_endereco.setUF(child.getString("PEE_UF_50"));
                        ac_dao_endereco.setPontoReferencia(child.getString("PEE_PROXIMIDADE_50"));

                        valorCampo=child.getString("ARE_ID_23");
                        // An area ID of "." (null from the service) is stored as 1; otherwise the
                        // value is read as an int.
                        if(valorCampo.equals(".")){ idCampo=1;}else{idCampo=child.getInt("ARE_ID_23");}
                        ac_dao_endereco.setIDAreaEntrega(idCampo);

                        valorCampo=child.getString("PAR_ID_50");
                        // The partner ID gets the same rule: "." gives 1, anything else must parse
                        // as an int.
                        if(valorCampo.equals(".")){ idCampo=1;}else{idCampo=child.getInt("PAR_ID_50");}
                        ac_dao_endereco.setIdCliente(idCampo);
                    }

                } catch (JSONException e) {
                    // Unlike the phone lookup, a parse error is only logged and processFinish
                    // still receives whatever fields were set before it.
                    e.printStackTrace();
                }
                processFinish(ac_dao_endereco);

            }
            // Runs on both the null and the parsed path, so this activity always closes when the
            // address lookup returns.
            finish();
        }
    }
}
