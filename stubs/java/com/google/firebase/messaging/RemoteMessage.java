// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: Firebase messaging is not
// served here, and push needs Google's servers. It keeps the names the app calls: r() is the
// sender (getFrom), and the notification part's a() is its body, b() its title. A message is read
// from the extras of the MESSAGING_EVENT intent: "from", "gcm.notification.title" and
// "gcm.notification.body".
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * A pushed message.
 */
public final class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    /**
     * The sender.
     */
    public String r() {
        return extras.getString("from");
    }

    /**
     * The notification part, or null when the message has none.
     */
    public Notification getNotification() {
        if (!extras.containsKey("gcm.notification.title") && !extras.containsKey("gcm.notification.body")) {
            return null;
        }
        return new Notification(extras.getString("gcm.notification.title"), extras.getString("gcm.notification.body"));
    }

    /**
     * The notification part of a message.
     */
    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /**
         * The body.
         */
        public String a() {
            return body;
        }

        /**
         * The title.
         */
        public String b() {
            return title;
        }
    }
}
