/*
 * Receives Horn updates for one HornJsonConfig, stores the parsed JSON object on it and re-parses
 * every registered key.
 */
package com.meituan.android.mrn.config.handler;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meituan.android.common.horn.HornCallback;

public final class HornJsonListener implements HornCallback {
  public final HornJsonConfig owner;

  public HornJsonListener(HornJsonConfig owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged(boolean success, String jsonTxt) {
    HornJsonConfig manager = this.owner;
    // Failed or empty updates keep the previous jsonData.
    if (!success || TextUtils.isEmpty(jsonTxt)) {
      return;
    }
    try {
      JsonParser parser = new JsonParser();
      JsonElement element = parser.parse(jsonTxt);
      if (element.isJsonNull()) {
        return;
      }
      // A JSON array or primitive throws here and is caught below, so the old jsonData stays.
      manager.jsonData = element.getAsJsonObject();
      for (ScopedConfigKey key : manager.rawEntries.values()) {
        manager.parseValue(key);
      }
    } catch (Throwable e) {
      FLog.d("HornJsonConfig", "Failed to parse horn data with key " + manager.hornKey, e);
    }
  }
}
