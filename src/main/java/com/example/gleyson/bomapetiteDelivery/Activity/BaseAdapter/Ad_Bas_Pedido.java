/*
 * Lists orders as rows showing the number, the total, the date as dd/MM/yyyy, the time, the status
 * and an address. On each bind the address is looked up by the order's client address number, and
 * if that lookup returns null the first company record fills the address views instead. The delete
 * button acts only on orders whose status is "Aberto". After the user confirms, it deletes the
 * order's items and then the order, removes the row from the shared list, refreshes the widget and
 * sets the application's current order id to "0".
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

import com.example.gleyson.bomapetiteDelivery.Activity.Application;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Empresa;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Pedidos;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Empresa;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Endereco;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Pedido_Itens;
import com.example.gleyson.bomapetiteDelivery.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class Ad_Bas_Pedido extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * This is the caller's list, not a copy, and a confirmed delete removes entries from it.
     */
    private List<Ac_Dao_Pedidos> pedidoList;
    private int lastPosition = -1;


    public Ad_Bas_Pedido(Activity activity, List<Ac_Dao_Pedidos> pedidos) {
        this.activity = activity;
        this.pedidoList = pedidos;
    }

    @Override
    public int getCount() {
        return pedidoList.size();
    }

    @Override
    public Object getItem(int location) {
        return pedidoList.get(location);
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
            convertView = inflater.inflate(R.layout.la_pedido_row, null);

        // This final reference lets the dialog listener hide this same row after a confirmed
        // delete.
        final View finalConvertView = convertView;

        final RelativeLayout front = (RelativeLayout) convertView.findViewById(R.id.front);
        // A recycled row may be one hidden by a delete below, so it is shown again at full size.
        convertView.setVisibility(View.VISIBLE);
        front.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView PedidoNumero = (TextView) convertView.findViewById(R.id.textNumeroPedido);
        TextView PedidoValor = (TextView) convertView.findViewById(R.id.textValorPedido);
        TextView PedidoData = (TextView) convertView.findViewById(R.id.textDataPedido);
        TextView PedidoHora = (TextView) convertView.findViewById(R.id.textHora);
        TextView PedidoStatus = (TextView) convertView.findViewById(R.id.textStatusPedido);
        TextView TipoLogradouro = (TextView) convertView.findViewById(R.id.textTipoLogra);
        TextView NomeLogradouro = (TextView) convertView.findViewById(R.id.textLogra);
        TextView Bairro = (TextView) convertView.findViewById(R.id.textBairro);
        TextView Cidade = (TextView) convertView.findViewById(R.id.textCidade);
        TextView Proximidade = (TextView) convertView.findViewById(R.id.textProximidade);

        // String.valueOf makes text of the order number, so setText does not read it as a resource
        // id.
        PedidoNumero.setText(String.valueOf(pedidoList.get(position).getPedidoNumero()));
        // The total adds three text fields, each parsed as a double; for example "30", "5" and
        // "2.5" show as "R$ 37.50". Any field that does not parse throws NumberFormatException.
        PedidoValor.setText(String.format("R$ %.2f", Double.parseDouble(pedidoList.get(position).getPedidoValor()) + Double.parseDouble(pedidoList.get(position).getValorEntrega()) + Double.parseDouble(pedidoList.get(position).getValorEmbalagem())));

        //DATA
        String v_data = pedidoList.get(position).getDataHora();
        // getDataHora must hold a date and a time separated by a space; with no space, parts[1]
        // throws ArrayIndexOutOfBoundsException.
        String[] parts = v_data.split(" ");
        String v_Date = parts[0].trim();
        String v_time = parts[1].trim();

        //alterar data de AAAA-MM-DD para DD/MM/AAAA
        Date DataAjustar = Date.valueOf(v_Date);
        // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException
        // for any other date text.
        SimpleDateFormat formatarData = new SimpleDateFormat("dd/MM/yyyy");
        String folderData = formatarData.format(DataAjustar);

        PedidoData.setText(folderData);

        // An address helper is created on every bind and queried once per row; a null result
        // selects the company branch below.
        Ac_Sql_Endereco bd = new Ac_Sql_Endereco(activity);
        Ac_Dao_Endereco ac_dao_endereco = bd.buscarEndereco(pedidoList.get(position).getClientEnderecoNumero());

        //HORA
        PedidoHora.setText(v_time);

        //STATUS PEDIDO
        PedidoStatus.setText(pedidoList.get(position).getPedidoStatus());

        if (ac_dao_endereco != null) {

            TipoLogradouro.setText(ac_dao_endereco.getTipoLogradouro());

            // An address with a null type is treated as incomplete, so a prompt replaces the
            // street text while the other fields are still filled.
            if(ac_dao_endereco.getTipoLogradouro()==null)
            {
                NomeLogradouro.setText("Falta endereço de entrega! Finalize e pedido");
            }else
            {
                NomeLogradouro.setText(ac_dao_endereco.getNomeLogradouro() + ", " + (ac_dao_endereco.getNumeroLogradouro()));
            }

            // Neighborhood and city share one view, and the Cidade view receives the CEP.
            Bairro.setText(ac_dao_endereco.getBairro() + ", " + ac_dao_endereco.getCidade());
            Cidade.setText(ac_dao_endereco.getCEP());
            Proximidade.setText(ac_dao_endereco.getPontoReferencia());

        } else {

            Ac_Sql_Empresa bd1 = new Ac_Sql_Empresa(activity);
            Ac_Dao_Empresa dados1 = bd1.buscaPrimeiro();

            // If the company lookup is also null, the address views are not set in this bind.
            if (dados1 != null) {

                String Nome = dados1.getNome();
                String TipoLogra = dados1.getTipo_logradouro();
                String NomeLogra = dados1.getNome_logradouro();
                String NumeroLogra = dados1.getNumero_logradouro();
                String BairroLogra = dados1.getBairro_logradouro();
                String CidadeLogra = dados1.getCidade_logradouro();
                String CEPLogra = dados1.getCep_logradouro();
                String TelefoneLogra = dados1.getTelefone_logradouro();

                TipoLogradouro.setText(TipoLogra);
                // Company addresses join street and number with " - ", unlike the ", " used for
                // client addresses above.
                NomeLogradouro.setText(NomeLogra + " - " + NumeroLogra);
                Bairro.setText(", " + BairroLogra + ", " + CidadeLogra);
                Cidade.setText(", " + CEPLogra);
                Proximidade.setText("");
            }
        }

        lastPosition = position;

        ImageButton btDelete = (ImageButton) finalConvertView.findViewById(R.id.btDelete);

        // This reads back the status text set above. "Enviado" hides the view and any other value
        // shows it again, so a recycled row never keeps the previous order's visibility.
        TextView txtStatus = (TextView) convertView.findViewById(R.id.textStatusPedido);
        if ("Enviado".equals(txtStatus.getText().toString()))
        {
            txtStatus.setVisibility(View.GONE);
        }else {
            txtStatus.setVisibility(View.VISIBLE);
        }

        // Each bind replaces the previous listener, so a tap acts on the order at the position of
        // the latest bind.
        btDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only an exact "Aberto" status opens the dialog; any other status gets a toast,
                // and a null status throws here.
                if (pedidoList.get(position).getPedidoStatus().equals("Aberto"))
                {
                  final Ac_Sql_Pedido_Itens con = new Ac_Sql_Pedido_Itens(activity);
                  final Ac_Sql_Pedido conped = new Ac_Sql_Pedido(activity);

                  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                  alertDialogBuilder.setTitle("Atenção");
                  alertDialogBuilder.setMessage("Deseja excluir esse pedido?")
                          .setCancelable(false)
                          .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int id) {

                                  // Items are deleted before the order that owns them, both by the
                                  // same order number.
                                  con.DeletarItensPedido(pedidoList.get(position).getPedidoNumero());
                                  conped.DeletarPedido(pedidoList.get(position).getPedidoNumero());
                                  con.close();

                                  // Hides the row and shrinks its front layout to 3 by 4 pixels,
                                  // and takes the order out of pedidoList.
                                  finalConvertView.setVisibility(View.GONE);
                                  FrameLayout.LayoutParams lparams = new
                                          FrameLayout.LayoutParams(3, 4);
                                  front.setLayoutParams(lparams);
                                  // Removing by position shifts later orders down one place, and
                                  // notifyDataSetChanged rebinds the visible rows with their new
                                  // positions.
                                  pedidoList.remove(position);
                                  notifyDataSetChanged();
                                  dialog.cancel();

                                  Toast toast = Toast.makeText(activity, "Pedido excluído com sucesso!", Toast.LENGTH_SHORT);
                                  toast.show();

                                  // The application-wide order id is reset to "0" after every
                                  // confirmed delete, whichever order was removed.
                                  Application app = ((Application) activity.getApplication());
                                  app.setPedido_id("0");

                              }
                          })
                          .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int id) {
                                  dialog.cancel();
                              }
                          });

                  AlertDialog alertDialog = alertDialogBuilder.create();

                  alertDialog.show();


              }else {

                  // Orders in any status other than "Aberto" get this message, and nothing is
                  // deleted.
                  Toast toast = Toast.makeText(activity, "Apenas os pedidos em 'Aberto' podem ser excluídos", Toast.LENGTH_SHORT);
                  toast.show();

              }

          }

          });

        return convertView;
      }

}
