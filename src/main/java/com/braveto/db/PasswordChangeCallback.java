/*
 * Receives the result of the asynchronous password change request and only logs it under the
 * DatabaseHelper tag.
 */
package com.braveto.db;

import android.util.Log;

import retrofit2.Response;

class PasswordChangeCallback implements retrofit2.Callback<Void> {

    final DatabaseService service;

    PasswordChangeCallback(DatabaseService service) {
        this.service = service;
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
        // isSuccessful is true only for HTTP 2xx responses.
        Log.d("DatabaseHelper", "PasswordChange: " + response.isSuccessful());
    }

    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
        Log.d("DatabaseHelper", "PasswordChange failed!");
    }
}
