package com.braveto.fooddiary;

import android.util.Log;

class SyncCallback implements i.d_2<Void> {

  final SyncManager manager;

  SyncCallback(SyncManager manager) {
    this.manager = manager;
  }

  @Override
  public void a(i.b_2<Void> call, i.u<Void> response) {
    response.b();
  }

  @Override
  public void a(i.b_2<Void> call, Throwable t) {
    // Failures are only logged under SyncManager's tag; nothing retries the upload.
    Log.d(manager.tag, "Sync failed!");
  }
}
