package com.braveto.db;

import android.util.Log;

import i.u;

/**
 * Only logs the server's reply or the failure. The local rekey has already happened and stays
 * either way.
 */
class PasswordChangeCallback implements i.d_2<Void> {

    final DatabaseService service;

    PasswordChangeCallback(DatabaseService service) {
        this.service = service;
    }

    @Override
    public void a(i.b_2<Void> call, u<Void> response) {
        Log.d("DatabaseHelper", "PasswordChange: " + response.b());
    }

    @Override
    public void a(i.b_2<Void> call, Throwable t) {
        Log.d("DatabaseHelper", "PasswordChange failed!");
    }
}
