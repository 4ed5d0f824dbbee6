/*
 * Handles the editor's gallery button. If the strategy already has a photo path, it recolors the
 * picture buttons and warns instead of picking. Otherwise, once the permission check for request
 * code 3 passes, it sets AppState's disabled flag, logs an event and starts the gallery picker
 * through the fragment's launcher. The result comes back in onActivityResult under code 3.
 */
package com.braveto.copingstrategy;

import android.view.View;

import com.braveto.BravetoApplication;
import com.braveto.common.AppState;

class AddPictureClickListener implements View.OnClickListener {
    final CopingStrategyEditFragment owner;

    AddPictureClickListener(CopingStrategyEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.strategy.getPhotoPath() != null) {
            // picture already exists for this strategy
            owner.setCameraButtonsColor(owner.takePictureButton, owner.addPictureButton, "#f27d8f");
            owner.warnPictureExists(owner.strategy);
        } else {
            // Picking starts here only when hasPicturePermission passes. onRequestPermissionsResult
            // starts it for code 3 once granted.
            if (owner.hasPicturePermission(3)) {
                AppState.getInstance().setDisabled(true);
                BravetoApplication.getInstance().trackEvent("Coping Strategy", "Added Picture from Gallery");
                owner.galleryHandler.pickFromGallery(owner.pictureLauncher);
            }
        }
    }
}
