/*
 * Copies the confirmation field into the dialog on each edit, so the dialog reads the latest text
 * without asking the view; only onTextChanged does any work.
 */
package com.braveto.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the dialog's confirmPassword equal to the text of the confirmation field.
 */
class ConfirmPasswordWatcher implements TextWatcher {

    final ChangePasswordDialog dialog;

    ConfirmPasswordWatcher(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the field's whole current text, not just the edited range, so each call replaces
        // the stored copy.
        dialog.confirmPassword = s.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
