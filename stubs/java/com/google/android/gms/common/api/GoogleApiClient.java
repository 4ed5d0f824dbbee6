// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: Play
// services is not served here, and its client needs the Play services host app. This client
// connects to the Android system services its APIs work through; connecting fails with
// SERVICE_MISSING when one of them is absent.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to the added APIs. connect() reports its outcome later on the main thread, as Play
 * services does.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final List<Api> apis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = new ArrayList<>(builder.callbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
        apis = new ArrayList<>(builder.apis);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Starts connecting, unless connected or connecting already. A disconnect before the outcome
     * is reported cancels it.
     */
    public synchronized void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(this::finishConnecting);
    }

    private void finishConnecting() {
        synchronized (this) {
            if (!connecting) {
                return;
            }
            connecting = false;
        }
        for (Api api : apis) {
            if (context.getSystemService(api.systemService) == null) {
                ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING,
                        api.getName() + " needs the missing system service " + api.systemService);
                for (OnConnectionFailedListener listener : failedListeners) {
                    listener.onConnectionFailed(result);
                }
                return;
            }
        }
        synchronized (this) {
            connected = true;
        }
        for (ConnectionCallbacks callback : callbacks) {
            callback.onConnected(null);
        }
    }

    public synchronized void disconnect() {
        connecting = false;
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }
}
