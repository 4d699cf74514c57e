/*
 * Supplies a list widget with payment-method rows, each holding the method's description and its
 * id as text. The adapter keeps the caller's list by reference, and rows are inflated once and
 * then recycled.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Forma_Recebimento;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.List;

public class Ad_Bas_Forma_Recebimento extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Ac_Dao_Forma_Recebimento> forma_recebimentoList;

    public Ad_Bas_Forma_Recebimento(Activity activity, List<Ac_Dao_Forma_Recebimento> formasRecebimento) {
        this.activity = activity;
        this.forma_recebimentoList = formasRecebimento;
    }

    @Override
    public int getCount() {
        return forma_recebimentoList.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns the stored entry itself, so callers can read the id and description from the
        // selected item.
        return forma_recebimentoList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so they are stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated only when there is none to recycle; both texts are set below on
        // every bind.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.la_forma_recebimentorow, null);

        TextView NomeFormaRecebimento = (TextView) convertView.findViewById(R.id.textFormaRecebimento);
        TextView textFormaID = (TextView) convertView.findViewById(R.id.textFormaID);

        NomeFormaRecebimento.setText(forma_recebimentoList.get(position).getDescricao());
        // String.valueOf turns the id into text, for example 3 becomes "3", because setText given
        // a bare int would look up a string resource.
        textFormaID.setText(String.valueOf(forma_recebimentoList.get(position).getId_foc()));


        return convertView;
    }

}
