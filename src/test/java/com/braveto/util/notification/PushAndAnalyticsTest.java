/*
 * Starts the Firebase messaging and instance-ID services with hand-built intents and checks what
 * they leave in the shadowed NotificationManager and in the log, then drives MainActivity through
 * AppDriver and reads the hits kept by the application's default tracker. The analytics test needs
 * its steps in order: a screen hit first, then the privacy toggle, then screens that must add no
 * hit.
 */
package com.braveto.util.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.braveto.AppDriver;
import com.braveto.BravetoApplication;
import com.braveto.MainActivity;
import com.braveto.R;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pushed message becomes a notification, a refreshed token is logged, and the tracker
 * gets the app's hits until analytics is turned off on the privacy screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndAnalyticsTest {

    @Test
    public void pushedMessageBecomesNotificationWithTitleAndBody() {
        // The gcm.notification title and body extras form the visible part of the message, and the
        // notification is expected to carry them as its title and text.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender")
                .putExtra("gcm.notification.title", "New tips")
                .putExtra("gcm.notification.body", "Have a look at your coping strategies");

        // startCommand delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(BravetoFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New tips", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Have a look at your coping strategies",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A data-only message has nothing to show and leaves the last notification.
        Robolectric.buildService(BravetoFirebaseMessagingService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender").putExtra("topic", "sync"))
                .create().startCommand(0, 2);
        // Still one notification: the data-only message posted nothing.
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void refreshedTokenIsLogged() {
        Robolectric.buildService(BravetoFirebaseIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);

        // The first log under the FirebaseIDService tag must be the prefix followed by the current
        // token.
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("FirebaseIDService").get(0).msg);
    }

    @Test
    public void hitsStopAfterAnalyticsIsTurnedOff() throws Exception {
        MainActivity main = AppDriver.start();
        Tracker tracker = BravetoApplication.getInstance().getDefaultTracker();

        AppDriver.open(main, R.id.settings);
        // &cd is the screen name of the last hit, and &ea below is an event action.
        assertEquals("Settings Screen", last(tracker).get("&cd"));
        AppDriver.open(main, R.id.info);
        main.findViewById(R.id.data_privacy_button).performClick();
        AppDriver.idle();
        main.findViewById(R.id.analytics_active_toggle_button).performClick();
        AppDriver.idle();
        // The count is taken after the toggle's own event, so screens opened later must add
        // nothing to it.
        int hits = tracker.getSentHits().size();
        assertEquals("Analytics deactivated", last(tracker).get("&ea"));

        AppDriver.open(main, R.id.settings);
        // Both screens are opened after analytics is off, and the count must not move.
        AppDriver.open(main, R.id.quickcheck);

        assertEquals(hits, tracker.getSentHits().size());
    }

    private static Map<String, String> last(Tracker tracker) {
        List<Map<String, String>> hits = tracker.getSentHits();
        // An empty list fails here as an assertion instead of an index error.
        assertFalse(hits.isEmpty());
        return hits.get(hits.size() - 1);
    }
}
