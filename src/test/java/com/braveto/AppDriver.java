package com.braveto;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.braveto.common.AppState;
import com.braveto.db.DiaryDatabaseHelper;
import com.braveto.db.HelpOrganizationDatabase;
import com.braveto.db.ReminderDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user and Android do: the launcher activity, typing, the drawer, and the
 * services and background tasks that the app starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Runs the main looper until nothing is due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, and lets background threads work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Starts the manifest's launcher activity. The app's singletons left by an earlier test in this
     * JVM are dropped first, as a new process would start without them.
     */
    public static Activity launch() throws ClassNotFoundException {
        DiaryDatabaseHelper.closeInstance();
        AppState.getInstance().reset();
        ReflectionHelpers.setStaticField(ReminderDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(HelpOrganizationDatabase.class, "instance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Types the text into the field one character at a time. */
    public static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Returns the activity that the given one started next, once it has started one. */
    public static Intent nextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Types the password on the login screen and returns the main screen that opens. */
    public static MainActivity login(Activity login, String password) {
        type(login.findViewById(R.id.passwordEditText), password);
        Intent next = nextActivity(login);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** A new user's first start: the launcher, then an 8-character password. */
    public static MainActivity start() throws ClassNotFoundException {
        return login(launch(), "abcd1234");
    }

    /** Taps a drawer item and returns the fragment shown in the container. */
    public static Fragment open(MainActivity main, int itemId) {
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs every service intent the app has started, as Android would, on this thread. */
    @SuppressWarnings("unchecked")
    public static void runServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends IntentService> type =
                    (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
        }
        idle();
    }
}
