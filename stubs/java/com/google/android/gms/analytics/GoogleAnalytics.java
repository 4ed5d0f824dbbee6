// Stand-in for Google Play services' com.google.android.gms.analytics.GoogleAnalytics: Play
// services is not served here, and analytics needs the Play services host app and Google's
// servers. Hits stay in the trackers (Tracker.getSentHits) instead of being sent.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * The process-wide analytics instance: makes trackers and holds the app's opt-out.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private volatile boolean appOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /**
     * While opted out, trackers drop every hit.
     */
    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    /**
     * Activity reports only feed automatic activity tracking, which the app does not switch on (it
     * sends its screen views itself), so there is nothing to record.
     */
    public void reportActivityStop(Activity activity) {
    }
}
