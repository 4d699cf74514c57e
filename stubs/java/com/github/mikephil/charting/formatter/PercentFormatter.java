// Stand-in for the charting library (package com.github.mikephil.charting), written for this
// project: only the members the app calls.
package com.github.mikephil.charting.formatter;

/** Only passed to PieData.setValueFormatter; values are not drawn by this stand-in. */
public class PercentFormatter {

    public PercentFormatter() {
    }
}
