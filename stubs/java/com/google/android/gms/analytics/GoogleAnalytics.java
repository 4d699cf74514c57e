// Stand-in for the analytics library (package com.google.android.gms.analytics), written for
// this project: only the members the app calls. It sends nothing over the network.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
