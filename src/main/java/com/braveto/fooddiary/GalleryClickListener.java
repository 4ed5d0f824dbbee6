/*
 * Handles HungerFragment's gallery button. If the diary entry already has a photo path, it
 * recolors both picture buttons and warns instead of picking; otherwise, once hasPicturePermission
 * passes, it sets the app-wide disabled flag, records an analytics event and opens the gallery
 * picker through the fragment's launcher.
 */
package com.braveto.fooddiary;

import android.view.View;

import com.braveto.BravetoApplication;
import com.braveto.common.AppState;

class GalleryClickListener implements View.OnClickListener {

    final HungerFragment fragment;

    GalleryClickListener(HungerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.diary.getPhotoPath() != null) {
            fragment.setCameraButtonsColor(fragment.takePictureButton, fragment.addPictureButton, "#938ec4");
            fragment.warnPictureExists(fragment.diary);
        } else if(fragment.hasPicturePermission(3)) {
            AppState.getInstance().setDisabled(true);
            BravetoApplication.getInstance().trackEvent("Food Diary", "Added Picture from Gallery");
            fragment.pictureAdder.pickFromGallery(fragment.launcher);
        }
    }
}
