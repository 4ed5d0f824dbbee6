package com.braveto.util.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A time picker in 24 hour mode: Android's own time picker inside a frame whose colours can be
 * set.
 */
public class TimePicker extends FrameLayout {

    private android.widget.TimePicker picker;

    public TimePicker(Context context) {
        super(context);
        init(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        picker = new android.widget.TimePicker(context);
        picker.setIs24HourView(true);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The colour behind the hours and minutes.
     */
    public void setDialColor(int color) {
        picker.setBackgroundColor(color);
    }

    /**
     * The colour of the frame around the picker.
     */
    public void setClockColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * The colour of every text in the picker.
     */
    public void setTextColor(int color) {
        applyTextColor(picker, color);
    }

    private void applyTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextColor(group.getChildAt(i), color);
            }
        }
    }

    /**
     * Shows the hour of the day and the minute of the given time.
     */
    public void setFirstTime(Calendar calendar) {
        picker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * The hour shown, 0 to 23.
     */
    public int getCurrentHour() {
        return picker.getCurrentHour();
    }

    public int getCurrentMin() {
        return picker.getCurrentMinute();
    }
}
