package com.braveto.util.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.braveto.R;

public class BravetoFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called for each received message. The notification's title and body are copied into a local
     * notification with the launcher icon, the app name as subtext, and the default sound and
     * vibration.
     */
    @Override
    public void onMessageReceived(final RemoteMessage message) {

        Log.d("FCM Service", "From: " + message.getFrom());
        // A data-only message has no notification part to show.
        if (message.getNotification() == null) {
            return;
        }
        Log.d("FCM Service", "Notification Message Body: " + message.getNotification().getBody());

        // Get the context
        final Context context = getApplicationContext();

        // Get title and body for this message
        final String title = message.getNotification().getTitle();
        final String body = message.getNotification().getBody();

        // Build a notification
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setSubText(context.getString(R.string.app_name))
                .setContentTitle(title)
                .setContentText(body)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // getSystemService returns Object, hence the cast to NotificationManager.
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 0 is used, so each message replaces the previous notification
        notificationManager.notify(0, builder.build());
    }
}
