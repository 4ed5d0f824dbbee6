/*
 * Retrofit callback that SyncManager attaches to the diary upload; a response of any status
 * triggers nothing, and a failure only logs under the manager's tag.
 */
package com.braveto.fooddiary;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SyncCallback implements Callback<Void> {

  final SyncManager manager;

  SyncCallback(SyncManager manager) {
    this.manager = manager;
  }

  @Override
  public void onResponse(Call<Void> call, Response<Void> response) {
  }

  @Override
  public void onFailure(Call<Void> call, Throwable t) {
    Log.d(manager.tag, "Sync failed!");
  }
}
