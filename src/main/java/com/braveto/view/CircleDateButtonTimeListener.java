package com.braveto.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * For the CircleDateButton listening to time selection event
 */
class CircleDateButtonTimeListener implements TimePickerDialog.OnTimeSetListener {
    final CircleDateButton owner;

    CircleDateButtonTimeListener(CircleDateButton circleDateButton) {
        this.owner = circleDateButton;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // hourOfDay is 0 to 23, the dialog being 24-hour.
        owner.applyPickedTime(hourOfDay, minute);
    }
}
