package com.braveto.fooddiary;

import android.util.Log;

class SyncCallback implements retrofit2.Callback<Void> {

  final SyncManager manager;

  SyncCallback(SyncManager manager) {
    this.manager = manager;
  }

  @Override
  public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
    response.isSuccessful();
  }

  @Override
  public void onFailure(retrofit2.Call<Void> call, Throwable t) {
    // Failures are only logged under SyncManager's tag; nothing retries the upload.
    Log.d(manager.tag, "Sync failed!");
  }
}
