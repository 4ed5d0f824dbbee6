/*
 * Creates or edits a reminder: a text field, a time picker, a repeat-hours seek bar and an active
 * switch fill a Reminder form, which the next button saves through ReminderDao before returning to
 * a fresh list. In edit mode the arguments name a reminder id, and every onResume reloads that
 * reminder into the views. Leaving the screen runs onPause, which schedules a repeating alarm for
 * a saved active reminder or cancels the alarm of an inactive one. Alarms are keyed by the
 * reminder id, which createReminderIntent also hands to the receiver.
 */
package com.braveto.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.dao.ReminderDao;
import com.braveto.db.model.Reminder;
import com.braveto.util.picker.TimePicker;
import com.leaking.slideswitch.SlideSwitch;

import java.util.Calendar;

public class ReminderNewFragment extends BaseFragment implements View.OnClickListener, SlideSwitch.SlideListener, View.OnKeyListener {

  private SlideSwitch activeSwitch;
  private TextView stateText;
  private Button nextButton;
  private TextView reminderText;
  private SeekBar repeatSeekBar;
  TextView repeatHourText;
  private TimePicker timePicker;
  /**
   * Starts blank; populateFromReminder swaps in the stored reminder, and onClick copies the views
   * into it before saving.
   */
  private Reminder reminderForm = new Reminder();
  private ReminderDao repository = new ReminderDao();
  /**
   * Set only by the switch's open and close callbacks and copied into the form on save.
   */
  private boolean active;
  private int reminderId = -1;
  private boolean editMode;

  static void cancelAlarm(Context context, int reminderId) {
    Intent notificationIntent = new Intent(context, ReminderReceiver.class);
    // Matches the alarm from scheduleAlarm by target class and request code, since intent extras
    // play no part in PendingIntent matching.
    PendingIntent broadcast = PendingIntent.getBroadcast(context, reminderId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(broadcast);

  }

  private SeekBar.OnSeekBarChangeListener createSeekListener() {
    return new RepeatHourSeekListener(this);
  }

  private void populateFromReminder() {
    // Scans every stored reminder; if none has the id, the views and the form stay as they were.
    for (final Reminder reminder : repository.getAll()) {
      if (reminder.getId() == reminderId) {
        reminderForm = reminder;
        reminderText.setText(reminder.getText());
        // When the value changes, this also updates the repeat label through
        // RepeatHourSeekListener.
        repeatSeekBar.setProgress(reminder.getInterval());
        stateText.setText(getString(reminder.isActive() ? R.string.reminder_active : R.string.reminder_inactive));
        activeSwitch.setState(reminder.isActive());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, reminder.getHour());
        calendar.set(Calendar.MINUTE, reminder.getMinute());
        timePicker.setFirstTime(calendar);
        timePicker.invalidate();
      }
    }
  }

