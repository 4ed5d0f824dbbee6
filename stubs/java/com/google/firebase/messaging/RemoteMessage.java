// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: Firebase messaging is not
// served here, and push needs Google's servers. A message is read from the extras of the
// MESSAGING_EVENT intent: "from", "gcm.notification.title" and "gcm.notification.body".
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
    public String getFrom() {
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
        public String getBody() {
            return body;
        }

        /**
         * The title.
         */
        public String getTitle() {
            return title;
        }
    }
}
