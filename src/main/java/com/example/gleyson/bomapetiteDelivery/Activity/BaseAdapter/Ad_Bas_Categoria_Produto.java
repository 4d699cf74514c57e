/*
 * Adapts a list of category records to ListView rows, each showing the record's internet
 * description. getItem and getItemId index the same list, and the id is just the position.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Produto_Categoria;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.List;

/**
 * Adapter for product categories: one row per category with its name. It keeps the list it is
 * given, since the screen reads taps from its own copy of that list.
 */
public class Ad_Bas_Categoria_Produto extends BaseAdapter {

    /**
     * Used only to reach the layout inflater service.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private List<Ac_Dao_Produto_Categoria> categoriaList;

    public Ad_Bas_Categoria_Produto(Activity activity, List<Ac_Dao_Produto_Categoria> categorias) {
        this.activity = activity;
        this.categoriaList = categorias;
    }

    @Override
    public int getCount() {
        return categoriaList.size();
    }

    @Override
    public Object getItem(int location) {
        return categoriaList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on the first row request and kept for later
        // rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is and only its text is overwritten below, so every row
        // has to set every view it shows.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.la_categoria_produtorow, null);

        TextView NomeCategoria = (TextView) convertView.findViewById(R.id.textNomeCategoria);
        NomeCategoria.setText(categoriaList.get(position).getDescricaoInternet());

        return convertView;
    }

}
