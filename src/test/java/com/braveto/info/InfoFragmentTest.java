/*
 * Robolectric tests that drive the info screen through its buttons and check the pages they open.
 * Each test starts the app with AppDriver.start, opens the info screen with AppDriver.open, clicks
 * a button, and reads the fragment that then fills the main container. assertShows compares a
 * page's text with its string resource rendered from HTML, and it also checks the spans: typeface
 * spans must be present and plain style spans absent. The other tests cover the analytics opt-out
 * toggle on the privacy page and the store link behind the rate button.
 */
package com.braveto.info;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;

import com.braveto.AppDriver;
import com.braveto.BravetoApplication;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.common.TypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    /** Taps the info screen's button and returns the fragment that then shows. */
    private static Fragment tap(MainActivity main, int button) {
        // The info screen is opened again on every call, so one tap can follow another without
        // pressing back first.
        AppDriver.open(main, R.id.info).getView().findViewById(button).performClick();
        // The container is read only after AppDriver.idle, so the work the click queued has had a
        // chance to run.
        AppDriver.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Asserts that the view shows the string's HTML as text, its bold parts in the app's font. */
    private static void assertShows(MainActivity main, int stringId, Fragment shown, int textViewId) {
        TextView view = shown.getView().findViewById(textViewId);
        // Html.fromHtml on the raw resource gives the characters the page should show with the
        // tags removed. Only the text is compared here, and the spans are checked below.
        assertEquals(Html.fromHtml(main.getString(stringId)).toString(), view.getText().toString());
        // The cast works only if the view's text carries spans rather than a plain string.
        Spanned text = (Spanned) view.getText();
        // At least one TypefaceSpan is required and no StyleSpan is allowed, so bold parts must
        // carry the app's font rather than a bold style.
        assertTrue(text.getSpans(0, text.length(), TypefaceSpan.class).length > 0);
        assertEquals(0, text.getSpans(0, text.length(), StyleSpan.class).length);
    }

    @Test
    public void eachInfoPageShowsItsText() throws Exception {
        MainActivity main = AppDriver.start();

        // Only FAQ, privacy and imprint are checked for their fragment class; terms and contact
        // are checked by their text alone.
        Fragment faq = tap(main, R.id.faq_button);
        assertTrue(faq instanceof DetailFragment);
        assertShows(main, R.string.faq, faq, R.id.textView);
        assertShows(main, R.string.terms_of_usage, tap(main, R.id.terms_of_use_button), R.id.textView);
        assertShows(main, R.string.kontakt, tap(main, R.id.contact_button), R.id.textView);

        Fragment privacy = tap(main, R.id.data_privacy_button);
        assertTrue(privacy instanceof PrivacyFragment);
        assertShows(main, R.string.privacy_statement, privacy, R.id.textView);

        Fragment imprint = tap(main, R.id.imprint_button);
        assertTrue(imprint instanceof ImprintFragment);
        // The imprint page has two text views, and each must match its own resource with the same
        // span rules.
        assertShows(main, R.string.imprint, imprint, R.id.imprint_textview);
        assertShows(main, R.string.ack_sqlcipher, imprint, R.id.ack_sqlcipher);

        // Back from the imprint page must land on the info screen that tap opened just before it.
        main.onBackPressed();
        AppDriver.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InfoFragment);
    }

    @Test
    public void analyticsToggleSwitchesTheOptOut() throws Exception {
        MainActivity main = AppDriver.start();
        Button toggle = tap(main, R.id.data_privacy_button).getView().findViewById(R.id.analytics_active_toggle_button);
        // Analytics starts switched on for a new user.
        assertEquals(main.getString(R.string.analytics_on_text), toggle.getText().toString());

        toggle.performClick();
        assertEquals(main.getString(R.string.analytics_off_text), toggle.getText().toString());
        // After opting out, the button's background must be created from this drawable resource.
        assertEquals(R.drawable.fd_companion_alone_button, shadowOf(toggle.getBackground()).getCreatedFromResId());
        assertTrue(BravetoApplication.getInstance().getAnalytics().getAppOptOut());
        // The tracker's hit count is taken before the info screen opens, so an equal count
        // afterwards shows that opening a screen while opted out sends no hit.
        int hits = BravetoApplication.getInstance().getDefaultTracker().getSentHits().size();
        AppDriver.open(main, R.id.info);
        assertEquals(hits, BravetoApplication.getInstance().getDefaultTracker().getSentHits().size());

        // A fresh privacy page must show the stored opt-out, so the state outlives the fragment's
        // view.
        toggle = tap(main, R.id.data_privacy_button).getView().findViewById(R.id.analytics_active_toggle_button);
        assertEquals(main.getString(R.string.analytics_off_text), toggle.getText().toString());
        toggle.performClick();
        assertEquals(main.getString(R.string.analytics_on_text), toggle.getText().toString());
        // A second click turns analytics back on and clears the app's opt-out.
        assertFalse(BravetoApplication.getInstance().getAnalytics().getAppOptOut());
    }

    @Test
    public void rateOpensTheStorePageOfTheApp() throws Exception {
        MainActivity main = AppDriver.start();
        AppDriver.open(main, R.id.info).getView().findViewById(R.id.rate_button).performClick();

        // getNextStartedActivity returns the activity intent that the click recorded.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link names the app's package id.
        assertEquals("market://details?id=com.braveto", store.getDataString());
    }
}
