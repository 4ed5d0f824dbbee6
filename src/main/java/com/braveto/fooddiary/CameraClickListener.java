/*
 * Handles HungerFragment's camera button. If the diary entry already has a photo path, it recolors
 * both picture buttons and warns instead of capturing; otherwise, once hasPicturePermission
 * passes, it sets the app-wide disabled flag, records an analytics event and starts capture
 * through the fragment's launcher.
 */
package com.braveto.fooddiary;

import android.view.View;

import com.braveto.BravetoApplication;
import com.braveto.common.AppState;

class CameraClickListener implements View.OnClickListener {

    final HungerFragment fragment;

    CameraClickListener(HungerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.diary.getPhotoPath() != null) {
            fragment.setCameraButtonsColor(fragment.takePictureButton, fragment.addPictureButton, "#938ec4");
            fragment.warnPictureExists(fragment.diary);
        } else if(fragment.hasPicturePermission(2)) {
            AppState.getInstance().setDisabled(true);
            BravetoApplication.getInstance().trackEvent("Food Diary", "Took Picture from Camera");
            fragment.photoTaker.captureFromCamera(fragment.launcher);
        }
    }
}
