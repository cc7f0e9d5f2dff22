/*
 * Holds the JSON of one Horn config key and turns its members into typed values for registered
 * ScopedConfigKeys, both keyed by the key's class name. The first putValue registers a
 * HornJsonListener for the Horn key and replays any locally cached data through it; later calls
 * parse the new key straight away from the JSON already held. The listener replaces jsonData and
 * re-parses every registered key, so parsedValues follows the latest data.
 */
package com.meituan.android.mrn.config.handler;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.mrn.utils.GsonProvider;

import java.util.concurrent.ConcurrentHashMap;

public final class HornJsonConfig {
  public final String hornKey;
  public final ConcurrentHashMap<String, Object> parsedValues = new ConcurrentHashMap<>();
  public final ConcurrentHashMap<String, ScopedConfigKey> rawEntries = new ConcurrentHashMap<>();
  public JsonObject jsonData = null;
  public boolean initialized = false;

  public HornJsonConfig(String key) {
    this.hornKey = key;
  }

  public JsonObject getJsonConfig() {
    return this.jsonData;
  }

  public boolean hasValue(ScopedConfigKey configKey) {
    return this.parsedValues.containsKey(configKey.getClassName());
  }

  public Object getValue(ScopedConfigKey configKey) {
    return this.parsedValues.get(configKey.getClassName());
  }

  public boolean hasNoKeys() {
    return this.rawEntries.isEmpty();
  }

  public Object parseValue(ScopedConfigKey entry) {
    // With no JSON yet, the value parsed earlier, or null, is returned.
    if (this.jsonData == null) {
      return getValue(entry);
    }
    String className = entry.getClassName();
    try {
      JsonElement json = this.jsonData.get(className);
      // A missing member or a parse failure leaves the earlier parsed value in place.
      if (json != null) {
        Object result = GsonProvider.getInstance().getGson().fromJson(json, entry.getType());
        this.parsedValues.put(className, result);
      }
    } catch (Throwable e) {
      FLog.d("HornJsonConfig", "Failed to parse value with key " + className, e);
    }
    return getValue(entry);
  }

  public void putValue(ScopedConfigKey configKey) {
    String className = configKey.getClassName();
    this.rawEntries.put(className, configKey);
    if (this.initialized) {
      this.parseValue(configKey);
    } else {
      // The key is already in rawEntries, so the cached-data replay below parses it through the
      // listener's loop.
      synchronized (this) {
        if (this.initialized) {
          return;
        }
        HornJsonListener listener = new HornJsonListener(this);
        Horn.register(this.hornKey, listener);
        String localData = Horn.accessCache(this.hornKey);
        if (!TextUtils.isEmpty(localData)) {
          FLog.i("HornJsonConfig", "Load horn data from local: " + localData);
          listener.onChanged(true, localData);
        }
        initialized = true;
      }
    }
  }

  public void removeValue(ScopedConfigKey configKey) {
    String className = configKey.getClassName();
    // The parsed value is kept, so hasValue and getValue still see it.
    this.rawEntries.remove(className);
  }
}
