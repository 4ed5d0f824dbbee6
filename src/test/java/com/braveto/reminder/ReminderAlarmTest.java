/*
 * Robolectric tests of the alarms that the reminder screens schedule and of what happens when one
 * fires. setUp saves the default time zone and calls ReminderListTest.startInAfternoon, which sets
 * a zone where it is about 15:00. tearDown puts the saved zone back, because TimeZone.setDefault
 * changes the whole JVM. Reminders are added and edited through ReminderListTest's static helpers,
 * and the shadow AlarmManager shows what was scheduled. The alarm's PendingIntent is then sent by
 * hand to check the notification, and the last test calls ReminderNewFragment.computeFirstTrigger
 * directly.
 */
package com.braveto.reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.auth.LoginActivity;
import com.braveto.db.model.Reminder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmTest {

    private TimeZone zone;
    private MainActivity main;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        // The zone is saved before startInAfternoon replaces it, so tearDown can restore it.
        zone = TimeZone.getDefault();
        main = ReminderListTest.startInAfternoon();
        alarms = shadowOf(main.getSystemService(AlarmManager.class));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void activeReminderSchedulesItsAlarmAndInactiveOneNone() {
        // Water is active at 18:30 with a repeat of 2, and Walk is inactive at 19:00.
        ReminderListTest.add(main, "Water", 18, 30, 2, true);
        ReminderListTest.add(main, "Walk", 19, 0, 0, false);

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Only the active reminder has an alarm.
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // A repeat of 2 becomes an interval of 2 × 3,600,000 = 7,200,000 ms.
        assertEquals(2 * 60 * 60 * 1000L, alarm.interval);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.triggerAtTime);
        // With the local clock near 15:00, 18:30 is still ahead, so the first trigger falls on
        // today.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), first.get(Calendar.DAY_OF_YEAR));
        assertEquals(18, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, first.get(Calendar.MINUTE));
        // The alarm's intent carries the reminder text under "reminder_text", and the notification
        // takes its text from there.
        assertEquals("Water", shadowOf(alarm.operation).getSavedIntent().getStringExtra("reminder_text"));

        // Opening the same reminder in the edit form and saving it as inactive must cancel its
        // alarm, leaving none scheduled.
        ReminderListTest.tapRow(main, 0);
        main.findViewById(R.id.cs_fabmenu_edit).performClick();
        AppDriver.idle();
        ReminderListTest.fill(main, "Water", 18, 30, 2, false);

        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmPostsNotificationThatOpensLogin() {
        ReminderListTest.add(main, "Water", 18, 30, 2, true);

        ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // PendingIntent.send declares a checked exception, so it is rethrown as an AssertionError
        // and the test method needs no throws clause.
        try {
            alarm.operation.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        AppDriver.idle();

        ShadowNotificationManager notifications =
                shadowOf(main.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Water", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The content intent may hold several intents, and the last one must name LoginActivity.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        Intent login = opened[opened.length - 1];
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Opening the login screen from that intent must clear the notification.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals(0, notifications.size());
    }

    @Test
    public void firstTriggerOfTimePastTodayIsTomorrow() {
        // Midnight has always passed by the time the test runs, so the first trigger must move to
        // tomorrow at 00:00.
        Reminder reminder = new Reminder();
        reminder.setHour(0);
        reminder.setMinute(0);

        Calendar first = ReminderNewFragment.computeFirstTrigger(reminder);

        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow is computed with the same Calendar rules, so comparing DAY_OF_YEAR also works
        // on the last day of a year.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), first.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, first.get(Calendar.MINUTE));
    }
}
