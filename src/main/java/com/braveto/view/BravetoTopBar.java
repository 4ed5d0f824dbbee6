package com.braveto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.braveto.R;

/**
 * A customizable top bar that shows a dot-/progress bar in 6 parts.
 * <p/>
 * What to show can be defined by passing in the number of bars (on a scale from 0 to 6).
 */
public class BravetoTopBar extends LinearLayout {
    int numberOfBars;

    public BravetoTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Six equal parts, one per bar slot.
        this.setWeightSum(6);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.BravetoTopBar,
                0, 0);

        try {

            // 0 bars when the attribute is absent.
            numberOfBars = a.getInteger(R.styleable.BravetoTopBar_numberOfBars, 0);
        } finally {

            // Recycled in finally so the array is returned even if reading throws.
            a.recycle();
        }

        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.jv_topbar, this, true);

        updateBars();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setNumberOfBars(int bars) {
        this.numberOfBars = bars;
        updateBars();
    }

    /**
     * Expects six direct children. Shows the first numberOfBars, e.g. 2 shows children 0 and 1;
     * above 6 shows all, 0 or less none. INVISIBLE keeps the slots so bars do not shift.
     */
    private void updateBars() {
        final int barSlots = 6;
        for (int i = 0; i <= barSlots - 1; i++) {
            this.getChildAt(i).setVisibility(i < numberOfBars ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
