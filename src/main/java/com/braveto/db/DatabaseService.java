/*
 * Runs database work for intents on the IntentService worker thread, picking the task from the
 * intent's action string: saving a diary entry, syncing the diary, or changing the database
 * password. The save and sync paths share the DiaryDatabaseHelper singleton and open it with the
 * password from the extras only when no instance exists yet. A password change rekeys the open
 * database, closes the helper, reports the old and new hashes to the server, updates AppState and
 * schedules the login screen. User messages reach the main thread through ToastRunnable, since all
 * of this work runs off it.
 */
package com.braveto.db;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.braveto.R;
import com.braveto.auth.AuthService;
import com.braveto.auth.LoginActivity;
import com.braveto.auth.model.PasswordChangeRequest;
import com.braveto.common.AppState;
import com.braveto.common.BooleanFormatter;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.dao.PasswordDao;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.fooddiary.SyncManager;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseService extends IntentService {

    public DatabaseService() {
        // The name given to the superclass labels the worker thread that runs onHandleIntent.
        super("DatabaseHelper");
    }

    private void saveDiary(FoodDiaryModel foodDiaryModel, String password) {

        // Each toast is posted rather than shown, so this call returns at once and the insert goes
        // ahead.
        this.showToast(R.string.fd_saving_message);

        // check if Database Instance is present
        if (DiaryDatabaseHelper.getInstance() == null)
            DiaryDatabaseHelper.init(this, password);
        new DiaryDao().insert(foodDiaryModel);

        this.showToast(R.string.ep_done_successful_text);
    }

    private void syncDiary(String password){

        if(DiaryDatabaseHelper.getInstance()==null){
            DiaryDatabaseHelper.init(this, password);
        }
        DiaryDao diaryDao = new DiaryDao();

        // sync tables
        new SyncManager(diaryDao, this).startSync();
    }

    @Override
    protected void onHandleIntent(Intent currentIntent) {
        if (currentIntent != null) {
            final String action = currentIntent.getAction();
            Bundle args = currentIntent.getExtras();
            // An unrecognised action falls through every branch and is ignored.
            if ("jv_SaveDiary".equals(action)) {
                saveDiary((FoodDiaryModel) args.getSerializable("FoodDiary"), (String) args.get("database_password"));
            } else if ("jv_ChangePassword".equals(action)) {
                changePassword((String) args.get("NewPassword"));
            } else if("jv_SyncDiary".equals(action)){
                syncDiary((String) args.get("database_password"));
            }
        }
    }

    private void changePassword(String newPassword) {
        // create new Hash for the DB

        final String newPasswordHash = BooleanFormatter.hashPassword(newPassword);

        if (DiaryDatabaseHelper.getInstance() == null) {
            this.showToast(R.string.change_password_fail);
        } else {
            // This is the handle the helper opened with the current key in its constructor.
            SQLiteDatabase database = DiaryDatabaseHelper.getInstance().getDatabase();
            if (database.isOpen()) {
                PasswordDao dao = new PasswordDao();
                dao.setPassword(newPassword);
                database.rawExecSQL("BEGIN IMMEDIATE TRANSACTION;");
                // The new key is the hash of the password, which matches how the helper and
                // DatabaseEncryptor key the file, so later opens must pass newPasswordHash.
                database.rawExecSQL("PRAGMA rekey = '" + newPasswordHash + "';");
                database.close();
                this.showToast(R.string.change_password_success);
                // Dropping the singleton means the next init opens the file again, this time with
                // the new key.
                DiaryDatabaseHelper.closeInstance();
                // Read before setDatabasePassword overwrites it, so the server receives both the old hash and
                // the new one.
                final String oldServerPassword = AppState.getInstance().getDatabasePassword();
                sendPasswordChange(oldServerPassword, newPasswordHash);

                AppState.getInstance().setDatabasePassword(newPasswordHash);
                AppState.getInstance().setEnabled(true);
                AppState.getInstance().reset();
                sendBroadcast(new Intent("com.braveto.stop"));

                // open the login screen one second from now
                AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // RTC rather than RTC_WAKEUP, so on a sleeping device the alarm fires when the
                // device next wakes; the trigger time is 1000 ms after now.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis()+1000, PendingIntent.getActivity(this, 0, new Intent(this, LoginActivity.class), 0));

            } else {
                this.showToast(R.string.change_password_fail);
            }
        }

    }

    private void sendPasswordChange(String oldPasswordHash, String newPasswordHash) {
        SharedPreferences prefs = getSharedPreferences("global_braveto",
                Context.MODE_PRIVATE);
        // A device with no stored UNIQUE_UUID sends the literal NO-UUID.
        String uuid = prefs.getString("UNIQUE_UUID", "NO-UUID");
        AuthService service = BooleanFormatter.getRetrofit().create(AuthService.class);
        // enqueue sends the request asynchronously; PasswordChangeCallback only logs the outcome
        // and never changes local state.
        service.changePassword(new PasswordChangeRequest(uuid, oldPasswordHash, newPasswordHash)).enqueue(createCallback());
    }

    private retrofit2.Callback<Void> createCallback() {
        return new PasswordChangeCallback(this);
    }

    private void showToast(int messageId) {
        new Handler(getMainLooper()).post(new ToastRunnable(this, messageId));
    }
}
