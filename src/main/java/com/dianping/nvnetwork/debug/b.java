package com.dianping.nvnetwork.debug;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Short names of {@link HornConfigUtils}'s members: the shared Gson and the KSI switch.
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

    public static boolean d(Context context, String bundleName) {
        return HornConfigUtils.isKsiEnabled(context, bundleName);
    }
}
