package com.braveto.fooddiary;

import com.braveto.auth.model.AuthResponse;

/**
 * Passes the login token to SyncManager.syncDiary; onFailure does nothing.
 */
class TokenCallback implements retrofit2.Callback<AuthResponse> {

  final SyncManager manager;

  TokenCallback(SyncManager manager) {
    this.manager = manager;
  }

  @Override
  public void onResponse(retrofit2.Call<AuthResponse> call, retrofit2.Response<AuthResponse> response) {
    try {
      // A null from response.body() ends here silently, so no upload starts.
      String token = response.body().getToken();
      manager.syncDiary(token);
    } catch (NullPointerException e) {
      // ignored
    }
  }

  @Override
  public void onFailure(retrofit2.Call<AuthResponse> call, Throwable t) {
  }

}
