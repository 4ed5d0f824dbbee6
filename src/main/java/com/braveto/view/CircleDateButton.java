/*
 * Draws a filled circle with a shadow, showing a day-and-month line above an hh:mm line, and lets
 * the user change both through dialogs. A click goes through CircleDateButtonClickListener to
 * showDatePicker. The picked date comes back through CircleDateButtonDateListener to
 * applyPickedDate, which opens the time picker. CircleDateButtonTimeListener then calls
 * applyPickedTime, which stores the time, rebuilds the text and redraws. The date lives in
 * calendar and the time of day in hour and minute, while onDraw reads the cached dayString and
 * monthString.
 */
package com.braveto.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import com.braveto.BravetoApplication;
import com.braveto.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A rounded button which shows current selected date (dd mon) and time (hh:mm),
 * clicking on which brings up a date picker dialog,
 * followed by a time picker dialog if a date is chosen.
 */
public class CircleDateButton extends View {
    private Paint textPaint = new Paint();
    /**
     * Only its year, month and day are ever changed here. Its time-of-day fields keep their
     * construction-time values, and the shown time is tracked in hour and minute.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Cached by updateDateText so onDraw does not have to format the date on every frame.
     */
    private String dayString;
    private String monthString;
    private int hour;
    private int minute;
    /**
     * Kept so that showTimePicker can tell whether a time dialog is still on screen.
     */
    private TimePickerDialog timePickerDialog;
    private boolean futureLimited = true; // by default it's limited to the current date

    Paint backgroundPaint;

    public CircleDateButton(final Context context) {
        super(context);
        init();
    }

    public CircleDateButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDateButton(final Context context, final AttributeSet attrs,
                            final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    final void showDatePicker() {
        DatePickerDialog.OnDateSetListener dateSetListener =
                new CircleDateButtonDateListener(this);

        // Calendar.MONTH is zero-based, like the dialog's month argument, so the values pass
        // straight through and the dialog opens on the date now shown.
        DatePickerDialog dialog = new DatePickerDialog(this.getContext(), dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        DatePicker picker = dialog.getDatePicker();

        if (futureLimited) { // if the date picker should be limited to current date maximum
            // The current time in milliseconds caps the picker at today, unless
            // setFutureLimited(false) was called first.
            picker.setMaxDate(new Date().getTime()); // set max date to today.
        }

        dialog.show();
    }

    private void showTimePicker() {
        // Returns early so that a second time dialog is not stacked over one that is already
        // showing.
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            return;
        }

        TimePickerDialog.OnTimeSetListener timeSetListener = new CircleDateButtonTimeListener(this);

        // The last argument selects 24-hour mode, so hours run from 0 to 23, matching HOUR_OF_DAY.
        timePickerDialog = new TimePickerDialog(this.getContext(), timeSetListener, hour, minute, true);

        timePickerDialog.setTitle(getResources().getString(R.string.dateButton_selectTime));
        timePickerDialog.show();
    }

    private void updateDateText() {
        SimpleDateFormat dayFormatter = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM", Locale.getDefault());

        dayString = dayFormatter.format(calendar.getTime());
        monthString = monthFormatter.format(calendar.getTime());
    }

    /**
     * @return the date that's at the moment shown on the button
     */
    public Date getCurrentSelectedDate() {
        return calendar.getTime();
    }

    public int getCurrentSelectedHour() {
        return hour;
    }

    public int getCurrentSelectedMinute() {
        return minute;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half of height minus 20, using integer division: a view 200 px tall gets
        // radius 90, which leaves 10 px above and below for the shadow.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, ((getHeight() - 20) / 2), backgroundPaint);

        textPaint.setColor(Color.WHITE);                                    // Text Color
        textPaint.setTextSize(spToPx(40));                                  // Text Size
        textPaint.setTextAlign(Paint.Align.CENTER);

        int xPos = (getWidth() / 2);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's middle sits at the vertical center. The date is then drawn 10 sp above
        // that point and the time 20 sp below it.
        int yPos = (int) ((getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));

        if (!this.isInEditMode()) {
            textPaint.setTypeface(BravetoApplication.getInstance().getRegularTypeface());
            String dateText = dayString + " " + monthString;
            canvas.drawText(dateText, xPos, yPos - spToPx(10), textPaint);

            textPaint.setTextSize(spToPx(30));
            String time = padTwoDigits(hour) + ":" + padTwoDigits(minute);
            canvas.drawText(time, xPos, yPos + (spToPx(40) / 2), textPaint);
        } else {
            // Edit mode skips BravetoApplication and the cached strings and draws fixed
            // placeholder text instead.
            canvas.drawText("00", xPos, yPos - spToPx(10), textPaint);
            canvas.drawText("Movember", xPos, yPos + (spToPx(40) / 2), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // setAlpha exists only from API 11, so older versions get no pressed feedback. The event
        // still goes on to super so that clicks fire.
        if (Build.VERSION.SDK_INT > 10) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.setAlpha(1);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.setAlpha(0.6f);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets the date that's to be shown on the button
     */
    public void setCurrentSelectedDate(Calendar calendar) {
        // Copies only the three date fields, so the given calendar is not kept and this calendar's
        // time fields stay untouched.
        this.calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        this.calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        this.calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        updateDateText();
    }

    public void setCurrentSelectedMinuteAndHour(Calendar calendar) {
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        updateDateText();
    }

    public void setFutureLimited(boolean futureLimited) {
        this.futureLimited = futureLimited;
    }

    private void init() {
        this.setWillNotDraw( false );

        if (Build.VERSION.SDK_INT > 10) {
            // A software layer lets the setShadowLayer shadow on the circle draw while hardware
            // acceleration is on.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.fd_meal));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setShadowLayer(10.0f, 0.0f, 3.7f, Color.argb(100, 0, 0, 0));

        this.invalidate();

        if (!this.isInEditMode()) {
            this.setOnClickListener(new CircleDateButtonClickListener(this));

            updateDateText();
            minute = calendar.get(Calendar.MINUTE);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        }
    }

    private float spToPx(float value) {
        // Scales by scaledDensity so the user's font-size setting applies: at 2.0, 40 sp becomes
        // 80 px.
        return (value * this.getResources().getDisplayMetrics().scaledDensity);
    }

    private String padTwoDigits(int number) {
        // For example, 7 gives "07" and 12 gives "12".
        return (number <= 9) ? ("0" + number) : String.valueOf(number);
    }

    /**
     * The date text is not reformatted here; that happens when applyPickedTime runs after the time
     * dialog.
     */
    final void applyPickedDate(int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        this.showTimePicker();
    }

    final void applyPickedTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        updateDateText();
        invalidate();
    }

}
