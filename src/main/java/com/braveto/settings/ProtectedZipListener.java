/*
 * Same save and tracking as the checkbox listener that takes an editor, but writes through the
 * fragment's own prefsEditor instead.
 */
package com.braveto.settings;

import android.widget.CompoundButton;

import com.braveto.BravetoApplication;

class ProtectedZipListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    ProtectedZipListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to true and to event value 1; unchecked maps to false and 0.
        fragment.prefsEditor.putBoolean("has_password_protected_zip", isChecked);
        BravetoApplication.getInstance().trackEvent("Settings", "Password Protected Export", isChecked ? 1L : 0L);
        fragment.prefsEditor.commit();
    }
}
