package com.braveto.fooddiary;

import com.braveto.auth.model.AuthResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the login token to SyncManager.syncDiary; onFailure does nothing.
 */
class TokenCallback implements Callback<AuthResponse> {

  final SyncManager manager;

  TokenCallback(SyncManager manager) {
    this.manager = manager;
  }

  @Override
  public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
    try {
      // A null from response.body() ends here silently, so no upload starts.
      String token = response.body().getToken();
      manager.syncDiary(token);
    } catch (NullPointerException e) {
      // ignored
    }
  }

  @Override
  public void onFailure(Call<AuthResponse> call, Throwable t) {
  }

}
