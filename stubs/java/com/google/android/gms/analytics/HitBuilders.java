// Stand-in for Google Analytics' HitBuilders class (com.google.android.gms.analytics, an outside
// Play services library). This is not that library: it is a small stand-in written for this
// build. The builders make plain maps for the stand-in Tracker to record.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    /** A screen view hit. */
    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new LinkedHashMap<>();
            // The hit type goes under a plain hitType key; the library's builders use Measurement
            // Protocol keys such as &t, &ec and &ea instead.
            hit.put("hitType", "screenview");
            return hit;
        }
    }

    /** An event hit with a category and an action. */
    public static class EventBuilder {

        private String category;
        private String action;

        public EventBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new LinkedHashMap<>();
            hit.put("hitType", "event");
            if (category != null) {
                hit.put("category", category);
            }
            if (action != null) {
                hit.put("action", action);
            }
            return hit;
        }
    }
}
