package com.braveto.fooddiary;

import com.braveto.db.model.FoodDiaryModel;

import java.util.List;

public interface SyncService {

  /**
   * {guid} receives the same device UUID that SyncManager sends at login.
   */
  @retrofit2.http.POST("diary/res/diary/sync/{guid}")
  retrofit2.Call<Void> uploadDiary(@retrofit2.http.Header("token") String token, @retrofit2.http.Body List<FoodDiaryModel> model,
      @retrofit2.http.Path("guid") String guid);
}
