/*
 * Supplies a list widget with packaging rows, each showing the description, the values of
 * getNumeroFatias and getNumeroSabores, and a packaging price in reais with two decimals. The
 * adapter holds the caller's list by reference, so the widget sees the list's current size and
 * entries each time it asks.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Embalagem;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.List;

public class Ad_Bas_Embalagem extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The list is kept without copying, and rows are read from it by position.
     */
    private List<Ac_Dao_Embalagem> embalagemList;
    private String[] bgColors;
    private int lastPosition = -1;

    public Ad_Bas_Embalagem(Activity activity, List<Ac_Dao_Embalagem> embalagens) {
        this.activity = activity;
        this.embalagemList = embalagens;
    }

    @Override
    public int getCount() {
        return embalagemList.size();
    }

    @Override
    public Object getItem(int location) {
        return embalagemList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The LayoutInflater is looked up once, on the first row, and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are inflated only when the widget offers none to recycle; a recycled row keeps its
        // views, and all four texts are rewritten below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.la_embalagemrow, null);

        TextView EmbalagemNome = (TextView) convertView.findViewById(R.id.textDescricao);
        TextView NumeroFatias = (TextView) convertView.findViewById(R.id.textQuantFatias);
        TextView NumeroSabores = (TextView) convertView.findViewById(R.id.textQuantSabores);
        TextView ValorEmbalagem = (TextView) convertView.findViewById(R.id.textValorEmbalagem);


        EmbalagemNome.setText(embalagemList.get(position).getDescricao());
        NumeroFatias.setText(embalagemList.get(position).getNumeroFatias());
        NumeroSabores.setText(embalagemList.get(position).getNumeroSabores());
        // The price text must parse as a double, or this line throws; for example "2" becomes
        // "Emb.: R$ 2.00", formatted in the default locale.
        ValorEmbalagem.setText("Emb.: " + String.format("R$ %.2f", Double.parseDouble(embalagemList.get(position).getValorEmbalagem())));


        lastPosition = position;
        return convertView;
    }

}
