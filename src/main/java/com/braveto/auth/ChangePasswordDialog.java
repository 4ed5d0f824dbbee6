/*
 * Collects a new password twice and, on submit, either encrypts the database export with it or
 * hands it to DatabaseService as a password change, depending on forExport. onCreate inflates the
 * layout, attaches watchers to both fields and attaches the click listener to the button; submit
 * reads newPassword and confirmPassword, which begin empty.
 */
package com.braveto.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;

import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.DatabaseEncryptor;
import com.braveto.db.DatabaseService;
import com.braveto.view.BravetoEditText;

public class ChangePasswordDialog extends Dialog {

    private boolean forExport;
    /**
     * Package-visible so other classes in this package can write them; submit only reads them.
     */
    String newPassword = "";
    String confirmPassword = "";

    public ChangePasswordDialog(Context context, boolean forExport) {
        super(context);
        this.forExport = forExport;
    }

    private BravetoEditText passwordField;
    private BravetoEditText confirmField;

    private void setupPasswordField() {
        passwordField = (BravetoEditText) findViewById(R.id.chp_field1);
        passwordField.setFilters(passwordFilters);

        passwordField.addTextChangedListener(new NewPasswordWatcher(this));
    }

    private void setupConfirmField() {
        confirmField = (BravetoEditText) findViewById(R.id.chp_fieldconfirm);
        confirmField.setFilters(passwordFilters);

        confirmField.addTextChangedListener(new ConfirmPasswordWatcher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the setup methods run, because their findViewById calls
        // would otherwise return null.
        setContentView(R.layout.dialog_passwordchange);
        setTitle(R.string.change_password_dialog_title);
        setupPasswordField();
        setupConfirmField();
        setupSubmitButton();
    }

    private void setupSubmitButton() {
        Button submitButton = (Button) this.findViewById(R.id.chp_password);
        submitButton.setOnClickListener(new ChangePasswordClickListener(this));
    }

    /**
     * Shared by both fields, capping each at eight characters.
     */
    public static final InputFilter[] passwordFilters = new InputFilter[] {
            new InputFilter.LengthFilter(8) };

    final boolean submit() {

        // The empty check matters because both fields start as "", which would otherwise count as
        // a match.
        boolean arePasswordsEqual = newPassword.equals(confirmPassword)
                && !newPassword.equals("");
        if (!arePasswordsEqual) {
            return false;
        }

        // With the eight-character cap, only exactly eight passes; for example "1234567" typed
        // twice passes the equality check but is rejected here.
        if (confirmPassword.length() != 8){
            return false;
        }

        Intent changePasswordService;
        // The export branch encrypts synchronously on the calling thread, while the other branch
        // returns right after starting the service, without waiting for it.
        if(forExport) {
            DatabaseEncryptor encryptor = new DatabaseEncryptor(BravetoApplication.getInstance()
                    .getApplicationContext());
            BravetoApplication.getInstance().trackEvent("Settings", "Password Protected Export");
            encryptor.encrypt(confirmPassword);
            return true;
        } else {
            changePasswordService = new Intent(getContext(), DatabaseService.class);
            changePasswordService.setAction("jv_ChangePassword");
            Bundle bundle = new Bundle();
            bundle.putString("NewPassword", confirmPassword);
            changePasswordService.putExtras(bundle);
            BravetoApplication.getInstance().trackEvent("Settings", "Password Protected Export");
            getContext().startService(changePasswordService);
        }

        return true;
    }
}
