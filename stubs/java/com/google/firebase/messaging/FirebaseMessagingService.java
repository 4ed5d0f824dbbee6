// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService: Firebase
// messaging is not served here, and push needs Google's servers and the Play services host app.
// The service takes a message as the intent Firebase starts it with: action
// com.google.firebase.MESSAGING_EVENT with the message in the extras (see RemoteMessage).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands each received message to onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
