/*
 * Forwards each text change in the login field to LoginActivity.validateInput along with the
 * minimum length, so a login attempt starts once enough characters are typed.
 */
package com.braveto.auth;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {

    final LoginActivity activity;
    final boolean legacyPassword;

    PasswordTextWatcher(LoginActivity activity, boolean legacyPassword) {
        this.activity = activity;
        this.legacyPassword = legacyPassword;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Legacy beta passwords use a shorter minimum length
        int minLength = legacyPassword ? 4 : 8;
        // For example, a legacy user typing "1234" starts a login on the fourth character.
        activity.validateInput(minLength);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
