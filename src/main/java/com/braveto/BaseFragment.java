package com.braveto;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.picture.BitmapLoader;
import com.braveto.picture.PhotoSource;

/**
 * Base of the app's screens, with the helpers of the screens that take a picture with the camera
 * or add one from the gallery.
 */
public class BaseFragment extends Fragment {

    /**
     * The permissions that taking and adding pictures need.
     */
    private static final String[] PICTURE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True when the camera and storage permissions are granted. Otherwise they are requested with
     * the given code, and the answer comes to onRequestPermissionsResult.
     */
    public boolean hasPicturePermission(int requestCode) {
        for (String permission : PICTURE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PICTURE_PERMISSIONS, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Once a picture was taken or added (RESULT_OK), both picture buttons are dimmed: the entry
     * has its one picture.
     */
    public void updatePictureButtons(Button takePictureButton, Button addPictureButton, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            takePictureButton.setAlpha(0.5f);
            addPictureButton.setAlpha(0.5f);
        }
    }

    /**
     * Shows the text in the info view on the given colour (e.g. "#80738ffe").
     */
    public void setPictureInfo(TextView pictureInfo, String color, String text) {
        pictureInfo.setText(text);
        pictureInfo.setBackgroundColor(Color.parseColor(color));
        pictureInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Colours both picture buttons with the given colour, to show that a picture exists.
     */
    public void setCameraButtonsColor(Button takePictureButton, Button addPictureButton, String color) {
        takePictureButton.setBackgroundColor(Color.parseColor(color));
        addPictureButton.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Tells the user that the entry already has its picture, and shows it.
     */
    public void warnPictureExists(PhotoSource photoSource) {
        BitmapLoader loader = new BitmapLoader(getActivity(), photoSource,
                getActivity().getWindowManager());
        ImageView imageView = new ImageView(getActivity());
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(loader.loadBitmap());
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.fd_picture_added)
                .setView(imageView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
