/*
 * Checks that the main screen has DatabaseService register with the in-process BackendServer and
 * upload the diary, and that a password change is passed on to that server. The server starts once
 * per class on a free port, and before each test the app is pointed at it through the
 * braveto.server.url system property. After the class the server stops and the property gets back
 * its earlier value. Each test reads the device GUID from the "global_braveto" preferences and
 * polls the server with AppDriver.waitFor, because the sync finishes after the services have run.
 * The entry and restart helpers are package-private so that other classes in this package can
 * reuse them.
 */
package com.braveto.fooddiary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.common.AppState;
import com.braveto.common.BooleanFormatter;
import com.braveto.db.DatabaseService;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Place;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.server.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen has DatabaseService sync the diary to the server (stand-in started
 * in-process), and a password change is passed on to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private static BackendServer server;
    /**
     * The property's value from before this class, restored in stopServer.
     */
    private static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        serverUrl = System.getProperty("braveto.server.url");
        // Port 0 lets the server bind any free port, which getPort then reports.
        server = new BackendServer(0);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Restores the property to its earlier state, so later test classes see the address they
        // had, or none.
        if (serverUrl == null) {
            System.clearProperty("braveto.server.url");
        } else {
            System.setProperty("braveto.server.url", serverUrl);
        }
    }

    @Before
    public void pointAppAtServer() {
        // Set before each test starts the app, so its connections reach this server;
        // serverDownLeavesAppWorking overrides it with a closed port.
        System.setProperty("braveto.server.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @Test
    public void entriesReachServerAfterRestartUnderDeviceGuidWithItsToken() throws Exception {
        MainActivity main = AppDriver.start();
        AppDriver.runServices();
        String guid = prefs(main).getString("UNIQUE_UUID", null);
        // A non-null diary for the GUID shows that the first start registered the device.
        AppDriver.waitFor(() -> server.getDiary(guid) != null);
        // Inserted after the first sync, so only the sync of the next main screen can upload them.
        new DiaryDao().insert(entry("toast"));
        new DiaryDao().insert(entry("soup"));

        restart();
        AppDriver.runServices();

        AppDriver.waitFor(() -> server.getDiary(guid).contains("\"food\":\"soup\""));
        assertTrue(server.getDiary(guid).contains("\"food\":\"toast\""));
        // the upload needs the token the server gave this device
        retrofit2.Response<Void> refused = BooleanFormatter.getRetrofit().create(SyncService.class)
                .uploadDiary("wrong-token", Collections.emptyList(), guid).execute();
        assertEquals(401, refused.code());
        // The refused empty upload did not replace what the server already held.
        assertTrue(server.getDiary(guid).contains("soup"));
    }

    @Test
    public void noSyncWhilePasswordProtectedZipIsOff() throws Exception {
        MainActivity main = AppDriver.start();
        // The click turns password protection off, as the unchecked box then confirms.
        CheckBox zip = AppDriver.open(main, R.id.settings).getView().findViewById(R.id.password_protection_checkbox);
        zip.performClick();

        AppDriver.runServices();

        assertFalse(zip.isChecked());
        // No GUID was stored, so the device never registered.
        assertFalse(prefs(main).contains("UNIQUE_UUID"));
    }

    @Test
    public void serverDownLeavesAppWorking() throws Exception {
        int closedPort;
        // The socket is bound and closed again to obtain a port on which nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("braveto.server.url", "http://127.0.0.1:" + closedPort + "/");
        MainActivity main = AppDriver.start();
        new DiaryDao().insert(entry("toast"));

        AppDriver.runServices();

        // The GUID is still created, the activity keeps running and the local entry stays in
        // place, even though the server could not be reached.
        assertTrue(prefs(main).contains("UNIQUE_UUID"));
        assertFalse(main.isFinishing());
        assertEquals(1, new DiaryDao().getAll().size());
    }

    @Test
    public void passwordChangeReachesServer() throws Exception {
        MainActivity main = AppDriver.start();
        AppDriver.runServices();
        String guid = prefs(main).getString("UNIQUE_UUID", null);
        AppDriver.waitFor(() -> server.getDiary(guid) != null);
        String oldKey = AppState.getInstance().getDatabasePassword();
        // Registration hands the server the current database password unchanged.
        assertEquals(oldKey, server.getPassword(guid));

        // as the settings' change password dialog sends it
        main.startService(new Intent(main, DatabaseService.class).setAction("jv_ChangePassword")
                .putExtra("NewPassword", "efgh5678"));
        AppDriver.runServices();

        // The server ends up holding the hashed form of the new password, computed here the same
        // way.
        String newKey = BooleanFormatter.hashPassword("efgh5678");
        AppDriver.waitFor(() -> newKey.equals(server.getPassword(guid)));
    }

    /**
     * A new process: the launcher opens the (now plaintext) diary straight away and goes on to the
     * main screen.
     */
    static MainActivity restart() throws Exception {
        // The launcher's next intent is used to build the main screen, just as a fresh start
        // would.
        Intent next = AppDriver.nextActivity(AppDriver.launch());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Date, time, meal, companion and place are fixed, so only the food tells entries apart in the
     * server's JSON.
     */
    static FoodDiaryModel entry(String food) {
        FoodDiaryModel entry = new FoodDiaryModel();
        entry.setDate("2026-12-17");
        entry.setTime("12:30");
        entry.setMeal(Meal.LUNCH);
        entry.setCompanion(Companion.ALONE);
        entry.setPlace(Place.HOME);
        entry.setFood(food);
        return entry;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("global_braveto", Context.MODE_PRIVATE);
    }
}
