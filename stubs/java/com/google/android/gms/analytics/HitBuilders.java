// Stand-in for the analytics library (package com.google.android.gms.analytics), written for
// this project: only the members the app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** Builds an event hit: "&t" = "event", "&ec" = category, "&ea" = action. */
    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
