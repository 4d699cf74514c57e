/*
 * Shows the items of one order, chosen by the "pedID" extra, in a list that reloads from SQLite at
 * start, on a swipe and every 10 seconds, and shows product, delivery, packaging and grand totals.
 * Two timers drive the refresh, and their tasks post work to the UI thread. Every 50 ms one task
 * checks an application-wide counter: at 1 it recomputes the totals, and recomputing sets it back
 * to 0. The other task reloads the list every 10 seconds. Both timers are cancelled in onDestroy.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter.Ad_Bas_Pedido_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Ac_Pedido_Itens extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

	private Toolbar mToolbarBottom;
	private ListView listView;
	public SwipeRefreshLayout swipeRefreshLayout;
	private Ad_Bas_Pedido_Itens adapter;
	private List<Ac_Dao_Pedidos_Itens> pedidosItensList;
	/**
	 * Order id taken from "pedID". ChamaAtualizaTxtValor parses it with Integer.parseInt, so a
	 * non-numeric id throws NumberFormatException there.
	 */
	String ped_ID;
	/**
	 * Packaging total (header plus items) as a string, set by the last ChamaAtualizaTxtValor run
	 * and null before it.
	 */
	String ValorEmba;
	/**
	 * Holds only the product sum, not the grand total, and is sent to the next screen as
	 * "ValorPedido".
	 */
	String ValorTot;
	private Timer timer1, timer3;
	 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.la_pedido_itens);

		Bundle extras = getIntent().getExtras();
		// A missing extras bundle fails here, and a missing "StatusPedido" fails at the equals
		// check further down.
		final String pedID = extras.getString("pedID");
		final String StatusPedido = extras.getString("StatusPedido");
		ped_ID = pedID;
	 
		 
		mToolbarBottom = (Toolbar) findViewById(R.id.inc_tn_bottom);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
		View mActionBarView = getLayoutInflater().inflate(R.layout.to_toolbar_pedido, null);
		ab.setCustomView(mActionBarView);
		// The inflated custom view sits inside the action bar's Toolbar; zeroing its insets lets
		// the view span the full width.
		Toolbar parent =(Toolbar) mActionBarView.getParent();
		parent.setContentInsetsAbsolute(0,0);

		ImageView btnDrawer = (ImageView) findViewById(R.id.im_Drawer);
		btnDrawer.setVisibility(View.GONE);
		
		ImageView btnArrowLeft = (ImageView) findViewById(R.id.im_ArrowLeft);
		btnArrowLeft.setVisibility(View.VISIBLE);
		
		TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
		tx_Caption.setVisibility(View.VISIBLE);
		tx_Caption.setText("Pedido n.º "+ped_ID);
		
		
		listView = (ListView) findViewById(R.id.listView);
		swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

		pedidosItensList = new ArrayList<>();
		adapter = new Ad_Bas_Pedido_Itens(this, pedidosItensList);
		listView.setAdapter(adapter);
		swipeRefreshLayout.setOnRefreshListener(this);
		// Posting delays the first load until the layout is attached, so the refresh spinner can
		// show; that load may close the screen if the order is empty.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				CarregaListView();
			}
		});

		timer1 = new Timer();
		TimerTask AtualizaValor = new AtualizaValor();
		// First check after 50 ms, then every 50 ms.
		timer1.schedule(AtualizaValor, 50,50);

		timer3 = new Timer();
		TimerTask CarregaView = new CarregaView();
		timer3.schedule(CarregaView, 10000,10000);

		final Button FecharPedido =  findViewById(R.id.btnAdPed);
		final Button btnCardapio = (Button) findViewById(R.id.btnCardapio);

		// Only the exact text "Enviado" hides the close-order and menu buttons.
		if (StatusPedido.equals("Enviado")){
			FecharPedido.setEnabled(false);
			btnCardapio.setVisibility(View.INVISIBLE);
			FecharPedido.setVisibility(View.INVISIBLE);

		}else{
			FecharPedido.setEnabled(true);
			btnCardapio.setVisibility(View.VISIBLE);
			FecharPedido.setVisibility(View.VISIBLE);
		}
		FecharPedido.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Ac_Pedido_Itens.this, Ac_Retirada_Entrega.class);
				i.putExtra("ValorPedido",ValorTot);
				i.putExtra("ValorEmba",ValorEmba);
				i.putExtra("pedID",pedID);
				// Request code 1 is matched in onActivityResult, where RESULT_CANCELED closes
				// this screen as well.
				startActivityForResult(i, 1);
			}
		});

		listView.setDivider(null);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		btnArrowLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				setResult(RESULT_OK, result);
				finish();
			}
		});
		
		tx_Caption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				setResult(RESULT_OK, result);
				finish();
			}
		});

		btnCardapio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Marks the order "Aberto" and returns RESULT_CANCELED to whichever screen started
				// this one before opening the category screen.
				Application Status = ((Application) getApplication());
				Status.setPedido_Status("Aberto");
				Intent result = new Intent();
				setResult(RESULT_CANCELED, result);
				finish();

				Intent i = new Intent(Ac_Pedido_Itens.this, Ac_Categoria_Produto.class);
				startActivity(i);
			}
		});


	}

	/**
	 * Back and Home both finish with RESULT_OK. For Back, the check below is false, so the result
	 * still comes from super.onKeyDown; only Home returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
		if (keyCode == KeyEvent.KEYCODE_HOME){
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			result = false;
		}
		else{  result = super.onKeyDown(keyCode, event); }
		return result;

	}


	/**
	 * Replaces the list with the order's items from SQLite. When there are none, it shows a toast
	 * and closes the screen. It also sets the application's "Pedido_Cabec_Item_Aberto" value to
	 * "N".
	 */
	public void CarregaListView(){

		Application CaixaAberto = ((Application) getApplication());
		CaixaAberto.setPedido_Cabec_Item_Aberto("N");

		swipeRefreshLayout.setRefreshing(true);
		Ac_Sql_Pedido_Itens bd = new Ac_Sql_Pedido_Itens(this);
		pedidosItensList = bd.buscarPedidosItens(String.valueOf(ped_ID));

		if( pedidosItensList.isEmpty() ) {

			Toast.makeText(this, "Nenhum item foi inserido nesse pedido!", Toast.LENGTH_LONG).show();
			// finish() does not end this method, so the spinner is still stopped and the helper
			// closed below.
			finish();

		}else{

			// A fresh adapter is built on each load rather than refilling the old one.
			adapter = new Ad_Bas_Pedido_Itens(this, pedidosItensList);
			listView.setAdapter(adapter);
			swipeRefreshLayout.setOnRefreshListener(this);
			// Chama a atualização do valor total do pedido.
			ChamaAtualizaTxtValor();
		}
 		swipeRefreshLayout.setRefreshing(false);
 		bd.close();

	}

	/**
	 * Same load as CarregaListView without the empty check, so the 10-second reload shows an empty
	 * list instead of closing the screen.
	 */
	public void CarregaListViewSemMensagem(){

		Application CaixaAberto = ((Application) getApplication());
		CaixaAberto.setPedido_Cabec_Item_Aberto("N");

		swipeRefreshLayout.setRefreshing(true);
		Ac_Sql_Pedido_Itens bd = new Ac_Sql_Pedido_Itens(this);
		pedidosItensList = bd.buscarPedidosItens(String.valueOf(ped_ID));

		adapter = new Ad_Bas_Pedido_Itens(this, pedidosItensList);
		listView.setAdapter(adapter);
		swipeRefreshLayout.setOnRefreshListener(this);
		// Chama a atualização do valor total do pedido.
		ChamaAtualizaTxtValor();

		swipeRefreshLayout.setRefreshing(false);
		bd.close();
	}
	
	/**
	 * Builds the totals from four queries: the product sum, header packaging, item packaging and
	 * the delivery fee. For example, 30.00 + 5.00 delivery + 2.00 + 1.50 packaging shows
	 * "Embalagens 3.50" and a total of 38.50. String.format uses the default locale, so the
	 * decimal separator may be a comma.
	 */
	public void ChamaAtualizaTxtValor(){
		
		Ac_Sql_Pedido_Itens bd = new Ac_Sql_Pedido_Itens(this);

		Double ValorProduto = bd.SumPedidosItens(Integer.parseInt(ped_ID));
		
		Ac_Sql_Pedido_Cabeca_Embalagem bd1 = new Ac_Sql_Pedido_Cabeca_Embalagem(this);

		Double ValorEmbalagem = bd1.SumPedidosValorEmbalagem(Integer.parseInt(ped_ID));

		Ac_Sql_Pedido_Itens bd3 = new Ac_Sql_Pedido_Itens(this);

		Double ValorEmbalagemItens = bd3.SumPedidosItensValorEmbalagem(Integer.parseInt(ped_ID));

		Ac_Sql_Pedido bd2 = new Ac_Sql_Pedido(this);

		Double ValorEntrega = bd2.SelecionaValorEntrega(Integer.parseInt(ped_ID));
		
		ValorTot = String.valueOf(ValorProduto);
		
		TextView ValorProd =  (TextView) findViewById(R.id.txtValorProduto);
		ValorProd.setText("Produtos "+String.format("%.2f",ValorProduto));
		
		TextView ValorEnt =  (TextView) findViewById(R.id.txtValorEntrega);
		ValorEnt.setText("Entrega "+String.format("R$ %.2f",ValorEntrega));
		
		TextView ValorEmb =  (TextView) findViewById(R.id.txtValorEmbalagem);
		ValorEmb.setText("Embalagens "+String.format("%.2f",ValorEmbalagem + ValorEmbalagemItens));
		ValorEmba = String.valueOf(ValorEmbalagem + ValorEmbalagemItens);
		
		
		// This local TextView shadows the ValorTot field, which keeps the product sum.
		TextView ValorTot =  (TextView) findViewById(R.id.txtValorTotal);
		ValorTot.setText(String.format("%.2f",ValorProduto + ValorEntrega + ValorEmbalagem + ValorEmbalagemItens ));


		Application Atualiza = ((Application) getApplication());
		// Resetting to 0 stops the 50 ms poll from recomputing until the counter is set to 1
		// again.
		Atualiza.setAtualizaTotPed(0);
		 

	}

	/**
	 * Each run flips the close-order button between red text on x_btn_roundcorner and dark gray
	 * text on the focused drawable, so repeated runs make it blink.
	 */
	class BotaoFinalizar extends TimerTask
	{
		public void run()
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					Button btnFecharPedido =  findViewById(R.id.btnAdPed);

					int sdk = android.os.Build.VERSION.SDK_INT;

					if (btnFecharPedido.getCurrentTextColor()== Color.RED) {

						btnFecharPedido.setTextColor(Color.DKGRAY);

						// setBackground exists only from API 16 (Jelly Bean), so older versions
						// use setBackgroundDrawable.
						if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
							btnFecharPedido.setBackgroundDrawable(getResources().getDrawable(R.drawable.x_btn_roundcorner_focused));
						} else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
							btnFecharPedido.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner_focused));
						}

					}else{

						btnFecharPedido.setTextColor(Color.RED);

						if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
							btnFecharPedido.setBackgroundDrawable(getResources().getDrawable(R.drawable.x_btn_roundcorner));
						} else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
							btnFecharPedido.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner));
						}
					}
				}
			});
		}
	}

	/**
	 * Timer task for the 10-second reload. It hops to the UI thread because the reload touches
	 * views.
	 */
	class CarregaView extends TimerTask
	{
		public void run()
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
 	 					CarregaListViewSemMensagem();
				}

			});
		}
	}

	/**
	 * Timer task for the 50 ms check, which runs on the UI thread because the recompute updates
	 * TextViews.
	 */
	class AtualizaValor extends TimerTask
	{
		public void run()
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

						Application Atualiza = ((Application) getApplication());
						if (Atualiza.getAtualizaTotPed() == 1) {
 							ChamaAtualizaTxtValor();
						}
				}

			});
		}
	}




 

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from the close-order button.
		if (requestCode == 1) {
			if (resultCode == RESULT_CANCELED) {
 					finish();
	 		}
				
		}
		
	}

	@Override
	public void onRefresh() {
		// A swipe uses the variant with the empty check, so an order with no items closes the
		// screen.
		CarregaListView();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Notifies whichever adapter is currently set; the loads replace it on each run.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The polls end with the screen; a new screen starts its own.
		timer1.cancel();
		timer3.cancel();
	}

}
