/*
 * Contact screen: it shows a title bar with an up arrow, marks the contact button in the bottom
 * bar with the pressed drawable, links to the help screen, and fills its text from the
 * erp_texto_atendimento field of the first parameter record in local SQLite.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Parametro;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_Parametro;
import com.example.gleyson.bomapetiteDelivery.R;

public class Ac_Contato extends AppCompatActivity {
    private Toolbar mToolbarBottom;

    /**
     * The annotation only covers the API 16 call for lint purposes. The runtime check below still
     * keeps older devices on setBackgroundDrawable.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_contato);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Contato");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow returns RESULT_OK to the caller, the same result as the category screen's
        // exit arrow.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                setResult(RESULT_OK, result);
                finish();
            }
        });

        mToolbarBottom = (Toolbar) findViewById(R.id.inc_tn_bottom);

        // The contact button gets the pressed drawable at start, so it looks selected while this
        // screen is open.
        Button BotaoContato = (Button) findViewById(R.id.btnContact);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            BotaoContato.setBackgroundDrawable(getResources().getDrawable(R.drawable.x_btn_roundcorner_pressed));
        } else {
            BotaoContato.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner_pressed));
        }

        Button btnHelp = (Button) findViewById(R.id.btnHelp);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Ac_Contato.this, Ac_Ajuda.class);
                startActivity(i);
                // This screen finishes after starting Ac_Ajuda, so Back from help does not return
                // here.
                finish();
            }

        });

        //Chama DAO
        Ac_Sql_Parametro ac_sql_parametro = new Ac_Sql_Parametro(this);
        // The text is read from the first parameter record. If buscaPrimeiro returns null, the
        // getter call below throws a NullPointerException and onCreate fails.
        Ac_Dao_Parametro ac_dao_parametro = ac_sql_parametro.buscaPrimeiro();


        // Procura o texto de atendimento
        String Texto = ac_dao_parametro.getErp_texto_atendimento();

        // define o campo msg com o valor
        TextView textoAtendimento = (TextView) findViewById(R.id.txtTextoAtendimento);

        textoAtendimento.setText(Texto);

    }

}
