/*
 * EditText that replaces its typeface with the application's regular typeface once it is built.
 * Every constructor runs super and then applyTypeface. In edit mode applyTypeface returns before
 * it reaches BravetoApplication, so layout previews keep the default font.
 */
package com.braveto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.braveto.BravetoApplication;

/**
 * Makes sure that all Braveto-edittexts can apply correct styles.
 *
 */
public class BravetoEditText extends EditText {

    public BravetoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.applyTypeface();
    }

    private void applyTypeface() {
        if(this.isInEditMode()) return;
        this.setTypeface(BravetoApplication.getInstance().getRegularTypeface());
    }

    public BravetoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTypeface();
    }

    public BravetoEditText(Context context) {
        super(context);
        this.applyTypeface();
    }

}
