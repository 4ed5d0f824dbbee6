/*
 * Shows the password dialog passed in at construction each time the settings button it is attached
 * to is clicked.
 */
package com.braveto.settings;

import android.app.Dialog;
import android.view.View;

class ChangePasswordListener implements View.OnClickListener {
    final Dialog dialog;
    final SettingsFragment fragment;

    ChangePasswordListener(SettingsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.show();
    }
}
