/*
 * Keeps the fragment's repeat-hours label in step with the seek bar, rewriting it on every
 * progress change, including changes made by setProgress; touch events are ignored.
 */
package com.braveto.reminder;

import android.widget.SeekBar;

import com.braveto.R;

class RepeatHourSeekListener implements SeekBar.OnSeekBarChangeListener {

  final ReminderNewFragment fragment;

  RepeatHourSeekListener(ReminderNewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    fragment.repeatHourText.setText(fragment.getString(R.string.reminder_repeat_hour, progress));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
