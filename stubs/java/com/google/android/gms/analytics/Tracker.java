// Stand-in for Google Play services' com.google.android.gms.analytics.Tracker: Play services is not
// served here, and analytics needs the Play services host app and Google's servers. The tracker
// keeps the hits it is sent, for reading back with getSentHits.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends hits for one tracking id; each hit carries the tracker's id ("&tid") and screen name
 * ("&cd").
 */
public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        params.put("&tid", trackingId);
    }

    /**
     * The screen name sent with the hits that follow.
     */
    public synchronized void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    /**
     * Records the hit, with the tracker's values added, unless the app opted out.
     */
    public synchronized void send(Map<String, String> hit) {
        if (analytics.getAppOptOut()) {
            return;
        }
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        sentHits.add(sent);
    }

    /**
     * The hits sent so far, oldest first.
     */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
