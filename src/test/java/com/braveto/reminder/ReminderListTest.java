/*
 * Robolectric tests for the reminder list and its add, edit and delete actions, with static
 * helpers that ReminderAlarmTest also uses. startInAfternoon sets the JVM's default zone so that
 * the local time is near 15:00, starts the app and opens the reminder list. setUp and tearDown
 * save and restore that zone. add opens the form and calls fill, which enters the text, time,
 * repeat and active state the way a user would and taps next. tapRow selects a row, which expands
 * the floating action menu that edit and delete then use.
 */
package com.braveto.reminder;

import android.app.AlarmManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.db.dao.ReminderDao;
import com.braveto.db.model.Reminder;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.leaking.slideswitch.SlideSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderListTest {

    /**
     * The default zone is kept so that tearDown can undo startInAfternoon's change.
     */
    private TimeZone zone;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        main = startInAfternoon();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void addedRemindersAreListed() {
        add(main, "Breakfast", 8, 5, 0, true);
        add(main, "Dinner", 18, 30, 0, false);

        RecyclerView rows = main.findViewById(R.id.reminders_recycler_view);
        // Rows keep the order in which they were added.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Breakfast", rowText(0, R.id.text));
        // Times are shown as two-digit 24-hour HH:mm, so 8:05 reads 08:05.
        assertEquals("08:05", rowText(0, R.id.time));
        assertEquals("Dinner", rowText(1, R.id.text));
        assertEquals("18:30", rowText(1, R.id.time));
        // Adding reminders must not stack extra fragments in the main container.
        assertEquals(1, shown());
    }

    @Test
    public void editShowsStoredValuesAndSavesUnderSameId() {
        add(main, "Lunch", 14, 45, 3, true);
        // The id is read before editing to prove later that the edit updated this row rather than
        // adding one.
        int id = new ReminderDao().getAll().get(0).getId();

        tapRow(0);
        main.findViewById(R.id.cs_fabmenu_edit).performClick();
        AppDriver.idle();
        assertEquals("Lunch", ((TextView) main.findViewById(R.id.reminder_text)).getText().toString());
        // Edited while it is afternoon: the 24-hour time, not 02:45.
        assertEquals(14, picker().getHour());
        assertEquals(45, picker().getMinute());
        // The seek bar's progress is the repeat in hours, and the label shows the same number
        // through reminder_repeat_hour.
        assertEquals(3, ((SeekBar) main.findViewById(R.id.reminder_repeat_hour_seek)).getProgress());
        assertEquals(main.getString(R.string.reminder_repeat_hour, 3), text(R.id.reminder_repeat_hour_text));
        assertEquals(main.getString(R.string.reminder_active), text(R.id.activity_state_text));

        fill(main, "Late lunch", 15, 10, 3, true);

        assertEquals("Late lunch", rowText(0, R.id.text));
        assertEquals("15:10", rowText(0, R.id.time));
        List<Reminder> stored = new ReminderDao().getAll();
        // One stored row with the old id means the save was an update.
        assertEquals(1, stored.size());
        assertEquals(id, (int) stored.get(0).getId());
    }

    @Test
    public void backFromEditReturnsToListAndKeepsAlarm() {
        add(main, "Lunch", 14, 45, 3, true);
        tapRow(0);
        main.findViewById(R.id.cs_fabmenu_edit).performClick();
        AppDriver.idle();

        // Back is sent as a key down and up through dispatchKeyEvent, like a hardware key, rather
        // than by calling onBackPressed.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle();

        assertEquals(1, shown());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReminderListFragment);
        // Leaving the edit form without saving keeps the alarm of the stored reminder.
        assertEquals(1, shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }

    @Test
    public void deleteRemovesSelectedReminder() {
        add(main, "Breakfast", 8, 5, 0, true);
        add(main, "Dinner", 18, 30, 0, true);

        tapRow(1);
        // Tapping a row expands the floating action menu that offers edit and delete.
        assertTrue(((FloatingActionsMenu) main.findViewById(R.id.cs_fabmenu)).isExpanded());
        main.findViewById(R.id.cs_fabmenu_delete).performClick();
        AppDriver.idle();

        RecyclerView rows = main.findViewById(R.id.reminders_recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Breakfast", rowText(0, R.id.text));
        List<Reminder> stored = new ReminderDao().getAll();
        assertEquals(1, stored.size());
        assertEquals("Breakfast", stored.get(0).getText());
        // Only the kept reminder still has its alarm.
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The remaining alarm's request code equals the kept reminder's id, which is how an alarm
        // is tied to its reminder.
        assertEquals(stored.get(0).getId().intValue(), shadowOf(alarms.get(0).operation).getRequestCode());

        // The deleted row is no longer selected.
        main.findViewById(R.id.cs_fabmenu_delete).performClick();
        AppDriver.idle();
        // A second delete finds nothing selected, so it only shows the toast and the store still
        // holds one reminder.
        assertEquals(main.getString(R.string.reminder_select_any), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new ReminderDao().getAll().size());
    }

    @Test
    public void editOrDeleteWithNoneSelectedShowsToast() {
        add(main, "Breakfast", 8, 5, 0, true);

        main.findViewById(R.id.cs_fabmenu_delete).performClick();
        AppDriver.idle();
        assertEquals(main.getString(R.string.reminder_select_any), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new ReminderDao().getAll().size());

        // Clearing the recorded toasts ensures the next assertion sees the toast from edit and not
        // the one from delete.
        ShadowToast.reset();
        main.findViewById(R.id.cs_fabmenu_edit).performClick();
        AppDriver.idle();
        assertEquals(main.getString(R.string.reminder_select_any), ShadowToast.getTextOfLatestToast());
        // Edit with nothing selected stays on the list instead of opening the form.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReminderListFragment);
    }

    /**
     * A new user's start in a time zone where it is now about 15:00, then the drawer's reminders.
     */
    static MainActivity startInAfternoon() throws Exception {
        // The result is an offset in hours from −12 to 11 that puts the local hour at 15. For UTC
        // hour 9, (15 − 9 + 36) % 24 − 12 = 6, and for UTC hour 20 it is 31 % 24 − 12 = −5. The
        // +36 keeps the operand positive even when the UTC hour is 23.
        int offset = (15 - LocalTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12;
        // SimpleTimeZone takes its raw offset in milliseconds and has no daylight-saving rule
        // here, so the offset stays fixed.
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "afternoon"));
        MainActivity main = AppDriver.start();
        assertTrue(AppDriver.open(main, R.id.reminders) instanceof ReminderListFragment);
        return main;
    }

    /** Opens "add" from the list, fills in the form and taps "next". */
    static void add(MainActivity main, String text, int hour, int minute, int repeat, boolean active) {
        main.findViewById(R.id.cs_fabmenu_add).performClick();
        AppDriver.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReminderNewFragment);
        fill(main, text, hour, minute, repeat, active);
    }

    /** Fills in the shown form as a user does and taps "next", which returns to the list. */
    static void fill(MainActivity main, String text, int hour, int minute, int repeat, boolean active) {
        EditText field = main.findViewById(R.id.reminder_text);
        // The field is emptied first so the typed text replaces any stored text that edit shows.
        field.setText("");
        AppDriver.type(field, text);
        // The app's TimePicker wraps the platform TimePicker as its first child, and only the
        // platform picker has setHour and setMinute.
        android.widget.TimePicker picker = (android.widget.TimePicker)
                ((com.braveto.util.picker.TimePicker) main.findViewById(R.id.amPicker)).getChildAt(0);
        picker.setHour(hour);
        picker.setMinute(minute);
        ((SeekBar) main.findViewById(R.id.reminder_repeat_hour_seek)).setProgress(repeat);
        TextView state = main.findViewById(R.id.activity_state_text);
        // The switch flips on each click, so it is clicked only when the label's state differs
        // from the one wanted.
        if (active != main.getString(R.string.reminder_active).equals(state.getText().toString())) {
            ((SlideSwitch) main.findViewById(R.id.activity_state)).performClick();
        }
        main.findViewById(R.id.fd_hunger_next_button).performClick();
        AppDriver.idle();
        // Saving must return to the list, so later helpers can find the list's views.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReminderListFragment);
    }

    /** Taps a row of the list shown, as a user does. */
    static void tapRow(MainActivity main, int position) {
        RecyclerView rows = main.findViewById(R.id.reminders_recycler_view);
        // The list is idled first because findViewHolderForAdapterPosition returns null for a row
        // that has not been laid out.
        AppDriver.idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.idle();
    }

    private void tapRow(int position) {
        tapRow(main, position);
    }

    /** The number of fragments shown in the main screen's container. */
    private int shown() {
        int count = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // getFragments can include fragments outside the main container, so only those with
            // the container's id are counted.
            count += fragment.getId() == R.id.container ? 1 : 0;
        }
        return count;
    }

    /**
     * This is the same unwrapping as in fill, used to read back the time that edit shows.
     */
    private android.widget.TimePicker picker() {
        return (android.widget.TimePicker)
                ((com.braveto.util.picker.TimePicker) main.findViewById(R.id.amPicker)).getChildAt(0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String rowText(int position, int id) {
        RecyclerView rows = main.findViewById(R.id.reminders_recycler_view);
        AppDriver.idle();
        // Idling before the lookup lets the list lay out rows that have just changed.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }
}
