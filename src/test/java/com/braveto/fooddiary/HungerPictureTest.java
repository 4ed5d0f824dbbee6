/*
 * Drives the hunger screen's two photo buttons, camera and gallery, through Robolectric. The setup
 * walks a new diary entry to the hunger screen and answers yes, and both tests then run on the
 * resulting HungerFragment. Each test first shows the toast given when no app handles the picker
 * intent, then registers a handling activity with installAppFor and feeds a result back through
 * the activity shadow. The path the fragment stores in its diary entry is then checked: the camera
 * keeps the file it handed out, while the gallery keeps a copy of the picked file.
 */
package com.braveto.fooddiary;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Place;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.braveto.fooddiary.FoodDiaryEntryTest.current;
import static com.braveto.fooddiary.FoodDiaryEntryTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo buttons of the hunger screen: camera and gallery through their pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class HungerPictureTest {

    private MainActivity main;
    private HungerFragment hunger;

    @Before
    public void toHungerWithYes() throws Exception {
        main = AppDriver.start();
        FoodDiaryEntryTest.toHunger(main, Meal.BREAKFAST, Companion.ALONE, Place.HOME);
        tap(main, R.id.fd_hunger_yes_button);
        hunger = (HungerFragment) current(main);
        // Drains the queue of started activities, so each later getNextStartedActivityForResult
        // call returns a picker or permission intent started by the test, and the assertNull after
        // the gallery tap sees an empty queue.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // drops the login's start of the main screen
        }
    }

    @Test
    public void cameraPhotoGoesIntoTheEntryAndIsShownOnTheNextTap() throws Exception {
        // A camera result for a screen made anew since the capture (e.g. after the activity was
        // recreated) attaches nothing.
        hunger.onActivityResult(2, Activity.RESULT_CANCELED, null);
        // The entry starts out with no photo, and the out-of-turn result leaves it that way.
        assertNull(hunger.diary.getPhotoPath());

        // Without the grant, the gallery test shows that the first tap asks for permissions
        // instead of reaching the missing-app check.
        grantPictureAccess();
        tap(main, R.id.fd_take_picture_button);
        // Nothing resolves ACTION_IMAGE_CAPTURE yet, so the tap only toasts and starts no
        // activity.
        assertEquals(main.getString(R.string.fd_take_picture_no_camera_app), ShadowToast.getTextOfLatestToast());

        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE);
        tap(main, R.id.fd_take_picture_button);
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is told to write into a FileProvider content Uri rather than a raw file path.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.braveto.fileprovider", output.getAuthority());
        // An empty data intent is enough, since the photo is expected at EXTRA_OUTPUT; idle lets
        // the result handling and view updates run.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        AppDriver.idle();

        String path = hunger.diary.getPhotoPath();
        // Only the file name can be compared, because the content Uri's last path segment is the
        // file name while its path differs from the file's.
        assertEquals(output.getLastPathSegment(), new File(path).getName());
        TextView info = main.findViewById(R.id.fd_picture_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(main.getString(R.string.fd_picture_taken), info.getText().toString());

        // With a photo already attached, the gallery tap starts no picker and instead shows a
        // dialog, and the camera button's background becomes a plain colour.
        tap(main, R.id.fd_add_picture_button);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(Color.parseColor("#938ec4"),
                ((ColorDrawable) main.findViewById(R.id.fd_take_picture_button).getBackground()).getColor());
        assertEquals(main.getString(R.string.fd_picture_added),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void galleryAsksPermissionThenCopiesThePickedImage() throws Exception {
        // Without permissions the gallery tap requests them, which Robolectric records as an
        // ACTION_REQUEST_PERMISSIONS activity start.
        tap(main, R.id.fd_add_picture_button);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        grantPictureAccess();
        // One PERMISSION_GRANTED for each permission that grantPictureAccess granted just before,
        // so later checks and this answer agree.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.idle();
        assertEquals(main.getString(R.string.fd_take_picture_no_gallery_app), ShadowToast.getTextOfLatestToast());

        installAppFor(Intent.ACTION_PICK);
        tap(main, R.id.fd_add_picture_button);
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());

        // Three known bytes in the cache directory stand for the picked image, returned as a file
        // Uri.
        File picked = new File(main.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        AppDriver.idle();

        String path = hunger.diary.getPhotoPath();
        assertNotNull(path);
        // A different path holding the same three bytes shows the image was copied rather than
        // referenced.
        assertNotEquals(picked.getPath(), path);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(path).toPath()));
        assertEquals(main.getString(R.string.fd_picture_added),
                ((TextView) main.findViewById(R.id.fd_picture_info)).getText().toString());
    }

    /**
     * Granted on the application shadow, so permission checks made through the app's context see
     * them.
     */
    private static void grantPictureAccess() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void installAppFor(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Deriving the package from the action's hash keeps the camera and gallery registrations
        // apart.
        info.activityInfo.packageName = "org.example." + action.hashCode();
        info.activityInfo.name = "Picker";
        // The registered intent must match the one the fragment builds: the capture intent carries
        // no data, while the pick intent targets the external images Uri.
        Intent intent = MediaStore.ACTION_IMAGE_CAPTURE.equals(action) ? new Intent(action)
                : new Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
