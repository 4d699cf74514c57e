/*
 * Drives a screen with a promotion image slider, the store's service-hours text, and buttons that
 * open a new order, the order list, the address list and help. Each server call is an AsyncTask
 * that POSTs the company id, user name and password as form fields, rewrites the XML-wrapped reply
 * into JSON by text replacement, and reads its "Android" array. Novo Pedido starts a version
 * check. When the server's menu version differs from the one stored in the local parameter table,
 * twelve downloads refill the SQLite tables, and CardapioCarregado saves the new version after the
 * last of them. A Timer reloads promotions and hours every 40 minutes until onDestroy.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Empresa;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Forma_Recebimento;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Parametro;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Categoria;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Promocao_Foto;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Empresa;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_FormaRecebimento;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Parametro;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Produto_Categoria;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Produto_Com_Tamanho;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Produto_Sem_Tamanho;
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
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the listener for the slider's clicks and page changes. Only the click
 * callback does anything: it shows the slide's description in a toast. The three page callbacks
 * are empty.
 */
public class Ac_Tela_Inicio extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener{

    /**
     * Maps each promotion's description to its image URL. processFinishPromocao fills it and
     * CarregaImagensPromocao turns each entry into one slide. The key is the description, so two
     * promotions with the same description keep only the URL that arrived last. The map is not
     * emptied between reloads, so entries from earlier loads stay in it.
     */
    HashMap<String,String> url_maps = new HashMap<String, String>();
    /**
     * Bound in onCreate, before the promotion task can run, because that task's onPostExecute
     * clears and refills it.
     */
    private SliderLayout mDemoSlider;

    /**
     * Set only when the device model is not the emulator's. Every use below is guarded by the same
     * model comparison, so it is never dereferenced on the emulator, where it stays null.
     */
    private Tracker mTracker;
    /**
     * Emulador holds Build.MODEL. It is compared against the stock x86 emulator's model name to
     * decide whether analytics is used.
     */
    private String Emulador,Atualiza_Sqlite;

    /**
     * The menu version stored locally, as read by processFinishParametro_Versao. It is 0 when no
     * parameter row exists and 1 when the stored value is the "." placeholder. It is compared with
     * the server's version to decide whether the twelve downloads start.
     */
    int versao_sqlite = 0;
    //Downloads do cardápio ainda sem resposta, e o parâmetro com a nova versão, salvo quando todos terminarem
    int cardapio_pendente = 0;
    /**
     * Holds the server's parameter row, including its version text, until the last download
     * finishes. CardapioCarregado then writes it back as the only row of the parameter table.
     */
    private Ac_Dao_Parametro parametro_novo;
    //Recarrega promoções e horários de 40 em 40 min; cancelado em onDestroy
    private Timer timer4;
    boolean Atualiza = true;
    /**
     * Set to true only by the Novo Pedido button and reset by VerificaSeExistePedido. The version
     * check and CardapioCarregado read it to decide whether to open the category screen once the
     * menu is known to be current.
     */
    private boolean ConfirmaPedido = false;
    private List<Ac_Dao_Pedidos> pedidosList;

    //Variável Application
    private String Emp_ID, UserName, Password;
    private int mEmptyPlaceHolderRes;
    public static final int NOTIFICATION_ID = 1;

    //----------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate reads the credentials from the Application object, sets up the slider, and
        // defers the first promotion and hours requests to the main looper. It then wires the four
        // buttons and starts the 40-minute refresh timer.
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById call below, or those calls return
        // null.
        setContentView(R.layout.la_tela_inicio);

        // Ligamos os variáveis com a Aplication
        Emp_ID = ((Application) this.getApplication()).getEmp_ID();
        // These three values travel with every web request as the last three entries of the task
        // parameter array. They are read once here, so later changes in the Application object are
        // not seen by this activity.
        UserName = ((Application) this.getApplication()).getUserName();
        Password =  ((Application) this.getApplication()).getPassword();

        //Pegar o modelo do celular
        Emulador = android.os.Build.MODEL;
         //Verificar se o aplicativo não está sendo executado no emulador
        if (!Emulador.equals("Android SDK built for x86")) {

            //Cria o Objeto Tracker
            Application application = (Application) this.getApplication();
            // Analytics is skipped on the emulator. Both here and in the Novo Pedido handler, the
            // emulator's model string is what decides whether mTracker exists.
            mTracker = application.getDefaultTracker();
        }

        // The cast assumes the slider view in the layout is a SliderLayout.
        mDemoSlider = (SliderLayout )findViewById(R.id.slider);

        // These presets set how slides change and place the page dots at the bottom center.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Foreground2Background);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Slides advance every 4000 ms, which is 4 seconds.
        mDemoSlider.setDuration(4000);
        // Registering this activity matters only to the empty page callbacks below. Slide clicks
        // are registered per slide in CarregaImagensPromocao.
        mDemoSlider.addOnPageChangeListener(this);

        //Carrega Promoções
        new Handler().post(new Runnable() {
            // Posting to a new Handler runs this on the main thread after onCreate returns.
            // AsyncTask.execute must be called from the main thread, and this also lets the layout
            // finish before the requests start.
            @Override
            public void run() {

                //Pega a URL do serviço web para consultar Produto e Foto Promoção
                String restURL = "http://delivery-ws.example/wsExt.asmx/ConsultaProdutoFotoPromocao_Novo";

                // Every task except the sized-product loader reads its array as [url, company id,
                // user name, password], taking index 1 to 3 in doInBackground.
                new ConsultaWebServiceProdutoFotoPromocao().execute(new String[] {restURL, Emp_ID, UserName, Password});
            }
        });

        //Carrega Horários
        new Handler().post(new Runnable() {
            // The hours task shows a blocking progress dialog until its reply is handled. It also
            // calls the error screen when the request fails.
            @Override
            public void run() {

                // Criando URL do método que será consumido
                String restURL = "http://delivery-ws.example/wsExt.asmx/Carrega_Parametros_Novo_Ws";

                // Executar método
                new Carrega_Parametros_Horario_Ws().execute(new String[] {restURL, Emp_ID, UserName, Password});

            }
        });

        //----------------------------------- Configura Botões ---------------------------------------

        final Button btnNovoPedido = (Button) findViewById(R.id.btNovoPedido);
        // Novo Pedido does not open the menu directly. It marks ConfirmaPedido and starts a
        // version check, and the category screen opens either right after that check, when the
        // versions match, or after all downloads finish, when they differ.
        btnNovoPedido.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //Marca que a tela não deve mais ser atualizada
                Atualiza = false;

                // This flag is what makes processFinishParametro_Versao or CardapioCarregado go on
                // to the category screen. VerificaSeExistePedido clears it, so the other buttons
                // never cause that jump.
                ConfirmaPedido = true;

                // Verifica se foi executado no emulador
                if (!Emulador.equals("Android SDK built for x86")) {
                    //Passar o nome da tela
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Telas")//Passar a Tela onde o botão foi clicado.
                            .setAction("Novo Pedido")//Passar o Nome do botão Ex: btnMeusPedidos
                            .build());

