/*
 * TextView that routes the two-argument setTypeface to the application's own fonts. The override
 * ignores the Typeface it is given and picks the bold or the regular font from the style alone.
 * The constructors, init and draw add no behavior of their own.
 */
package com.braveto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.braveto.BravetoApplication;

/**
 * Makes sure that all Braveto Views can use our Typefaces correctly.
 */
public class BravetoTextView extends TextView {
    public BravetoTextView(final Context context) {
        super(context);
        init();
    }

    public BravetoTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BravetoTextView(final Context context, final AttributeSet attrs,
                           final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Only a style exactly equal to Typeface.BOLD gets the bold font, so ITALIC and BOLD_ITALIC
     * both fall back to regular. In edit mode the call returns at once and the current font is
     * left unchanged.
     */
    @Override
    public void setTypeface(final Typeface tf, final int style) {
        if (this.isInEditMode()) {
            return;
        }

        if (style == Typeface.BOLD) {
            super.setTypeface(BravetoApplication.getInstance().getBoldTypeface());
        } else {
            super.setTypeface(BravetoApplication.getInstance().getRegularTypeface());
        }
    }
}
