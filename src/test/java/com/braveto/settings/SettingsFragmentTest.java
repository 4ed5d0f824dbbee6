/*
 * Robolectric tests for the settings screen. They cover the export format and zip choices, the
 * protection-mode checkbox, the language switch that ends the process, and the password change
 * that rekeys the SQLCipher database. endProcess runs before and after every test: it closes the
 * database helper singleton, resets AppState and restores the default locale, so each test starts
 * as a new process would. selectEndingProcess installs a security manager that turns System.exit
 * into a SecurityException, which lets the test observe the language change. The tests read the
 * "global_braveto" preferences to see what the screen stored.
 */
package com.braveto.settings;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.braveto.AppDriver;
import com.braveto.BravetoApplication;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.auth.LoginActivity;
import com.braveto.common.AppState;
import com.braveto.common.BooleanFormatter;
import com.braveto.db.DiaryDatabaseHelper;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Place;
import com.braveto.db.model.FoodDiaryModel;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * The locale is captured when the test object is built, before any test changes it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    @After
    public void endProcess() {
        // The app's singletons outlive a test in this JVM (also one of another class); a new
        // process would start without them.
        DiaryDatabaseHelper.closeInstance();
        AppState.getInstance().reset();
        Locale.setDefault(locale);
    }

    private static SharedPreferences globalPrefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return BravetoApplication.getInstance().getSharedPreferences("global_braveto", 0);
    }

    /**
     * Selects the item with process exits stopped, and returns how many were tried: a spinner tells
     * its listener once when set and may again when it next lays out. (A security manager can
     * still be installed on the Java 17 this build runs on.)
     */
    private static int selectEndingProcess(Spinner spinner, int position) {
        // The previous manager is restored in finally, even when an exit is caught.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        int exits = 0;
        try {
            try {
                // A listener that exits during setSelection counts as one exit.
                spinner.setSelection(position);
            } catch (SecurityException e) {
                exits++;
            }
            // Up to five one-second idles are tried. Each one cut short by a blocked exit counts,
            // and the first one that completes ends the loop. For example, an exit on set and
            // another on the first idle return 2.
            for (int i = 0; i < 5; i++) {
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    break;
                } catch (RuntimeException e) {
                    exits++;
                }
            }
        } finally {
            System.setSecurityManager(before);
        }
        return exits;
    }

    @Test
    public void exportFormatAndZipChoicesAreStoredAndUsedByTheExport() throws Exception {
        MainActivity main = AppDriver.start();
        View settings = AppDriver.open(main, R.id.settings).getView();
        Spinner format = settings.findViewById(R.id.export_archive_format);
        // HTML is the format a new user starts with.
        assertEquals("HTML", format.getSelectedItem());

        // Position 2 is the choice that the preference check below shows is stored as "XLS".
        format.setSelection(2);
        AppDriver.idle();
        CheckBox zip = settings.findViewById(R.id.password_protection_checkbox);
        assertTrue(zip.isChecked());
        zip.performClick();
        assertEquals("XLS", globalPrefs().getString("export_archive_format", null));
        // The default of true means this check passes only if false was actually written.
        assertFalse(globalPrefs().getBoolean("has_password_protected_zip", true));

        // An entry dated 2020-01-01 gives the export a row in the range set below.
        FoodDiaryModel entry = new FoodDiaryModel();
        entry.setDate("2020-01-01");
        entry.setTime("12:00");
        entry.setFood("Soup");
        entry.setThoughts("");
        entry.setMeal(Meal.LUNCH);
        entry.setCompanion(Companion.ALONE);
        entry.setPlace(Place.values()[0]);
        new DiaryDao().insert(entry);
        AppDriver.open(main, R.id.archive);
        shadowOf(main).clickMenuItem(R.id.action_export);
        AppDriver.idle();
        View export = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        export.findViewById(R.id.exportFromDate).performClick();
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so 0 is January.
        from.updateDate(2020, 0, 1);
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        export.findViewById(R.id.exportButton).performClick();

        Intent share = shadowOf(main).getNextStartedActivity();
        // The share intent may be wrapped in one or more choosers, so it is unwrapped to reach the
        // stream extra.
        while (Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The exported file name follows the stored XLS format.
        assertEquals("export.xls", file.getLastPathSegment());
    }

    @Test
    public void protectionModeIsShownDisabledAndHidesPasswordChangeWhenOff() throws Exception {
        MainActivity main = AppDriver.start();
        View settings = AppDriver.open(main, R.id.settings).getView();

        CheckBox protection = settings.findViewById(R.id.protection_mode);
        // The checkbox is shown but disabled, so the mode cannot be changed from here.
        assertFalse(protection.isEnabled());
        // The first login turned the database to plaintext, which ends protected mode.
        assertFalse(protection.isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.change_PasswordButton).getVisibility());
        // The toast text is compared as a literal rather than through a resource.
        assertEquals("Changing the application password protection is disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void germanLanguageRestartsTheAppInGerman() throws Exception {
        MainActivity main = AppDriver.start();
        Spinner language = AppDriver.open(main, R.id.settings).getView().findViewById(R.id.settings_language_spinner);
        assertEquals("English", language.getSelectedItem());

        int exits = selectEndingProcess(language, 1);
        // At least one exit must have been attempted for the change to count as a restart.
        assertTrue(exits > 0);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the login screen start a new task instead of stacking on the old one.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // endProcess puts back the original default locale, so the German title must come from
        // state that outlives the reset singletons.
        endProcess();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, restart).setup().get();
        // AppDriver.nextActivity gives the intent that the login screen starts next, and
        // MainActivity is built from it.
        MainActivity german = Robolectric.buildActivity(MainActivity.class, AppDriver.nextActivity(login)).setup().get();
        ActionBar bar = german.getSupportActionBar();
        assertEquals("Esstagebuch", bar.getTitle());
    }

    @Test
    public void passwordChangeRekeysTheDatabaseAndReopensLogin() throws Exception {
        MainActivity main = AppDriver.start();
        // Protected mode is forced on in the preferences before the screen opens, so the checkbox
        // is checked and the change button is shown.
        globalPrefs().edit().putBoolean("isProtectedMode", true).commit();
        View settings = AppDriver.open(main, R.id.settings).getView();
        assertTrue(((CheckBox) settings.findViewById(R.id.protection_mode)).isChecked());

        settings.findViewById(R.id.change_PasswordButton).performClick();
        AppDriver.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.chp_field1);
        EditText confirm = dialog.findViewById(R.id.chp_fieldconfirm);
        AppDriver.type(field, "new12345xyz");
        // Of the 11 typed characters only 8 remain, so the field caps the password length.
        assertEquals("new12345", field.getText().toString());
        AppDriver.type(confirm, "new12346");
        dialog.findViewById(R.id.chp_password).performClick();
        AppDriver.idle();
        assertEquals(main.getString(R.string.change_password_dialog_unevenpasswords), ShadowToast.getTextOfLatestToast());
        // After a mismatch the dialog stays open with a toast, and nothing is changed.
        assertTrue(dialog.isShowing());

        confirm.setText("new12345");
        dialog.findViewById(R.id.chp_password).performClick();
        AppDriver.idle();
        assertFalse(dialog.isShowing());
        // AppDriver.runServices completes the remaining work before the results are checked.
        AppDriver.runServices();

        assertTrue(main.isFinishing());
        File file = main.getDatabasePath(DiaryDatabaseHelper.DATABASE_NAME);
        try {
            // Opening with an empty key must fail with SQLCipher's "file is encrypted" message, so
            // the plaintext database was rekeyed.
            SQLiteDatabase.openDatabase(file.getPath(), "", null, SQLiteDatabase.OPEN_READWRITE);
            fail("the old key still opens the database");
        } catch (SQLiteException e) {
            assertTrue(e.getMessage().contains("file is encrypted"));
        }
        // The key is BooleanFormatter.hashPassword of the password, not the typed text itself.
        SQLiteDatabase.openDatabase(file.getPath(), BooleanFormatter.hashPassword("new12345"), null,
                SQLiteDatabase.OPEN_READWRITE).close();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // The restart is scheduled as an alarm whose PendingIntent opens the login screen.
        Intent login = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Logging in with the new password must open the database through the helper singleton.
        AppDriver.login(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), "new12345");
        assertTrue(DiaryDatabaseHelper.getInstance().getDatabase().isOpen());
    }
}
