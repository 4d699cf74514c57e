/*
 * Checks that the terms screen loads HTML into its WebView holding two of the terms strings, and
 * labels its buttons Concordo and Não concordo.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.widget.Button;

import com.example.gleyson.bomapetiteDelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ac_Termos_UsoTest {

    @Test
    public void telaInicialMostraOsTermosComConcordoENaoConcordo() {
        Ac_Termos_Uso activity = Robolectric.setupActivity(Ac_Termos_Uso.class);

        // getLastLoadData returns the last data passed to the WebView, and contains tolerates the
        // HTML around the strings.
        String html = shadowOf((android.webkit.WebView) activity.findViewById(R.id.mwebview)).getLastLoadData().data;
        assertTrue(html.contains(activity.getString(R.string.termos_uso_memo)));
        assertTrue(html.contains(activity.getString(R.string.termos_uso_memo15)));
        assertEquals("Concordo", ((Button) activity.findViewById(R.id.btnConcordo)).getText().toString());
        assertEquals("Não concordo", ((Button) activity.findViewById(R.id.btnNaoConcordo)).getText().toString());
    }
}
