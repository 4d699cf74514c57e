/*
 * Supplies a list widget with delivery-area rows, each showing the area's name, its fee in reais
 * with two decimals, and its delivery time. The adapter keeps the caller's list by reference, so
 * the row count and the rows' contents follow whatever that list holds when the widget asks. The
 * widget reuses rows once they have been inflated.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Area_Entrega;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.List;

public class Ad_Bas_Area_Entrega extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The constructor stores this reference without copying it, and getView reads it by index, so
     * valid positions run from 0 to size minus one.
     */
    private List<Ac_Dao_Area_Entrega> area_entregaList;
    private String[] bgColors;
    private int lastPosition = -1;

    public Ad_Bas_Area_Entrega(Activity activity, List<Ac_Dao_Area_Entrega> areaEntregas) {
        this.activity = activity;
        this.area_entregaList = areaEntregas;
    }

    @Override
    public int getCount() {
        return area_entregaList.size();
    }

    @Override
    public Object getItem(int location) {
        return area_entregaList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when the items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched for the first row and cached in the field for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means the widget has no row to recycle; otherwise an old row's views
        // are reused and overwritten below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.la_area_entregarow, null);

        TextView NomeAreaEntrega = (TextView) convertView.findViewById(R.id.textNomeAreaEntrega);
        TextView ValorAreaEntrega = (TextView) convertView.findViewById(R.id.textValorareaEntrega);
        TextView TempoAreaEntrega = (TextView) convertView.findViewById(R.id.textTempoareaEntrega);

        NomeAreaEntrega.setText(area_entregaList.get(position).getNomeArea_Bairros());
        // getValorArea must return text that parses as a double, or parseDouble throws; for
        // example "5.5" shows as "Valor: R$ 5.50", with the decimal separator taken from the
        // default locale.
        ValorAreaEntrega.setText("Valor: " + String.format("R$ %.2f", Double.parseDouble(area_entregaList.get(position).getValorArea())));
        TempoAreaEntrega.setText("Tempo de entrega: " + area_entregaList.get(position).getTempoArea());


        lastPosition = position;
        return convertView;
    }

}
