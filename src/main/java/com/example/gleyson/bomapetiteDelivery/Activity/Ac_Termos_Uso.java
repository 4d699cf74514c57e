/*
 * Shows the terms of use in a full-screen WebView, built from fifteen string resources, each in
 * its own justified paragraph. Accepting opens the registration screen and leaves this one beneath
 * it. Rejecting finishes the screen. Back and Home key-downs skip super.onKeyDown, so the two
 * buttons are the intended way to leave.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.example.gleyson.bomapetiteDelivery.R;

public class Ac_Termos_Uso extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_termos_uso);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() is used without a null check, so the theme must provide an action
        // bar for it to be hidden.
        actionBar.hide();

        WebView mWebView;
        mWebView = (WebView) findViewById(R.id.mwebview);
        mWebView.getSettings();

        // criando minha mensagem html para renderizar no WebView
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // The resource strings are placed into the markup unescaped, so any HTML tags inside them
        // are rendered rather than shown as text.
        String Texto_Binario = "<html><body><p align=\"justify\">" +
                getString(R.string.termos_uso_memo) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo2) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo3) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo4) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo5) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo6) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo7) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo8) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo9) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo10) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo11) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo12) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo13) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo14) +
                "</p> <p align=\"justify\">" +
                getString(R.string.termos_uso_memo15) +
                "</p> " +
                "</body></html>";

        // A null encoding means the data is not base64. The charset in the mime type makes the
        // WebView read the text as UTF-8, so accented resource text displays correctly.
        mWebView.loadData(Texto_Binario, "text/html;charset=UTF-8", null);

        Button btAceitar = (Button) findViewById(R.id.btnConcordo);
        btAceitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() is not called, so this screen stays on the back stack below the
                // registration screen.
                Intent it = new Intent(Ac_Termos_Uso.this, Ac_Registro.class);
                startActivity(it);
            }
        });

        Button btRejeitar = (Button) findViewById(R.id.btnNaoConcordo);
        btRejeitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting closes only this screen and returns to whatever started it.
                finish();
            }
        });
    }

    // Evento para desabilitar os botões voltar e home
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skipping super for these keys means the activity's default Back handling never starts
        // from here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) ||
                    keyCode == KeyEvent.KEYCODE_HOME) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
