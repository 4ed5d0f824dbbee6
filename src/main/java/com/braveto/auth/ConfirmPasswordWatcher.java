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
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        dialog.confirmPassword = charSequence.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
