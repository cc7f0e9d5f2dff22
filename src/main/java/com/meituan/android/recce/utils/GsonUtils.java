package com.meituan.android.recce.utils;

import com.google.gson.Gson;

public final class GsonUtils {

  public static Gson getGson() {
    return GsonHolder.gson;
  }

  public static final class GsonHolder {

    public static final Gson gson;

    static {
      gson = new Gson();
    }
  }
}
