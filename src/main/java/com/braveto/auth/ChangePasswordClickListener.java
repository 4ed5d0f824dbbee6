/*
 * Runs the dialog's submit on click; a rejected submission keeps the dialog open and shows the
 * mismatch toast, and an accepted one dismisses it.
 */
package com.braveto.auth;

import android.view.View;
import android.widget.Toast;

import com.braveto.R;

class ChangePasswordClickListener implements View.OnClickListener {

    final ChangePasswordDialog dialog;

    ChangePasswordClickListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean changeSubmitted = dialog.submit();
        // submit also returns false for matching passwords that are not exactly eight characters
        // long, and these get the same toast.
        if (!changeSubmitted) {
            Toast.makeText(dialog.getContext(),
                    R.string.change_password_dialog_unevenpasswords, Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
        }
    }
}
