/*
 * Binds each order item to a list row that shows its code, name, detail, quantity, note and total.
 * Items whose PossuiEmbalagem is "S" are grouped under a pizza package header, which is looked up
 * by the item's header id and shows the pizza sum and the package value. For other items, the plus
 * and minus buttons write the new quantity and totals through Ac_Sql_Pedido_Itens, then recompute
 * the order with Cl_AtualizaTotalPedido and set AtualizaTotPed to 1 on Application. Deletes remove
 * database records and list entries, then refresh the adapter. When the Application order status
 * is "Enviado", the editing buttons are hidden.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.Application;
import com.example.gleyson.bomapetiteDelivery.Activity.Class.Cl_AtualizaTotalPedido;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos_Itens;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Cabeca_Embalagem;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.List;

public class Ad_Bas_Pedido_Itens extends BaseAdapter {
	
	private Context context;
	private Activity activity;
	private LayoutInflater inflater1;
	private LayoutInflater inflater;
	/**
	 * The caller's list is stored as given, so the delete handlers below also remove entries from
	 * the caller's list.
	 */
	private List<Ac_Dao_Pedidos_Itens> pedidosItensList;
	private ListView listView;
	private int lastPosition = -1;
	/**
	 * Overwritten at the start of every getView with the position being bound, and read only
	 * within that call.
	 */
	private int nPosition = 0;
	private boolean JaImprimiu = false;
	/**
	 * Holds the id of the last package header made visible in a row.
	 */
	private int nSqlCabec = 0;
	/**
	 * Keeps a reference to the adapter, because inside the anonymous listeners `this` is the
	 * listener, and they need the adapter to call notifyDataSetChanged.
	 */
	private Ad_Bas_Pedido_Itens adapter;

	
	public Ad_Bas_Pedido_Itens(Activity activity, List<Ac_Dao_Pedidos_Itens> pedidosItens) {
		this.activity = activity;
		this.pedidosItensList = pedidosItens;
		this.adapter = this;
	}
	

	@Override
	public int getCount() {
		return pedidosItensList.size();
	}
	
	
	@Override
	public Object getItem(int location) {
		return pedidosItensList.get(location);
	}
	
	
	@Override
	public long getItemId(int position) {
		// The id is just the position, so after a removal every later row's id shifts down by one.
		return position;
	}


	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		nPosition = position;

		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A recycled row keeps the visibility and layout of whatever it showed last, so every
		// branch below sets them again.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.la_pedido_itens_row, null);



		//Declaração das variaveis da o XML
			String Embalagem = pedidosItensList.get(nPosition).getPossuiEmbalagem();
			RelativeLayout relative6 = (RelativeLayout) convertView.findViewById(R.id.relative6);
			RelativeLayout relative8 = (RelativeLayout) convertView.findViewById(R.id.relative8);
			final TextView ProdutoCodigo = (TextView) convertView.findViewById(R.id.textCodigoProduto);
			final TextView ProdutoNome = (TextView) convertView.findViewById(R.id.textNomeProduto);
			final TextView ProdutoDetalhe = (TextView) convertView.findViewById(R.id.textDetalheProduto);
			final TextView ProdutoQuantidade = (TextView) convertView.findViewById(R.id.textProdutoQuant);
			final TextView ProdutoObservacao = (TextView) convertView.findViewById(R.id.textObsPedido);
			final TextView ProdutoValor = (TextView) convertView.findViewById(R.id.textValorProduto);
			final TextView NomePizza = (TextView) convertView.findViewById(R.id.textNomePizza);
			final TextView ValorEmbalagem = (TextView) convertView.findViewById(R.id.textValorEmbalagem);
			final TextView ValorPizza = (TextView) convertView.findViewById(R.id.textValorPizza);
			final TextView textViewPed_Num_Cabec_Emb = (TextView) convertView.findViewById(R.id.textViewPed_Num_Cabec_Emb);
			final TextView ValorEmbalagemSimples = (TextView) convertView.findViewById(R.id.textValorEmbalagemSimples);

				// Reset to visible because a recycled row may have had it hidden by a package
				// item.
				relative8.setVisibility(View.VISIBLE);

				//Busca o cabeçalho da pizza ao qual o item pertence
					Ac_Sql_Pedido_Cabeca_Embalagem con_emb = new Ac_Sql_Pedido_Cabeca_Embalagem(activity);
					// Returns the header for the item's header id. When that is null, the
					// plain-row branch below runs even for an "S" item.
					Ac_Dao_Pedido_Cabeca_Embalagem sql = con_emb.buscarPed_Cab_por_id(pedidosItensList.get(nPosition).getPedido_cab_emb_id());

					// "S" marks an item that belongs to a pizza package header. It shows slices,
					// hides the plus and minus buttons, and is grouped under one header row. An "S"
					// item whose header is not found is shown as a plain row.
					if (Embalagem.equals("S") && sql != null) {
						relative6.setVisibility(View.GONE);
						relative8.setVisibility(View.GONE);

						NomePizza.setText(sql.getNomePizzas());
						Ac_Sql_Pedido_Itens con_pedit = new Ac_Sql_Pedido_Itens(activity);
						// Sums the item totals stored for this header and prints them with two
						// decimals, so 12.5 shows as 12.50, with the separator from the default
						// locale.
						ValorPizza.setText(String.format("Pizza: R$ %.2f", con_pedit.SumPedidosItens_Por_Cab_Emb(pedidosItensList.get(nPosition).getPedido_cab_emb_id())));

						//Verificação se o cabeçalho da pizza já foi preenchido
							// The row above decides, not the previous bind: rows are bound in any
							// order while scrolling.
							String IncluiCabecItemPizza = position == 0 ? "N" : pedidosItensList.get(position - 1).getPossuiEmbalagem();
							// The first row, or a row after a plain item, starts a new package
							// group and shows the header block.
							if(IncluiCabecItemPizza.equals("N")) {
								if (sql != null) {
									relative6.setVisibility(View.VISIBLE);
									((Application) activity.getApplication()).setPedido_Cabec_Item_Aberto("S");
									nSqlCabec = sql.getId();
									// The package value goes through a string and a Float before
									// formatting, so it prints with two decimals.
									ValorEmbalagem.setText(String.format("Embalagem: R$ %.2f", Float.parseFloat(String.valueOf(sql.getValorEmbalagem()))));
								}
							} else {
								// If the previous row is a package item with another header, a new
								// group starts. For header ids 7, 7, 9 the header shows on rows 0
								// and 2, and row 1 keeps the header hidden from above.
								if(pedidosItensList.get(position - 1).getPedido_cab_emb_id() != sql.getId()) {
									relative6.setVisibility(View.VISIBLE);
									((Application) activity.getApplication()).setPedido_Cabec_Item_Aberto("S");
									nSqlCabec = sql.getId();
									ValorEmbalagem.setText(String.format("Embalagem: R$ %.2f", Float.parseFloat(String.valueOf(sql.getValorEmbalagem()))));
								}
							}
							// Slices get a " fatias" suffix. The plus and minus handlers parse
							// this text as a plain integer, and both buttons are hidden for these
							// rows further down.
							ProdutoQuantidade.setText(String.valueOf(pedidosItensList.get(position).getPed_Quantidade()) + " fatias" );
							// The header id is kept in the row's text so the pizza delete handler
							// can read it back after binding.
							textViewPed_Num_Cabec_Emb.setText(String.valueOf(sql.getId()));


					} else {
						// Plain row: header hidden, quantity row shown, and the Application flag
						// set to "N".
						relative6.setVisibility(View.GONE);
						relative8.setVisibility(View.VISIBLE);
						((Application) activity.getApplication()).setPedido_Cabec_Item_Aberto("N");
						ProdutoQuantidade.setText(String.valueOf(pedidosItensList.get(position).getPed_Quantidade()));
					}


		// Codigo, nome e quantidade do item do pedido na tela
			ProdutoCodigo.setText(String.valueOf(pedidosItensList.get(nPosition).getPro_Id()));
			ProdutoNome.setText(pedidosItensList.get(nPosition).getPro_Nome());
			ProdutoDetalhe.setText(pedidosItensList.get(nPosition).getPro_Detalhe());
			ProdutoQuantidade.setTextSize(13);
			ProdutoObservacao.setText(pedidosItensList.get(nPosition).getObservacao());
			// The item total is turned into a string and then a double, and shown with two
			// decimals.
			ProdutoValor.setText(String.format("R$ %.2f", Double.parseDouble(String.valueOf(pedidosItensList.get(nPosition).getPed_Total()))));

		//Marcar invisivel o campo total valor embalagem quando zerado
			if(Double.parseDouble(pedidosItensList.get(nPosition).getValorEmbalagem()) == 0){
				ValorEmbalagemSimples.setVisibility(View.GONE);
			} else {
				// The package label shows only when Emb_id is 0. It shows unit value × quantity,
				// so 1.50 × 3 shows 4.50.
				if (pedidosItensList.get(nPosition).getEmb_id() == 0) {
					ValorEmbalagemSimples.setVisibility(View.VISIBLE);
					ValorEmbalagemSimples.setText("Emb.: " + String.format("R$ %.2f", Double.parseDouble(pedidosItensList.get(nPosition).getValorEmbalagem()) * pedidosItensList.get(nPosition).getPed_Quantidade()));
				} else {
					ValorEmbalagemSimples.setVisibility(View.GONE);
				}
			}



		//Obtem o valor unitário do item, para recalcular o total ao alterar a quantidade
			final int id_ = pedidosItensList.get(nPosition).get_id();
			final Integer pedID_ = pedidosItensList.get(nPosition).getPedidoNum();
			final Double VlrProd = pedidosItensList.get(nPosition).getPro_Valor();




		//Acões do botão menos, decrementar a quantidade
			ImageButton btnMenos = (ImageButton) convertView.findViewById(R.id.btMenos);
			final RelativeLayout front = (RelativeLayout) convertView.findViewById(R.id.front);
			final View finalConvertView = convertView;
			// Makes the row visible again in case this recycled view was hidden by an earlier
			// delete.
			finalConvertView.setVisibility(View.VISIBLE);
			// Restores full width, since deletes shrink front to 3×4 and package rows use
			// wrap_content.
			front.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// Calling equals on the literal means a null status simply leaves the button
				// available.
				if ("Enviado".equals(((Application) activity.getApplication()).getPedido_Status())) {
					btnMenos.setVisibility(View.INVISIBLE);
				} else {
					if (Embalagem.equals("S")) {
						btnMenos.setVisibility(View.INVISIBLE);
						FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						front.setLayoutParams(lparams);
					} else {
						btnMenos.setVisibility(View.VISIBLE);
					}
				}

			// One helper is made per bind and shared by both quantity handlers. The delete
			// handlers close it.
			final Ac_Sql_Pedido_Itens con = new Ac_Sql_Pedido_Itens(activity);
			btnMenos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				//como não tem view instanciada, trazer o endereço do item no listview para manipular o valor
					TextView ProdutoQuantidade = (TextView) finalConvertView.findViewById(R.id.textProdutoQuant);
					TextView ProdutoValor = (TextView) finalConvertView.findViewById(R.id.textValorProduto);
					TextView ValorEmbalagemSimples = (TextView) finalConvertView.findViewById(R.id.textValorEmbalagemSimples);
					// The current quantity comes from the row's text, not from the list, so the
					// displayed value is the source.
					int novaQuant = (Integer.parseInt(String.valueOf(ProdutoQuantidade.getText()))-1);

					//Chama a classe que vai atualizar Pedido
						Cl_AtualizaTotalPedido cl_atualizaTotalPedido = new Cl_AtualizaTotalPedido();

						// Unit price 10.00 at quantity 3 becomes 2: the total becomes 20.00, and a
						// package value of 0.50 becomes 1.00.
						if(novaQuant > 0) {
							ProdutoQuantidade.setText(String.valueOf(novaQuant));
							Double TotProd = (VlrProd * novaQuant);
							ProdutoValor.setText(String.format("R$ %.2f", Float.parseFloat(String.valueOf(TotProd))));
							Double TotEmb = (Double.parseDouble(pedidosItensList.get(position).getValorEmbalagem()) * novaQuant);
							ValorEmbalagemSimples.setText("Emb.: " + String.format("R$ %.2f", TotEmb));
							// Saves the new quantity and both totals to the item record before the
							// order total is recomputed.
							con.AtualizaRegistro(id_, novaQuant, TotProd, TotEmb);
							cl_atualizaTotalPedido.Atualiza(activity, pedID_);
							cl_atualizaTotalPedido.Atualiza(activity, pedID_);
							((Application) activity.getApplication()).setAtualizaTotPed(1);
						} else {
							// At quantity 1, minus would reach 0, so it asks whether to delete the
							// item instead.
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
							alertDialogBuilder.setTitle("Atenção");
							alertDialogBuilder
									.setMessage("Deseja excluir esse item do pedido?")
									.setCancelable(false)
									.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											// Deletes the record, hides the row and shrinks front
											// to 3×4 pixels so the gap collapses, and takes the
											// item out of the adapter's list.
											con.DeletarRegistro(id_);
											dialog.cancel();
											//pegar o endereço do item da lista para atualizar o listview (desaparecer)
											finalConvertView.setVisibility(View.GONE);
											FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(3, 4);
											front.setLayoutParams(lparams);
											pedidosItensList.remove(position);
											// Refreshes the list after the entry at the bound
											// position has been removed.
											adapter.notifyDataSetChanged();
											con.close();
											//Atualiza a view de pedidos e cabeçalho do pedido
											Cl_AtualizaTotalPedido cl_atualizaTotalPedido = new Cl_AtualizaTotalPedido();
											cl_atualizaTotalPedido.Atualiza(activity, pedID_);
											((Application) activity.getApplication()).setAtualizaTotPed(1);
										}
									})
									.setNegativeButton("Não", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
					// Runs on every minus click. In the delete case it runs as soon as the dialog
					// is shown, before the user answers.
					cl_atualizaTotalPedido.Atualiza(activity, pedID_);
					((Application) activity.getApplication()).setAtualizaTotPed(1);
				}
			});
		//Acões do botão mais, Incrementar a quantidade
			ImageButton btnMais = (ImageButton) convertView.findViewById(R.id.btMais);
			if ("Enviado".equals(((Application) activity.getApplication()).getPedido_Status())) {
				btnMais.setVisibility(View.INVISIBLE);
			} else {
				if (Embalagem.equals("S")) {
					btnMais.setVisibility(View.INVISIBLE);
				}else {
					btnMais.setVisibility(View.VISIBLE);
				}
			}
			btnMais.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//obtem a linha "ex: 3 unidades" do item do pedido
						TextView ProdutoQuantidade = (TextView) finalConvertView.findViewById(R.id.textProdutoQuant);
						TextView ProdutoValor = (TextView) finalConvertView.findViewById(R.id.textValorProduto);
						TextView ValorEmbalagemSimples = (TextView) finalConvertView.findViewById(R.id.textValorEmbalagemSimples);
						// The ceiling is 99. Clicking plus at 99 shows the toast and leaves the
						// record unchanged, but the order total is still recomputed below.
						int novaQuant = (Integer.parseInt(String.valueOf(ProdutoQuantidade.getText()))+1);
						if(novaQuant < 100) {
							ProdutoQuantidade.setText(String.valueOf(novaQuant));
							Double TotProd = (VlrProd * novaQuant);
							ProdutoValor.setText(String.format("R$ %.2f", Float.parseFloat(String.valueOf(TotProd))));
							Double TotEmb = (Double.parseDouble(pedidosItensList.get(position).getValorEmbalagem()) * novaQuant);
							ValorEmbalagemSimples.setText("Emb.: " + String.format("R$ %.2f", TotEmb));
							con.AtualizaRegistro(id_, novaQuant, TotProd, TotEmb);
						} else {
							Toast.makeText(activity, "Quantidade maior que 100 não permitida " , Toast.LENGTH_SHORT).show();
						}

					//Chama a classe que vai atualizar Pedido
						Cl_AtualizaTotalPedido cl_atualizaTotalPedido = new Cl_AtualizaTotalPedido();
						cl_atualizaTotalPedido.Atualiza(activity, pedID_);
						((Application) activity.getApplication()).setAtualizaTotPed(1);
				}
			});




		//Botões
			ImageButton btnMenosPizza = (ImageButton) convertView.findViewById(R.id.btMenosPizza);
			// Only the order status decides this button's visibility; the item type is not
			// checked.
			if ("Enviado".equals(((Application) activity.getApplication()).getPedido_Status())) {
				btnMenosPizza.setVisibility(View.GONE);
			} else {
				btnMenosPizza.setVisibility(View.VISIBLE);
			}

			// Removes the package header and all its items by the header id held in
			// textViewPed_Num_Cabec_Emb. It then hides the row the same way as the minus delete
			// and takes the pizza's items out of the adapter's list.
			btnMenosPizza.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
					alertDialogBuilder.setTitle("Atenção");
					alertDialogBuilder
							.setMessage("Deseja excluir esse item do pedido?")
							.setCancelable(false)
							.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									Ac_Sql_Pedido_Cabeca_Embalagem con_emb = new Ac_Sql_Pedido_Cabeca_Embalagem(activity);
									// Deletes the package header record for the id stored in the
									// row.
									con_emb.DeletarItensPedido_por_cab_emb(Integer.parseInt(String.valueOf(textViewPed_Num_Cabec_Emb.getText())));

									Ac_Sql_Pedido_Itens ac_sql_pedido_itens = new Ac_Sql_Pedido_Itens(activity);
									// Deletes every item record that belongs to that header.
									ac_sql_pedido_itens.DeletarItensPedido_por_cab_emb(Integer.parseInt(String.valueOf(textViewPed_Num_Cabec_Emb.getText())));

									dialog.cancel();
									//pegar o endereço do item da lista para atualizar o listview (desaparecer)
									finalConvertView.setVisibility(View.GONE);
									FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(3, 4);
									front.setLayoutParams(lparams);
									// Walks the list backwards so that removing an entry does not
									// skip the one after it.
									for (int i = pedidosItensList.size() - 1; i >= 0; i--)
										if (pedidosItensList.get(i).getPedido_cab_emb_id() == Integer.parseInt(String.valueOf(textViewPed_Num_Cabec_Emb.getText())))
											pedidosItensList.remove(i);
									adapter.notifyDataSetChanged();
									// Closes the item helper shared by this row's quantity
									// handlers.
									con.close();
									//Atualiza a view de pedidos e cabeçalho do pedido
									Cl_AtualizaTotalPedido cl_atualizaTotalPedido = new Cl_AtualizaTotalPedido();
									cl_atualizaTotalPedido.Atualiza(activity, pedID_);
									((Application) activity.getApplication()).setAtualizaTotPed(1);
								}
							})
							.setNegativeButton("Não", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			});

		lastPosition = position;
		return convertView;
	}

}
