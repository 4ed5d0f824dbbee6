/*
 * Handles Firebase instance ID token refreshes by reading the current token, logging it at debug
 * level, and passing it to sendRegistrationToServer.
 */
package com.braveto.util.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class BravetoFirebaseIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        // Get updated InstanceID token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // String concatenation writes the word null here if getToken returned no token.
        Log.d("FirebaseIDService", "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    // Does nothing with the token
    private void sendRegistrationToServer(final String refreshedToken) {
    }
}
