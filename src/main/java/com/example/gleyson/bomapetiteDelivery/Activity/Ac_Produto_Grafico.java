package com.example.gleyson.bomapetiteDelivery.Activity;

import android.annotation.TargetApi;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.Class.Cl_AtualizaTotalPedido;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Usuario_Termos_Uso;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Usuario_Termos_Uso;
import com.example.gleyson.bomapetiteDelivery.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Ac_Produto_Grafico extends AppCompatActivity {

    private PieChart mChart;

    private float[] yData = null; //Percentual referente a quantidade de fatias de cada sabor no gráfico
    private String[] xData = null; //Descrição detalhada de cada fatia do gráfico

    private FrameLayout mainLayout;
    private final Context context = this;

    private Toolbar mToolbarBottom;
    private String nCategoria = null;
    private String nomeCategoria = null;
    private String nSabores;
    private int intnSabores;
    private String ResultDevisor1;
    private String ResultDevisor2;
    private String ResultDevisor3;
    private String ResultDevisor4;
    private String ResultDevisor5;
    private String ResultDevisor6;
    private String RestoDevisor1;
    private String RestoDevisor2;
    private String RestoDevisor3;
    private String RestoDevisor4;
    private String RestoDevisor5;
    private String RestoDevisor6;
    private String ValorEmbalagem;
    private String idEmbalagem;
    private String nFatias;
    private Boolean FinalizaPizza; //Indica se todos os sabores foram escolhidos
    private Timer timer; //Pisca a mão e o botão Adicionar; cancelado em onDestroy

    //Variáveis para armazenar os dados do Produto Pizza
    private String NomeSabor1 = null;
    private String NomeSabor2 = null;
    private String NomeSabor3 = null;
    private String NomeSabor4 = null;
    private String NomeSabor5 = null;
    private String NomeSabor6 = null;
    private String NumeroSabor1 = null;
    private String DetalheProduto1 = null;
    private String DetalheProduto2 = null;
    private String DetalheProduto3 = null;
    private String DetalheProduto4 = null;
    private String DetalheProduto5 = null;
    private String DetalheProduto6 = null;
    private String NumeroSabor2 = null;
    private String NumeroSabor3 = null;
    private String NumeroSabor4 = null;
    private String NumeroSabor5 = null;
    private String NumeroSabor6 = null;
    private String QuantFatia1 = null;
    private String QuantFatia2 = null;
    private String QuantFatia3 = null;
    private String QuantFatia4 = null;
    private String QuantFatia5 = null;
    private String QuantFatia6 = null;
    private String ValorFatia1 = null;
    private String ValorFatia2 = null;
    private String ValorFatia3 = null;
    private String ValorFatia4 = null;
    private String ValorFatia5 = null;
    private String ValorFatia6 = null;
    private String Observacao1 = null;
    private String Observacao2 = null;
    private String Observacao3 = null;
    private String Observacao4 = null;
    private String Observacao5 = null;
    private String Observacao6 = null;
    private Double Total1 = 0.00;
    private Double Total2 = 0.00;
    private Double Total3 = 0.00;
    private Double Total4 = 0.00;
    private Double Total5 = 0.00;
    private Double Total6 = 0.00;

    private String nPorcao = "Fatias";  //Parte do gráfico selecionada; "Fatias" quando nenhuma foi pressionada

    //Variáveis para registrar um novo pedido
    private int pedID_ = 0;
    private String NomeTodosSabores = null;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        //Recebe variáveis da activity anterior
        nCategoria = extras.getString("nCategoria"); //mantem o número do layout a ser acessado
        nomeCategoria = extras.getString("nomeCategoria"); //mantem Nome do layout a ser acessado
        nSabores = extras.getString("nSabores"); //Número Máximo de sabores de uma pizza
        intnSabores = Integer.parseInt(nSabores) + 1;  //Número Máximo de sabores de uma pizza + 1 para incrementar no botão +
        ResultDevisor1 = extras.getString("ResultDivisor1"); //Quantidade de fatias para cada sabor de 1 até 6
        ResultDevisor2 = extras.getString("ResultDivisor2");
        ResultDevisor3 = extras.getString("ResultDivisor3");
        ResultDevisor4 = extras.getString("ResultDivisor4");
        ResultDevisor5 = extras.getString("ResultDivisor5");
        ResultDevisor6 = extras.getString("ResultDivisor6");
        RestoDevisor1 = extras.getString("RestoDivisor1"); //Resto de fatias da divisão pela quantidade de sabores
        RestoDevisor2 = extras.getString("RestoDivisor2");
        RestoDevisor3 = extras.getString("RestoDivisor3");
        RestoDevisor4 = extras.getString("RestoDivisor4");
        RestoDevisor5 = extras.getString("RestoDivisor5");
        RestoDevisor6 = extras.getString("RestoDivisor6");
        nFatias = extras.getString("nFatias"); //quantidade de fatias
        ValorEmbalagem = extras.getString("ValorEmbalagem");
        idEmbalagem = extras.getString("idEmbalagem"); // id na tabela de itens para fins de gravar o id do item de embalagem no pedido
        Log.e("TAG", idEmbalagem);
        setContentView(R.layout.la_produto_grafico); //abre uma janela padrão para Ac_Produto_Grafico
        mainLayout = (FrameLayout) findViewById(R.id.FrameGrafico);
        if (((Application) this.getApplication()).getPedido_id() != null) { //Verifica se existe um Pedido pendente
            pedID_ = Integer.parseInt(((Application) this.getApplication()).getPedido_id()); //lê o id do pedido pendente
        }
        // This must run before any slice is pressed, because the header and item rows are keyed by
        // pedID_. With no pending order, pedID_ is 0 until Abre_Novo_Pedido sets it.
        InserePedido(pedID_); //Cria um novo pedido se não houver um pedido pendente

        ActionBar ab = getSupportActionBar();
        // Set options to display a custom view on the Action Bar.
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        //Pega o layout xml com a ToolBar criada para inserir na ActionBar do ToolBar
        View mActionBarView = getLayoutInflater().inflate(R.layout.to_toolbar_geral, null);
        ab.setCustomView(mActionBarView); // Adiciona minha ToolBar Customizada
        Toolbar parent = (Toolbar) mActionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        ImageView btnDrawer = (ImageView) findViewById(R.id.im_Drawer);
        btnDrawer.setVisibility(View.GONE);

        ImageView btnArrowLeft = (ImageView) findViewById(R.id.im_ArrowLeft);
        btnArrowLeft.setVisibility(View.VISIBLE);

        ImageView btnSearch = (ImageView) findViewById(R.id.im_Search);
        btnSearch.setVisibility(View.GONE);

        ImageView btnFilterCancel = (ImageView) findViewById(R.id.im_FilterCancel);
        btnFilterCancel.setVisibility(View.GONE);

        ImageView btnFilter = (ImageView) findViewById(R.id.im_filter);
        btnFilter.setVisibility(View.GONE);

        EditText ed_Search = (EditText) findViewById(R.id.ed_Search);
        ed_Search.setVisibility(View.GONE);

        TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
        tx_Caption.setVisibility(View.VISIBLE);
        tx_Caption.setText(nomeCategoria + " (" + nFatias + " fatias)");

        //Define o número máximo de sabores para a pizza
        TextView QuantSabor = (TextView) findViewById(R.id.txtQuantProd);
        QuantSabor.setText(nSabores);

        //Monta os dados iniciais do gráfico com todas as partes sem sabor escolhido
        MontaGrafico(Integer.parseInt(nSabores), NomeSabor1, NomeSabor2, NomeSabor3, NomeSabor4, NomeSabor5, NomeSabor6
                , String.format("R$ %.2f", Total1), String.format("R$ %.2f", Total2), String.format("R$ %.2f", Total3)
                , String.format("R$ %.2f", Total4), String.format("R$ %.2f", Total5), String.format("R$ %.2f", Total6));

        //Monta o grafico
        mChart = new PieChart(this);
        mainLayout.addView(mChart);
        mChart.setDescription("");
        //Deixa o texto no centro do gráfico desativado
        mChart.setDrawCenterText(false);
        //Não usa valores em percentual no gráfico pois o programa calcula com a qauntidade de fatias do produto
        mChart.setUsePercentValues(false);
        //Desenham o texto dentro da fatia
        mChart.setDrawSliceText(true);
        mChart.setMotionEventSplittingEnabled(true);
        //Desenha o circulo central transparente, mostrando a cor de fundo definida na FrameLayout
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(5); //tamanho do circulo central
        mChart.setTransparentCircleRadius(5); //interno
        mChart.setTransparentCircleColor(10);
        mChart.setRotationAngle(0);
        // Trava a rotação do grafico
        mChart.setRotationEnabled(false);

        addData();

        btnArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Use variable result to return data to SubActivity
                Intent result = new Intent();
                // RESULT_OK is used here for leaving to the previous screen, as opposed to
                // RESULT_CANCELED for the menu path.
                setResult(RESULT_OK, result);
                //Use finish to exit; not with Back button
                finish();
            }
        });

        tx_Caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Use variable result to return data to SubActivity
                Intent result = new Intent();
                setResult(RESULT_OK, result);
                //Use finish to exit; not with Back button
                finish();
            }
        });

        //Botão Retorna para o Cardápio
        Button btnCardapio = (Button) findViewById(R.id.btnCardapio);
        btnCardapio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Use variable result to return data to SubActivity
                Intent result = new Intent();
                // finish() does not return early, so the menu screen below is still started.
                setResult(RESULT_CANCELED, result);
                //Use finish to exit; not with Back button
                finish();
                Intent i = new Intent(Ac_Produto_Grafico.this, Ac_Categoria_Produto.class);
                startActivity(i);
            }
        });

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null) {
                    return;
                } else {
                    //Grava em nPorcao o trecho do texto da parte pressionada
                    String nPorcaoGrafico = xData[e.getXIndex()];
                    // The label starts with the slice count and a dash, so characters 2 to 8 hold
                    // part of the flavor name. Because substring returns a new String, nPorcao no
                    // longer matches the "Fatias" literal by reference once a slice is pressed.
                    // That stops MyTask from showing the hand again until + or - sets the literal
                    // back.
                    nPorcao = nPorcaoGrafico.substring(2, 8);
                    //Pega os dois primeiros caracteres do texto da parte: quantidade de fatias
                    String quantfatiasr = xData[e.getXIndex()].replace('-', ' ').substring(0, 2).trim();
                    //Verifica se existe o registro na tabela ped_cab_emb, se não existir já inserir o registro
                    Ac_Sql_Pedido_Cabeca_Embalagem con = new Ac_Sql_Pedido_Cabeca_Embalagem(Ac_Produto_Grafico.this);
                    Ac_Dao_Pedido_Cabeca_Embalagem sql = con.buscarPed_Cab_Ped_por_id(pedID_, "N");
                    if (sql == null) {
                        con.InserirRegistro(new Ac_Dao_Pedido_Cabeca_Embalagem(0, pedID_, "", ValorEmbalagem, "N"));
                    }
                    con.close();
                    //Abre a activity de escolha do sabor para a parte pressionada
                    new ChamaProduto().execute(xData[e.getXIndex()], Integer.toString(e.getXIndex()), quantfatiasr, idEmbalagem);
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

        ImageButton btnMenos = (ImageButton) findViewById(R.id.btMenos);      //referencia o botão no XML
        btnMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nPorcao = "Fatias"; // Define nPorcao para zerado na variavel

                TextView QuantSabor = (TextView) findViewById(R.id.txtQuantProd);      //referencia o campo no XML

                // The shown count in txtQuantProd is the source of truth for the number of
                // flavors. CalculaTotais, MyTask and the add button all read it back from the
                // view.
                int novaQuant = Integer.parseInt(String.valueOf(QuantSabor.getText()));  //pega a quantidade atual de sabores
                novaQuant = novaQuant - 1;
                // At least one flavor must remain. At 1 the press only shows the toast and the
                // chart is left as it was.
                if (novaQuant > 0) {
                    QuantSabor.setText(Integer.toString(novaQuant));            //atribui o valor do campo
                    // Changing the flavor count changes every slice size, so all chosen flavors
                    // and totals are discarded and the chart is redrawn empty.
                    ZeradoVariaveisTotais(novaQuant);
                } else {
                    Toast.makeText(Ac_Produto_Grafico.this, "Quantidade menor que 1 não permitida ", Toast.LENGTH_SHORT).show();
                }
            }
        });


        ImageButton btnMais = (ImageButton) findViewById(R.id.btMais);      //referencia o botão no XML
        btnMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nPorcao = "Fatias"; // Define nPorcao para zerado na variavel

                TextView QuantSabor = (TextView) findViewById(R.id.txtQuantProd);      //referencia o campo no XML

                int novaQuant = Integer.parseInt(String.valueOf(QuantSabor.getText()));  //pega a quantidade atual de sabores
                novaQuant = novaQuant + 1;
                // With nSabores 3, intnSabores is 4, so the count can reach 3 but not 4.
                if (novaQuant < intnSabores) {
                    QuantSabor.setText(Integer.toString(novaQuant));            //atribui o valor do campo
                    ZeradoVariaveisTotais(novaQuant);
                } else {
                    Toast.makeText(Ac_Produto_Grafico.this, "Só é permitido " + nSabores + " sabor(es) para esse item", Toast.LENGTH_SHORT).show();
                }
                // Runs even when the limit toast is shown. It then only redraws the same data.
                addData();
            }
        });

        Legend l = mChart.getLegend();
        l.setEnabled(false);
        mToolbarBottom = (Toolbar) findViewById(R.id.inc_tn_bottom);

        //Botão Adicionar ao pedido
        Button AdPedido = (Button) findViewById(R.id.btnAdPed);
        AdPedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView QuantSabor = (TextView) findViewById(R.id.txtQuantProd);      //referencia o campo no XML
                int nsabor = Integer.parseInt(String.valueOf(QuantSabor.getText()));
                boolean ok = true;
                //Verifica se todos os sabores foram escolhidos
                if (nsabor == 1) {
                    if (NomeSabor1 == null) {
                        ok = false;
                    }
                }
                if (nsabor == 2) {
                    if (NomeSabor1 == null) {
                        ok = false;
                    }
                    if (NomeSabor2 == null) {
                        ok = false;
                    }
                }
                if (nsabor == 3) {
                    if (NomeSabor1 == null) {
                        ok = false;
                    }
                    if (NomeSabor2 == null) {
                        ok = false;
                    }
                    if (NomeSabor3 == null) {
                        ok = false;
                    }
                }
                if (nsabor == 4) {
                    if (NomeSabor1 == null) {
                        ok = false;
                    }
                    if (NomeSabor2 == null) {
                        ok = false;
                    }
                    if (NomeSabor3 == null) {
                        ok = false;
                    }
                    if (NomeSabor4 == null) {
                        ok = false;
                    }
                }
                if (nsabor == 5) {
                    if (NomeSabor1 == null) {
                        ok = false;
                    }
                    if (NomeSabor2 == null) {
                        ok = false;
                    }
                    if (NomeSabor3 == null) {
                        ok = false;
                    }
                    if (NomeSabor4 == null) {
                        ok = false;
                    }
                    if (NomeSabor5 == null) {
                        ok = false;
                    }
                }
                if (nsabor == 6) {
                    if (NomeSabor1 == null) {
                        ok = false;
                    }
                    if (NomeSabor2 == null) {
                        ok = false;
                    }
                    if (NomeSabor3 == null) {
                        ok = false;
                    }
                    if (NomeSabor4 == null) {
                        ok = false;
                    }
                    if (NomeSabor5 == null) {
                        ok = false;
                    }
                    if (NomeSabor6 == null) {
                        ok = false;
                    }
                }
                // InserePedidoItens calls finish() and starts the menu, but finish() only
                // schedules closing. The flag below is still set after the items are written.
                if (ok) {
                    InserePedidoItens();
                    //Acrescenta "N" pois pedido está aberto
                    ((Application) Ac_Produto_Grafico.this.getApplication()).setPedido_Cabec_Item_Aberto("N"); //cabeça está aberta para receber mais itens --> variável global Pedido_Cabec_Item_Aberto
                } else {
                    Toast.makeText(Ac_Produto_Grafico.this, "Escolha os " + QuantSabor.getText() + " sabores para esta pizza pressionando as partes do gráfico"
                            , Toast.LENGTH_SHORT).show();
                }
            }
        });
        //Executa a tarefa a cada segundo
        timer = new Timer();
        //Task a ser executada
        MyTask task = new MyTask();

        // First run after 1 s, then every 1 s, until onDestroy cancels the Timer.
        timer.schedule(task, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Keeps only digit characters, e.g. "R$ 12,50" gives 1250. A text with no digits makes
     * parseInt throw NumberFormatException.
     */
    public int somenteDigitos(String palavra) {
        String digitos = "";
        char[] letras = palavra.toCharArray();
        for (char letra : letras) {
            if (Character.isDigit(letra)) {
                digitos += letra;
            }
        }

        return Integer.parseInt(digitos);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Use variable result to return data to SubActivity
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            //Use finish to exit; not with Back button
            finish();
        }
        // Home returns false after finishing, so the default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            //Use variable result to return data to SubActivity
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /*
        Recebe o sabor escolhido para a parte pressionada do gráfico e atualiza o gráfico
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The flavor screen returning RESULT_CANCELED, or the menu button path, closes this
        // screen as well. Any other code is treated as a chosen flavor and data must
        // carry the extras read below.
        if (resultCode == RESULT_CANCELED) {
            finish();
        } else {
            //Parte do gráfico para a qual o sabor foi escolhido
            String nsabor = data.getStringExtra("numeroPorcaoGrafico");
            //Guarda o sabor 1 da pizza e o valor
            if (nsabor.equals("0")) {
                NumeroSabor1 = data.getStringExtra("NumeroProd");
                NomeSabor1 = data.getStringExtra("NomeProd");
                DetalheProduto1 = data.getStringExtra("proDetalhe");
                ValorFatia1 = data.getStringExtra("valorfatia");
                QuantFatia1 = data.getStringExtra("quantidadefatias");
                Observacao1 = data.getStringExtra("obs");
                // The part total is price per slice times slices in the part, e.g. "4.50" * "2" =
                // 9.0. Both extras must parse as numbers or the whole result is lost.
                Total1 = Double.parseDouble(ValorFatia1) * Double.parseDouble(QuantFatia1);
            }
            //Guarda o sabor 2 da pizza e o valor
            if (nsabor.equals("1")) {
                NumeroSabor2 = data.getStringExtra("NumeroProd");
                NomeSabor2 = data.getStringExtra("NomeProd");
                DetalheProduto2 = data.getStringExtra("proDetalhe");
                ValorFatia2 = data.getStringExtra("valorfatia");
                QuantFatia2 = data.getStringExtra("quantidadefatias");
                Observacao2 = data.getStringExtra("obs");
                Total2 = Double.parseDouble(ValorFatia2) * Double.parseDouble(QuantFatia2);
            }

            //Guarda o sabor 3 da pizza e o valor
            if (nsabor.equals("2")) {
                NumeroSabor3 = data.getStringExtra("NumeroProd");
                NomeSabor3 = data.getStringExtra("NomeProd");
                DetalheProduto3 = data.getStringExtra("proDetalhe");
                ValorFatia3 = data.getStringExtra("valorfatia");
                QuantFatia3 = data.getStringExtra("quantidadefatias");
                Observacao3 = data.getStringExtra("obs");
                Total3 = Double.parseDouble(ValorFatia3) * Double.parseDouble(QuantFatia3);
            }

            //Guarda o sabor 4 da pizza e o valor
            if (nsabor.equals("3")) {
                NumeroSabor4 = data.getStringExtra("NumeroProd");
                NomeSabor4 = data.getStringExtra("NomeProd");
                DetalheProduto4 = data.getStringExtra("proDetalhe");
                ValorFatia4 = data.getStringExtra("valorfatia");
                QuantFatia4 = data.getStringExtra("quantidadefatias");
                Observacao4 = data.getStringExtra("obs");
                Total4 = Double.parseDouble(ValorFatia4) * Double.parseDouble(QuantFatia4);
            }

            //Guarda o sabor 5 da pizza e o valor
            if (nsabor.equals("4")) {
                NumeroSabor5 = data.getStringExtra("NumeroProd");
                NomeSabor5 = data.getStringExtra("NomeProd");
                DetalheProduto5 = data.getStringExtra("proDetalhe");
                ValorFatia5 = data.getStringExtra("valorfatia");
                QuantFatia5 = data.getStringExtra("quantidadefatias");
                Observacao5 = data.getStringExtra("obs");
                Total5 = Double.parseDouble(ValorFatia5) * Double.parseDouble(QuantFatia5);
            }

            //Guarda o sabor 6 da pizza
            if (nsabor.equals("5")) {
                NumeroSabor6 = data.getStringExtra("NumeroProd");
                NomeSabor6 = data.getStringExtra("NomeProd");
                DetalheProduto6 = data.getStringExtra("proDetalhe");
                ValorFatia6 = data.getStringExtra("valorfatia");
                QuantFatia6 = data.getStringExtra("quantidadefatias");
                Observacao6 = data.getStringExtra("obs");
                Total6 = Double.parseDouble(ValorFatia6) * Double.parseDouble(QuantFatia6);
            }

            //Recupera a quantidade atual de sabores para este produto
            TextView QuantSabor = (TextView) findViewById(R.id.txtQuantProd);
            // The redraw uses the flavor count currently shown, not nSabores, so the slice layout
            // matches what the user picked with + and -.
            MontaGrafico(Integer.parseInt(QuantSabor.getText().toString()), NomeSabor1, NomeSabor2, NomeSabor3, NomeSabor4, NomeSabor5, NomeSabor6
                    , String.format("R$ %.2f", Total1), String.format("R$ %.2f", Total2), String.format("R$ %.2f", Total3)
                    , String.format("R$ %.2f", Total4), String.format("R$ %.2f", Total5), String.format("R$ %.2f", Total6));
            addData();
        }
    }

    /********************************************************************
     * Abre um novo pedido se ainda não houver um pedido pendente
     ********************************************************************/
    public void InserePedido(int PED_ID) {
        // Only 0 means no pending order. Any id read from Application is reused as is.
        if (PED_ID == 0) {
            Abre_Novo_Pedido();
        }
    }

    public void Abre_Novo_Pedido() {
        Ac_Dao_Usuario_Termos_Uso buscausuario = new Ac_Sql_Usuario_Termos_Uso(this).buscarTodosTermosUso();
        Ac_Sql_Pedido con = new Ac_Sql_Pedido(Ac_Produto_Grafico.this);
        // The new order id is the last sequence value plus one. It is stored in Application so
        // later screens and later visits to this screen reuse the same open order instead of
        // creating another.
        String ultimo_id = String.valueOf(con.buscarSequence());
        if (ultimo_id == null) {
            ultimo_id = "1";
        }
        // The sequence value must be numeric text or parseInt throws here.
        int v_id = Integer.parseInt(ultimo_id);
        v_id = v_id + 1;
        con.InserirPedido(new Ac_Dao_Pedidos(0, v_id, "0", buscausuario.getnCelular(), buscausuario.getNome(), "0.00", "Aberto", "", "", "", "", "", "", "", "", "0.00", "0.00", ""));
        con.close();
        ((Application) this.getApplication()).setPedido_id(String.valueOf(v_id)); //devolve para a variavel global id para insere o item do pedido
        pedID_ = Integer.parseInt(((Application) this.getApplication()).getPedido_id()); //le o id do pedido pendente
    }

    /********************************************************************
     * Grava o itens do pedido
     ********************************************************************/
    public void InserePedidoItens() {
        int ped_cab_emb_id = 0;

        Ac_Sql_Pedido_Cabeca_Embalagem con1 = new Ac_Sql_Pedido_Cabeca_Embalagem(Ac_Produto_Grafico.this);
        //Cabeça do pedido com a embalagem ainda não fechada ("N")
        Ac_Dao_Pedido_Cabeca_Embalagem objListPedCabec = con1.buscarPed_Cab_Ped_por_id(pedID_, "N");
        // The header row is created when a slice is first pressed. Adding to the order is only
        // allowed once every slice has a flavor, so the lookup finds it here.
        ped_cab_emb_id = objListPedCabec.getId();  //ID da cabeça do pedido gravado em cada item

        Ac_Sql_Pedido_Itens con = new Ac_Sql_Pedido_Itens(Ac_Produto_Grafico.this);
        //Contatena no String NomeTodosSabores 'sabor1, sabor2, etc'
        //Acrescenta a palvra 'Sabores de "
        NomeTodosSabores = "Sabores de: ";
        if (NomeSabor1 != null) {
            // Each flavor becomes its own item row sharing the same header id. ValorEmbalagem and
            // idEmbalagem repeat on every row. idEmbalagem must parse as an int.
            con.InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, pedID_, Integer.parseInt(NumeroSabor1), NomeSabor1, DetalheProduto1
                    , Integer.parseInt(QuantFatia1), Double.parseDouble(ValorFatia1), 0.00, 0.00, Total1, Observacao1, String.valueOf(ValorEmbalagem)
                    , "S", ped_cab_emb_id, Integer.parseInt(idEmbalagem), String.valueOf(ValorEmbalagem)));
            NomeTodosSabores = NomeTodosSabores + NomeSabor1;
        }
        if (NomeSabor2 != null) {
            con.InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, pedID_, Integer.parseInt(NumeroSabor2), NomeSabor2, DetalheProduto2
                    , Integer.parseInt(QuantFatia2), Double.parseDouble(ValorFatia2), 0.00, 0.00, Total2, Observacao2, String.valueOf(ValorEmbalagem)
                    , "S", ped_cab_emb_id, Integer.parseInt(idEmbalagem), String.valueOf(ValorEmbalagem)));
            NomeTodosSabores = NomeTodosSabores + ", " + NomeSabor2;
        }

        if (NomeSabor3 != null) {
            con.InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, pedID_, Integer.parseInt(NumeroSabor3), NomeSabor3, DetalheProduto3
                    , Integer.parseInt(QuantFatia3), Double.parseDouble(ValorFatia3), 0.00, 0.00, Total3, Observacao3, String.valueOf(ValorEmbalagem)
                    , "S", ped_cab_emb_id, Integer.parseInt(idEmbalagem), String.valueOf(ValorEmbalagem)));
            NomeTodosSabores = NomeTodosSabores + ", " + NomeSabor3;
        }

        if (NomeSabor4 != null) {
            con.InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, pedID_, Integer.parseInt(NumeroSabor4), NomeSabor4, DetalheProduto4
                    , Integer.parseInt(QuantFatia4), Double.parseDouble(ValorFatia4), 0.00, 0.00, Total4, Observacao4, String.valueOf(ValorEmbalagem)
                    , "S", ped_cab_emb_id, Integer.parseInt(idEmbalagem), String.valueOf(ValorEmbalagem)));
            NomeTodosSabores = NomeTodosSabores + ", " + NomeSabor4;
        }

        if (NomeSabor5 != null) {
            con.InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, pedID_, Integer.parseInt(NumeroSabor5), NomeSabor5, DetalheProduto5
                    , Integer.parseInt(QuantFatia5), Double.parseDouble(ValorFatia5), 0.00, 0.00, Total5, Observacao5, String.valueOf(ValorEmbalagem)
                    , "S", ped_cab_emb_id, Integer.parseInt(idEmbalagem), String.valueOf(ValorEmbalagem)));
            NomeTodosSabores = NomeTodosSabores + ", " + NomeSabor5;
        }

        if (NomeSabor6 != null) {
            con.InserirPedidoItens(new Ac_Dao_Pedidos_Itens(0, pedID_, Integer.parseInt(NumeroSabor6), NomeSabor6, DetalheProduto6
                    , Integer.parseInt(QuantFatia6), Double.parseDouble(ValorFatia6), 0.00, 0.00, Total6, Observacao6, String.valueOf(ValorEmbalagem)
                    , "S", ped_cab_emb_id, Integer.parseInt(idEmbalagem), String.valueOf(ValorEmbalagem)));
            NomeTodosSabores = NomeTodosSabores + ", " + NomeSabor6;
        }

        //Atualiza na Ped_Cab_Emb o NomeTodosSabores para este pedido
        Ac_Sql_Pedido_Cabeca_Embalagem con2 = new Ac_Sql_Pedido_Cabeca_Embalagem(this);
        // Writes the joined names to the open header with "S". The lookup above used "N", so this
        // runs only after all items are inserted.
        con2.AtualizaPedidoCabeca(pedID_, "S", NomeTodosSabores);
        con.close();
        con1.close();
        con2.close();

        // The order total is recalculated only after all item rows exist, so it includes every
        // flavor of this pizza.
        Cl_AtualizaTotalPedido cl_atualizaTotalPedido = new Cl_AtualizaTotalPedido();
        cl_atualizaTotalPedido.Atualiza(Ac_Produto_Grafico.this, pedID_);

        //Use variable result to return data to SubActivity
        Intent result = new Intent();
        setResult(RESULT_CANCELED, result);
        //Use finish to exit; not with Back button
        finish();
        Intent i = new Intent(Ac_Produto_Grafico.this, Ac_Categoria_Produto.class);
        startActivity(i);
    }

    /**
     * Rebuilds the whole data set from yData/xData. Entry i is tied to xData[i], which the slice
     * listener relies on when it reads xData[e.getXIndex()].
     */
    private void addData() {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        int i;
        for (i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<>();
        for (i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        // Espaço entre as fatias
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // Several templates are joined so each slice gets a different color. The chart cycles
        // through the list when there are more slices.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        //Tamanho da letra do percentual dentro do circulo
        data.setValueTextSize(10f);
        //Retira os valores em percentual dentro do circulo
        data.setDrawValues(false);
        data.setValueTextColor(Color.DKGRAY);
        // Replacing the data and clearing highlights leaves no slice selected after a redraw.
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        //Atualiza os dados no gráfico
        mChart.invalidate();
    }

    /***************************************************************************************
     * Método utilizado para montar o gráfico em pizza.
     * Monta no eixo X o texto de cada parte (fatias, sabor e total) e no eixo Y
     * o percentual de cada parte, para até 6 sabores.
     ***************************************************************************************/

    private void MontaGrafico(int quantMaxima, String NomeSabor1, String NomeSabor2, String NomeSabor3, String NomeSabor4, String NomeSabor5,
                              String NomeSabor6, String Total1, String Total2, String Total3, String Total4, String Total5, String Total6) {
        // A missing flavor shows as "Fatias". The checks below and MyTask compare against this
        // same literal.
        if (NomeSabor1 == null) {
            NomeSabor1 = "Fatias";
        }
        if (NomeSabor2 == null) {
            NomeSabor2 = "Fatias";
        }
        if (NomeSabor3 == null) {
            NomeSabor3 = "Fatias";
        }
        if (NomeSabor4 == null) {
            NomeSabor4 = "Fatias";
        }
        if (NomeSabor5 == null) {
            NomeSabor5 = "Fatias";
        }
        if (NomeSabor6 == null) {
            NomeSabor6 = "Fatias";
        }
        //Pego apenas 6 caracteres para todos apresentarem o mesmo tamanho
        if (NomeSabor1.length() > 6) {
            NomeSabor1 = NomeSabor1.substring(0, 6);
        }
        if (NomeSabor2.length() > 6) {
            NomeSabor2 = NomeSabor2.substring(0, 6);
        }
        if (NomeSabor3.length() > 6) {
            NomeSabor3 = NomeSabor3.substring(0, 6);
        }
        if (NomeSabor4.length() > 6) {
            NomeSabor4 = NomeSabor4.substring(0, 6);
        }
        if (NomeSabor5.length() > 6) {
            NomeSabor5 = NomeSabor5.substring(0, 6);
        }
        if (NomeSabor6.length() > 6) {
            NomeSabor6 = NomeSabor6.substring(0, 6);
        }

        //Percentual de cada parte: fatias da parte * 100 / total de fatias
        Float divisor1 = (Float.parseFloat(ResultDevisor1) * 100) / Float.parseFloat(nFatias);
        Float divisor2 = (Float.parseFloat(ResultDevisor2) * 100) / Float.parseFloat(nFatias);
        Float divisor3 = (Float.parseFloat(ResultDevisor3) * 100) / Float.parseFloat(nFatias);
        Float divisor4 = (Float.parseFloat(ResultDevisor4) * 100) / Float.parseFloat(nFatias);
        Float divisor5 = (Float.parseFloat(ResultDevisor5) * 100) / Float.parseFloat(nFatias);
        Float divisor6 = (Float.parseFloat(ResultDevisor6) * 100) / Float.parseFloat(nFatias);

        //Resto é o resto do número de fatias dividido pela quantidade de sabores, em percentual, somado à última parte
        Float resto3 = (Float.parseFloat(RestoDevisor3) * 100) / Float.parseFloat(nFatias);
        Float resto4 = (Float.parseFloat(RestoDevisor4) * 100) / Float.parseFloat(nFatias);
        Float resto5 = (Float.parseFloat(RestoDevisor5) * 100) / Float.parseFloat(nFatias);
        Float resto6 = (Float.parseFloat(RestoDevisor6) * 100) / Float.parseFloat(nFatias);

        //Pizza de 1 sabor
        if (quantMaxima == 1) {
            yData = new float[]{divisor1};
            // The one-flavor label uses " -" where the others use "-". The count parsing at the
            // slice press tolerates both because it replaces the dash and trims.
            xData = new String[]{ResultDevisor1 + " -" + NomeSabor1 + " " + Total1};
        }

        //Pizza de 2 sabores
        if (quantMaxima == 2) {
            yData = new float[]{divisor2, divisor2
            };
            xData = new String[]{ResultDevisor2 + "-" + NomeSabor1 + " " + Total1
                    , ResultDevisor2 + "-" + NomeSabor2 + " " + Total2
            };
        }

        //Pizza de 3 sabores
        if (quantMaxima == 3) {
            // The remainder slices are added to the last part only, so the percentages still add
            // up to 100 and the last label shows the larger count.
            yData = new float[]{divisor3, divisor3
                    , divisor3 + resto3};
            // The last label shows ResultDivisor + RestoDivisor as whole slices, e.g. 2 + 2 = 4.
            // Both extras must be integer text here even though they are parsed as floats above.
            xData = new String[]{ResultDevisor3 + "-" + NomeSabor1 + " " + Total1
                    , ResultDevisor3 + "-" + NomeSabor2 + " " + Total2
                    , String.valueOf(Integer.parseInt(ResultDevisor3) + Integer.parseInt(RestoDevisor3)) + "-" + NomeSabor3 + " " + Total3
            };
        }

        //Pizza de 4 sabores
        if (quantMaxima == 4) {
            yData = new float[]{divisor4, divisor4
                    , divisor4, divisor4 + resto4};
            xData = new String[]{ResultDevisor4 + "-" + NomeSabor1 + " " + Total1
                    , ResultDevisor4 + "-" + NomeSabor2 + " " + Total2
                    , ResultDevisor4 + "-" + NomeSabor3 + " " + Total3
                    , String.valueOf(Integer.parseInt(ResultDevisor4) + Integer.parseInt(RestoDevisor4)) + "-" + NomeSabor4 + " " + Total4
            };
        }

        //Pizza de 5 sabores
        if (quantMaxima == 5) {
            yData = new float[]{divisor5, divisor5
                    , divisor5, divisor5, divisor5 + resto5};
            xData = new String[]{ResultDevisor5 + "-" + NomeSabor1 + " " + Total1
                    , ResultDevisor5 + "-" + NomeSabor2 + " " + Total2
                    , ResultDevisor5 + "-" + NomeSabor3 + " " + Total3
                    , ResultDevisor5 + "-" + NomeSabor4 + " " + Total4
                    , String.valueOf(Integer.parseInt(ResultDevisor5) + Integer.parseInt(RestoDevisor5)) + "-" + NomeSabor5 + " " + Total5
            };
        }

        //Pizza de 6 sabores
        if (quantMaxima == 6) {
            yData = new float[]{divisor6, divisor6
                    , divisor6, divisor6, divisor6, divisor6 + resto6};
            xData = new String[]{ResultDevisor6 + "-" + NomeSabor1 + " " + Total1
                    , ResultDevisor6 + "-" + NomeSabor2 + " " + Total2
                    , ResultDevisor6 + "-" + NomeSabor3 + " " + Total3
                    , ResultDevisor6 + "-" + NomeSabor4 + " " + Total4
                    , ResultDevisor6 + "-" + NomeSabor5 + " " + Total5
                    , String.valueOf(Integer.parseInt(ResultDevisor6) + Integer.parseInt(RestoDevisor6)) + "-" + NomeSabor6 + " " + Total6
            };
        }

        //Confirma se todos os sabores foram escolhidos
        int confirmaSabor = 0;
        if (quantMaxima == 1) {
            if (NomeSabor1 != "Fatias") {
                confirmaSabor = 1;
            } else {
                confirmaSabor = 0;
            }
        }
        if (quantMaxima == 2) {
            if (NomeSabor1 != "Fatias") {
                if (NomeSabor2 != "Fatias") {
                    confirmaSabor = 1;
                } else {
                    confirmaSabor = 0;
                }
            } else {
                confirmaSabor = 0;
            }
        }
        if (quantMaxima == 3) {
            if (NomeSabor1 != "Fatias") {
                if (NomeSabor2 != "Fatias") {
                    if (NomeSabor3 != "Fatias") {
                        confirmaSabor = 1;
                    } else {
                        confirmaSabor = 0;
                    }
                } else {
                    confirmaSabor = 0;
                }
            } else {
                confirmaSabor = 0;
            }
        }
        if (quantMaxima == 4) {
            if (NomeSabor1 != "Fatias") {
                if (NomeSabor2 != "Fatias") {
                    if (NomeSabor3 != "Fatias") {
                        if (NomeSabor4 != "Fatias") {
                            confirmaSabor = 1;
                        } else {
                            confirmaSabor = 0;
                        }
                    } else {
                        confirmaSabor = 0;
                    }
                } else {
                    confirmaSabor = 0;
                }
            } else {
                confirmaSabor = 0;
            }
        }
        if (quantMaxima == 5) {
            if (NomeSabor1 != "Fatias") {
                if (NomeSabor2 != "Fatias") {
                    if (NomeSabor3 != "Fatias") {
                        if (NomeSabor4 != "Fatias") {
                            if (NomeSabor5 != "Fatias") {
                                confirmaSabor = 1;
                            } else {
                                confirmaSabor = 0;
                            }
                        } else {
                            confirmaSabor = 0;
                        }
                    } else {
                        confirmaSabor = 0;
                    }
                } else {
                    confirmaSabor = 0;
                }
            } else {
                confirmaSabor = 0;
            }
        }
        if (quantMaxima == 6) {
            if (NomeSabor1 != "Fatias") {
                if (NomeSabor2 != "Fatias") {
                    if (NomeSabor3 != "Fatias") {
                        if (NomeSabor4 != "Fatias") {
                            if (NomeSabor5 != "Fatias") {
                                if (NomeSabor6 != "Fatias") {
                                    confirmaSabor = 1;
                                } else {
                                    confirmaSabor = 0;
                                }
                            } else {
                                confirmaSabor = 0;
                            }
                        } else {
                            confirmaSabor = 0;
                        }
                    } else {
                        confirmaSabor = 0;
                    }
                } else {
                    confirmaSabor = 0;
                }
            } else {
                confirmaSabor = 0;
            }
        }
        if (confirmaSabor == 1) {
            FinalizaPizza = true;
        } else {
            FinalizaPizza = false;
        }
        // Runs after every rebuild so the shown total always matches the current totals.
        CalculaTotais();
    }

    /***************************************************************************************
     * Método utilizado para o cálculo total do produto de acordo com a quantidades de
     * sabores.
     ***************************************************************************************/
    private void CalculaTotais() {
        Double SomaTotais = 0.00;
        TextView QuantSabor = (TextView) findViewById(R.id.txtQuantProd);      //referencia o campo no XML
        int nsabor = Integer.parseInt(String.valueOf(QuantSabor.getText()));

        //Soma os totais dos sabores de acordo com a quantidade de sabores
        if (nsabor == 1) {
            SomaTotais = Total1;
        }
        if (nsabor == 2) {
            SomaTotais = Total1 + Total2;
        }
        if (nsabor == 3) {
            SomaTotais = Total1 + Total2 + Total3;
        }
        if (nsabor == 4) {
            SomaTotais = Total1 + Total2 + Total3 + Total4;
        }
        if (nsabor == 5) {
            SomaTotais = Total1 + Total2 + Total3 + Total4 + Total5;
        }
        if (nsabor == 6) {
            SomaTotais = Total1 + Total2 + Total3 + Total4 + Total5 + Total6;
        }
        TextView VlrTot = (TextView) findViewById(R.id.xtValorTotal);
        VlrTot.setVisibility(View.VISIBLE);
        // String.format uses the device locale, so 9.0 may show as "R$ 9.00" or "R$ 9,00".
        VlrTot.setText(String.format("R$ %.2f", SomaTotais));
    }

    /***************************************************************************************
     * Método utilizado para zerar todas as váriaveis que são recebidas no onActivityResult
     * para atualizar o gráfico
     ****************************************************************************************/
    private void ZeradoVariaveisTotais(int QuantSabor) {
        NumeroSabor1 = "";
        NomeSabor1 = null;
        ValorFatia1 = "";
        QuantFatia1 = "";
        Total1 = 0.00;

        NumeroSabor2 = "";
        NomeSabor2 = null;
        ValorFatia2 = "";
        QuantFatia2 = "";
        Total2 = 0.00;

        NumeroSabor3 = "";
        NomeSabor3 = null;
        ValorFatia3 = "";
        QuantFatia3 = "";
        Total3 = 0.00;

        NumeroSabor4 = "";
        NomeSabor4 = null;
        ValorFatia4 = "";
        QuantFatia4 = "";
        Total4 = 0.00;

        NumeroSabor5 = "";
        NomeSabor5 = null;
        ValorFatia5 = "";
        QuantFatia5 = "";
        Total5 = 0.00;

        NumeroSabor6 = "";
        NomeSabor6 = null;
        ValorFatia6 = "";
        QuantFatia6 = "";
        Total6 = 0.00;

        // Repeats the resets above. The totals passed to MontaGrafico are therefore always "R$
        // 0.00" in the locale's format.
        Total1 = 0.00;
        Total2 = 0.00;
        Total3 = 0.00;
        Total4 = 0.00;
        Total5 = 0.00;
        Total6 = 0.00;

        MontaGrafico(QuantSabor, null, null, null, null, null, null
                , String.format("R$ %.2f", Total1), String.format("R$ %.2f", Total2), String.format("R$ %.2f", Total3)
                , String.format("R$ %.2f", Total4), String.format("R$ %.2f", Total5), String.format("R$ %.2f", Total6));
        addData();
    }

    /***************************************************************************************
     * Tarefa que a cada execução pisca a imagem da mão no gráfico e alterna a cor
     * do botão Adicionar pedido.
     ***************************************************************************************/
    class MyTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread. View changes must be posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView imghand1 = (ImageView) findViewById(R.id.imghand1);//referencia o elet. no XML
                    TextView QuantSabor = (TextView) findViewById(R.id.txtQuantProd);      //referencia o campo no XML
                    int nsabor = Integer.parseInt(String.valueOf(QuantSabor.getText()));
                    if (imghand1.getVisibility() == View.VISIBLE) {
                        imghand1.setVisibility(View.INVISIBLE);
                    } else {
                        // The hand blinks only while no slice has been pressed. The comparison is
                        // by reference against the literal that + and - assign.
                        if (nPorcao == "Fatias") {
                            imghand1.setVisibility(View.VISIBLE);
                        }
                    }
                    Button btnFecharPedido = (Button) findViewById(R.id.btnAdPed);
                    int sdk = android.os.Build.VERSION.SDK_INT;
                    // The button's current text color is the only state of the blink: red switches
                    // to dark gray with the focused background, anything else switches to red.
                    if (btnFecharPedido.getCurrentTextColor() == Color.RED) {
                        btnFecharPedido.setTextColor(Color.DKGRAY);
                        // setBackground exists only from API 16. Older devices use the
                        // setBackgroundDrawable call.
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
     * The params are, in order: slice label, slice index, slice count and idEmbalagem. Request
     * code 1 brings the answer back to onActivityResult.
     */
    private class ChamaProduto extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog = new ProgressDialog(Ac_Produto_Grafico.this);
        String nomePorcaoGrafico;   //texto da parte pressionada do gráfico
        String numeroPorcaoGrafico; //índice da parte pressionada do gráfico
        String quantidadefatias;  //quantidade de fatias da parte pressionada
        /**
         * This shadows the activity field of the same name and holds the value passed in
         * params[3].
         */
        String idEmbalagem;  //recebe idEmbalagem do Ac_Produto_Grafico

        //Inicio da primeira leitura do processo
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Por favor aguarde ...");
            progressDialog.setProgressStyle(2);
            progressDialog.setMessage("Carregando dados...");
            progressDialog.show();
        }

        //Chama a activity que será aberta
        @Override
        protected String doInBackground(String... params) {
            nomePorcaoGrafico = params[0];
            numeroPorcaoGrafico = params[1];
            quantidadefatias = params[2];
            idEmbalagem = params[3];
            Intent i = new Intent(Ac_Produto_Grafico.this, Ac_Produto_Embalagem.class);
            i.putExtra("nCategoria", nCategoria);
            i.putExtra("nomeCategoria", nomeCategoria);
            i.putExtra("nomePorcaoGrafico", nomePorcaoGrafico); // Opção selecionada pelo usuário
            i.putExtra("numeroPorcaoGrafico", numeroPorcaoGrafico);
            i.putExtra("quantidadefatias", quantidadefatias);
            i.putExtra("idEmbalagem", idEmbalagem);
            startActivityForResult(i, 1);
            return null;

        }

        //Fecha o dialog quando a leitura do processo for completa
        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed as soon as the flavor screen has been started, not when it
            // returns.
            progressDialog.dismiss();

        }

    }

}
