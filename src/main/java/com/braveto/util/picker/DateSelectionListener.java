package com.braveto.util.picker;

import java.util.Date;

/**
 * Callback for a selected date
 */
public interface DateSelectionListener {

    /* Called with the selected date */
    public void onDateSelected(Date date);
}
