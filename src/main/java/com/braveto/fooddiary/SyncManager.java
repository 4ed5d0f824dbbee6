/*
 * Uploads the whole food diary as a chain of two asynchronous Retrofit calls. startSync checks a
 * stored flag, then registerDevice authenticates with a per-device UUID kept in the
 * "global_braveto" preferences plus the database password from AppState. TokenCallback receives
 * the token and calls syncDiary, which posts every DiaryDao entry under the same UUID, with
 * SyncCallback taking the result. The UUID has to be saved before the login request goes out,
 * because syncDiary reads it back from preferences rather than receiving it.
 */
package com.braveto.fooddiary;

import android.content.Context;
import android.content.SharedPreferences;

import com.braveto.auth.AuthService;
import com.braveto.auth.model.LoginRequest;
import com.braveto.common.AppState;
import com.braveto.common.BooleanFormatter;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.model.FoodDiaryModel;

import java.util.List;
import java.util.UUID;

public class SyncManager {

  final String tag = SyncManager.class.getName();

  private final DiaryDao database;
  private final Context context;
  private final SharedPreferences prefs;

  public SyncManager(DiaryDao database, Context context) {
    this.database = database;
    this.context = context;
    this.prefs = context.getSharedPreferences("global_braveto", Context.MODE_PRIVATE);
  }

  private void registerDevice() {
    String uuid = getOrCreateUuid();
    LoginRequest loginRequest = new LoginRequest(uuid, AppState.getInstance().getDatabasePassword());
    BooleanFormatter.getRetrofit().create(AuthService.class).authenticate(loginRequest)
        .enqueue(createTokenCallback());
  }

  /**
   * On the first run this creates a random UUID and stores it before returning it; later runs
   * return the stored value, so the login and the upload path use the same id.
   */
  private String getOrCreateUuid() {
    if (isUuidMissing()) {
      String uuid = UUID.randomUUID().toString();
      saveUuid(uuid);
      return uuid;
    }
    return loadUuid();
  }

  private TokenCallback createTokenCallback() {
    return new TokenCallback(this);
  }

  private String loadUuid() {
    // "NO-UUID" is returned only when the key is absent, which cannot happen once getOrCreateUuid
    // has run.
    return this.prefs.getString("UNIQUE_UUID", "NO-UUID");
  }

  private SyncCallback createSyncCallback() {
    return new SyncCallback(this);
  }

  private boolean hasPasswordProtectedZip() {
    // A missing flag counts as true, so without a stored value the sync goes ahead.
    return context.getSharedPreferences("global_braveto", Context.MODE_PRIVATE)
        .getBoolean("has_password_protected_zip", true);
  }

  private boolean isUuidMissing() {
    return !prefs.contains("UNIQUE_UUID");
  }

  public void startSync() {
    if (!hasPasswordProtectedZip()) {
      return;
    }
    registerDevice();
  }

  private void saveUuid(String uuid) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("UNIQUE_UUID", uuid);
    // commit writes synchronously, so the UUID is stored before authenticate is enqueued.
    editor.commit();
  }

  // Uploads all diary entries under this device's UUID
  final void syncDiary(String token) {
    List<FoodDiaryModel> allEntries = this.database.getAll();
    BooleanFormatter.getRetrofit().create(SyncService.class)
        .uploadDiary(token, allEntries, loadUuid())
        .enqueue(createSyncCallback());
  }
}
