/*
 * Turns a list of product records into list rows, showing each product's code, name, details and
 * category name, plus one price chosen by today's weekday in the America/Recife time zone.
 * getCount, getItem and getView all index the same list, which the constructor stores by
 * reference, so changes the caller makes to that list appear on the next redraw. getView gets the
 * layout inflater the first time it is needed, inflates a row only when no recycled view is
 * offered, and refills every field on each call.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Embalagem;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Ad_Bas_Produto_Embalagem extends BaseAdapter {

    /**
     * Used only to obtain the LayoutInflater, which happens on the first getView call.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The only data source: the size and positions of this list define the rows, so it must not
     * shrink while the list view still asks for old positions.
     */
    private List<Ac_Dao_Produto_Embalagem> produtoList;
    private int lastPosition = -1;

    public Ad_Bas_Produto_Embalagem(Activity activity, List<Ac_Dao_Produto_Embalagem> produto) {
        this.activity = activity;
        this.produtoList = produto;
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
        // The id is just the position, so a row's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row still holds the previous row's texts, so every TextView below must be set
        // on each call; the seven weekday branches cover every DAY_OF_WEEK value, so the price is
        // always replaced too.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.la_produto_embalagem_row, null);

        // getting product data for the row

        TextView ProdutoCodigo = (TextView) convertView.findViewById(R.id.textCodigoProduto);
        TextView ProdutoNome = (TextView) convertView.findViewById(R.id.textNomeProduto);
        TextView ProdutoValor = (TextView) convertView.findViewById(R.id.textValorProduto);
        TextView ProdutoDetalhes = (TextView) convertView.findViewById(R.id.textDetalheProduto);
        TextView CategoriaNome = (TextView) convertView.findViewById(R.id.textNomeCategoria);

        CategoriaNome.setText(produtoList.get(position).getDescricaoCategoria());
        ProdutoCodigo.setText(String.valueOf(produtoList.get(position).getIdProduto()));
        ProdutoNome.setText(produtoList.get(position).getNomeProduto());
        ProdutoDetalhes.setText(produtoList.get(position).getDetalhesProduto());

        // The calendar reads the current instant, and setting the zone makes DAY_OF_WEEK follow
        // Recife's clock, not the device's. For example, at 01:00 UTC on a Monday it is still
        // Sunday 22:00 in Recife (UTC-3), so the Domingo price is shown.
        Locale ptBr = new Locale("pt", "BR");
        Calendar c = Calendar.getInstance(ptBr);
        c.setTimeZone(TimeZone.getTimeZone("America/Recife"));

        // The price shown depends on the current day of the week
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Each price string is parsed with Double.parseDouble, so a null value throws
        // NullPointerException and non-numeric text throws NumberFormatException while the row is
        // drawn. String.format uses the device's default locale, so "12.5" shows as "R$ 12.50", or
        // as "R$ 12,50" on a device set to Portuguese.
        if (Calendar.SUNDAY == dayOfWeek) {
            ProdutoValor.setText(String.format("R$ %.2f", (Double.parseDouble(produtoList.get(position).getPrecoVendaDomingo()))));
        }
        //Segunda
        else if (Calendar.MONDAY == dayOfWeek) {
            ProdutoValor.setText(String.format("R$ %.2f", (Double.parseDouble(produtoList.get(position).getPrecoVendaSegunda()))));
        }
        //Terça
        else if (Calendar.TUESDAY == dayOfWeek) {
            ProdutoValor.setText(String.format("R$ %.2f", (Double.parseDouble(produtoList.get(position).getPrecoVendaTerca()))));
        }
        //Quarta
        else if (Calendar.WEDNESDAY == dayOfWeek) {
            ProdutoValor.setText(String.format("R$ %.2f", (Double.parseDouble(produtoList.get(position).getPrecoVendaQuarta()))));
        }
        //Quinta
        else if (Calendar.THURSDAY == dayOfWeek) {
            ProdutoValor.setText(String.format("R$ %.2f", (Double.parseDouble(produtoList.get(position).getPrecoVendaQuinta()))));
        }
        //Sexta
        else if (Calendar.FRIDAY == dayOfWeek) {
            ProdutoValor.setText(String.format("R$ %.2f", (Double.parseDouble(produtoList.get(position).getPrecoVendaSexta()))));

        }
        //Sabado
        else if (Calendar.SATURDAY == dayOfWeek) {
            ProdutoValor.setText(String.format("R$ %.2f", (Double.parseDouble(produtoList.get(position).getPrecoVendaSabado()))));
        }

        lastPosition = position;
        return convertView;
    }


}
