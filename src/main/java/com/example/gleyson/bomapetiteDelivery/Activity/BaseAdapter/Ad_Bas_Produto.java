/*
 * Binds product rows showing category, code, name, details, today's price and package value. The
 * price is chosen from seven per-weekday price strings, using the day of the week in the
 * America/Recife time zone. Prices and package value are parsed as doubles and shown with two
 * decimals.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Ad_Bas_Produto extends BaseAdapter {
	
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * The caller's list is stored as given and read by position on each bind.
	 */
	private List<Ac_Dao_Produto> produtoList;
	private int lastPosition = -1;
	
	public Ad_Bas_Produto(Activity activity, List<Ac_Dao_Produto> produtos) {
		this.activity = activity;
		this.produtoList = produtos;
	}
	

	@Override
	public int getCount() {
		return produtoList.size();
	}
	
	
	@Override
	public Object getItem(int location) {
		return produtoList.get(location);
	}
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The inflater is fetched from the activity on the first bind and reused afterwards.
		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Recycled rows are rebound in full below, including the package label's visibility.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.la_produto_row, null);
		
		final TextView ProdutoCodigo = (TextView) convertView.findViewById(R.id.textCodigoProduto);
		final TextView ProdutoNome = (TextView) convertView.findViewById(R.id.textNomeProduto);
		final TextView ProdutoValor = (TextView) convertView.findViewById(R.id.textValorProduto);
		final TextView ProdutoDetalhes = (TextView) convertView.findViewById(R.id.textDetalheProduto);
		final TextView CategoriaNome = (TextView) convertView.findViewById(R.id.textNomeCategoria);
		final TextView ValorEmbalagem = (TextView) convertView.findViewById(R.id.textValorEmbalagem);

		
		CategoriaNome.setText(produtoList.get(position).getDescricaoCategoria());
		ProdutoCodigo.setText(String.valueOf(produtoList.get(position).getIdProduto()));
		ProdutoNome.setText(produtoList.get(position).getNomeProduto());
		ProdutoDetalhes.setText(produtoList.get(position).getDetalhesProduto());
				// The day comes from the Recife zone, not the device's. At 01:00 UTC on a Sunday
				// it is 22:00 on Saturday in Recife, so the Saturday price is shown.
				Locale locale = new Locale("pt", "BR");
			    Calendar c = Calendar.getInstance(locale);
				c.setTimeZone(TimeZone.getTimeZone("America/Recife"));
				int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
				// DAY_OF_WEEK returns 1 for Sunday through 7 for Saturday, and all seven values
				// are covered, so a price is always set.
				if(Calendar.SUNDAY == dayOfWeek) { // Domingo
            		// Each weekday price is a string parsed with Double.parseDouble, so "12.5"
            		// shows as "R$ 12.50", with the separator from the default locale.
            		ProdutoValor.setText(String.format("R$ %.2f", Double.parseDouble(produtoList.get(position).getPrecoVendaDomingo())));
				} else {
					if(Calendar.MONDAY == dayOfWeek) { // Segunda
						ProdutoValor.setText(String.format("R$ %.2f", Double.parseDouble(produtoList.get(position).getPrecoVendaSegunda())));
					}else{
						if(Calendar.TUESDAY == dayOfWeek) { // Terca
							ProdutoValor.setText(String.format("R$ %.2f", Double.parseDouble(produtoList.get(position).getPrecoVendaTerca())));
						}else{
							if(Calendar.WEDNESDAY == dayOfWeek) { // Quarta
								ProdutoValor.setText(String.format("R$ %.2f", Double.parseDouble(produtoList.get(position).getPrecoVendaQuarta())));
							}else{
								if(Calendar.THURSDAY == dayOfWeek) { // Quinta
									ProdutoValor.setText(String.format("R$ %.2f", Double.parseDouble(produtoList.get(position).getPrecoVendaQuinta())));
								}else{
									if(Calendar.FRIDAY == dayOfWeek) { // Sexta
										ProdutoValor.setText(String.format("R$ %.2f", Double.parseDouble(produtoList.get(position).getPrecoVendaSexta())));
									}else{
										if(Calendar.SATURDAY == dayOfWeek) { // Sabado
											ProdutoValor.setText(String.format("R$ %.2f", Double.parseDouble(produtoList.get(position).getPrecoVendaSabado())));
                    					}

                    				}

                    			}

                    		}
                    	}
                    }
				}
		        
		      
	        
		// The label text is set before its visibility is decided.
		ValorEmbalagem.setText("Emb.: " + String.format("R$ %.2f", Double.parseDouble(produtoList.get(position).getValorEmbalagem())));
				// A zero value is hidden, whatever the locale writes. Visibility is set both ways
				// because rows are recycled.
				if (Double.parseDouble(produtoList.get(position).getValorEmbalagem()) == 0){
					ValorEmbalagem.setVisibility(View.GONE);
				}else {
					ValorEmbalagem.setVisibility(View.VISIBLE);
				}
		
		
		lastPosition = position;
		return convertView;
	}

}
