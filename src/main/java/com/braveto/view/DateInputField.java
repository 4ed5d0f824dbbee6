package com.braveto.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This is a class that allows you to easily provide a clickable date input for users to pick a date.
 * <p/>
 * The given button opens a date picker when clicked or focused and shows the picked date.
 */
public class DateInputField {
    /**
     * Shows the date as dd.MM.yy and opens the picker on click or on gaining focus.
     */
    private final Button button;
    private final Activity activity;
    /**
     * Starts at now; later only year, month and day change, the time of day stays as created.
     */
    private Calendar calendar;

    public DateInputField(Button button, Activity activity, boolean setCurrentDate) {
        this.button = button;
        this.activity = activity;

        init(setCurrentDate);
    }

    /**
     * A new listener and dialog each time, opened at the stored date.
     */
    final void showDatePicker() {
        DatePickerDialog.OnDateSetListener dateSetListener =
                new DateInputDateListener(this);

        new DatePickerDialog(activity, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Check if there's a text value set for the button.
     *
     * @return true if button has non-empty text.
     */
    public boolean hasText(){
        return button.getText().length() > 0;
    }

    private void init(boolean setCurrentDate) {
        this.button.setOnFocusChangeListener(new DateInputFocusListener(this));
        this.button.setOnClickListener(new DateInputClickListener(this));

        calendar = Calendar.getInstance();

        // Without setCurrentDate the button keeps its own text, but the picker still opens at
        // today.
        if(setCurrentDate)
            this.applyDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Month is zero-based: applyDate(y, 2, 5) shows 05.03 followed by the two-digit year.
     */
    final void applyDate(int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());

        button.setText(sdf.format(this.calendar.getTime()));
    }

    public Date getSelectedDate(){
        return calendar.getTime();
    }
}
