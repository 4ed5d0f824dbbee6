// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions): the library is not
// served here. A request asks Android whether the permissions are granted and emits the answer;
// it shows no system dialog (under Robolectric a test grants permissions through
// ShadowApplication.grantPermissions).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

/**
 * Permission requests as RxJava observables.
 */
public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits once on subscription: true when every permission is granted, else false.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
