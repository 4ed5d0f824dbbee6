package com.braveto.info;

import android.view.View;

/**
 * Toggles the analytics setting when the toggle button is clicked.
 */
class AnalyticsToggleListener implements View.OnClickListener {
    final PrivacyFragment fragment;

    AnalyticsToggleListener(PrivacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Flips the stored setting and refreshes the button through the fragment.
        fragment.toggleAnalytics();
    }
}
