package com.braveto.view;

import android.view.View;

/**
 * For listening to clicks to the date input button.
 * <p/>
 * This triggers the opening of a date picker.
 */
class DateInputClickListener implements View.OnClickListener {
    final DateInputField owner;

    DateInputClickListener(DateInputField dateInput) {
        this.owner = dateInput;
    }

    @Override
    public void onClick(View view) {
        // Opens a new picker on every click.
        owner.showDatePicker();
    }
}
