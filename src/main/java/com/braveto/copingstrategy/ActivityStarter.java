/*
 * Adapts the edit fragment to ActivityLauncher, so the camera and gallery pickers launch through
 * its startActivityForResult and their results reach its onActivityResult.
 */
package com.braveto.copingstrategy;

import android.content.Intent;

import com.braveto.picture.ActivityLauncher;

class ActivityStarter implements ActivityLauncher {
    final CopingStrategyEditFragment owner;

    ActivityStarter(CopingStrategyEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void launchForResult(Intent intent, int requestCode) {
        owner.startActivityForResult(intent, requestCode);
    }
}
