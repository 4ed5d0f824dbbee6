package com.braveto.info;

import android.view.View;

/**
 * When the imprint button is clicked on the info fragment, this listener opens
 * that screen.
 */
class ShowImprintListener implements View.OnClickListener {
    final InfoFragment fragment;

    ShowImprintListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Replaces the container with the imprint screen and adds it to the back stack.
        fragment.showImprint();
    }
}
