/*
 * Forwards a date chosen in a CircleDateButton's dialog to applyPickedDate, which stores it and
 * opens the time dialog. The month is passed on zero-based.
 */
package com.braveto.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * For the CircleDateButton listening to date selection event.
 */
class CircleDateButtonDateListener implements DatePickerDialog.OnDateSetListener {
    final CircleDateButton owner;

    CircleDateButtonDateListener(CircleDateButton circleDateButton) {
        this.owner = circleDateButton;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        owner.applyPickedDate(year, month, day);
    }
}
