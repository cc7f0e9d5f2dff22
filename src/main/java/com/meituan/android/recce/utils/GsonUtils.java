package com.meituan.android.recce.utils;

import android.os.Bundle;

import com.google.gson.Gson;

import java.util.Map;

public final class GsonUtils {

  public static Gson getGson() {
    return GsonHolder.gson;
  }

  /**
   * The map's entries as extras: texts, numbers and booleans as they are, anything else as its
   * JSON; entries with a null key or value are left out.
   */
  public static Bundle toBundle(Map<?, ?> params) {
    Bundle bundle = new Bundle();
    for (Map.Entry<?, ?> entry : params.entrySet()) {
      if (entry.getKey() == null || entry.getValue() == null) {
        continue;
      }
      String key = String.valueOf(entry.getKey());
      Object value = entry.getValue();
      if (value instanceof String) {
        bundle.putString(key, (String) value);
      } else if (value instanceof Integer) {
        bundle.putInt(key, (Integer) value);
      } else if (value instanceof Long) {
        bundle.putLong(key, (Long) value);
      } else if (value instanceof Float) {
        bundle.putFloat(key, (Float) value);
      } else if (value instanceof Double) {
        bundle.putDouble(key, (Double) value);
      } else if (value instanceof Boolean) {
        bundle.putBoolean(key, (Boolean) value);
      } else {
        bundle.putString(key, getGson().toJson(value));
      }
    }
    return bundle;
  }

  public static final class GsonHolder {

    public static final Gson gson;

    static {
      gson = new Gson();
    }
  }
}
