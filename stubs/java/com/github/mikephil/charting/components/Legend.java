// Stand-in for the charting library (package com.github.mikephil.charting), written for this
// project: only the members the app calls.
package com.github.mikephil.charting.components;

/** The stand-in chart draws no legend; the flag is only kept. */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
