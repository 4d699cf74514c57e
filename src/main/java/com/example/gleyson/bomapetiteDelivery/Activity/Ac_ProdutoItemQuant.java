/*
 * Lets the user choose a quantity and an observation for one product, shows the running product
 * and packaging totals, and saves the item into a local order. onCreate reads the product from the
 * Intent extras and makes sure an order exists: it reuses the order id kept in the Application or
 * opens a new local order. The plus and minus buttons keep proQuant_ and proValor_ in step with
 * the screen, and InserePedidoItens reads those fields when the item is saved. The product photo
 * is fetched in the background by a POST to a web service, and the response is reshaped into JSON
 * before it is parsed. Saving the item updates the order total, finishes this screen and opens the
 * category screen.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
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

import com.example.gleyson.bomapetiteDelivery.Activity.Class.Cl_AtualizaTotalPedido;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Foto;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Usuario_Termos_Uso;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;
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
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ac_ProdutoItemQuant extends AppCompatActivity {

    private Context context;

    private List<Ac_Dao_Pedidos> pedidosList;

    /**
     * Product id parsed from the "proID" extra and written into the saved item row.
     */
    private int proID_ = 0;

    private String proNome_;

    private String proDetalhe_;

    /**
     * Current quantity. It starts from the layout's default text in txtQuantProd, each button
     * press updates it, and the saved item reads it.
     */
    private int proQuant_;

    /**
     * Line total. It starts equal to the unit price and becomes unit price times quantity after a
     * button press, e.g. 12.50 × 3 = 37.50.
     */
    private Double proValor_;

    private Double proValorUnitario_;

    /**
     * Packaging price for one unit. The item row stores it both as is and multiplied by proQuant_.
     */
    private Double proValorEmbalagem_;

    /**
     * Zero means no order is open yet, in which case InserePedido creates one and this field is
     * overwritten with the new id.
     */
    private int pedID_ = 0;

    //Declaração dos campos do usuário
    private String Emp_ID;
    /**
     * Credentials copied from the Application object. They are sent as form fields with the photo
     * request.
     */
    private String UserName;
    private String Password;

    private Toolbar mToolbarBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order of steps: read the session and the extras, make sure an order exists, fill the
        // labels, start the photo request, then wire the buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_produto_itemquant);


        //Recebe informações de dados do usuário atual
        Emp_ID = ((Application) this.getApplication()).getEmp_ID();
        UserName = ((Application) this.getApplication()).getUserName();
        Password = ((Application) this.getApplication()).getPassword();

        // Every extra arrives as a String. A missing or non-numeric proID, proVlrUnt or
        // valorEmbalagem makes the parsing below throw, and the screen fails to open.
        Bundle extras = getIntent().getExtras();
        String proID = extras.getString("proID");
        String proNome = extras.getString("proNome");
        String proDetalhe = extras.getString("proDetalhe");
        String proValorUnitario = extras.getString("proVlrUnt");
        String nomeCatGeral = extras.getString("nomeCategoria");
        String proValorEmbalagem= extras.getString("valorEmbalagem");

        //Seta campos locais
        proID_ = Integer.parseInt(proID);
        proNome_ = proNome;
        proDetalhe_ = proDetalhe;
        // proValor_ and proValorUnitario_ start equal, and only proValor_ later follows the
        // quantity.
        proValor_ = Double.valueOf(proValorUnitario);
        proValorUnitario_ = Double.valueOf(proValorUnitario);
        proValorEmbalagem_ = Double.valueOf(proValorEmbalagem);


        // The order id is shared across screens through the Application. While it is null, pedID_
        // stays 0 and a new order is opened below.
        if(((Application) this.getApplication()).getPedido_id()!=null){
            pedID_ = Integer.parseInt(((Application) this.getApplication()).getPedido_id());
        }

        // Runs before any button can be pressed, so pedID_ always refers to an order row by the
        // time an item is inserted.
        InserePedido(pedID_);
        TextView txtnomeCategoria = (TextView) findViewById(R.id.txtNomeCategoria);
        txtnomeCategoria.setText(nomeCatGeral);

        TextView txtproNome = (TextView) findViewById(R.id.txtproNome);
        txtproNome.setText(proNome);

        TextView txtproDetalhe = (TextView) findViewById(R.id.txtproDetalhe);
        txtproDetalhe.setText(proDetalhe);

        TextView txtproValorUnitario = (TextView) findViewById(R.id.txtValorUnitario);
        txtproValorUnitario.setText(String.format("R$ %.2f", Double.parseDouble(proValorUnitario)));

        final TextView quantProd = (TextView) findViewById(R.id.txtQuantProd);
        // The layout's default quantity text must be an integer, or this parse throws.
        proQuant_ = Integer.parseInt(String.valueOf(quantProd.getText()));

        TextView ValorEmbalagem = (TextView) findViewById(R.id.textValorEmbalagem);
        // Packaging total is quantity times unit packaging, e.g. 2 × 1.50 shows 3.00 with two
        // decimals in the default locale's format.
        ValorEmbalagem.setText("Emb.: " + String.format("R$ %.2f", Double.parseDouble(String.valueOf(quantProd.getText())) * Double.parseDouble(proValorEmbalagem)));

        //Carrega Imagem
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                String restURL = "http://servico-pedidos.example/wsExt.asmx/ConsultaProdutoPorCodigo_Novo";
                ConsultaWebServiceProdutoPorCodigo chamada = new ConsultaWebServiceProdutoPorCodigo();
                chamada.execute(restURL,proID,Emp_ID,UserName,Password);
            }
        });



        // Unit price captured once so both button listeners compute totals from it rather than
        // from the changing label.
        final Double VlrProd = Double.parseDouble(proValorUnitario);
        ImageButton btnMenos = (ImageButton) findViewById(R.id.btMenos);
        btnMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed text is the source of the current quantity, so the label and
                // proQuant_ must stay in step.
                int novaQuant = Integer.parseInt(String.valueOf(quantProd.getText())) - 1;
                // Keeps the quantity at 1 or more: pressing minus at 1 gives 0, which is rejected
                // with a toast and changes nothing.
                if (novaQuant > 0) {
                    quantProd.setText(String.valueOf(novaQuant));
                    Double TotProd = VlrProd * novaQuant;
                    // The unit-price label now shows the line total, e.g. 12.5 × 3 = 37.5 shows
                    // "R$ 37.50". The value passes through Float before formatting.
                    txtproValorUnitario.setText(String.format("R$ %.2f", (Float.parseFloat(String.valueOf(TotProd)))));
                    proQuant_ = novaQuant;
                    proValor_= TotProd;

                    Double TotEmb = Double.parseDouble(proValorEmbalagem) * novaQuant;
                    ValorEmbalagem.setText(String.format("R$ %.2f", (Float.parseFloat(String.valueOf(TotEmb)))));
                }else{
                    Toast.makeText(Ac_ProdutoItemQuant.this, "Quantidade menor que 1 não permitida ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageButton btnMais = (ImageButton) findViewById(R.id.btMais);
        btnMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView quantProd = (TextView) findViewById(R.id.txtQuantProd);
                int novaQuant = Integer.parseInt(String.valueOf(quantProd.getText())) + 1;
                // The upper bound makes 99 the highest quantity: pressing plus at 99 gives 100,
                // which is rejected.
                if (novaQuant < 100) {
                    quantProd.setText(String.valueOf(novaQuant));
                    Double TotProd = VlrProd * novaQuant;
                    txtproValorUnitario.setText(String.format("R$ %.2f", (Float.parseFloat(String.valueOf(TotProd)))));
                    proQuant_ = novaQuant;
                    proValor_= TotProd;

                    Double TotEmb = Double.parseDouble(proValorEmbalagem) * novaQuant;
                    ValorEmbalagem.setText(String.format("R$ %.2f", (Float.parseFloat(String.valueOf(TotEmb)))));
                }else{
                    Toast.makeText(Ac_ProdutoItemQuant.this, "Quantidade maior que 100 não permitida ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mToolbarBottom = (Toolbar) findViewById(R.id.inc_tn_bottom);
        Button btnAdPed = (Button) findViewById(R.id.btnAdPed);
        btnAdPed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the item with the current quantity, totals and observation, then leaves
                // this screen.
                InserePedidoItens();
            }
        });

        Button btnCardapio = (Button) findViewById(R.id.btnCardapio);
        btnCardapio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves with RESULT_CANCELED and also starts a new category screen, so the item
                // is dropped without being saved.
                Intent result = new Intent();
                setResult(Activity.RESULT_CANCELED, result);
                finish();

                Intent i = new Intent(Ac_ProdutoItemQuant.this,Ac_Categoria_Produto.class);
                startActivity(i);
            }
        });

        final EditText obs = (EditText) findViewById(R.id.txtObservacao);
        obs.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter or the Done action only shows a confirmation. The text stays in the field
                // and is read when the item is saved, and returning false lets the default editor
                // handling run.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    Toast.makeText(Ac_ProdutoItemQuant.this, "Observação adicionada ao item", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

    }

    /**
     * With an existing order id it only titles the toolbar with that number and wires the back
     * arrow. With 0 it delegates to Abre_Novo_Pedido, which also sets pedID_.
     */
    public void InserePedido(int PED_ID) {
        if (PED_ID == 0) {
            Abre_Novo_Pedido();
        } else{
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setTitle("Pedido n.º " + String.valueOf(PED_ID));
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Mostra ou não a seta com icone de voltar
            }



            // The back arrow finishes with RESULT_OK, unlike the menu and add buttons, which use
            // RESULT_CANCELED.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent result = new Intent();
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            });
        }
    }

    /**
     * Opens a new local order. The id is the stored sequence plus one, leftover packaging-header
     * rows for that id are deleted, and a header with status "Aberto" and zero amounts is
     * inserted. The customer phone and name come from the stored terms-of-use record.
     */
    public void Abre_Novo_Pedido() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        Ac_Dao_Usuario_Termos_Uso buscausuario = new Ac_Sql_Usuario_Termos_Uso(this).buscarTodosTermosUso();
        Ac_Sql_Pedido con = new Ac_Sql_Pedido(this);
        String ultimo_id = String.valueOf(con.buscarSequence());
        if (ultimo_id == null) {
            ultimo_id = "1";
        }
        //Inserir novo pedido
        int v_id = Integer.parseInt(ultimo_id) + 1;

        //Exclui registros das tabelas de pedidos de cabeça e embalagem
        Ac_Sql_Pedido_Cabeca_Embalagem con_emb = new Ac_Sql_Pedido_Cabeca_Embalagem(this);
        // Cleared before the insert so packaging rows already stored under this id are not carried
        // into the new order.
        con_emb.DeletarItensPedido_por_id(v_id);

        con.InserirPedido(new Ac_Dao_Pedidos(
                0, v_id, "0", buscausuario.getnCelular(), buscausuario.getNome(),
                "0.00", "Aberto", "", "", "", "", "", "", "", "",
                "0.00", "0.00", ""));

        con.close();
        ((Application) this.getApplication()).setPedido_id(String.valueOf(v_id));
        pedID_ = Integer.parseInt(((Application) this.getApplication()).getPedido_id());

        //Seta titulo
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Pedido n.º " + String.valueOf(v_id));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Mostra ou não a seta com icone de voltar
        }



        // Same back-arrow behaviour as the existing-order branch: finish with RESULT_OK.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent result = new Intent();
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
    }

    public void InserePedidoItens() {
        TextView txtObservacao = (TextView) findViewById(R.id.txtObservacao);
        String obs = String.valueOf(txtObservacao.getText());
        // The label is prefixed only when the user typed something, so an empty observation is
        // saved as an empty string.
        if (!obs.equals("")) {
            obs = "Observação: " + obs;
        }



        Ac_Sql_Pedido_Itens con = new Ac_Sql_Pedido_Itens(this);
        // The row holds the quantity, the unit price, the line total proValor_, the observation
        // and the unit packaging price as text. The last value is the packaging total, e.g. 1.50 ×
        // 3 = 4.50.
        con.InserirPedidoItens(new Ac_Dao_Pedidos_Itens(
                0, pedID_, proID_, proNome_, proDetalhe_, proQuant_,
                proValorUnitario_, 0.00, 0.00,
                proValor_, obs,String.valueOf(proValorEmbalagem_),"N",0,0,String.valueOf(proValorEmbalagem_*proQuant_)));

        con.close();

        Cl_AtualizaTotalPedido cl_atualizaTotalPedido = new Cl_AtualizaTotalPedido();
        // Recomputes the order total after the new row exists, which is why it runs after the
        // insert and close.
        cl_atualizaTotalPedido.Atualiza(this,pedID_);

        // Finishes with RESULT_CANCELED and starts the category screen again so the user can keep
        // ordering.
        Intent result = new Intent();
        setResult(Activity.RESULT_CANCELED, result);
        finish();


        Intent i = new Intent(this,Ac_Categoria_Produto.class);
        startActivity(i);

    }

    //Serviço web para buscar produto de acordo a seleção
    private class ConsultaWebServiceProdutoPorCodigo extends AsyncTask<String, Void, String> {
        /**
         * Form fragments built in doInBackground. Each starts with "&" so they can be written one
         * after another as a single form body.
         */
        String Param_PRO_ID = "";
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends the form by POST and returns the whole response, one line separator appended after
         * each line. A malformed URL or an I/O error, such as no connection, yields null, which
         * onPostExecute handles by showing the logo.
         */
        protected String doInBackground(String... params) {
            URL url;
            HttpURLConnection connection = null;
            String registro = null;
            BufferedReader br = null;
            //Capturar dados
            String PRO_ID = params[1];
            String txtEmp_ID = params[2];
            String txtUserName = params[3];
            String txtPassword = params[4];

            try {
                // The product and company values are written as given, while the user name and
                // password are URL-encoded.
                Param_PRO_ID = Param_PRO_ID + "&" + URLEncoder.encode("PRO_ID", "UTF-8") + "=" + PRO_ID;
                strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + txtEmp_ID;
                strUserName = strUserName + "&" + URLEncoder.encode("UserName", "UTF-8") + "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());
                // The body written is "&PRO_ID=…&EMP_ID=…&UserName=…&Password=…".
                outputStreamWr.write(Param_PRO_ID);
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);
                outputStreamWr.flush();

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();

                while ((registro = br.readLine()) != null) {
                    sb.append(registro);
                    sb.append(System.getProperty("line.separator"));
                }
                return sb.toString();

            } catch (MalformedURLException e) {
                return null;

            } catch (IOException e) {
                //Sem conexão com internet
                return null;

            } finally {
                try {
                    // An exception while closing is caught here and makes the task return null,
                    // overriding any value returned from the try block.
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        /**
         * Runs on the UI thread. It hides the progress bar, then shows either the placeholder logo
         * or the photo taken from the parsed response.
         */
        protected void onPostExecute(String result) {
            ProgressBar pbar_0 = (ProgressBar) findViewById(R.id.progress_bar);
            pbar_0.setVisibility(View.INVISIBLE);

            String Conteudo_0;
            String Conteudo_tratado_0;
            String Conteudo_1;
            String Conteudo_tratado_1;
            String Conteudo_2;
            String Conteudo_tratado_2;
            String Conteudo_3;
            String Conteudo_tratado_3;
            String Conteudo_4;
            String Conteudo_tratado_4;
            String Conteudo_5;
            String Conteudo_tratado_6;
            String Conteudo_7;
            String Conteudo_tratado_7;
            String Conteudo_8;
            String Conteudo_tratado_8;
            String Conteudo_9;
            String Conteudo_tratado_9;


            if (result == null) {

                ImageView img = (ImageView) findViewById(R.id.imageProduto);
                img.setImageDrawable(getDrawable(R.drawable.ic_logo_empresa));

            } else {
                //Ajustando conteúdo para o formato JSon
                Conteudo_0 = result;
                // The replacements turn the XML-wrapped reply into JSON. For example, the
                // declaration and opening string tag become {"Android":, so the text reads
                // {"Android":>[...]</string>. "string" becomes "}", "</" is removed and "}>"
                // becomes "}", and ":>" becomes ":", leaving {"Android":[...]}.
                Conteudo_tratado_0 = Conteudo_0.replaceAll("\\\\n", "");
                Conteudo_1 = Conteudo_tratado_0;
                Conteudo_tratado_1 = Conteudo_1.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"", "{\"Android\":");
                Conteudo_2 = Conteudo_tratado_1;
                Conteudo_tratado_2 = Conteudo_2.replace("string", "}");
                Conteudo_3 = Conteudo_tratado_2;
                Conteudo_tratado_3 = Conteudo_3.replace("</", "");
                Conteudo_4 = Conteudo_tratado_3;
                Conteudo_tratado_4 = Conteudo_4.replace("}>", "}");
                Conteudo_5 = Conteudo_tratado_4;
                Conteudo_tratado_6 = Conteudo_5.replace("0)", "0");
                Conteudo_7 = Conteudo_tratado_6;
                // A null value becomes "." in the text, and processFinishProdutoPorCodigo treats a
                // "." photo as having no image.
                Conteudo_tratado_7 = Conteudo_7.replace("null", ".");
                Conteudo_8 = Conteudo_tratado_7;
                Conteudo_tratado_8 = Conteudo_8.replace(")", "");
                Conteudo_9 = Conteudo_tratado_8;
                Conteudo_tratado_9 = Conteudo_9.replace(":>", ":");

                try {
                    JSONObject jsonResponse = new JSONObject(Conteudo_tratado_9);
                    // optJSONArray returns null when the key is absent or is not an array.
                    JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                    JSONObject child = null;
                    Ac_Dao_Produto_Foto ac_dao_produto_foto = new Ac_Dao_Produto_Foto();

                        // An empty result keeps the placeholder logo.
                        if (jsonArray.length() == 0) {

                            ImageView img = (ImageView) findViewById(R.id.imageProduto);
                            img.setImageDrawable(getDrawable(R.drawable.ic_logo_empresa));

                        }

                        // Every element is written into the same object and displayed in turn, so
                        // with several elements the last photo is the one left on screen.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            child = jsonArray.getJSONObject(i);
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
         * A photo of "." only hides the progress bar. Otherwise the Base64 text is decoded to
         * bytes, then to a Bitmap shown in the product image.
         */
        public void processFinishProdutoPorCodigo(Ac_Dao_Produto_Foto ac_dao_produto_foto) throws IOException {


            if(ac_dao_produto_foto.getFoto().equals(".")){
                ProgressBar pbar_0 = (ProgressBar) findViewById(R.id.progress_bar);
                pbar_0.setVisibility(View.INVISIBLE);

            }else {

            byte[] decodedString = Base64.decode(ac_dao_produto_foto.getFoto(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            ImageView img = (ImageView) findViewById(R.id.imageProduto);
            img.setImageBitmap(decodedByte);

        }
        }

        /**
         * Opens the error screen with the "Tentardenovo" extra set to "ForaDoAr", with request
         * code 2.
         */
        private void ChamaTelaErro() {
            Intent i = new Intent();
            i.setClass(Ac_ProdutoItemQuant.this, Ac_Erro.class);
            i.putExtra("Tentardenovo", "ForaDoAr");
            startActivityForResult(i, 2);
        }
    }

    //Método Feito para alterar a cor do botão de adicionar pedido
    //UTILIZAÇÃO DA CLASSE TIMERTASK
    class BotaoAdicionaPedido extends TimerTask {

        /**
         * TimerTask runs on a timer thread, so the view work is moved to the UI thread. Each run
         * toggles the add button between red text with one background and dark gray text with the
         * focused background.
         */
        public void run() {

            runOnUiThread(new Runnable() {

                public void run() {
                    Button btnFecharPedido = (Button) findViewById(R.id.btnAdPed);
                    int sdk = Build.VERSION.SDK_INT;
                    // The current text colour decides which state comes next, so successive runs
                    // alternate.
                    if (btnFecharPedido.getCurrentTextColor() == Color.RED) {
                        btnFecharPedido.setTextColor(Color.DKGRAY);
                        // Below Jelly Bean only setBackgroundDrawable exists, and from Jelly Bean
                        // on setBackground is used.
                        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                            btnFecharPedido.setBackgroundDrawable(getResources().getDrawable(R.drawable.x_btn_roundcorner_focused));
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            btnFecharPedido.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner_focused));
                        }

                    } else {
                        btnFecharPedido.setTextColor(Color.RED);
                        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                            btnFecharPedido.setBackgroundDrawable(getResources().getDrawable(R.drawable.x_btn_roundcorner));
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            btnFecharPedido.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner));
                        }
                    }
                }

            });
        }
    }

}
