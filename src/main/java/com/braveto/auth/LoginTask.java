/*
 * Checks a typed password off the main thread by hashing it, then either opens the database with
 * the hash or compares it with the hash already held in AppState. A match calls completeLogin; a
 * miss clears the field and shows the error. onPreExecute shows the activity's loading dialog and
 * onPostExecute dismisses it.
 */
package com.braveto.auth;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.common.AppState;
import com.braveto.common.BooleanFormatter;
import com.braveto.db.DiaryDatabaseHelper;
import com.braveto.db.dao.PasswordDao;

class LoginTask extends AsyncTask<String, Integer, Boolean> {

    final LoginActivity activity;
    final String password;
    private ProgressDialog progressDialog;

    LoginTask(LoginActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        String passwordHash = BooleanFormatter.hashPassword(password);

        DiaryDatabaseHelper existingDatabase = DiaryDatabaseHelper.getInstance();
        if (existingDatabase == null) {
            try {
                DiaryDatabaseHelper.init(BravetoApplication.getInstance(), passwordHash);
                new PasswordDao().setPassword(password);
                activity.completeLogin(passwordHash);
                return true;
            } catch (RuntimeException e) {
                // A wrong key surfaces as a RuntimeException whose message contains "file is
                // encrypted"; any other failure is rethrown, so onPostExecute does not run.
                if (e.getMessage() != null && e.getMessage().contains("file is encrypted")) {
                    return false;
                }
                throw e;
            }
        } else {
            // completeLogin stored the hash, so later attempts compare a hash with a hash.
            if (passwordHash.equals(AppState.getInstance().getDatabasePassword())) {
                activity.completeLogin(passwordHash);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = activity.showLoadingDialog();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!result) {
            // Clearing the field fires PasswordTextWatcher, whose validateInput empties
            // validationText, so the error text must be set after this line.
            activity.passwordField.setText("");
            activity.validationText.setText(activity.getString(R.string.login_wrong_password));
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
