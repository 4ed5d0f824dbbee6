// Stand-in for Google Play services' com.google.android.gms.analytics.HitBuilders: Play services is
// not served here. The hits are the parameter maps of the Measurement Protocol ("&t" hit type,
// "&ec" category, ...).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders for the hits a Tracker sends.
 */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {

        private final Map<String, String> map = new HashMap<>();

        /**
         * Protected in this stub, so only the builders' own setters can add parameters, unlike
         * Play services, whose set is public and takes any parameter name.
         */
        @SuppressWarnings("unchecked")
        protected T set(String name, String value) {
            map.put(name, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder setValue(long value) {
            return set("&ev", Long.toString(value));
        }
    }

    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {

        public ExceptionBuilder() {
            set("&t", "exception");
        }

        public ExceptionBuilder setDescription(String description) {
            return set("&exd", description);
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            return set("&exf", fatal ? "1" : "0");
        }
    }
}
