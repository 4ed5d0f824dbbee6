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
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        dialog.newPassword = charSequence.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
