package com.braveto.fooddiary;

import android.content.Context;
import android.content.Intent;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.common.AppState;
import com.braveto.db.DatabaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A run of the app against the server stand-in started by the README command (not part of the
 * test suite): start, one diary entry, restart; the restarted main screen's sync uploads the entry,
 * and the run prints what the server then holds for the device.
 * Run: mvn -B -q test -Dtest=SyncRun   (server address: -Dbraveto.server.url=..., default port 8080)
 */
@RunWith(RobolectricTestRunner.class)
public class SyncRun {

    @Test
    public void startEntryRestart() throws Exception {
        MainActivity main = AppDriver.start();
        AppDriver.runServices();
        String guid = main.getSharedPreferences("global_braveto", Context.MODE_PRIVATE)
                .getString("UNIQUE_UUID", null);
        URL url = new URL(System.getProperty("braveto.server.url", "http://127.0.0.1:8080/")
                + "diary/res/diary/sync/" + guid);
        AppDriver.waitFor(() -> !read(url).isEmpty());

        // a new entry, sent as SaveDiaryTask sends it
        main.startService(new Intent(main, DatabaseService.class).setAction("jv_SaveDiary")
                .putExtra("FoodDiary", SyncTest.entry("pasta with friends"))
                .putExtra("database_password", AppState.getInstance().getDatabasePassword()));
        AppDriver.runServices();

        SyncTest.restart();
        AppDriver.runServices();

        String[] held = {""};
        AppDriver.waitFor(() -> (held[0] = read(url)).contains("pasta with friends"));
        System.out.println("[run] the server holds for " + guid + ": " + held[0]);
    }

    private static String read(URL url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (connection.getResponseCode() != 200) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return "";
        }
    }
}
