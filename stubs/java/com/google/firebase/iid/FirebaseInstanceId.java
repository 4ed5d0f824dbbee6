// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: Firebase is not served here,
// and tokens come from Google's servers. The stand-in makes a random token once per process.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The app instance's id and its messaging token.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * The token, made on first use.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