                    // This is repeated on each click. It lets the tracker attach the advertising
                    // ID to the hits it sends.
                    mTracker.enableAdvertisingIdCollection(true);
                }

                //Pega a URL do serviço web para ler a versão do sqlite
                String restURL = "http://delivery-ws.example/wsExt.asmx/Carrega_Parametros_Novo_Ws";

                //Chama o método Carrega_Parametros_Versao_Ws com a(s) URLs(parametro) que queremos acessar
                new Carrega_Parametros_Versao_Ws().execute(new String[] {restURL, Emp_ID, UserName, Password});
            }
        });

        // Each of the three remaining buttons first starts its own screen and then runs
        // VerificaSeExistePedido. That check works on this activity, so any dialog or progress it
        // shows belongs to this screen, not to the one just opened.
        final Button btnMeusPedidos = (Button) findViewById(R.id.btMeusPedidos);
        // Starting the screen comes before the open-order check, so the user is not kept waiting
        // on the network.
        btnMeusPedidos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CarregaMeusPedidos();
                //Verifica se existe pedido em aberto
                VerificaSeExistePedido();
            }
        });

        // The address screen is opened with empty order and packaging values, because no order
        // total exists from here.
        final Button btnMeusEnderecos = (Button) findViewById(R.id.btMeusEnderecos);
        btnMeusEnderecos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CarregaMeusEnderecos();
                //Verifica se existe pedido em aberto
                VerificaSeExistePedido();
            }
        });

        // The help screen follows the same pattern: open it, then refresh the open-order state in
        // the background.
        final Button btnMaisInformacoes = (Button) findViewById(R.id.btMaisInformacoes);
        btnMaisInformacoes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CarregaAjuda();
                //Verifica se existe pedido em aberto
                VerificaSeExistePedido();
            }
        });

        //----------------------Thread para pegar os dados do webservice atualiza TELA-----------------------------------
        //Criar um timer para executar uma tarefa periodicamente
        timer4 = new Timer();

        //Passar a Tarefa que vamos executar (No caso a theread)
        final AtualizaTela atualizaTela = new AtualizaTela();

        // 1200 * 2000 = 2,400,000 ms, which is 40 minutes. It is used both as the initial delay
        // and as the period, so the first timed refresh happens 40 minutes after onCreate, not
        // right away.
        timer4.schedule(atualizaTela,1200*2000,1200*2000);//40 em 40 min
    }

    @Override
    protected void onDestroy() {
        // onDestroy stops the timer.
        super.onDestroy();
        // Timer runs its tasks on its own thread. Without cancel, that thread would keep firing
        // AtualizaTela after the activity is destroyed, and those runs post work to a dead
        // activity.
        timer4.cancel();
    }

    //-----------------------------------Verifica se existe pedido aberto----------------------------
    private void VerificaSeExistePedido(){
        // VerificaSeExistePedido refreshes the stored open order id, or fetches parameters when it
        // cannot decide locally. Clearing ConfirmaPedido first ensures that a version check
        // started from here never opens the category screen.
        ConfirmaPedido = false;

        // bdPed is only used when a parameter row exists and the company is active.
        Ac_Sql_Pedido bdPed = new Ac_Sql_Pedido(Ac_Tela_Inicio.this);
        Ac_Sql_Parametro bd = new Ac_Sql_Parametro(Ac_Tela_Inicio.this);

        // A null result means no parameter row is stored yet, for example on first use. In that
        // case the server is asked, and processFinishParametro_Versao stores the row.
        Ac_Dao_Parametro ac_dao_parametro = bd.buscaPrimeiro();

        if(ac_dao_parametro != null){
            // The constant is compared first, so a null value gives false and falls through to the
            // open-order lookup. The comparison is exact, including the accented capital letters.
            if("NÃO".equals(ac_dao_parametro.getErp_ativo())){
                // A closed company only gets the dialog with its service text. No order id is
                // stored and no request is made.
                EmpresaFechada(ac_dao_parametro.getErp_texto_atendimento());
            }else{

                // A result of 0 is treated as "no open order".
                int Ped_id = bdPed.buscaPedidos_Status("Aberto");

                // With an open order, its id is stored in the Application object and no network
                // call follows. Without one, the version check below runs, and it also sets the
                // id, to "0" when no order is open.
                if(Ped_id != 0){
                    ((Application) this.getApplication()).setPedido_id(String.valueOf(Ped_id));
                }else{
                    //Criando URL do método que será consumido
                    String restURL = "http://delivery-ws.example/wsExt.asmx/Carrega_Parametros_Ws";

                    //Chama o método Carrega_Parametros_Versao_Ws com a(s) URLs(parametro) que queremos acessar
                    new Carrega_Parametros_Versao_Ws().execute(new String[] {restURL, Emp_ID, UserName, Password});
                }
            }
        }else{
            //Criando URL do método que será consumido
            String restURL = "http://delivery-ws.example/wsExt.asmx/Carrega_Parametros_Ws";

            //Chama o método Carrega_Parametros_Versao_Ws com a(s) URLs(parametro) que queremos acessar
            new Carrega_Parametros_Versao_Ws().execute(new String[] {restURL, Emp_ID, UserName, Password});
        }
    }

    //---------------Método para redirecionar a tela de Meus Pedidos---------------------------------

    public void CarregaMeusPedidos(){

        //Marca que a tela não deve mais ser atualizada
        Atualiza = false;

        // CarregaMeusPedidos is public and opens the order list screen with no extras.
        Intent i = new Intent(this,Ac_Pedido.class);
        startActivity(i);
    }

    //---------------Método para redirecionar a tela de Meus endereço---------------------------------

    public void CarregaMeusEnderecos(){

        //Marca que a tela não deve mais ser atualizada
        Atualiza = false;

        // The receiving screen gets the two extras as empty strings, not as missing keys.
        Intent i = new Intent(this,Ac_Endereco.class);
        //Como não estamos passando valores, passamos o valor do frete como vazio
        i.putExtra("ValorPedido","");
        // "ValorEmba" is sent empty for the same reason as "ValorPedido": no order total exists on
        // this screen.
        i.putExtra("ValorEmba","");
        startActivity(i);

    }

    //-----------Redirecionarar a tela para informações----------------------------------------------

    public void CarregaAjuda (){
        //Marca que a tela não deve mais ser atualizada
        Atualiza = false;

        //Passa a tela
        Intent i = new Intent(this, Ac_Ajuda.class);
        //Inicializar a tela
        startActivity(i);
    }

    //-------------------------- MÉTODOS IMAGEM -------------------------------------------

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page selection needs no handling, because the slider itself advances the slides and draws
     * the indicator.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        // Each slide's description is the promotion description used as the key in url_maps. The
        // toast just repeats it.
        Toast.makeText(this,slider.getDescription(),Toast.LENGTH_SHORT).show();

    }

    //---------------------------------------------------------------------------


    //--------------- Interceptar botão voltar do android  --------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back and Home both show the exit confirmation instead of their default action. Every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            FinalizaAplicacao();

        }else
        if (keyCode == KeyEvent.KEYCODE_HOME)
        {
            FinalizaAplicacao();

        }else{

            // Only keys other than these two reach the default Activity handling.
            return super.onKeyDown(keyCode, event);
        }

        // Back and Home end up here after the dialog is shown, so the event is reported as not
        // consumed.
        return false;

    }

    //------------------------------ Cnofirma se deseja sair do aplicativo  --------------------------------------
    //--Criar o dialog para confirmar se quer saír do aplicativo
    public boolean FinalizaAplicacao(){

        // FinalizaAplicacao shows a non-cancelable Yes/No dialog. Yes starts the home screen
        // instead of finishing this activity, so the app stays in the background with this screen
        // kept. The return value is always false.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Atenção");

        alertDialogBuilder.setMessage("Deseja sair do aplicativo?")
                .setCancelable(false)
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        // The dialog is closed before leaving. This activity is not finished here,
                        // so it is still on the back stack when the user returns.
                        dialog.cancel();

                        // An ACTION_MAIN intent with CATEGORY_HOME targets the launcher, which
                        // brings the home screen to the front.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        // FLAG_ACTIVITY_NEW_TASK makes the launcher start in its own task, not on
                        // top of this app's task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                })

                .setNegativeButton("Não",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Caso Botão não seja pressiononado apenas cancela a janela
                        dialog.cancel();
                    }
                });

        // The dialog is shown on this activity, so calling this method needs a live activity
        // window.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // The result does not depend on the user's choice, because the dialog is asynchronous and
        // the method returns before any button is pressed.
        return false;
    }

    //------------------------------------------------------------------------------------------

    public void EmpresaFechada(String Texto){

        // EmpresaFechada shows the server-provided service text in a dialog with a single Ok
        // button. The dialog is non-cancelable, so Ok is the only way to dismiss it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Atenção");

        // The text is passed in as it came from the parameter row. A "." placeholder from the
        // reply cleanup would be shown as is.
        alertDialogBuilder.setMessage(Texto)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        dialog.cancel();

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    //--------------------------- Método com Imagens  --------------------------------------
    private void CarregaImagensPromocao() {

        // Builds one slide per url_maps entry. The order follows HashMap iteration, not the order
        // the server sent.
        for(String name : url_maps.keySet()){
            // Each slide is a TextSliderView with this activity as its click listener, so tapping
            // it calls onSliderClick.
            TextSliderView textSliderView = new TextSliderView(this);

            // Configura o slide com a descrição e a imagem da promoção
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // Adicionar passando o pacote extra

            textSliderView.bundle(new Bundle());

            // The description is also put into the slide's bundle under "extra", so it can be read
            // back from the slide later.
            textSliderView.getBundle()
                    .putString("extra",name);

            // Slides are only added here. Callers must call removeAllSliders first to avoid
            // duplicates, as the promotion task does.
            mDemoSlider.addSlider(textSliderView);
        }
    }

    //--------------------Execuataq Primeiro Método Consultar Produto, Foto e/ou Promoção -------------------------

    private class ConsultaWebServiceProdutoFotoPromocao extends AsyncTask<String, Void, String> {

        /**
         * Each field starts empty and has one "&name=value" pair appended in doInBackground. An
         * AsyncTask instance can run only once, so each field is built exactly once. For example,
         * company 7, user "loja 1" and password "a&b" give the body
         * "&EMP_ID=7&UserName=loja+1&Password=a%26b".
         */
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            // Conteudo stays null unless the whole reply was read, so any failure gives
            // onPostExecute a null result.
            String Conteudo = null;
            BufferedReader br = null;

            // The promotion task does not read index 0 here, because the URL is read in the second
            // try block.
            String txtEmp_ID = params[1];
            String txtUserName = params[2];
            String txtPassword = params[3];

            try {

                //Codifica os parametros e monta uma estrutura para envio, para o método do WebService
                strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" +txtEmp_ID ;
                // The EMP_ID value goes in unencoded, while the user name and password go through
                // URLEncoder. So only the last two may contain '&', '=' or spaces without breaking
                // the form body.
                strUserName = strUserName + "&" + URLEncoder.encode("UserName","UTF-8")+ "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // http post

            try {

                // A malformed URL and any network or HTTP error both land in the empty catch
                // blocks below, leaving Conteudo null.
                URL url = new URL (params[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // POST with doOutput set sends the three pairs as the request body, not in the
                // query string.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                // The writer uses the platform default charset. The pairs are already URL-encoded,
                // so that affects only non-ASCII company ids.
                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //passa o(s) parametro(s)
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);

                // Flushing pushes the buffered pairs into the connection. Requesting the input
                // stream next completes the request and waits for the reply.
                outputStreamWr.flush();

                //Obtem a resposta

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                // The reply is read in full before any cleanup, because the replacements below
                // work across line boundaries.
                StringBuilder sb = new StringBuilder();
                String registro;

                // readLine drops each line ending, and the loop appends the system line separator
                // back. The header replacement below relies on that: its search text has "\n"
                // between the XML declaration and the opening tag.
                while ((registro= br.readLine()) != null) {

                    sb.append(registro).append(System.getProperty("line.separator"));
                }

                // Only reached when every line was read, so a partial reply is never returned.
                Conteudo = sb.toString();

            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } finally {
                // If the request failed before br was assigned, br is still null. Closing it then
                // throws, the catch returns null, and the result is null in every failure case.
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // The result goes to onPostExecute on the main thread.
            return Conteudo;
        }

        @Override
        protected void onPostExecute(String Conteudo) {


            // A null reply is ignored here: the slider keeps its current slides and no error
            // screen is opened, unlike in the menu tasks.
            if (Conteudo != null) {

                // The regex "\\n" matches a literal backslash followed by "n". That two-character
                // escape sequence is removed from the text before the tag rewrite.
                Conteudo = Conteudo.replaceAll("\\\\n", "");

                //Arrumar String
                String Conteudo_tratado = Conteudo.replace(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"",
                        "{\"Android\":"
                );
                // These steps turn the XML envelope into JSON. For a reply of the form:
                // declaration, newline, <string xmlns=...>[...]</string>, newline. After this
                // replacement the text reads {"Android":>[...]</string> followed by a newline.
                Conteudo = Conteudo_tratado;

                // Every occurrence of "string" becomes "}". The closing tag becomes </}>, and any
                // "string" inside the data is changed too.
                Conteudo_tratado = Conteudo.replace(
                        "string",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                // Removing "</" leaves [...]}> followed by a newline.
                Conteudo_tratado = Conteudo.replace(
                        "</",
                        ""
                );
                Conteudo = Conteudo_tratado;

                // "}>" becomes "}", so the tail is now [...]} followed by a newline.
                Conteudo_tratado = Conteudo.replace(
                        "}>",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                // "0)" becomes "0", which drops a closing parenthesis right after a zero digit.
                Conteudo_tratado = Conteudo.replace(
                        "0)",
                        "0"
                );
                Conteudo = Conteudo_tratado;

                // Every null becomes ".", so empty fields reach the getters as the text ".".
                // processFinishPromocao and the version check test for that text.
                Conteudo_tratado = Conteudo.replace(
                        "null",
                        "."
                );
                Conteudo = Conteudo_tratado;

                // Any remaining ")" characters are dropped as well.
                Conteudo_tratado = Conteudo.replace(
                        ")",
                        ""
                );
                Conteudo = Conteudo_tratado;

                // This removes the '>' left after the opening tag. The example becomes
                // {"Android":[...]} plus the trailing line separator, which is exactly the form
                // the empty check below compares against.
                Conteudo_tratado = Conteudo.replace(
                        ":>",
                        ":"
                );
                Conteudo = Conteudo_tratado;

                try {

                    // An empty array after cleanup matches this literal, trailing newline
                    // included, and only shows the notice. The slider is still cleared and rebuilt
                    // from url_maps below.
                    if (Conteudo.equals("{\"Android\":[]}\n")) {
                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                    } else {

                        JSONObject jsonResponse;

                        jsonResponse = new JSONObject(Conteudo);

                        // optJSONArray returns null, not an exception, when "Android" is absent or
                        // not an array.
                        JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                        // One DAO object is reused for every row. This works because
                        // processFinishPromocao copies its description and URL into url_maps
                        // before the next row overwrites the fields.
                        Ac_Dao_Produto_Promocao_Foto ac_dao_produto_promocao_foto = new Ac_Dao_Produto_Promocao_Foto();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject child = jsonArray.getJSONObject(i);

                            //-------------------- Método privado interno -------------------------

                            //Dados da Promoção
                            ac_dao_produto_promocao_foto.setIdPromocao(child.getInt("PFP_ID_151"));
                            // getInt and getString throw JSONException when a key is missing. That
                            // ends the loop, and the slider keeps its old slides because the
                            // rebuild below is skipped.
                            ac_dao_produto_promocao_foto.setIdProduto(child.getInt("PRO_ID_151"));
                            ac_dao_produto_promocao_foto.setUrlFoto(child.getString("PFP_URL_151"));
                            ac_dao_produto_promocao_foto.setDescricaoProduuto(child.getString("PFP_URL_DESRICAO_151"));

                            //Executa o processFinishPromocao
                            processFinishPromocao(ac_dao_produto_promocao_foto);

                        }
                    }

                    // The rebuild runs both for the empty reply and after the loop. Slides are
                    // cleared first, because CarregaImagensPromocao only adds.
                    mDemoSlider.removeAllSliders();
                    CarregaImagensPromocao();

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //Guarda a URL da foto da promoção, quando existir, para exibir no slider
        public void processFinishPromocao(Ac_Dao_Produto_Promocao_Foto ac_dao_produto_promocao_foto) throws IOException {
            // processFinishPromocao skips promotions whose URL became "." (a null in the reply),
            // so slides are made only for promotions with an image.
            if(!ac_dao_produto_promocao_foto.getUrlFoto().equals(".")){
                // The description becomes the map key, so a later promotion with the same
                // description replaces the earlier URL.
                url_maps.put(String.valueOf(ac_dao_produto_promocao_foto.getDescricaoProduuto()), ac_dao_produto_promocao_foto.getUrlFoto());
            }
        }
    }



    //--------------------------- Executar Carrega_Parametros_Versao_Ws -----------------------------------

    private class Carrega_Parametros_Versao_Ws extends AsyncTask<String, Void, String> {
        /**
         * This task fetches the parameter row, compares menu versions, and decides whether to
         * download the menu, show the closed-company dialog, or open the category screen. The
         * dialog is created with the task, on the main thread that constructs it, and shown in
         * onPreExecute.
         */
        ProgressDialog progressDialog = new ProgressDialog(Ac_Tela_Inicio.this);

        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setTitle("Por favor aguarde");
            progressDialog.setProgressStyle(2);
            progressDialog.setMessage("Verificando cardápio...");
            // The dialog stays up while the request runs and is dismissed in each onPostExecute
            // path except the IOException catch.
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            String Conteudo = null;
            BufferedReader br = null;

            // Same layout as the other tasks: index 0 is the URL, and 1 to 3 are company id, user
            // name and password.
            String txtEmp_ID = params[1];
            String txtUserName = params[2];
            String txtPassword = params[3];

            try {
                //Codifica os parametros e monta uma estrutura para envio, para o método do WebService
                strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" +txtEmp_ID ;
                strUserName = strUserName + "&" + URLEncoder.encode("UserName","UTF-8")+ "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // http post

            try {

                // Same POST-and-read-all pattern as the promotion task. Any failure leaves the
                // result null.
                URL url = new URL (params[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //passa o(s) parametro(s)
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);

                outputStreamWr.flush();

                //Obtém a resposta

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro;

                while ((registro= br.readLine()) != null) {

                    sb.append(registro).append(System.getProperty("line.separator"));
                }

                Conteudo = sb.toString();

            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } finally {
                try {
                    // When br was never opened, the exception is only printed here, but Conteudo
                    // is still null, so the result is null either way.
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return Conteudo;
        }

        @Override
        protected void onPostExecute(String Conteudo) {

            // A null reply means the request failed. The dialog is closed before the error screen
            // opens, so it does not stay over that screen.
            if (Conteudo == null) {

                progressDialog.dismiss();
                // ChamaTelaErro starts the error screen for a result, with request code 2.
                ChamaTelaErro();

            } else {

                //Ajustando o retorno do WebService, para ficar em um formato JSON padrão.
                String Conteudo_tratado = Conteudo.replace(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"",
                        "{\"Android\":"
                );
                // The same envelope rewrite as the promotion task, but without the earlier removal
                // of backslash-n sequences.
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "string",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "</",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "}>",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "0)",
                        "0"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "null",
                        "."
                );
                // A null version becomes "." here, and processFinishParametro_Versao treats "." as
                // version 1.
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        ")",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        ":>",
                        ":"
                );
                Conteudo = Conteudo_tratado;

                //------------------------------------------------------------------------

                try {

                    // An empty parameter list only shows the notice. No version comparison
                    // happens, and the open order id is left unchanged.
                    if (Conteudo.equals("{\"Android\":[]}\n")) {

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                    } else {


                        JSONObject jsonResponse;

                        //Obtendo JSONObjet
                        jsonResponse = new JSONObject(Conteudo);

                        // The rows carry the parameter id, service text, menu version and company
                        // status.
                        JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                        //Criando uma instância da entidade Parametro

                        Ac_Dao_Parametro ac_dao_parametro = new Ac_Dao_Parametro();
                        // All rows write into the same object, so when the server sends several
                        // rows only the last one is used.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject child = jsonArray.getJSONObject(i);

                            //Jogar o retorno do webservice para a classe Ac_Dao_Parametro

                            ac_dao_parametro.setErp_id(child.getInt("ERP_ID_3"));
                            ac_dao_parametro.setErp_texto_atendimento(child.getString("ERP_TEXTO_ATENDIMENTO_3"));
                            ac_dao_parametro.setErp_atualiza_sqlite(child.getString("ERP_ATUAL_SQLITE_MOB_3"));
                            ac_dao_parametro.setErp_ativo(child.getString("EMP_MOBILE_ATIVO_3"));
                        }

                        //-------------------- Método privado interno -------------------------
                        processFinishParametro_Versao(ac_dao_parametro);
                    }

                    // Dismissed after processFinishParametro_Versao returns, so the dialog stays
                    // up while downloads are started and the category screen is opened.
                    progressDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON after cleanup only closes the dialog. No
                    // version is compared and no error screen opens.
                    progressDialog.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //Compara a versão local com a do web service, recarrega o cardápio se mudou e verifica se a empresa está liberada
        public void processFinishParametro_Versao(Ac_Dao_Parametro ac_dao_parametro) throws IOException {

            // processFinishParametro_Versao compares the local version with the server's. When
            // they differ it starts the twelve downloads, and then acts on the company status. It
            // runs on the main thread, so the SQLite reads and writes here happen on it too.
            Ac_Sql_Parametro bd = new Ac_Sql_Parametro(Ac_Tela_Inicio.this);

            // The first stored row is the local copy of the parameters, including the menu version
            // text.
            Ac_Dao_Parametro ac_dao_parametro_Primeiro = bd.buscaPrimeiro();

            int versao_Webservice;

            // With no stored row, the local version counts as 0, so any server version (at least
            // 1) differs and the menu is downloaded.
            if(ac_dao_parametro_Primeiro == null){

                //Seta a varíavel para çer o banco de dados pela primeira vez
                versao_sqlite = 0;

                // The table is emptied before the insert so that exactly one parameter row exists.
                bd.DeletarTabela();

                //Insere novamente na tabela do sqlite, com a versão 0 até o cardápio terminar de carregar
                bd.InserirRegistro(ac_dao_parametro);
                // The stored version is forced to "0" until every download finishes. If the app
                // stops midway, the next check still sees a difference and downloads again. Only
                // CardapioCarregado stores the real version.
                bd.AtualizaVersaoSqlite(String.valueOf(ac_dao_parametro.getErp_id()), "0");

            }else{

                //Pega a atual versão do sqlite e seta em uma variável (sem valor, como a do web service, vale 1)
                if(ac_dao_parametro_Primeiro.getErp_atualiza_sqlite().equals(".")){
                    // A stored "." counts as 1, the same value the server side gets for a missing
                    // version, so "." on both sides counts as equal.
                    versao_sqlite = 1;
                }else{
                    // A stored value that is not "." must be a plain integer string here.
                    versao_sqlite = Integer.parseInt(ac_dao_parametro_Primeiro.getErp_atualiza_sqlite());
                }

            }

            //Pega o número da versão do web service (sem valor, o null vira "." no texto tratado)
            if(ac_dao_parametro.getErp_atualiza_sqlite() == null || ac_dao_parametro.getErp_atualiza_sqlite().equals(".")){
                // Both a null and the "." placeholder count as version 1. For example, a local "3"
                // against a server "." compares 3 with 1, and the menu is downloaded.
                versao_Webservice = 1;
            }else{
                // For example, a local "5" against a server "6" compares 5 with 6, so the menu is
                // downloaded. A server "5" would skip the downloads and go straight to the status
                // check.
                versao_Webservice = Integer.parseInt(ac_dao_parametro.getErp_atualiza_sqlite());
            }

            //-------------------- Verifica se a versão mudou para salvar a nova versão -------------------------

            if(versao_sqlite != versao_Webservice){

                //São 12 downloads: a nova versão é salva e as categorias abertas quando todos terminarem (CardapioCarregado)
                cardapio_pendente = 12;
                // The counter must equal the number of tasks started below: one for categories,
                // one for unsized products, six for sized products, and one each for packaging,
                // delivery areas, company and payment methods, which makes 12. A task that fails
                // or hits a JSON error never calls CardapioCarregado, so the new version is not
                // saved and the next check downloads again.
                parametro_novo = ac_dao_parametro;

                //Consulta os Dados de Categoria para colocar na lista
                String restURL_Cat = "http://delivery-ws.example/wsExt.asmx/Carrega_Categoria_Novo_Ws";

                //Chama o método passando a(s) URLs(parametro) que queremos acessar
                new Carrega_Categorias_Ws().execute(new String[] {restURL_Cat, Emp_ID, UserName, Password});

                //Consulta os Dados para colocar na lista
                String restURL_Pro_Sem_Tamanho = "http://delivery-ws.example/wsExt.asmx/Carrega_Produto_Sem_Tamanho_Novo_Ws";

                //Executando método passando a(s) URLs(parametro) que queremos acessar
                new Carrega_Produto_Sem_Tamanho_Novo_Ws().execute(new String[] {restURL_Pro_Sem_Tamanho, Emp_ID, UserName, Password});

                Ac_Sql_Produto_Com_Tamanho bd1 = new Ac_Sql_Produto_Com_Tamanho(Ac_Tela_Inicio.this);
                // The sized-product table is emptied once here, because each of the six pages
                // below only inserts. Emptying inside each task would erase the pages that
                // finished before it.
                bd1.DeletarTabela();

                //Consulta os Dados de Produto Com Tamanho para colocar na lista
                String restURL_Pro_Com_Tamanho = "http://delivery-ws.example/wsExt.asmx/Carrega_Produto_Com_Tamanho_Novo_Ws";

                //Executando método passando a(s) URLs(parametro) que queremos acessar
                new Carrega_Produto_Com_Tamanho_Ws().execute(new String[] {restURL_Pro_Com_Tamanho, String.valueOf(1), Emp_ID,UserName, Password});
                // The second array entry is the EML_ID for one page of sized products. Pages 1
                // through 6 are requested, each as its own task, and each calls CardapioCarregado
                // once.
                new Carrega_Produto_Com_Tamanho_Ws().execute(new String[] {restURL_Pro_Com_Tamanho, String.valueOf(2), Emp_ID,UserName, Password});
                new Carrega_Produto_Com_Tamanho_Ws().execute(new String[] {restURL_Pro_Com_Tamanho, String.valueOf(3), Emp_ID,UserName, Password});
                new Carrega_Produto_Com_Tamanho_Ws().execute(new String[] {restURL_Pro_Com_Tamanho, String.valueOf(4), Emp_ID,UserName, Password});
                new Carrega_Produto_Com_Tamanho_Ws().execute(new String[] {restURL_Pro_Com_Tamanho, String.valueOf(5), Emp_ID,UserName, Password});
                new Carrega_Produto_Com_Tamanho_Ws().execute(new String[] {restURL_Pro_Com_Tamanho, String.valueOf(6), Emp_ID,UserName, Password});

                //Consulta os Dados de Embalagem para colocar na lista
                String restURL_Emb = "http://delivery-ws.example/wsExt.asmx/Carrega_Emabalagem_Novo_Ws";

                //Executando método passando a(s) URLs(parametro) que queremos acessar
                new Carrega_Embalagem_Ws().execute(new String[] {restURL_Emb, Emp_ID, UserName, Password});

                //Consulta os Dados de Área de Entrega para colocar na lista
                String restURL_Are = "http://delivery-ws.example/wsExt.asmx/Carrega_Area_Entrega_Novo_Ws";

                //Executando método passando a(s) URLs(parametro) que queremos acessar
                new Carrega_Area_Entrega_Ws().execute(new String[] {restURL_Are, Emp_ID, UserName, Password});

                //Consulta os Dados da Empresa para colocar na lista
                String restURL_Emp = "http://delivery-ws.example/wsExt.asmx/Carrega_Empresa_Novo_Ws";

                //Executando método passando a(s) URLs(parametro) que queremos acessar
                new Carrega_Empresa_Ws().execute(new String[] {restURL_Emp, Emp_ID, UserName, Password});

                //Consulta os Dados de Forma de Recebimento para colocar na lista
                String restURL_Foc = "http://delivery-ws.example/wsExt.asmx/Carrega_FormaRecebimento_Novo_Ws";

                //Executando método passando a(s) URLs(parametro) que queremos acessar
                new Carrega_FormaRecebimento_Ws().execute(new String[] {restURL_Foc, Emp_ID, UserName, Password});

                Ac_Sql_Produto_Categoria bd_Prod = new Ac_Sql_Produto_Categoria(Ac_Tela_Inicio.this);

                //Busca as categorias do banco local
                bd_Prod.buscaTodosCategoria_ProdutoArray();

            }

            // From here on the code runs whether or not downloads were started, so the company
            // status is checked on every version check.
            Ac_Sql_Pedido bdPed = new Ac_Sql_Pedido(Ac_Tela_Inicio.this);

            //Verifica se a empresa está liberada ou não
            if(ac_dao_parametro.getErp_ativo().equals("NÃO")){
                // A closed company gets the dialog and nothing else. Categories do not open, and
                // the open order id is not refreshed.
                EmpresaFechada(ac_dao_parametro.getErp_texto_atendimento());
            }else if(ac_dao_parametro.getErp_ativo().equals("ATUALIZANDO")){
                // While the company status reads "ATUALIZANDO", only the notice is shown. As with
                // a closed company, no order id is set.
                Toast.makeText(
                        Ac_Tela_Inicio.this,
                        "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                        Toast.LENGTH_LONG).show();
            }else{

                // Any other status counts as open, and the Application's order id is set either
                // way: to the open order's id, or to "0" when buscaPedidos_Status returns 0.
                int Ped_id = bdPed.buscaPedidos_Status("Aberto");

                if(Ped_id != 0){
                    ((Application) Ac_Tela_Inicio.this.getApplication()).setPedido_id(String.valueOf(Ped_id));
                }else{
                    //Nenhum pedido em aberto
                    ((Application) Ac_Tela_Inicio.this.getApplication()).setPedido_id(String.valueOf(0));
                }

                //Com o cardápio carregando, as categorias abrem quando ele terminar (CardapioCarregado)
                if(ConfirmaPedido && versao_sqlite == versao_Webservice){
                    // Only opens when Novo Pedido started this check and no download was needed.
                    // When versions differ, CardapioCarregado opens the screen after the twelfth
                    // download.
                    Intent i = new Intent(Ac_Tela_Inicio.this,Ac_Categoria_Produto.class);
                    startActivity(i);
                }

                // onPostExecute dismisses the dialog again after this returns, so both dismiss
                // calls run on this path.
                progressDialog.dismiss();
            }
        }
    }

    //--------------------------executar Carrega_Parametros_Horario_Ws-----------------------------------

    private class Carrega_Parametros_Horario_Ws extends AsyncTask<String, Void, String> {
        /**
         * This task fetches the same parameter reply but only shows the service text. It is run on
         * start and by the refresh timer, and it never touches the local tables.
         */
        ProgressDialog progressDialog = new ProgressDialog(Ac_Tela_Inicio.this);

        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setTitle("Por favor aguarde");
            progressDialog.setProgressStyle(2);
            // The dialog text is the only difference from the version check's pre-execute setup.
            progressDialog.setMessage("Carregando horários...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            String Conteudo = null;
            BufferedReader br = null;

            String txtEmp_ID = params[1];
            String txtUserName = params[2];
            String txtPassword = params[3];

            try {
                //Codifica os parametros e monta uma estrutura para envio, para o método do WebService
                strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" +txtEmp_ID ;
                strUserName = strUserName + "&" + URLEncoder.encode("UserName","UTF-8")+ "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // http post

            try {

                URL url = new URL (params[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //passa o(s) parametro(s)
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);

                outputStreamWr.flush();

                //Obtem a resposta

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro;

                while ((registro= br.readLine()) != null) {

                    sb.append(registro).append(System.getProperty("line.separator"));
                }

                Conteudo = sb.toString();

            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return Conteudo;
        }

        @Override
        protected void onPostExecute(String Conteudo) {

            // A failed request opens the error screen even when the call came from the 40-minute
            // timer.
            if (Conteudo == null) {

                progressDialog.dismiss();
                ChamaTelaErro();

            } else {

                //Arrumar String
                String Conteudo_tratado = Conteudo.replace(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"",
                        "{\"Android\":"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "string",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "</",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "}>",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "0)",
                        "0"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "null",
                        "."
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        ")",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        ":>",
                        ":"
                );
                Conteudo = Conteudo_tratado;

                //------------------------------------------------------------------------

                try {

                    // On an empty list the service text stays as it was.
                    if (Conteudo.equals("{\"Android\":[]}\n")) {

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                    } else {


                        JSONObject jsonResponse;

                        //Preanche o obejto json
                        jsonResponse = new JSONObject(Conteudo);

                        JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                        Ac_Dao_Parametro ac_dao_parametro = new Ac_Dao_Parametro();
                        // As in the version check, only the last row's values remain in the
                        // object.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject child = jsonArray.getJSONObject(i);

                            //Jogar o retorno do webservice para a classe Ac_Dao_Parametro
                            ac_dao_parametro.setErp_id(child.getInt("ERP_ID_3"));
                            ac_dao_parametro.setErp_texto_atendimento(child.getString("ERP_TEXTO_ATENDIMENTO_3"));
                            ac_dao_parametro.setErp_atualiza_sqlite(child.getString("ERP_ATUAL_SQLITE_MOB_3"));
                            ac_dao_parametro.setErp_ativo(child.getString("EMP_MOBILE_ATIVO_3"));
                        }

                        //-------------------- Método privado interno -------------------------
                        processFinishParametro_Horario(ac_dao_parametro);
                    }

                    progressDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Puts the service text into the screen's TextView. A null in the reply shows as "."
         * because of the earlier cleanup.
         */
        public void processFinishParametro_Horario(Ac_Dao_Parametro ac_dao_parametro) throws IOException {

            //Pega o texto do atendimento
            String texto = ac_dao_parametro.getErp_texto_atendimento();

            //Referenciar TextView
            TextView textoAtendimento = (TextView) findViewById(R.id.txtTextoAtendimento);
            // Runs in onPostExecute, on the main thread, so updating the view here is allowed.
            textoAtendimento.setText(texto);

        }
    }

    //-----------------------------------Método privado interno---------------------------------------
    private class Carrega_Produto_Com_Tamanho_Ws extends AsyncTask<String, Void, String> {

        /**
         * This task loads one page of sized products, chosen by EML_ID, and inserts it into the
         * sized-product table. The version check empties that table before starting the six pages,
         * so this task never deletes anything.
         */
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";
        /**
         * This field holds the page pair, which is written before the three credential pairs in
         * the body.
         */
        String strEml_ID_Param = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String Conteudo = null;
            BufferedReader br = null;

            // This task's array is shifted by one: index 1 is the page id, and the company id,
            // user name and password are at 2 to 4.
            String txtEml_ID_Param = params[1];
            String txtEmp_ID = params[2];
            String txtUserName = params[3];
            String txtPassword = params[4];

            try {

                //Codifica os parametros e monta uma estrutura para envio, para o método do WebService
                strEml_ID_Param = strEml_ID_Param + "&" + URLEncoder.encode("EML_ID", "UTF-8") + "=" + txtEml_ID_Param;
                // The page id, like the company id, is appended without URL encoding.
                strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" +txtEmp_ID ;
                strUserName = strUserName + "&" + URLEncoder.encode("UserName","UTF-8")+ "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // http post

            try {

                URL url = new URL (params[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //passa o(s) parametro(s)
                outputStreamWr.write(strEml_ID_Param);
                // The body order is EML_ID, EMP_ID, UserName, Password, each pair starting with
                // "&".
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);


                outputStreamWr.flush();

                //Obtem a resposta

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro;

                while ((registro= br.readLine()) != null) {

                    sb.append(registro).append(System.getProperty("line.separator"));
                }

                Conteudo = sb.toString();

            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return Conteudo;
        }

        @Override
        protected void onPostExecute(String Conteudo) {

            if (Conteudo == null) {

                // A failed page opens the error screen and skips CardapioCarregado, so the counter
                // never reaches zero for this cycle.
                ChamaTelaErro();

            } else {

                //Arrumar String
                String Conteudo_tratado = Conteudo.replace(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"",
                        "{\"Android\":"
                );
                // After this and the next replacement, the text is {"Android":>[...]</}> followed
                // by the line separator.
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "string",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                // This regex removes every '<', '/', '>' and newline anywhere in the text. The
                // example becomes {"Android":[...]}, and any slash inside product text is dropped
                // too.
                Conteudo_tratado = Conteudo.replaceAll(
                        "[</>\n]",
                        ""
                );
                Conteudo = Conteudo_tratado;

                // Backslashes are removed, including any JSON escape sequences in the data.
                Conteudo_tratado = Conteudo.replace(
                        "\\",
                        ""
                );
                Conteudo = Conteudo_tratado;

                // "Date(" is removed, and the "0)" and ")" steps below remove the closing
                // parenthesis, leaving just the digits that were inside.
                Conteudo_tratado = Conteudo.replace(
                        "Date(",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "0)",
                        "0"
                );
                Conteudo = Conteudo_tratado;

                // Empty fields become ".", as in the other tasks.
                Conteudo_tratado = Conteudo.replace(
                        "null",
                        "."
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        ")",
                        ""
                );
                Conteudo = Conteudo_tratado;

                //------------------------------------------------------------------------

                try {

                    // The regex above already removed every newline, so this comparison with a
                    // trailing "\n" cannot match, and an empty page goes through the JSON branch
                    // with zero rows.
                    if (Conteudo.equals("{\"Android\":[]}\n")) {

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                    } else {

                        JSONObject jsonResponse;

                        //Preanche o obejto json
                        jsonResponse = new JSONObject(Conteudo);

                        JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                        //Criando uma instância da entidade Produto
                        Ac_Dao_Produto ac_dao_produto = new Ac_Dao_Produto();
                        // One DAO and one table helper serve every row of the page.
                        Ac_Sql_Produto_Com_Tamanho bd = new Ac_Sql_Produto_Com_Tamanho(Ac_Tela_Inicio.this);

                        // Each row fills the same DAO object before it is inserted, so fields not
                        // set in this loop keep whatever the previous row left in them.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject child = jsonArray.getJSONObject(i);

                            //Jogar o retorno do webservice para a classe Ac_Dao_Produto
                            ac_dao_produto.setIdProduto(child.getInt("PRO_ID_7"));
                            // getInt and getString throw on a missing key. That aborts the rest of
                            // the page, and the catch below skips CardapioCarregado.
                            ac_dao_produto.setNomeProduto(child.getString("NOME_PRODUTO"));
                            ac_dao_produto.setIdCategoria(child.getInt("PCT_ID_21"));
                            ac_dao_produto.setDetalhesProduto(child.getString("PRO_PRODUTO_DESCRICAO_ITENS_7"));
                            ac_dao_produto.setValorEmbalagem(child.getString("PRO_VALOR_EMBALAGEM_7"));
                            // The seven day-of-week prices are stored separately, so the price can
                            // be chosen by the day the order is placed.
                            ac_dao_produto.setPrecoVendaDomingo(child.getString("VALOR_DOMINGO"));
                            ac_dao_produto.setPrecoVendaSegunda(child.getString("VALOR_SEGUNDA"));
                            ac_dao_produto.setPrecoVendaTerca(child.getString("VALOR_TERCA"));
                            ac_dao_produto.setPrecoVendaQuarta(child.getString("VALOR_QUARTA"));
                            ac_dao_produto.setPrecoVendaQuinta(child.getString("VALOR_QUINTA"));
                            ac_dao_produto.setPrecoVendaSexta(child.getString("VALOR_SEXTA"));
                            ac_dao_produto.setPrecoVendaSabado(child.getString("VALOR_SABADO"));
                            ac_dao_produto.setIdEmbalagem(child.getString("EML_ID_47"));




                            // Rows are inserted one by one on the main thread, as they are read.
                            bd.InserirRegistro(ac_dao_produto);
                        }
                    }
                    // Reached only after a valid page, including one with no rows. The page counts
                    // as one of the twelve downloads.
                    CardapioCarregado();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //-------------------------------------------------------------------------------------------
    private class Carrega_Produto_Sem_Tamanho_Novo_Ws extends AsyncTask<String, Void, String> {

        /**
         * This task downloads the products without sizes. It empties their table itself before
         * inserting, because it is the only writer of that table in this cycle.
         */
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String Conteudo = null;
            BufferedReader br = null;

            // The usual layout: URL at index 0, credentials at 1 to 3.
            String txtEmp_ID = params[1];
            String txtUserName = params[2];
            String txtPassword = params[3];

            try {

                //Codifica os parametros e monta uma estrutura para envio, para o método do WebService
                strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" +txtEmp_ID ;
                strUserName = strUserName + "&" + URLEncoder.encode("UserName","UTF-8")+ "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // http post

            try {

                URL url = new URL (params[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //passa o(s) parametro(s)
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);


                outputStreamWr.flush();

                //Obtem a resposta

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro;

                while ((registro= br.readLine()) != null) {

                    sb.append(registro).append(System.getProperty("line.separator"));
                }

                Conteudo = sb.toString();

            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Same close-failure handling as the promotion task: a close that throws makes
                    // the result null.
                    return null;
                }
            }
            return Conteudo;
        }

        @Override
        protected void onPostExecute(String Conteudo) {

            if (Conteudo == null) {

                // A failure here also leaves the counter above zero, so the parameter row keeps
                // version "0" or the old version, and the next check downloads again.
                ChamaTelaErro();

            } else {

                //Arrumar String
                String Conteudo_tratado = Conteudo.replace(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"",
                        "{\"Android\":"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "string",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                // The same regex strip as the sized-product loader, so '<', '/', '>' and newlines
                // vanish from the data as well.
                Conteudo_tratado = Conteudo.replaceAll(
                        "[</>\n]",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "\\",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "Date(",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "0)",
                        "0"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "null",
                        "."
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        ")",
                        ""
                );
                Conteudo = Conteudo_tratado;

                //------------------------------------------------------------------------

                try {

                    if (Conteudo.equals("{\"Android\":[]}\n")) {

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                    } else {

                        JSONObject jsonResponse;

                        //Obtendo JSONObjet
                        jsonResponse = new JSONObject(Conteudo);

                        JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                        //Criando uma instância da entidade Produto
                        Ac_Dao_Produto ac_dao_produto = new Ac_Dao_Produto();
                        // The table is emptied inside the JSON branch, after the reply parsed as a
                        // JSON object, so a reply that is not valid JSON keeps the previous
                        // products.
                        Ac_Sql_Produto_Sem_Tamanho bd = new Ac_Sql_Produto_Sem_Tamanho(Ac_Tela_Inicio.this);

                        //Deletar toda a tabela antes de inserir os novos registros
                        bd.DeletarTabela();

                        // Each row carries the base sale price and the seven daily prices.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject child = jsonArray.getJSONObject(i);

                            //Jogar o retorno do webservice para a classe Ac_Dao_Produto
                            ac_dao_produto.setIdProduto(child.getInt("PRO_ID_7"));
                            ac_dao_produto.setNomeProduto(child.getString("NOME_PRODUTO"));

                            //Salva o valor do produto
                            //Pega o valor venda do Webservice.
                            ac_dao_produto.setPrecoVenda(child.getString("PRECO_VENDA"));
                            ac_dao_produto.setPrecoVendaDomingo(child.getString("VALOR_DOMINGO"));
                            ac_dao_produto.setPrecoVendaSegunda(child.getString("VALOR_SEGUNDA"));
                            ac_dao_produto.setPrecoVendaTerca(child.getString("VALOR_TERCA"));
                            ac_dao_produto.setPrecoVendaQuarta(child.getString("VALOR_QUARTA"));
                            ac_dao_produto.setPrecoVendaQuinta(child.getString("VALOR_QUINTA"));
                            ac_dao_produto.setPrecoVendaSexta(child.getString("VALOR_SEXTA"));
                            ac_dao_produto.setPrecoVendaSabado(child.getString("VALOR_SABADO"));

                            // The category id and its description are stored with each product, so
                            // the product table also carries its category's text.
                            ac_dao_produto.setIdCategoria(child.getInt("PCT_ID_21"));
                            ac_dao_produto.setDescricaoCategoria(child.getString("PCT_DESCRICAO_INTERNET_21"));
                            ac_dao_produto.setDetalhesProduto(child.getString("PRO_PRODUTO_DESCRICAO_ITENS_7"));
                            ac_dao_produto.setValorEmbalagem(child.getString("PRO_VALOR_EMBALAGEM_7"));

                            // Inserted before the next row overwrites the shared DAO.
                            bd.InserirRegistro(ac_dao_produto);

                        }
                    }
                    // This counts as one of the twelve downloads, also when the list was empty.
                    CardapioCarregado();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //------------------------------------------Método Ligar Web Service Embalagem-------------------------

    private class Carrega_Embalagem_Ws extends AsyncTask<String, Void, String> {

        /**
         * This task downloads packaging types, with their slice counts, divisor results and
         * remainders and packaging value, into the packaging table.
         */
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String Conteudo = null;
            BufferedReader br = null;

            String txtEmp_ID = params[1];
            String txtUserName = params[2];
            String txtPassword = params[3];

            try {

                //Codifica os parametros e monta uma estrutura para envio, para o método do WebService
                strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" +txtEmp_ID ;
                strUserName = strUserName + "&" + URLEncoder.encode("UserName","UTF-8")+ "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // http post

            try {

                URL url = new URL (params[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //passa o(s) parametro(s)
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);


                outputStreamWr.flush();

                //Obtem a resposta

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro;

                while ((registro= br.readLine()) != null) {

                    sb.append(registro).append(System.getProperty("line.separator"));
                }

                Conteudo = sb.toString();

            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                    // This loader, like the area, company, payment and category loaders, returns
                    // null without printing when closing fails.
                    return null;
                }
            }
            return Conteudo;
        }

        @Override
        protected void onPostExecute(String Conteudo) {

            if (Conteudo == null) {

                // A failure opens the error screen and does not count toward the twelve downloads.
                ChamaTelaErro();

            } else {

                //Arrumar String
                String Conteudo_tratado = Conteudo.replace(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"",
                        "{\"Android\":"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "string",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replaceAll(
                        "[</>\n]",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "\\",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "Date(",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "0)",
                        "0"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "null",
                        "."
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        ")",
                        ""
                );
                Conteudo = Conteudo_tratado;

                //------------------------------------------------------------------------

                try {

                    if (Conteudo.equals("{\"Android\":[]}\n")) {

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                    } else {

                        JSONObject jsonResponse;

                        //Obtendo JSONObjet
                        jsonResponse = new JSONObject(Conteudo);

                        JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                        //Criando uma instância da entidade Embalagem

                        Ac_Dao_Embalagem ac_Dao_embalagem = new Ac_Dao_Embalagem();
                        // The table is emptied only once the JSON object is built, so a reply that
                        // is not valid JSON leaves the old packaging rows in place.
                        Ac_Sql_Embalagem bd = new Ac_Sql_Embalagem(Ac_Tela_Inicio.this);

                        // Emptying the table before the loop means rows removed on the server
                        // disappear locally.
                        bd.DeletarTabela();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject child = jsonArray.getJSONObject(i);

                            //Jogar o retorno do webservice para a classe Ac_Dao_Embalagem
                            ac_Dao_embalagem.setId(child.getInt("EML_ID_80"));
                            ac_Dao_embalagem.setDescricao(child.getString("EML_DESCRICAO_INTERNET_80"));
                            ac_Dao_embalagem.setNumeroFatias(child.getString("EML_QUANT_FATIAS_INTERNET_80"));
                            // The field named EML_FATOR_DIVISAO goes into NumeroSabores. The
                            // mapping follows the server's column names, not the setter names.
                            ac_Dao_embalagem.setNumeroSabores(child.getString("EML_FATOR_DIVISAO_80"));
                            // Six quotient values and six remainder values, for divisors 1 to 6,
                            // come as integers. getInt fails the whole parse if one of them is
                            // missing.
                            ac_Dao_embalagem.setResultDivisor1(child.getInt("EML_RESULT_DIVISOR_POR_1_80"));
                            ac_Dao_embalagem.setResultDivisor2(child.getInt("EML_RESULT_DIVISOR_POR_2_80"));
                            ac_Dao_embalagem.setResultDivisor3(child.getInt("EML_RESULT_DIVISOR_POR_3_80"));
                            ac_Dao_embalagem.setResultDivisor4(child.getInt("EML_RESULT_DIVISOR_POR_4_80"));
                            ac_Dao_embalagem.setResultDivisor5(child.getInt("EML_RESULT_DIVISOR_POR_5_80"));
                            ac_Dao_embalagem.setResultDivisor6(child.getInt("EML_RESULT_DIVISOR_POR_6_80"));
                            ac_Dao_embalagem.setRestoDivisor1(child.getInt("EML_RESTO_DIVISOR_POR_1_80"));
                            ac_Dao_embalagem.setRestoDivisor2(child.getInt("EML_RESTO_DIVISOR_POR_2_80"));
                            ac_Dao_embalagem.setRestoDivisor3(child.getInt("EML_RESTO_DIVISOR_POR_3_80"));
                            ac_Dao_embalagem.setRestoDivisor4(child.getInt("EML_RESTO_DIVISOR_POR_4_80"));
                            ac_Dao_embalagem.setRestoDivisor5(child.getInt("EML_RESTO_DIVISOR_POR_5_80"));
                            ac_Dao_embalagem.setRestoDivisor6(child.getInt("EML_RESTO_DIVISOR_POR_6_80"));

                            ac_Dao_embalagem.setValorEmbalagem(child.getString("EML_VALOR_EMBALAGEM_80"));

                            // Each packaging row is inserted right after its fields are set.
                            bd.InserirRegistro(ac_Dao_embalagem);
                        }
                    }
                    // Counted as one of the twelve downloads.
                    CardapioCarregado();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //----------------------Método Ligar Web Service Área de Entrega-------------------------

    private class Carrega_Area_Entrega_Ws extends AsyncTask<String, Void, String> {

        /**
         * This task downloads delivery areas, with name, neighborhoods, fee and time, into the
         * delivery-area table.
         */
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String Conteudo = null;
            BufferedReader br = null;

            String txtEmp_ID = params[1];
            String txtUserName = params[2];
            String txtPassword = params[3];

            try {

                //Codifica os parametros e monta uma estrutura para envio, para o método do WebService
                strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" +txtEmp_ID ;
                strUserName = strUserName + "&" + URLEncoder.encode("UserName","UTF-8")+ "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // http post

            try {

                URL url = new URL (params[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //passa o(s) parametro(s)
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);


                outputStreamWr.flush();

                //Obtem a resposta

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro;

                while ((registro= br.readLine()) != null) {

                    sb.append(registro).append(System.getProperty("line.separator"));
                }

                Conteudo = sb.toString();

            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                    // Any close failure gives a null result and leads to the error screen.
                    return null;
                }
            }
            return Conteudo;
        }

        @Override
        protected void onPostExecute(String Conteudo) {

            if (Conteudo == null) {

                // A failure opens the error screen and does not count toward the twelve downloads.
                ChamaTelaErro();

            } else {

                //Arrumar String
                String Conteudo_tratado = Conteudo.replace(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"",
                        "{\"Android\":"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "string",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replaceAll(
                        "[</>\n]",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "\\",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "Date(",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "0)",
                        "0"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "null",
                        "."
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        ")",
                        ""
                );
                Conteudo = Conteudo_tratado;

                //------------------------------------------------------------------------

                try {

                    if (Conteudo.equals("{\"Android\":[]}\n")) {

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                    } else {

                        JSONObject jsonResponse;

                        //Obtendo JSONObjet
                        jsonResponse = new JSONObject(Conteudo);

                        JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                        //Criando uma instância da entidade Área de Entrega

                        Ac_Dao_Area_Entrega ac_dao_area_entrega = new Ac_Dao_Area_Entrega();
                        // Same delete-then-insert pattern as the packaging loader. The delete runs
                        // only after the JSON parsed.
                        Ac_Sql_Area_Entrega bd = new Ac_Sql_Area_Entrega(Ac_Tela_Inicio.this);

                        bd.DeletarTabela();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject child = jsonArray.getJSONObject(i);

                            //Jogar o retorno do webservice para a classe Ac_Dao_Area_Entrega
                            ac_dao_area_entrega.setId(child.getInt("ARE_ID_112"));
                            // ARE_ID_112 is written to both Id and IdArea, so both carry the
                            // server's area id.
                            ac_dao_area_entrega.setIdArea(child.getInt("ARE_ID_112"));
                            ac_dao_area_entrega.setNomeArea(child.getString("ARE_NOME_112"));
                            ac_dao_area_entrega.setNomeArea_Bairros(child.getString("ARE_NOME_BAIROS_112"));
                            // The fee and the delivery time are kept as the text the reply had,
                            // including "." for a null.
                            ac_dao_area_entrega.setValorArea(child.getString("ARE_VALOR_ENTREGA_112"));
                            ac_dao_area_entrega.setTempoArea(child.getString("ARE_TEMPO_ENTREGA"));

                            bd.InserirRegistro(ac_dao_area_entrega);
                        }
                    }
                    // Counted as one of the twelve downloads.
                    CardapioCarregado();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //---------------Método Ligar Web Service Empresa-------------------------------------------
    private class Carrega_Empresa_Ws extends AsyncTask<String, Void, String> {

        /**
         * This task downloads the company's name, address and phone into the company table.
         */
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String Conteudo = null;
            BufferedReader br = null;

            String txtEmp_ID = params[1];
            String txtUserName = params[2];
            String txtPassword = params[3];

            try {

                //Codifica os parametros e monta uma estrutura para envio, para o método do WebService
                strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" +txtEmp_ID ;
                strUserName = strUserName + "&" + URLEncoder.encode("UserName","UTF-8")+ "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // http post

            try {

                URL url = new URL (params[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //passa o(s) parametro(s)
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);


                outputStreamWr.flush();

                //Obtem a resposta

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro;

                while ((registro= br.readLine()) != null) {

                    sb.append(registro).append(System.getProperty("line.separator"));
                }

                Conteudo = sb.toString();

            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                    // Any close failure gives a null result and leads to the error screen.
                    return null;
                }
            }
            return Conteudo;
        }

        @Override
        protected void onPostExecute(String Conteudo) {

            if (Conteudo == null) {

                // A failure opens the error screen and does not count toward the twelve downloads.
                ChamaTelaErro();

            } else {

                //Arrumar String
                String Conteudo_tratado = Conteudo.replace(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"",
                        "{\"Android\":"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "string",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replaceAll(
                        "[</>\n]",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "\\",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "Date(",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "0)",
                        "0"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "null",
                        "."
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        ")",
                        ""
                );
                Conteudo = Conteudo_tratado;

                //------------------------------------------------------------------------

                try {

                    if (Conteudo.equals("{\"Android\":[]}\n")) {

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                    } else {

                        JSONObject jsonResponse;

                        //Preenchendo obejto json
                        jsonResponse = new JSONObject(Conteudo);

                        JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                        //Criando uma instância da entidade Empresa

                        Ac_Dao_Empresa ac_dao_empresa = new Ac_Dao_Empresa();
                        // The company table is rebuilt from scratch on each menu update.
                        Ac_Sql_Empresa bd = new Ac_Sql_Empresa(Ac_Tela_Inicio.this);

                        // Emptying first means the local copy only ever holds what this reply
                        // returned.
                        bd.DeletarTabela();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject child = jsonArray.getJSONObject(i);

                            //Jogar o retorno do webservice para a classe Ac_Dao_Empresa
                            ac_dao_empresa.setNome(child.getString("EMP_NOME_FANTASIA_1"));
                            // Each address part is stored in its own column, in the order the
                            // reply provides.
                            ac_dao_empresa.setTipo_logradouro(child.getString("EMP_TIPO_LOGRADOURO_1"));
                            ac_dao_empresa.setNome_logradouro(child.getString("EMP_LOGRADOURO_1"));
                            ac_dao_empresa.setNumero_logradouro(child.getString("EMP_NUMERO_1"));
                            ac_dao_empresa.setComplemento_logradouro(child.getString("EMP_COMPLEMENTO_1"));
                            ac_dao_empresa.setBairro_logradouro(child.getString("EMP_BAIRRO_1"));
                            ac_dao_empresa.setCidade_logradouro(child.getString("EMP_CIDADE_1"));
                            ac_dao_empresa.setUF_logradouro(child.getString("EMP_UF_1"));
                            ac_dao_empresa.setCep_logradouro(child.getString("EMP_CEP_1"));
                            ac_dao_empresa.setTelefone_logradouro(child.getString("EMP_TELEFONE_1"));

                            // One insert per row. With a single company row, the table ends with
                            // one entry.
                            bd.InserirRegistro(ac_dao_empresa);
                        }
                    }
                    // Counted as one of the twelve downloads.
                    CardapioCarregado();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //-----------------Método Ligar Web Service Forma Recebimento---------------------------------

    private class Carrega_FormaRecebimento_Ws extends AsyncTask<String, Void, String> {

        /**
         * This task downloads the accepted payment methods, each an id and a description, into the
         * payment-method table.
         */
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String Conteudo = null;
            BufferedReader br = null;

            String txtEmp_ID = params[1];
            String txtUserName = params[2];
            String txtPassword = params[3];

            try {

                //Codifica os parametros e monta uma estrutura para envio, para o método do WebService
                strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" +txtEmp_ID ;
                strUserName = strUserName + "&" + URLEncoder.encode("UserName","UTF-8")+ "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // http post

            try {

                URL url = new URL (params[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //passa o(s) parametro(s)
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);


                outputStreamWr.flush();

                //Obtem a resposta

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro;

                while ((registro= br.readLine()) != null) {

                    sb.append(registro).append(System.getProperty("line.separator"));
                }

                Conteudo = sb.toString();

            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                    // Any close failure gives a null result and leads to the error screen.
                    return null;
                }
            }
            return Conteudo;
        }

        @Override
        protected void onPostExecute(String Conteudo) {

            if (Conteudo == null) {

                // A failure opens the error screen and does not count toward the twelve downloads.
                ChamaTelaErro();

            } else {

                //Arrumar String
                String Conteudo_tratado = Conteudo.replace(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"",
                        "{\"Android\":"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "string",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replaceAll(
                        "[</>\n]",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "\\",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "Date(",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "0)",
                        "0"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "null",
                        "."
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        ")",
                        ""
                );
                Conteudo = Conteudo_tratado;

                //------------------------------------------------------------------------

                try {

                    if (Conteudo.equals("{\"Android\":[]}\n")) {

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                    } else {

                        JSONObject jsonResponse;

                        //Obtendo JSONObjet
                        jsonResponse = new JSONObject(Conteudo);

                        JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                        //Criando uma instância da entidade Forma de Recebimento

                        Ac_Dao_Forma_Recebimento ac_dao_forma_recebimento = new Ac_Dao_Forma_Recebimento();
                        // Same delete-then-insert pattern as the other menu tables.
                        Ac_Sql_FormaRecebimento bd = new Ac_Sql_FormaRecebimento(Ac_Tela_Inicio.this);

                        // Stale payment methods are removed before the current list is inserted.
                        bd.DeletarTabela();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject child = jsonArray.getJSONObject(i);

                            //Jogar o retorno do webservice para a classe Ac_Dao_Forma_Recebimento
                            ac_dao_forma_recebimento.setId_foc(child.getInt("FOC_ID_93"));
                            ac_dao_forma_recebimento.setDescricao(child.getString("FOC_DESCRICAO_INTERNET_93"));

                            // Each method is inserted as soon as its two fields are set.
                            bd.InserirRegistro(ac_dao_forma_recebimento);
                        }
                    }
                    // Counted as one of the twelve downloads.
                    CardapioCarregado();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //---------------Método Ligar Web Service Categoria---------------------------------------

    private class Carrega_Categorias_Ws extends AsyncTask<String, Void, String> {

        /**
         * This task downloads the product categories, each with its id, description and size flag,
         * into the category table. It is the first of the twelve tasks started by the version
         * check.
         */
        String strEmp_ID = "";
        String strUserName = "";
        String strPassword = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String Conteudo = null;
            BufferedReader br = null;

            String txtEmp_ID = params[1];
            String txtUserName = params[2];
            String txtPassword = params[3];

            try {
                //Codifica os parametros e monta uma estrutura para envio, para o método do WebService
                strEmp_ID = strEmp_ID + "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" +txtEmp_ID ;
                strUserName = strUserName + "&" + URLEncoder.encode("UserName","UTF-8")+ "=" + URLEncoder.encode(txtUserName, "UTF-8");
                strPassword = strPassword + "&" + URLEncoder.encode("Password", "UTF-8") + "=" + URLEncoder.encode(txtPassword, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // http post

            try {

                URL url = new URL (params[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                OutputStreamWriter outputStreamWr = new OutputStreamWriter(connection.getOutputStream());

                //passa o(s) parametro(s)
                outputStreamWr.write(strEmp_ID);
                outputStreamWr.write(strUserName);
                outputStreamWr.write(strPassword);


                outputStreamWr.flush();

                //Obtem a resposta

                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String registro;

                while ((registro= br.readLine()) != null) {

                    sb.append(registro).append(System.getProperty("line.separator"));
                }

                Conteudo = sb.toString();

            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } finally {
                try {
                    br.close();
                } catch (Exception e) {
                    return null;
                }
            }
            return Conteudo;
        }

        @Override
        protected void onPostExecute(String Conteudo) {

            if (Conteudo == null) {

                // A failure opens the error screen and does not count toward the twelve downloads.
                ChamaTelaErro();

            } else {

                //Arrumar String
                String Conteudo_tratado = Conteudo.replace(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://erp-ns.example/\"",
                        "{\"Android\":"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "string",
                        "}"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replaceAll(
                        "[</>\n]",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "\\",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "Date(",
                        ""
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "0)",
                        "0"
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        "null",
                        "."
                );
                Conteudo = Conteudo_tratado;

                Conteudo_tratado = Conteudo.replace(
                        ")",
                        ""
                );
                Conteudo = Conteudo_tratado;

                //------------------------------------------------------------------------

                try {

                    if (Conteudo.equals("{\"Android\":[]}\n")) {

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                        Toast.makeText(
                                Ac_Tela_Inicio.this,
                                "Estamos atualizando as promoções, dentro de 5 minutos você fazer o seu pedido!",
                                Toast.LENGTH_LONG).show();

                    } else {

                        JSONObject jsonResponse;

                        //Preanche o obejto json
                        jsonResponse = new JSONObject(Conteudo);

                        JSONArray jsonArray = jsonResponse.optJSONArray("Android");

                        //Criando uma instância da entidade Produto_Categoria
                        Ac_Dao_Produto_Categoria ac_df_produtoCategoria = new Ac_Dao_Produto_Categoria();
                        Ac_Sql_Produto_Categoria bd = new Ac_Sql_Produto_Categoria(Ac_Tela_Inicio.this);

                        //Deletar toda a tabela antes de inserir os novos registros
                        bd.DeletarTabela();
                        // Rows are inserted in the order the server sends them.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject child = jsonArray.getJSONObject(i);

                            //Jogar o retorno do webservice para a classe Ac_Dao_Produto_Categoria
                            ac_df_produtoCategoria.setId(child.getInt("PCT_ID_21"));
                            // PCT_ID_21 fills both Id and PCT_ID, the same way the area loader
                            // fills both of its ids.
                            ac_df_produtoCategoria.setPCT_ID(child.getInt("PCT_ID_21"));
                            ac_df_produtoCategoria.setDescricaoInternet(child.getString("PCT_DESCRICAO_INTERNET_21"));

                            // The size flag is stored as text from the reply. It is kept in the
                            // same table as the category description.
                            ac_df_produtoCategoria.setPossui_tamanho(child.getString("PCT_POSSUI_TAMANHO_21"));

                            // Inserted right after its fields are set, like the other loaders.
                            bd.InserirRegistro(ac_df_produtoCategoria);
                        }
                    }
                    // Counted as one of the twelve downloads. The categories are then refreshed
                    // before CardapioCarregado can open their screen, once the other eleven are
                    // done.
                    CardapioCarregado();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //---------------------- Thread para recarregar as promoções e os horários -------------------------------------

    class AtualizaTela extends TimerTask {

        /**
         * AtualizaTela runs on the Timer's own thread, so it hops to the main thread before
         * starting any AsyncTask or touching views.
         */
        @Override
        public void run() {

            //Executar de tempo em tempo
            runOnUiThread(new Runnable() {
                // runOnUiThread runs this on the main thread. The inner Handler post then queues
                // the work behind whatever the main looper is already doing.
                public void run() {

                    // new Handler() binds to the main looper here, because this code already runs
                    // on the main thread.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {


                            //Pega a URL do serviço web para consultar Produto e Foto Promoção
                            String restURL = "http://delivery-ws.example/wsExt.asmx/ConsultaProdutoFotoPromocao";

                            // Each refresh starts a new promotion task, since an AsyncTask
                            // instance can run only once. The slider is rebuilt from url_maps when
                            // the reply arrives.
                            new ConsultaWebServiceProdutoFotoPromocao().execute(new String[] {restURL, Emp_ID, UserName, Password});

                            // Criando URL do método que será consumido
                            String restURL1 = "http://delivery-ws.example/wsExt.asmx/Carrega_Parametros_Ws";

                            // Executar método
                            new Carrega_Parametros_Horario_Ws().execute(new String[] {restURL1, Emp_ID, UserName, Password});

                        }
                    });
                }
            });

        }
    }

    /**
     * BotaoNovoPedido alternates the Novo Pedido button between red text with one rounded
     * background and dark gray text with the focused background. Each run flips the state once, on
     * the main thread.
     */
    class BotaoNovoPedido extends TimerTask {

        @Override
        public void run() {

            //Executar de tempo em tempo
            runOnUiThread(new Runnable() {
                public void run() {

                    final Button btnNovoPedido = (Button) findViewById(R.id.btNovoPedido);
                    // The API level is read once per run. It picks the background setter that
                    // exists on the device.
                    int sdk = android.os.Build.VERSION.SDK_INT;

                    //Alterna a cor e o fundo do botão
                    if(btnNovoPedido.getCurrentTextColor() == Color.RED){
                        // Red text means the last run set the red state, so this run switches to
                        // dark gray with the focused drawable.
                        btnNovoPedido.setTextColor(Color.DKGRAY);

                        // setBackgroundDrawable is used before API 16 (JELLY_BEAN), because
                        // setBackground only exists from that level on.
                        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            btnNovoPedido.setBackgroundDrawable(getResources().getDrawable(R.drawable.x_btn_roundcorner_focused));
                        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            // From API 16 on, setBackground takes the same drawable.
                            btnNovoPedido.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner_focused));
                        }

                    }else{
                        // Any color other than red counts as the gray state, including the
                        // button's original color, so the first run turns it red.
                        btnNovoPedido.setTextColor(Color.RED);

                        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            btnNovoPedido.setBackgroundDrawable(getResources().getDrawable(R.drawable.x_btn_roundcorner));
                        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            btnNovoPedido.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner));
                        }
                    }
                }
            });

        }
    }

    //------------ Conta um download do cardápio; ao fim do último salva a nova versão e abre as categorias ------------

    private void CardapioCarregado() {

        // CardapioCarregado runs once per successful download, always from onPostExecute on the
        // main thread, so the counter needs no locking. Only the call that brings it to exactly
        // zero acts. For example, after the version check sets 12, the twelfth successful call
        // takes it from 1 to 0.
        if (--cardapio_pendente == 0) {

            // This toast appears only once all twelve downloads have succeeded.
            Toast.makeText(
                    Ac_Tela_Inicio.this,
                    "Cardápio atualizado",
                    Toast.LENGTH_SHORT).show();

            // The parameter row is replaced only now, so the stored version stays "0", or the old
            // version, until the whole menu is in the tables.
            Ac_Sql_Parametro bd = new Ac_Sql_Parametro(Ac_Tela_Inicio.this);

            //Deletar a o parâmetro do Banco de Dados
            bd.DeletarTabela();

            //Insere novamente o parâmetro com o número da versão atualizado
            bd.InserirRegistro(parametro_novo);

            //Abre as categorias se o Novo Pedido esperava pelo cardápio e a empresa está liberada
            if (ConfirmaPedido && !parametro_novo.getErp_ativo().equals("NÃO") && !parametro_novo.getErp_ativo().equals("ATUALIZANDO")) {
                // The category screen opens only if Novo Pedido started this cycle and the company
                // status from the same reply is neither "NÃO" nor "ATUALIZANDO".
                Intent i = new Intent(Ac_Tela_Inicio.this, Ac_Categoria_Produto.class);
                startActivity(i);
            }
        }
    }

    //--------------------------- Método redireciona tela ERRO --------------------------------

    private void ChamaTelaErro() {

        //Chama a Tela de Erro e envia mensagem de erro para a tela
        Intent i = new Intent();
        // ChamaTelaErro opens the error screen. It is called by each task that needs the network,
        // except the promotion task.
        i.setClass(this, Ac_Erro.class);
        // The "Tentardenovo" extra carries "ForaDoAr", which tells the error screen what kind of
        // failure to report.
        i.putExtra("Tentardenovo", "ForaDoAr");
        // The screen starts for a result with request code 2. Several failing tasks can each start
        // their own error screen.
        startActivityForResult(i, 2);

    }

    //-----------------------------------------------------------------------------------------

}
