/*
 * Passes the date picked in a DateInputField's dialog to applyDate, which stores it in the field's
 * calendar and writes it to the button as dd.MM.yy.
 */
package com.braveto.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Class for listening to date input list.
 */
class DateInputDateListener implements DatePickerDialog.OnDateSetListener {
    final DateInputField owner;

    DateInputDateListener(DateInputField dateInput) {
        this.owner = dateInput;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        owner.applyDate(year, month, day);
    }
}
