/*
 * Holds one Gson, created at class load and returned to every caller.
 */
package com.sankuai.waimai.mach.utils;

import com.google.gson.Gson;

/**
 * The shared Gson of Mach.
 */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
