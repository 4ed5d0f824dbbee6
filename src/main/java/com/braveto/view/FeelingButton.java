package com.braveto.view;

import android.content.Context;
import android.util.AttributeSet;

import com.braveto.R;

/**
 * This is a button that allows toggling between two different background resources
 * to fake a toggle button function for the current feelings of a thought.
 */
public class FeelingButton extends BravetoButton {
    /**
     * Starts unset, matching the unpressed background set in the constructor.
     */
    private boolean feeling;

    public FeelingButton(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        this.setOnClickListener(new FeelingButtonClickListener(this));
        this.setBackgroundResource(R.color.fd_thoughts);
    }

    final void toggleFeeling() {
        feeling = !feeling;

        this.setBackgroundResource(feeling ?
                R.color.fd_thoughts_button_pressed
                : R.color.fd_thoughts);
    }

    /**
     * Sets the state without a click; the background follows the same mapping as a toggle.
     */
    public void setHasFeeling(boolean hasFeeling) {
        feeling = hasFeeling;
        this.setBackgroundResource(feeling ?
                R.color.fd_thoughts_button_pressed
                : R.color.fd_thoughts);
    }

    public boolean hasFeeling(){
        return this.feeling;
    }
}