  private void readArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      editMode = arguments.getBoolean("edit_mode", false);
      if (editMode) {
        // getInt falls back to 0 when the key is missing; putting the id on the form makes the
        // save target that reminder.
        reminderId = getArguments().getInt("reminder_id");
        reminderForm.setId(reminderId);
      }
    }
  }

  /**
   * First fires at the next occurrence of the set time, then repeats every interval hours; an
   * interval of 0 falls back to one day.
   */
  public void scheduleAlarm() {
    Calendar firstTrigger = computeFirstTrigger(reminderForm);
    Intent intent = createReminderIntent(getContext(), reminderForm);
    // The request code is the reminder id, so each reminder has its own alarm; FLAG_CANCEL_CURRENT
    // drops any earlier PendingIntent so the new extras apply.
    PendingIntent alarmIntent = PendingIntent.getBroadcast(getContext(), reminderForm.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    AlarmManager alarmMgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
    long interval = AlarmManager.INTERVAL_DAY;
    if (reminderForm.getInterval() > 0) {
      // E.g. a seek bar value of 3 gives 3 * 3,600,000 = 10,800,000 ms.
      interval = reminderForm.getInterval() * AlarmManager.INTERVAL_HOUR;
    }
    alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, firstTrigger.getTimeInMillis(), interval, alarmIntent);
  }

  @Override
  public void close() {
    active = false;
    stateText.setText(getString(R.string.reminder_inactive));
  }

  @Override
  public void onClick(View view) {
    BravetoApplication.getInstance().trackEvent("Reminder",
        "New reminder");
    // Values are read from the views at save time; reminderForm.isActive changes only here, not
    // when the switch moves.
    reminderForm.setText(reminderText.getText().toString());
    reminderForm.setActive(active);
    reminderForm.setInterval(repeatSeekBar.getProgress());
    reminderForm.setHour(timePicker.getCurrentHour());
    reminderForm.setMinute(timePicker.getCurrentMin());
    repository.save(reminderForm);

    ReminderListFragment reminderListFragment = new ReminderListFragment();
    BravetoApplication.getInstance().trackEvent("Reminder",
        "Custom Coping strategy added" );
    // Pops this screen and puts a new list fragment in the container with fades; onPause then acts
    // on the form saved above.
    getFragmentManager().popBackStack();
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
    ft.replace(R.id.container, reminderListFragment);
    ft.commit();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.reminder_new, container, false);
    timePicker = (TimePicker) rootView.findViewById(R.id.amPicker);
    timePicker.setDialColor(ContextCompat.getColor(getContext(), R.color.fd_companion_colleagues));
    timePicker.setClockColor(ContextCompat.getColor(getContext(), R.color.fd_picker));
    timePicker.setTextColor(ContextCompat.getColor(getContext(), R.color.black_semi_transparent));
    timePicker.setAlpha(0);
    timePicker.animate().alpha(1).setDuration(1500);
    nextButton = (Button) rootView.findViewById(R.id.fd_hunger_next_button);
    stateText = (TextView) rootView.findViewById(R.id.activity_state_text);
    repeatHourText = (TextView) rootView.findViewById(R.id.reminder_repeat_hour_text);
    repeatHourText.setText(getString(R.string.reminder_repeat_hour, 0));
    reminderText = (TextView) rootView.findViewById(R.id.reminder_text);
    repeatSeekBar = (SeekBar) rootView.findViewById(R.id.reminder_repeat_hour_seek);
    repeatSeekBar.setOnSeekBarChangeListener(createSeekListener());
    activeSwitch = (SlideSwitch) rootView.findViewById(R.id.activity_state);
    activeSwitch.setSlideListener(this);
    nextButton.setOnClickListener(this);
    // Only the arguments are read here; filling the views waits for onResume.
    readArguments();

    return rootView;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_BACK) {
      // Pops back stack entries down to and including the one named after this class, and consumes
      // the key.
      getActivity().getSupportFragmentManager().popBackStack(ReminderNewFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
      return true;
    }
    return false;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Only a reminder with a saved id above 0 has an alarm to manage, and the switch state counts
    // only once it has been saved.
    if (reminderForm.getId() != null && reminderForm.getId() > 0) {

      if (reminderForm.isActive()) {
        scheduleAlarm();
      } else {
        cancelAlarm(getActivity(), reminderForm.getId());
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (editMode) {
      populateFromReminder();
    }
    // The root view takes focus so that onKey receives the back key.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(this);
  }

  @Override
  public void open() {
    active = true;
    stateText.setText(getString(R.string.reminder_active));
  }

  public static Intent createReminderIntent(Context context, Reminder reminder) {
    Intent intent = new Intent(context, ReminderReceiver.class);
    intent.putExtra("reminder_text", reminder.getText());
    // ReminderReceiver reads these extras for the notification text and id.
    intent.putExtra("reminder_id", reminder.getId());
    return intent;
  }

  public static Calendar computeFirstTrigger(Reminder reminder) {
    Calendar calendar = Calendar.getInstance();
    // Hour and minute are set on today's date; seconds and milliseconds stay those of the current
    // instant.
    calendar.set(Calendar.HOUR_OF_DAY, reminder.getHour());
    calendar.set(Calendar.MINUTE, reminder.getMinute());
    long calendarTime = calendar.getTimeInMillis();
    Calendar now = Calendar.getInstance();
    long currentTime = now.getTimeInMillis();

    // The time has already passed today, so start tomorrow
    if (currentTime >= calendarTime) {
      // Calendar is lenient by default, so day 31 + 1 rolls into the next month. E.g. at 14:30 a
      // 09:00 reminder moves to 09:00 tomorrow, while a 16:00 one stays today; an exactly equal
      // time also counts as passed.
      calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
    }
    return calendar;
  }
}
