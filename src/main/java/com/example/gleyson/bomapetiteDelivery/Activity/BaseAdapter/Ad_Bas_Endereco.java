/*
 * Shows saved addresses as list rows, each with a delete button. getView fills the row's text
 * views from the shared list and attaches a fresh click listener each time it binds a row. A tap
 * opens a confirmation dialog, and "Sim" deletes the address through Ac_Sql_Endereco, hides the
 * row, removes the entry from the list and calls notifyDataSetChanged. That call makes the widget
 * rebind its rows, and at each bind the row's visibility and size are restored.
 */
package com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Endereco;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.List;

public class Ad_Bas_Endereco extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * This is the caller's list, not a copy, and a confirmed delete removes entries from it, so
     * the caller sees the same removals.
     */
    private List<Ac_Dao_Endereco> enderecoList;
    private int lastPosition = -1;

    public Ad_Bas_Endereco(Activity activity, List<Ac_Dao_Endereco> enderecos) {
        this.activity = activity;
        this.enderecoList = enderecos;
    }

    @Override
    public int getCount() {
        return enderecoList.size();
    }

    @Override
    public Object getItem(int location) {
        return enderecoList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.la_endereco_row, null);

        // This final copy of the row lets the anonymous dialog listener hide this same row after a
        // confirmed delete.
        final View finalConvertView = convertView;

        final RelativeLayout front = (RelativeLayout) convertView.findViewById(R.id.front);
        // A recycled row may be one hidden by a delete below, so it is shown again at full size.
        convertView.setVisibility(View.VISIBLE);
        front.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView TipoLogradouro = (TextView) convertView.findViewById(R.id.textTipoLogra);
        TextView NomeLogradouro = (TextView) convertView.findViewById(R.id.textLogra);
        TextView BairroLogradouro = (TextView) convertView.findViewById(R.id.textBairro);
        TextView CidadeLogradouro = (TextView) convertView.findViewById(R.id.textCidade);
        TextView ProximidadeLogra = (TextView) convertView.findViewById(R.id.textProximidade);
        TextView CEPLogradouro = (TextView) convertView.findViewById(R.id.textCEP);
        TextView IDLogradouro = (TextView) convertView.findViewById(R.id.textID);

        // String.valueOf turns the id into text, for example 7 becomes "7"; handing an int to
        // setText directly would be read as a resource id.
        IDLogradouro.setText(String.valueOf(enderecoList.get(position).getId()));
        TipoLogradouro.setText(enderecoList.get(position).getTipoLogradouro());
        // Street name and number are joined in one view, for example "Rua A" and 12 give "Rua A,
        // 12".
        NomeLogradouro.setText(enderecoList.get(position).getNomeLogradouro() +", "+ (enderecoList.get(position).getNumeroLogradouro()));
        BairroLogradouro.setText(enderecoList.get(position).getBairro());
        // City and CEP carry leading separators, ", " and " - ", so the layout adds none of its
        // own between these views.
        CidadeLogradouro.setText(", "+(enderecoList.get(position).getCidade()));
        CEPLogradouro.setText(" - "+(enderecoList.get(position).getCEP()));
        ProximidadeLogra.setText(enderecoList.get(position).getPontoReferencia());

        ImageButton btDelete = (ImageButton) convertView.findViewById(R.id.btDelete);

        // Each bind replaces the button's previous listener, so the handler always captures the
        // position, row and front layout of the current bind.
        btDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View buttonView) {

                // The database helper is created when the button is tapped, before the user has
                // chosen an answer in the dialog.
                final Ac_Sql_Endereco con = new Ac_Sql_Endereco(activity);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("Atenção");
                // setCancelable(false) stops the back key and outside taps from closing the
                // dialog, so the user must pick "Sim" or "Não".
                alertDialogBuilder.setMessage("Deseja excluir esse endereço?")
                        .setCancelable(false)
                        .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The address is deleted from the database by its id, and from
                                // enderecoList below, so getCount no longer includes the entry.
                                con.DeletarEndereco(enderecoList.get(position).getId());
                                con.close();

                                // The row is hidden and its front layout shrunk to 3 by 4 pixels
                                // right away, before the list change takes effect.
                                finalConvertView.setVisibility(View.GONE);
                                FrameLayout.LayoutParams lparams = new
                                        FrameLayout.LayoutParams(3, 4);
                                front.setLayoutParams(lparams);
                                // remove(position) shifts every later entry down by one, and
                                // notifyDataSetChanged makes the widget re-read getCount and
                                // rebind the visible rows with their new positions.
                                enderecoList.remove(position);
                                notifyDataSetChanged();
                                dialog.cancel();

                                Toast toast = Toast.makeText(activity, "Endereço excluído com sucesso!", Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        })
                        .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();

                // Nothing is deleted until the user taps "Sim"; "Não" only closes the dialog.
                alertDialog.show();

            }
        });

        return convertView;
    }

}
