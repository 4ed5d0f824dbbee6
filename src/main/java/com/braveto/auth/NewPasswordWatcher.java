package com.braveto.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the dialog's newPassword equal to the text of the new password field.
 */
class NewPasswordWatcher implements TextWatcher {

    final ChangePasswordDialog dialog;

    NewPasswordWatcher(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.newPassword = s.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
