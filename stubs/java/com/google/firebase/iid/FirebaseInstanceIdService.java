// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService: served in no version,
// and instance ids need Google's servers. The service is told of a new token by the intent
// Firebase starts it with: action com.google.firebase.INSTANCE_ID_EVENT.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Calls onTokenRefresh when the instance id token changed.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.INSTANCE_ID_EVENT".equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
