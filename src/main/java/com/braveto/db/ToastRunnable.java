/*
 * Shows a long toast for a string resource using the service's application context;
 * DatabaseService posts it to the main looper.
 */
package com.braveto.db;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final DatabaseService service;
    final int messageId;

    ToastRunnable(DatabaseService service, int messageId) {
        this.service = service;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(service.getApplicationContext(), messageId, Toast.LENGTH_LONG).show();
    }
}
