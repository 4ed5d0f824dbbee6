package com.braveto.view;

import android.view.View;

/**
 * For listening to focus events of the date input button.
 * <p/>
 * This triggers the opening of a date picker.
 */
class DateInputFocusListener implements View.OnFocusChangeListener {
    final DateInputField owner;

    DateInputFocusListener(DateInputField dateInput) {
        this.owner = dateInput;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus opens the picker; losing focus does nothing.
        if (hasFocus)
            owner.showDatePicker();
    }
}
