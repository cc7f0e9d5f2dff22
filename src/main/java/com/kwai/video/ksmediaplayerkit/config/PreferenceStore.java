/*
 * Thin static wrapper over the app-private SharedPreferences file "KSMediaPlayer". initialize must
 * run before getString or putString, which use the static field without a check.
 */
package com.kwai.video.ksmediaplayerkit.config;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
  static SharedPreferences preferences;

  public static void initialize(Context context) {
    preferences = context.getSharedPreferences("KSMediaPlayer", Context.MODE_PRIVATE);
  }

  public static String getString(String key, String info) {
    String value = preferences.getString(key, info);
    return value;
  }

  public static void putString(String key, String value) {
    // apply() updates memory at once and writes to disk in the background.
    preferences.edit().putString(key, value).apply();
  }

}
