package com.braveto.info;

import android.view.View;

import com.braveto.common.BooleanFormatter;

/**
 * Handles clicks on the rate button of the info fragment.
 */
class RateAppListener implements View.OnClickListener {
    final InfoFragment fragment;

    RateAppListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the hosting activity, and BooleanFormatter.rateApp does the work.
        BooleanFormatter.rateApp(fragment.getActivity());
    }
}
