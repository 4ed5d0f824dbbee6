/*
 * Turns a reminder broadcast into a notification. Tapping it opens LoginActivity with the reminder
 * id, on a back stack built from LoginActivity's declared parents. The reminder id, 0 when absent,
 * serves as both the PendingIntent request code and the notification id.
 */
package com.braveto.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.braveto.R;
import com.braveto.auth.LoginActivity;

public class ReminderReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String reminderText = intent.getStringExtra("reminder_text");
    int reminderId = intent.getIntExtra("reminder_id", 0);

    Intent resultIntent = new Intent(context, LoginActivity.class);
    resultIntent.putExtra("reminder_id", reminderId);
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addParentStack(LoginActivity.class);
    stackBuilder.addNextIntent(resultIntent);

    // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent for the same id, while
    // distinct ids keep separate ones.
    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
        reminderId, PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentIntent(resultPendingIntent)
            .setSubText(context.getString(R.string.app_name))
            .setContentText(reminderText)
            .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);

    NotificationManager mNotificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    // Reusing the id replaces this reminder's earlier notification instead of adding another.
    mNotificationManager.notify(reminderId, mBuilder.build());
  }
}
