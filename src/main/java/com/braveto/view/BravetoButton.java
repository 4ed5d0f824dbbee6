/*
 * Button that swaps its typeface for the application's regular typeface right after construction.
 * Each of its three constructors calls super first and then applyTypeface. In edit mode
 * applyTypeface returns at once, so the BravetoApplication singleton is not used there.
 */
package com.braveto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.braveto.BravetoApplication;

/**
 * Makes sure that all Braveto-buttons can apply correct styles.
 *
 */
public class BravetoButton extends Button {
    public BravetoButton(Context context) {
        super(context);

        this.applyTypeface();
    }

    public BravetoButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.applyTypeface();
    }

    public BravetoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.applyTypeface();
    }

    private void applyTypeface() {
        if(this.isInEditMode()) return;

        this.setTypeface(BravetoApplication.getInstance().getRegularTypeface());
    }
}
