// Stand-in for the charting library (package com.github.mikephil.charting), written for this
// project: only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Colour lists of this project's own choosing. */
public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(250, 200, 120), Color.rgb(170, 220, 140), Color.rgb(140, 200, 230),
            Color.rgb(240, 150, 150), Color.rgb(250, 240, 140)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(200, 180, 230), Color.rgb(180, 230, 210), Color.rgb(250, 210, 230),
            Color.rgb(220, 220, 170), Color.rgb(190, 210, 250)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(220, 60, 60), Color.rgb(60, 160, 70), Color.rgb(50, 110, 200),
            Color.rgb(240, 170, 30), Color.rgb(150, 70, 170)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 230), Color.rgb(150, 200, 200), Color.rgb(110, 170, 170),
            Color.rgb(80, 140, 140), Color.rgb(50, 110, 110)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 90, 130), Color.rgb(250, 160, 60), Color.rgb(250, 220, 70),
            Color.rgb(110, 200, 110), Color.rgb(70, 170, 220)
    };

    /**
     * Close to, but not equal to, the library's own holo blue.
     */
    public static int getHoloBlue() {
        return Color.rgb(50, 180, 230);
    }
}
