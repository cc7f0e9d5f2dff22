package com.sankuai.waimai.mach.utils;

import com.google.gson.Gson;

/**
 * The shared Gson of Mach, under its other name.
 */
public final class GsonProvider {
    private GsonProvider() {
    }

    public static Gson getGson() {
        return GsonUtils.getGson();
    }
}
