/*
 * Schedules a repeating wake-up alarm that broadcasts the reminder_app_usage text to
 * ReminderReceiver. It does so only when the has_periodic_reminder flag in the shared
 * global_braveto preferences is set.
 */
package com.braveto.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.braveto.R;

public class AlarmScheduler {

  private final Context context;
  private final AlarmManager alarmManager;
  private final SharedPreferences preferences;

  public AlarmScheduler(Context context) {
    this.context = context;
    this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    this.preferences = context.getApplicationContext().getSharedPreferences("global_braveto", Context.MODE_PRIVATE);
  }

  private boolean isPeriodicReminderEnabled() {
    return preferences.getBoolean("has_periodic_reminder", false);
  }

  /**
   * Does nothing unless "has_periodic_reminder" is set. triggerAtMillis is a wall-clock time in ms;
   * first fire is 180000 ms later, then every 120000 ms.
   */
  public void scheduleRepeating(long triggerAtMillis) {
    if(!isPeriodicReminderEnabled()) {
      return;
    }
    long interval = 60000 * 2;
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
        triggerAtMillis + 60000 * 3,
        interval,
        createAlarmIntent());
  }

  /**
   * Request code 0 and an equal intent yield the same PendingIntent on each call, so scheduling
   * again replaces the earlier alarm instead of adding another. No reminder_id extra is sent, so
   * the receiver falls back to id 0.
   */
  private PendingIntent createAlarmIntent() {
    Intent alarmIntent = new Intent(context, ReminderReceiver.class);
    alarmIntent.putExtra("reminder_text", context.getString(R.string.reminder_app_usage));

    return PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
  }
}
