package com.braveto.fooddiary;

import com.braveto.db.model.FoodDiaryModel;

import java.util.List;

public interface SyncService {

  /**
   * {guid} receives the same device UUID that SyncManager sends at login.
   */
  @i.b.l("diary/res/diary/sync/{guid}")
  i.b_2<Void> uploadDiary(@i.b.h_2("token") String token, @i.b.a_2 List<FoodDiaryModel> model,
      @i.b.p("guid") String guid);
}
