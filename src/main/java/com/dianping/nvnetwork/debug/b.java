package com.dianping.nvnetwork.debug;

import com.google.gson.Gson;

/**
 * The app's shared Gson, made once by {@link HornConfigUtils#newGson()}.
 */
public final class b {
    private static volatile Gson gson;

    private b() {
    }

    public static Gson j() {
        if (gson == null) {
            synchronized (b.class) {
                if (gson == null) {
                    gson = HornConfigUtils.newGson();
                }
            }
        }
        return gson;
    }
}
