/*
 * Lets the customer choose delivery or pickup for an order. The order value, packaging value and
 * order ID received as extras are passed to the next screen. Delivery opens the address screen
 * with an empty area ID. Pickup goes straight to order submission with blank address fields and
 * IDLogradouro "0". Both are started with request code 1, and a RESULT_CANCELED reply also
 * finishes this screen.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.gleyson.bomapetiteDelivery.R;

public class Ac_Retirada_Entrega extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_retirada_entrega);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // Read once in onCreate and captured by both click handlers; getExtras() is not checked,
        // so the caller must supply these extras.
        final String ValorPedido = extras.getString("ValorPedido");
        final String ValorEmba = extras.getString("ValorEmba");
        final String pedID = extras.getString("pedID");

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent data = new Intent();
                // Up navigation reports RESULT_OK with an empty intent, not a cancellation, to
                // whoever started this screen.
                Ac_Retirada_Entrega.this.setResult(RESULT_OK,data);
                Ac_Retirada_Entrega.this.finish();
            }
        });

        RelativeLayout btnquero_entrega = (RelativeLayout) findViewById(R.id.relativeLayout6);
        btnquero_entrega.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {

                Intent it = new Intent(Ac_Retirada_Entrega.this, Ac_Endereco.class);
                it.putExtra("ValorPedido",ValorPedido);
                it.putExtra("ValorEmba",ValorEmba);
                // The area ID is left empty here, so the address screen receives no preselected
                // area.
                it.putExtra("idAreaEntrega","");
                it.putExtra("pedID",pedID);
                startActivityForResult(it, 1);

            }
        });

        RelativeLayout btnvou_buscar = (RelativeLayout) findViewById(R.id.relativeLayout7);
        btnvou_buscar.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {

                Intent it = new Intent(Ac_Retirada_Entrega.this,Ac_Envio_Pedido.class);
                it.putExtra("TipoLogradouro", "");
                it.putExtra("NomeLogradouro", "");
                it.putExtra("NumeroLogradouro", "");
                it.putExtra("BairroLogradouro", "");
                it.putExtra("CidadeLogradouro", "");
                it.putExtra("ProximidadeLogra", "");
                it.putExtra("CEPLogradouro", "");
                // No address is used for pickup, so the ID is "0" and every address field is an
                // empty string.
                it.putExtra("IDLogradouro", "0");
                it.putExtra("ValorPedido", ValorPedido);
                it.putExtra("ValorEmba", ValorEmba);
                it.putExtra("idAreaEntrega","");
                it.putExtra("pedID",pedID);
                startActivityForResult(it, 1);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a cancel from a screen started here closes this one; any other result leaves it
        // open so the user can choose again.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }
}
