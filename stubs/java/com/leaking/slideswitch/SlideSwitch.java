// Stand-in for the SlideSwitch widget (com.leaking.slideswitch.SlideSwitch): the library is not
// served here. It keeps the members the app uses: the listener SlideListener, whose open() is
// called when the switch turns on and close() when it turns off.
package com.leaking.slideswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a track with a knob at its left (off) or right (on) end. A tap toggles it.
 */
public class SlideSwitch extends View {

    /**
     * Told each time the switch is set on or off.
     */
    public interface SlideListener {

        /** The switch is on. */
        void open();

        /** The switch is off. */
        void close();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isOpen;
    private SlideListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the switch on or off, redraws it and tells the listener.
     */
    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
        if (listener != null) {
            if (isOpen) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        setState(!isOpen);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        float radius = height / 2;
        paint.setColor(isOpen ? Color.rgb(62, 193, 155) : Color.LTGRAY);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        paint.setColor(Color.WHITE);
        float inset = height / 10;
        canvas.drawCircle(isOpen ? width - radius : radius, radius, radius - inset, paint);
    }
}
