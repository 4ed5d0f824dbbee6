/*
 * A broadcast receiver that holds one activity; onReceive checks the action itself, so an intent
 * with any other action leaves the activity running.
 */
package com.braveto;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the given activity when the "com.braveto.stop" broadcast arrives.
 */
class StopReceiver extends BroadcastReceiver {

    final Activity activity;

    StopReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With the constant on the left, an intent with no action makes equals return false
        // instead of throwing.
        if ("com.braveto.stop".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
