/*
 * Runs the app's start-up as a standalone program and records each screen it reaches. main passes
 * the password to the nested Robolectric test through a system property, runs that test with
 * JUnitCore, prints any failure traces and exits with 0 or 1. The test launches, logs in, then
 * opens each drawer item except feedback. After each step, show prints the visible texts and saves
 * a numbered PNG. The screen counter is the only state shared between steps, so files are numbered
 * in the order the screens were reached.
 */
package com.braveto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric the way Android does (the manifest's launcher intent), types the
 * password given on the command line on the login screen, goes on to the main screen and through
 * every drawer item. For each screen it writes a PNG into screens/ and prints the texts shown.
 * Run: mvn -B -q test-compile exec:java -Dexec.args="abcd1234"
 */
public class StartApp {

    public static void main(String[] args) {
        // JUnitCore creates Run by itself and cannot pass it arguments, so the password travels in
        // a system property; without an argument the same 8-character default as AppDriver.start
        // is used.
        System.setProperty("braveto.start.password", args.length > 0 ? args[0] : "abcd1234");
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code reports the outcome to the shell, 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes root.draw paint real pixels into the bitmap, so the saved PNGs
     * show the screens.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        private final File folder = new File("screens");
        /**
         * Incremented before each file name is built, so the login screen is 01, the main screen
         * 02 and the first drawer screen 03.
         */
        private int screen;

        @Test
        public void start() throws Exception {
            folder.mkdirs();
            Activity login = AppDriver.launch();
            show(login, "login");
            MainActivity main = AppDriver.login(login, System.getProperty("braveto.start.password"));
            show(main, "main");

            NavigationView navigation = main.findViewById(R.id.navigation_view);
            for (int i = 0; i < navigation.getMenu().size(); i++) {
                int id = navigation.getMenu().getItem(i).getItemId();
                if (id == R.id.feedback) {
                    continue;
                }
                // The resource entry name of the item id names the file, so R.id.archive would
                // give a file such as "03-archive.png".
                String name = main.getResources().getResourceEntryName(id);
                // A RuntimeException from one screen is printed with "!!" and the loop goes on
                // with the next item. A failure inside open uses no screen number, because the
                // counter only moves in show.
                try {
                    AppDriver.open(main, id);
                    show(main, name);
                } catch (RuntimeException e) {
                    System.out.println("!! " + name + ": " + e);
                }
            }
        }

        private void show(Activity activity, String name) throws IOException {
            // Lets posted layout and loading work finish before the view tree is read and drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            String file = String.format("%02d-%s.png", ++screen, name);
            System.out.println("== " + file + " (" + activity.getClass().getSimpleName() + ")");
            printTexts(root);
            // A decor view that has not been laid out has zero size, and Bitmap.createBitmap
            // rejects a zero width or height. Its texts are still printed, but no PNG is written.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(new File(folder, file))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }

        private void printTexts(View view) {
            // isShown is false when the view or any ancestor is not visible, so whole hidden
            // subtrees are skipped.
            if (!view.isShown()) {
                return;
            }
            // This also matches TextView subclasses such as buttons and edit fields. Empty texts
            // are left out of the printout.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("   " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
