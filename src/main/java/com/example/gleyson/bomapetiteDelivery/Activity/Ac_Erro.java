package com.example.gleyson.bomapetiteDelivery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.example.gleyson.bomapetiteDelivery.R;

/**
 * Opened by the web calls with Tentardenovo = "ForaDoAr" when the service can't be reached.
 * "Tentar de novo" returns RESULT_OK to the caller.
 */
public class Ac_Erro extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_erro);

        Button btnTentarNovamente = (Button) findViewById(R.id.btnTentarNovamente);
        btnTentarNovamente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }
}
