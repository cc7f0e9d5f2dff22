package com.meituan.android.internationalBase.serialize;

import com.google.gson.Gson;

/**
 * The one Gson that the pay pages parse their beans and answers with.
 */
public final class GsonProvider2 {
    private static final Gson GSON = new Gson();

    private GsonProvider2() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
