package com.braveto.fooddiary;

import com.braveto.auth.model.AuthResponse;

/**
 * Passes the login token to SyncManager.syncDiary; the Throwable overload does nothing.
 */
class TokenCallback implements i.d_2<AuthResponse> {

  final SyncManager manager;

  TokenCallback(SyncManager manager) {
    this.manager = manager;
  }

  @Override
  public void a(i.b_2<AuthResponse> call, i.u<AuthResponse> response) {
    try {
      // A null from response.a() ends here silently, so no upload starts.
      String token = response.a().getToken();
      manager.syncDiary(token);
    } catch (NullPointerException e) {
      // ignored
    }
  }

  @Override
  public void a(i.b_2<AuthResponse> call, Throwable t) {
  }

}
