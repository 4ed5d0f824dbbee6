/*
 * Saves the password-protected export checkbox state through an editor supplied by the fragment,
 * and logs it as a 1 or 0 event value.
 */
package com.braveto.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.braveto.BravetoApplication;

class PasswordSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;
    final SharedPreferences.Editor editor;

    PasswordSwitchListener(SettingsFragment fragment, SharedPreferences.Editor editor) {
        this.fragment = fragment;
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        editor.putBoolean("has_password_protected_zip", isChecked);
        BravetoApplication.getInstance().trackEvent("Settings", "Password Protected Export", isChecked ? 1L : 0L);
        // commit writes synchronously; without it the putBoolean stays only in the editor.
        editor.commit();
    }
}
