/*
 * Retrofit upload endpoint: the entry list goes in the body, the token in the "token" header, the
 * device UUID into {guid}.
 */
package com.braveto.fooddiary;

import com.braveto.db.model.FoodDiaryModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SyncService {

  @POST("diary/res/diary/sync/{guid}")
  Call<Void> uploadDiary(@Header("token") String token, @Body List<FoodDiaryModel> model,
      @Path("guid") String guid);
}
