/*
 * Runs as one Robolectric test on a 360x640 dp extra-high-density screen with native graphics, so
 * views lay out and draw real pixels. It asks the package manager which activity answers the
 * launcher intent and builds that activity through its full setup. It then walks the decor view
 * tree, printing the visible texts, and renders the same tree into a PNG.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app as Android would, through its Application and the
 * manifest's launcher activity, with the web service stand-in running; prints the texts on the
 * first screen and writes its screenshot to target/tela-inicial.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        Apoio.servico();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.example.gleyson.bomapetiteDelivery");
        // get(0) takes the first match; with no launcher activity in the manifest the list is
        // empty and this throws IndexOutOfBoundsException.
        String classe = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        // setup() runs create, start, post-create, resume and visible, so the window is laid out
        // before its size is read below.
        Activity tela = Robolectric.buildActivity(Class.forName(classe).asSubclass(Activity.class),
                launcher).setup().get();
        System.out.println("Aplicativo: " + tela.getApplication().getClass().getName());
        System.out.println("Tela inicial: " + classe);
        imprimir(tela.getWindow().getDecorView());

        View raiz = tela.getWindow().getDecorView();
        // At w360dp-h640dp-xhdpi (density 2) the decor view is 720x1280 px; a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/tela-inicial.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Captura: target/tela-inicial.png");
    }

    /**
     * Depth-first in child order; a view that is not visible skips its whole subtree. A WebView
     * prints its last loadData HTML with each tag turned into a line break and runs of breaks
     * merged, e.g. "<p>Oi</p><b>Menu</b>" prints "Oi" and "Menu" on two lines.
     */
    private static void imprimir(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof WebView) {
            System.out.println(shadowOf((WebView) v).getLastLoadData().data.replaceAll("<[^>]*>", "\n").replaceAll("\n+", "\n").trim());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                imprimir(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
