/*
 * Reads and writes one analytics opt-out flag, "analytics_off", in the private preferences file
 * global_braveto, which AlarmScheduler also opens.
 */
package com.braveto.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AnalyticsPrefs {

  private final SharedPreferences preferences;

  public AnalyticsPrefs(Context context) {
    this.preferences = context.getSharedPreferences("global_braveto", Context.MODE_PRIVATE);
  }

  public boolean isAnalyticsOff() {
    return preferences.getBoolean("analytics_off", false);
  }

  public void setAnalyticsOff(boolean analyticsOff) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("analytics_off", analyticsOff);
    // commit writes synchronously, blocking the calling thread until the value is stored.
    editor.commit();
  }
}
