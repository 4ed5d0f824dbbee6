package com.braveto.view;

import android.view.View;

/**
 * This is for the FeelingButton to listen to its own click events.
 */
class FeelingButtonClickListener implements View.OnClickListener {
    final FeelingButton owner;

    FeelingButtonClickListener(FeelingButton feelingButton) {
        this.owner = feelingButton;
    }

    @Override
    public void onClick(View view) {
        // Each click flips the state and the background.
        owner.toggleFeeling();
    }
}
