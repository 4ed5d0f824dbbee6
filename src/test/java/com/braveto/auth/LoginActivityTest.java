/*
 * Tests the login screen across several kinds of install. These cover an encrypted diary refusing
 * a wrong password, and an old plaintext-stored password being moved and accepted at four
 * characters. They also cover a German SIM asking for a state first, and a reminder notification
 * that is removed once it opens the login screen. endProcess clears the app's singletons around
 * every test, so each launch starts like a new process.
 */
package com.braveto.auth;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.braveto.AppDriver;
import com.braveto.BravetoApplication;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.common.AppState;
import com.braveto.db.DatabaseEncryptor;
import com.braveto.db.DiaryDatabaseHelper;
import com.braveto.reminder.ReminderReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Runs both before and after each test, so no open database or app state passes between tests.
     */
    @Before
    @After
    public void endProcess() {
        // The app's singletons outlive a test in this JVM (also one of another class); a new
        // process would start without them.
        DiaryDatabaseHelper.closeInstance();
        AppState.getInstance().reset();
    }

    /**
     * An install whose diary is still encrypted with the password: the first start, then the
     * database encrypted again and protected mode on, as before the app turned it to plaintext.
     */
    private void encryptedInstall(String password) throws Exception {
        // start creates the password with a plaintext diary. The database is then encrypted with
        // the given password and the preferences are set to protected mode. endProcess closes it,
        // so the next launch must open it with the password.
        AppDriver.start();
        new DatabaseEncryptor(BravetoApplication.getInstance()).encrypt(password);
        BravetoApplication.getInstance().getSharedPreferences("global_braveto", 0).edit()
                .putBoolean("isProtectedMode", true).putBoolean("passwordHasBeenremvoed", false).commit();
        endProcess();
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneOpensTheMainScreen() throws Exception {
        encryptedInstall("abcd1234");
        Activity login = AppDriver.launch();
        TextView field = login.findViewById(R.id.passwordEditText);

        AppDriver.type(login.findViewById(R.id.passwordEditText), "abcd9999");
        TextView message = login.findViewById(R.id.passwordValidationTextView);
        // Polls until the refusal message has been set.
        AppDriver.waitFor(() -> message.getText().length() > 0);
        assertEquals(login.getString(R.string.login_wrong_password), message.getText().toString());
        // The field is emptied after a refusal, so the next attempt starts from nothing.
        assertEquals("", field.getText().toString());
        // A refused password starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        MainActivity main = AppDriver.login(login, "abcd1234");
        assertTrue(DiaryDatabaseHelper.getInstance().getDatabase().isOpen());
        assertFalse(main.isFinishing());
    }

    @Test
    public void legacyPasswordIsMigratedAndFourCharactersSuffice() throws Exception {
        encryptedInstall("1234");
        SharedPreferences loginPrefs = BravetoApplication.getInstance().getSharedPreferences("auth.LoginActivity", 0);
        // A password kept under "password" is the old form; the launch that follows must move it.
        loginPrefs.edit().putString("password", "1234").commit();

        Activity login = AppDriver.launch();
        // Launching removes the key and sets the old_beta_version_password flag. It also turns the
        // field to numeric password input and shows the enter prompt instead of the create prompt.
        assertFalse(loginPrefs.contains("password"));
        assertTrue(loginPrefs.getBoolean("old_beta_version_password", false));
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                ((TextView) login.findViewById(R.id.passwordEditText)).getInputType());
        assertEquals(login.getString(R.string.login_enter_password),
                ((TextView) login.findViewById(R.id.passwordTextView)).getText().toString());

        // A four-digit password is accepted for such a user and opens the diary.
        AppDriver.login(login, "1234");
        assertTrue(DiaryDatabaseHelper.getInstance().getDatabase().isOpen());
    }

    @Test
    public void germanUserChoosesStateAndGetsTheAokFooter() throws Exception {
        TelephonyManager telephony = (TelephonyManager) BravetoApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A German SIM country makes the login screen show the state choice first, with the
        // password part hidden.
        shadowOf(telephony).setSimCountryIso("DE");
        Activity login = AppDriver.launch();
        View states = login.findViewById(R.id.login_root_bundesland);
        assertEquals(View.VISIBLE, states.getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_root_passwords).getVisibility());

        Spinner spinner = login.findViewById(R.id.login_bundes_spinner);
        // One spinner entry for each string in the bundeslander array.
        assertEquals(login.getResources().getStringArray(R.array.bundeslander).length, spinner.getCount());
        // Choosing entry 3 hides the state choice and shows the password part. It also stores 3
        // under "Bundesland" and sets "AOKUser" to true.
        spinner.setSelection(3);
        AppDriver.idle();
        assertEquals(View.GONE, states.getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_root_passwords).getVisibility());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        assertEquals(3, prefs.getInt("Bundesland", 0));
        assertTrue(prefs.getBoolean("AOKUser", false));

        MainActivity main = AppDriver.login(login, "abcd1234");
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation_view_footer).getVisibility());
        // With a choice stored, a later launch skips the state choice.
        assertEquals(View.GONE, AppDriver.launch().findViewById(R.id.login_root_bundesland).getVisibility());
    }

    @Test
    public void reminderNotificationIsCancelledWhenItOpensTheLoginScreen() throws Exception {
        Context app = BravetoApplication.getInstance();
        // The receiver posts a notification with id 7 and the reminder text.
        new ReminderReceiver().onReceive(app, new Intent().putExtra("reminder_id", 7).putExtra("reminder_text", "Eat"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(7);
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();

        // The last saved intent of the notification's content intent is the one that opens the
        // login screen. Building the activity from it plays the user's tap.
        Robolectric.buildActivity(LoginActivity.class, opens[opens.length - 1]).setup();
        assertNull(shadowOf(notifications).getNotification(7));
    }
}
