// Stand-in for the analytics library (package com.google.android.gms.analytics), written for
// this project: only the members the app calls. Hits are kept in memory, never sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> hits = new ArrayList<>();
    private boolean advertisingIdCollection;

    Tracker() {
    }

    public synchronized void send(Map<String, String> params) {
        hits.add(new HashMap<>(params));
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(new ArrayList<>(hits));
    }
}
