package com.braveto;

import android.app.Application;
import android.graphics.Typeface;

import com.braveto.common.AnalyticsPrefs;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: gives access to itself, to the analytics tracker and to the app's fonts.
 * <p/>
 * Screens and actions are tracked through this class. Whether analytics is off comes from
 * AnalyticsPrefs; it is applied as the analytics opt-out when the app starts.
 */
public class BravetoApplication extends Application {

    private static BravetoApplication instance;

    private GoogleAnalytics analytics;
    private Tracker tracker;
    private Typeface regularTypeface;
    private Typeface boldTypeface;

    /**
     * The running application; set in onCreate.
     */
    public static BravetoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        analytics = GoogleAnalytics.getInstance(this);
        analytics.setAppOptOut(new AnalyticsPrefs(this).isAnalyticsOff());
    }

    public GoogleAnalytics getAnalytics() {
        return analytics;
    }

    /**
     * The tracker for the app's analytics property, created on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(getString(R.string.ga_trackingId));
        }
        return tracker;
    }

    public void trackScreenView(String screenName) {
        Tracker t = getDefaultTracker();
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEvent(String category, String action) {
        getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    public void trackEvent(String category, String action, String label) {
        getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    public void trackEvent(String category, String action, long value) {
        getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setValue(value)
                .build());
    }

    /**
     * Cabin Regular from the assets, loaded on first use.
     */
    public Typeface getRegularTypeface() {
        if (regularTypeface == null) {
            regularTypeface = Typeface.createFromAsset(getAssets(), "Cabin-Regular.otf");
        }
        return regularTypeface;
    }

    /**
     * Cabin Bold from the assets, loaded on first use.
     */
    public Typeface getBoldTypeface() {
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(getAssets(), "Cabin-Bold.otf");
        }
        return boldTypeface;
    }
}
