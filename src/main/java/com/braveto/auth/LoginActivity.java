/*
 * Login screen that chooses between creating and entering a password, checks typed input through
 * PasswordTextWatcher and LoginTask, and starts MainActivity through completeLogin. It reads three
 * preference stores: the activity's own ("password_set" and the legacy marker), "global_braveto"
 * (the removal and protected-mode flags) and the default store used by the spinner helper. When
 * protection is off or has been removed, onCreate opens the database with an empty password.
 */
package com.braveto.auth;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.braveto.BaseActivity;
import com.braveto.BravetoApplication;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.common.AppState;
import com.braveto.common.BooleanFormatter;
import com.braveto.db.DatabaseEncryptor;
import com.braveto.db.DiaryDatabaseHelper;

public class LoginActivity extends BaseActivity {

    /**
     * Stays true until the end of onCreate, so the spinner listener created there never shows
     * toasts.
     */
    private boolean initialLaunch = true;
    private boolean passwordRemoved;
    private boolean createPassword;
    private TextView passwordLabel;

    EditText passwordField;
    TextView validationText;

    /**
     * Called from LoginTask's background work and from initDatabase. The value stored as the
     * AppState database password is what LoginTask compares later attempts against. Decryption
     * runs only while the password has not been removed.
     */
    void completeLogin(String password) {
        Intent intent = new Intent(this, MainActivity.class);
        AppState.getInstance().setDatabasePassword(password);
        AppState.getInstance().setEnabled(false);
        if (!passwordRemoved) {
            DatabaseEncryptor encryptor = new DatabaseEncryptor(getApplication());
            encryptor.decrypt();
        }
        startActivity(intent);
    }

    private void initDatabase() {
        try {
            String emptyPassword = "";
            DiaryDatabaseHelper.init(getApplicationContext(), emptyPassword);

            // The query forces the database to open with the empty password; if that fails, the
            // exception is only logged and no login happens.
            DiaryDatabaseHelper.getInstance().getDatabase()
                    .execSQL("SELECT name FROM sqlite_master WHERE type='table' AND name='table_name';");

            completeLogin(emptyPassword);
        } catch (Exception e) {
            Log.e("Login Activity", e.getMessage());
        }
    }

    private void cancelReminderNotification() {
        // Cancel the notification whose id was passed in the intent extras
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("reminder_id")) {
            int reminderId = getIntent().getExtras().getInt("reminder_id");
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(reminderId);
        }
    }

    /**
     * Returned so LoginTask can dismiss it in onPostExecute.
     */
    final ProgressDialog showLoadingDialog() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.main_activity_loading_title));
        progressDialog.setMessage(getString(R.string.main_activity_loading_message));
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Runs before the "password_set" check in onCreate, so a user with a legacy password is not
     * put into create mode.
     */
    private void markPasswordSet() {
        SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean("password_set", true);
        editor.commit();
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initLayout();
        passwordField = (EditText) findViewById(R.id.passwordEditText);
        passwordLabel = (TextView) findViewById(R.id.passwordTextView);
        validationText = (TextView) findViewById(R.id.passwordValidationTextView);

        SharedPreferences sharedPref = BravetoApplication.getInstance().getSharedPreferences("global_braveto", Context.MODE_PRIVATE);
        passwordRemoved = sharedPref.getBoolean("passwordHasBeenremvoed", false);

        // Returns true both when a legacy "password" preference has just been removed and when the
        // marker from an earlier migration exists, so this holds on every launch for such users.
        boolean isOldPassword = PasswordMigrator.migrateLegacyPassword(this);
        if (isOldPassword) {
            markPasswordSet();
            // Legacy passwords are entered on a numeric keypad and, per PasswordTextWatcher, need
            // only four characters.
            passwordField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

        // An absent key means no password exists yet, and createPassword then tells the spinner
        // helper to hide the password section while the spinner is shown.
        if (!getPreferences(Context.MODE_PRIVATE).getBoolean("password_set", false)) {
            passwordLabel.setText(getString(R.string.login_create_password));
            createPassword = true;
        }

        String countryCode = BooleanFormatter.getCountryCode(this);
        BundeslandSpinnerHelper.setupBundeslandSpinner(this, createPassword, initialLaunch, countryCode);

        passwordField.addTextChangedListener(new PasswordTextWatcher(this, isOldPassword));
        cancelReminderNotification();

        // With shake enabled, MainActivity is brought to the front instead of waiting for input,
        // but onCreate still continues, including the empty-password check below.
        if (MainActivity.shakeEnabled) {
            openMainActivity();
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        initialLaunch = false;

        // Without protected mode or after the password was removed, the database opens with an empty password
        if (!sharedPref.getBoolean("isProtectedMode", true) || passwordRemoved) {
            initDatabase();
        }
    }


    private void startLoginTask(String password) {
        new LoginTask(this, password).execute();
    }

    /**
     * Called on every text change; it clears the previous message first, and input shorter than
     * minimumLength stops there. With a minimum of 8, "1234567" does nothing, the eighth character
     * starts a LoginTask, and a ninth would start another.
     */
    void validateInput(int minimumLength) {
        this.validationText.setText("");
        String password = passwordField.getText().toString();
        if (password.length() < minimumLength) {
            return;
        }

        startLoginTask(password);
    }
}
