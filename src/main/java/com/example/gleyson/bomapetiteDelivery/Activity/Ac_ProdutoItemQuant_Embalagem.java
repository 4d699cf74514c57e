/*
 * Shows one pizza product picked elsewhere and hands the chosen item back to the screen that
 * opened it. The product id, name, detail, slice price, slice count, portion code and packaging id
 * come in as intent extras, and the result goes back in the same extra keys. onCreate reads the
 * company id, credentials and current order id from the Application object, fills the labels and
 * posts a background POST that fetches the product record. When the reply arrives, onPostExecute
 * rewrites its XML wrapper into JSON and shows the Base64 photo or the company logo. The add
 * button returns the item with its note, the toolbar arrow returns emptied fields plus the
 * packaging id, and the menu button cancels and opens the category screen.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Foto;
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
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each button path calls setResult before finish, so the caller only receives these extras if it
 * starts this screen for a result.
 */
public class Ac_ProdutoItemQuant_Embalagem  extends AppCompatActivity {

    /**
     * Parsed from the NumeroProd extra and sent back as a string when the item is added.
     */
    private int proID_ = 0;
    private String proNome_;
    private String proDetalhe_;
    /**
     * Holds the same slice price as proValor_ and proValorUnitario_, and it is the copy returned
     * under valorfatia.
     */
    private Double VlrProd_;
    private Double proValor_;
    private Double proValorUnitario_;
    private int proQuant_;
    /**
     * Stays 0 when the Application holds no order id, and it is shown in the toolbar title.
     */
    private int pedID_ = 0;
    private Toolbar mToolbarBottom;
    private List<Ac_Dao_Pedidos> pedidosList;
    private String Emp_ID;
    private String UserName;
    private String Password;
    private Context context;
    /**
     * The portion code, slice count and packaging id are kept as the raw extra strings and passed
     * back unchanged.
     */
    private String numeroPorcaoGrafico_;
    private String quantidadefatias_;
    private String idEmbalagem_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_produto_itemquant);

        // The credentials are read once here and later passed to the async task as params 2 to 4.
        Emp_ID = ((Application)this.getApplication()).getEmp_ID();
        UserName = ((Application)this.getApplication()).getUserName();
        Password = ((Application)this.getApplication()).getPassword();

        // getExtras returns null when no extras were sent. NumeroProd and valorfatia must be
        // numeric strings, or the parse calls below throw and onCreate fails.
        Bundle extras = getIntent().getExtras();
        final String NumeroProd = extras.getString("NumeroProd");
        final String NomeProd = extras.getString("NomeProd");
        final String proDetalhe = extras.getString("proDetalhe");
        final String valorfatia = extras.getString("valorfatia");
        final String quantidadefatias = extras.getString("quantidadefatias");
        final String numeroPorcaoGrafico = extras.getString("numeroPorcaoGrafico");
        final String idEmbalagem = extras.getString("idEmbalagem");

        proID_ = Integer.parseInt(NumeroProd);
        proNome_ = NomeProd;
        proDetalhe_ = proDetalhe;
        // Both prices are the unmodified slice price, and no code on this screen changes them.
        proValor_ =  Double.valueOf(valorfatia);
        proValorUnitario_ =  Double.valueOf(valorfatia);
        numeroPorcaoGrafico_ = numeroPorcaoGrafico;
        quantidadefatias_ = quantidadefatias;
        idEmbalagem_ = idEmbalagem;

        // The order id is stored as a string, so it is parsed here; null leaves pedID_ at 0.
        if(((Application)this.getApplication()).getPedido_id() != null){
            pedID_ = Integer.parseInt(((Application)this.getApplication()).getPedido_id());
        }
        // This must run after setContentView because it looks up the toolbar view. It only sets
        // the title and the back-arrow handler.
        InserePedido(pedID_);


        TextView txtnomeCategoria = (TextView)findViewById(R.id.txtNomeCategoria);
        txtnomeCategoria.setText("PIZZAS");

        TextView txtproNome =(TextView)findViewById(R.id.txtproNome);
        txtproNome.setText(NomeProd);

        TextView txtproDetalhe =(TextView)findViewById(R.id.txtproDetalhe);
        txtproDetalhe.setText(proDetalhe);

        TextView quantProd =(TextView)findViewById(R.id.txtQuantProd);
        quantProd.setText(String.valueOf(quantidadefatias));
        // The quantity is read back from the label, so quantidadefatias must be an integer string
        // or parseInt throws.
        proQuant_ = Integer.parseInt(String.valueOf(quantProd.getText()));

        Double VlrProd = Double.parseDouble(valorfatia);

        TextView ValorEmbalagem =(TextView)findViewById(R.id.textValorEmbalagem);
        ValorEmbalagem.setVisibility(View.INVISIBLE);

        VlrProd_ = VlrProd;

        TextView txtproValorUnitario =(TextView)findViewById(R.id.txtValorUnitario);
        // The total is the slice price times the slice count: valorfatia "4.5" and
        // quantidadefatias "8" show "R$ 36.00", with a comma instead of a period under a locale
        // such as pt-BR.
        txtproValorUnitario.setText(String.format("R$ %.2f", (proValorUnitario_ * Double.parseDouble(quantidadefatias_))));

        // The Handler is created on the main thread, so the posted runnable runs after onCreate
        // returns. The execute arguments are ordered URL, product id, company id, user, password
        // to match doInBackground's params 0 to 4.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                String restURL = "http://webservice.example/wsExt.asmx/ConsultaProdutoPorCodigo_Novo";
                new ConsultaWebServiceProdutoPorCodigo().execute(restURL, NumeroProd, Emp_ID, UserName, Password );
            }
        });

        ImageButton btnMenos = (ImageButton)findViewById(R.id.btMenos);
        // The quantity is fixed to the incoming slice count, so both step buttons are hidden.
        btnMenos.setVisibility(View.GONE);

        ImageButton btnMais = (ImageButton)findViewById(R.id.btMais);
        btnMais.setVisibility(View.GONE);

        //Toolbar
        mToolbarBottom = (Toolbar) findViewById(R.id.inc_tn_bottom);

        Button btnAdPed = (Button)findViewById(R.id.btnAdPed);
        btnAdPed.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the item to the caller and closes this screen.
                InserePedidoItens();
            }
        });

        Button btnCardapio = (Button)findViewById(R.id.btnCardapio);
        btnCardapio.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The canceled result is queued first, then the category screen opens; finish only
                // schedules the close, so startActivity still runs.
                Intent result = new Intent();
                setResult(RESULT_CANCELED, result);
                finish();

                Intent i = new Intent(Ac_ProdutoItemQuant_Embalagem.this, Ac_Categoria_Produto.class);
                startActivity(i);
            }
        });

        final EditText obs = (EditText) findViewById(R.id.txtObservacao);
        obs.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, this reads as (event not null and Enter) or
                // IME_ACTION_DONE. The note itself is only read when the item is added.
                if(event!=null&& (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        || (actionId==EditorInfo.IME_ACTION_DONE)){
                    Toast.makeText(Ac_ProdutoItemQuant_Embalagem.this, "Observação adicionada ao item", Toast.LENGTH_SHORT).show();
                }
                // Returning false lets the editor still perform its default action after the
                // toast.
                return false;
            }
        });
    }

    /**
     * Shows the order number in the title, for example "Pedido n.º 0" when no order exists yet.
     * The arrow handler returns RESULT_OK with empty name and id, "0" for price and detail, and
     * the kept packaging id.
     */
    public void InserePedido(int PED_ID){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setTitle("Pedido n.º " + String.valueOf(PED_ID));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The extra keys match those of InserePedidoItens, so the caller reads both
                // results the same way.
                Intent result = new Intent();
                result.putExtra("NumeroProd", "");
                result.putExtra("NomeProd", "");
                result.putExtra("numeroPorcaoGrafico", "");
                result.putExtra("quantidadefatias", "");
                result.putExtra("valorfatia", String.valueOf(0));
                result.putExtra("proDetalhe", String.valueOf(0));
                result.putExtra("idEmbalagem", idEmbalagem_);

                setResult(RESULT_OK, result);
                finish();
            }
        });
    }


    /**
     * Gathers the fields kept from onCreate plus the typed note and returns them as RESULT_OK.
     */
    public void InserePedidoItens() {

        //BEGIN OBSERVACAO
        TextView txtObservacao = (TextView) findViewById(R.id.txtObservacao);
        String obs = String.valueOf(txtObservacao.getText());
        // An empty note is returned as "", while any text gets the "Observação: " prefix.
        if(!obs.equals("")){
            obs = "Observação: " + obs;
        }
        //END OBSERVACAO


        Intent result = new Intent();
        result.putExtra("NumeroProd", String.valueOf(proID_));
        result.putExtra("NomeProd", proNome_);
        result.putExtra("numeroPorcaoGrafico", numeroPorcaoGrafico_);
        result.putExtra("quantidadefatias", quantidadefatias_);
        // String.valueOf on the Double gives "4.5" for 4.5 and "36.0" for 36.
        result.putExtra("valorfatia", String.valueOf(VlrProd_));
        result.putExtra("proDetalhe", String.valueOf(proDetalhe_));
        // The obs key appears only in this result, not in the back-arrow result.
        result.putExtra("obs", obs);

        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * A child screen that returns RESULT_CANCELED closes this one too, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_CANCELED){
            finish();
        }
    }


    /**
     * Each field starts as "" and receives exactly one "&name=value" fragment, because an
     * AsyncTask instance can only be executed once.
     */
    private class ConsultaWebServiceProdutoPorCodigo extends AsyncTask<String, Void, String> {
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";
        String Param_PRO_ID = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            BufferedReader br = null;

            String PRO_ID = params [1];
            String txtEmp_ID = params [2];
            String txtUserName = params [3];
            String txtPassword = params [4];
            String retorno = null;

            try {
                // The body becomes, for example, "&PRO_ID=12&EMP_ID=3&UserName=u&Password=p". Only
                // the user and password values are URL-encoded; the ids are sent as given.
                Param_PRO_ID += "&" + URLEncoder.encode("PRO_ID", "UTF-8") + "=" + PRO_ID;
                strEmp_ID += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + txtEmp_ID;
                strUserName += "&" + URLEncoder.encode("UserName", "UTF-8") + "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword += "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try{
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());
                outputStreamWr.write(Param_PRO_ID);
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);
                outputStreamWr.flush();

                // Opening the input stream completes the request. readLine drops line endings and
                // the loop re-adds the platform separator, "\n" on Android, which the header match
                // in onPostExecute depends on.
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb =  new StringBuilder();
                String registro;
                while((registro = br.readLine() )!=null){
                    sb.append(registro);
                    sb.append(System.getProperty("line.separator"));
                }

                retorno = sb.toString();
            } catch (MalformedURLException e) {
                // Any network failure ends as null, which onPostExecute turns into the logo image.
                retorno = null;
            } catch (IOException e) {
                retorno = null;
            }
            finally {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return retorno;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, and the spinner is hidden before either branch.
            ProgressBar progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
            progress_bar.setVisibility(View.INVISIBLE);
            if(result == null){
                // Sem resposta: usa a foto padrão
                ImageView img = (ImageView) findViewById(R.id.imageProduto);
                img.setImageDrawable(getDrawable(R.drawable.ic_logo_empresa));

            }else{
                String Conteudo_0 = result;
                // The regex matches a literal backslash followed by n, not a newline, so the real
                // line breaks stay for the header match below.
                String Conteudo_tratado_0 = Conteudo_0.replaceAll("\\\\n", "");
                String Conteudo_1 = Conteudo_tratado_0;
                // The steps that follow turn `<?xml...?>\n<string xmlns="...">[...]</string>` into
                // `{"Android":>[...]</}>`, then `{"Android":>[...]}>`, then `{"Android":>[...]}`,
                // and finally `{"Android":[...]}`.
                String Conteudo_tratado_1 = Conteudo_1.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
                        "<string xmlns=\"http://erp-ns.example/\"", "{\"Android\":");
                String Conteudo_2 = Conteudo_tratado_1;
                // Every occurrence of "string" is replaced, including any inside the data itself.
                String Conteudo_tratado_2 = Conteudo_2.replace("string", "}");
                String Conteudo_3 = Conteudo_tratado_2;
                String Conteudo_tratado_3 = Conteudo_3.replace("</", "");
                String Conteudo_4 = Conteudo_tratado_3;
                String Conteudo_tratado_4 = Conteudo_4.replace("}>", "}");
                String Conteudo_5 = Conteudo_tratado_4;
                String Conteudo_tratado_6 = Conteudo_5.replace("0)", "0");
                String Conteudo_7 = Conteudo_tratado_6;
                // A null value becomes "." in the text, so a missing photo reaches
                // processFinishProdutoPorCodigo as ".".
                String Conteudo_tratado_7 = Conteudo_7.replace("null", ".");
                String Conteudo_8 = Conteudo_tratado_7;
                // Every ")" in the reply is removed, including any inside names or descriptions.
                String Conteudo_tratado_8 = Conteudo_8.replace(")", "");
                String Conteudo_9 = Conteudo_tratado_8;
                String Conteudo_tratado_9 = Conteudo_9.replace(":>", ":");

                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(Conteudo_tratado_9);
                    JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                    // An empty array shows the logo and the loop below does nothing.
                    if(jsonArray.length() == 0){
                        // Nenhum produto retornado: usa a foto padrão
                        ImageView img = (ImageView) findViewById(R.id.imageProduto);
                        img.setImageDrawable(getDrawable(R.drawable.ic_logo_empresa));
                    }

                    // One object is reused for all rows; each row overwrites it and is applied at
                    // once, so a later row's photo replaces an earlier one.
                    Ac_Dao_Produto_Foto ac_dao_produto_foto = new Ac_Dao_Produto_Foto();

                    for (int i=0; i < jsonArray.length(); i++) {

                        JSONObject child = jsonArray.getJSONObject(i);

                        // getInt and getString throw JSONException when a key is missing; that
                        // stops the loop, and rows already applied stay on screen.
                        ac_dao_produto_foto.setIdProduto(child.getInt("PRO_ID_7"));
                        ac_dao_produto_foto.setNomeProduto(child.getString("NOME_PRODUTO"));
                        ac_dao_produto_foto.setPrecoVenda(child.getString("PRECO_VENDA"));
                        ac_dao_produto_foto.setIdCategoria(child.getInt("PCT_ID_21"));
                        ac_dao_produto_foto.setDescricaoCategoria(child.getString("PCT_DESCRICAO_INTERNET_21"));
                        ac_dao_produto_foto.setDetalhesProduto(child.getString("PRO_PRODUTO_DESCRICAO_ITENS_7"));
                        ac_dao_produto_foto.setFoto(child.getString("PRO_FOTO_BASE"));
                        processFinishProdutoPorCodigo(ac_dao_produto_foto);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A photo of "." only hides the spinner and leaves the current image. Otherwise the Base64
         * text is decoded, and if the bytes are not an image, BitmapFactory returns null and the
         * image view is cleared.
         */
        public void processFinishProdutoPorCodigo(Ac_Dao_Produto_Foto ac_dao_produto_foto) throws IOException {
            if(ac_dao_produto_foto.getFoto().equals(".")){
                ProgressBar progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
                progress_bar.setVisibility(View.INVISIBLE);
            }else{
                byte[] decodedString = Base64.decode(ac_dao_produto_foto.getFoto(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                ImageView img = (ImageView) findViewById(R.id.imageProduto);
                img.setImageBitmap(decodedByte);
            }
        }

        /**
         * Opens the error screen with request code 2; its result comes back through
         * onActivityResult above.
         */
        private void ChamaTelaErro(){
            Intent i = new Intent();
            i.setClass(Ac_ProdutoItemQuant_Embalagem.this, Ac_Erro.class);
            i.putExtra("Tentardenovo", "ForaDoAr");
            startActivityForResult(i, 2);
        }
    }

    /**
     * Each run swaps the add button between red text on the plain background and dark gray text on
     * the focused background, so running it repeatedly makes the button blink.
     */
    class BotaoAdicionaPedido extends TimerTask {

        @Override
        public void run() {

            // Timer threads cannot touch views, so the change is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Button btnFecharPedido = (Button)findViewById(R.id.btnAdPed);

                    // setBackgroundDrawable is used below API 16 (JELLY_BEAN) and setBackground
                    // from API 16 on.
                    int sdk = Build.VERSION.SDK_INT;

                    if(btnFecharPedido.getCurrentTextColor() == Color.RED) {
                        btnFecharPedido.setTextColor(Color.DKGRAY);
                        if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                        {
                            btnFecharPedido.setBackgroundDrawable( getResources().getDrawable(R.drawable.x_btn_roundcorner_focused) );
                        }
                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            btnFecharPedido.setBackground( getResources().getDrawable(R.drawable.x_btn_roundcorner_focused) );
                        }
                    }
                    else {
                        btnFecharPedido.setTextColor(Color.RED);
                        if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                        {
                            btnFecharPedido.setBackgroundDrawable( getResources().getDrawable(R.drawable.x_btn_roundcorner) );
                        }
                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            btnFecharPedido.setBackground( getResources().getDrawable(R.drawable.x_btn_roundcorner) );
                        }
                    }
                }
            });
        }
    }
}
