/*
 * Builds the help screen's toolbar and bottom bar. The up arrow finishes with RESULT_OK, the Help
 * button is drawn in its pressed style to mark the current screen, and Contact starts Ac_Contato
 * and closes this screen.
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

import com.example.gleyson.bomapetiteDelivery.R;

/**
 * Help screen: a short text on how to order. The bottom bar mirrors Ac_Contato's, with Help
 * marked as the current screen and Contact opening Ac_Contato.
 */
public class Ac_Ajuda extends AppCompatActivity {

    /**
     * setBackground exists only from API 16, the level JELLY_BEAN names, so the annotation covers
     * that call.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_ajuda);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Mais informações");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });

        Button btnHelp = (Button) findViewById(R.id.btnHelp);
        btnHelp.setBackground(getResources().getDrawable(R.drawable.x_btn_roundcorner_pressed));

        Button btnContact = (Button) findViewById(R.id.btnContact);
        btnContact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Ac_Ajuda.this, Ac_Contato.class));
                // Finishing right after the start replaces Help with Contact instead of stacking
                // them, so Back from Contact does not land here.
                finish();
            }
        });
    }
}
