package com.braveto.info;

import android.view.View;

/**
 * When the privacy button is clicked on the info fragment, this listener opens
 * that screen.
 */
class ShowPrivacyListener implements View.OnClickListener {
    final InfoFragment fragment;

    ShowPrivacyListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Replaces the container with the privacy screen and adds it to the back stack.
        fragment.showPrivacy();
    }
}
