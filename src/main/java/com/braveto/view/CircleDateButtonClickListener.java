package com.braveto.view;

import android.view.View;

/**
 * For the CircleDateButton listening to clicks on itself.
 */
class CircleDateButtonClickListener implements View.OnClickListener {
    /**
     * Set by the button in init, outside the layout editor only.
     */
    final CircleDateButton owner;

    CircleDateButtonClickListener(CircleDateButton circleDateButton) {
        this.owner = circleDateButton;
    }

    @Override
    public void onClick(View view) {
        this.owner.showDatePicker();
    }
}
