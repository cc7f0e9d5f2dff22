package com.sankuai.waimai.router.components;

import android.content.Intent;

import com.sankuai.waimai.router.core.i;

/**
 * Holds the launcher that every activity handler starts its intents through.
 */
public final class f {
    private static c launcher = new c();

    private f() {
    }

    public static void c(c activityLauncher) {
        launcher = activityLauncher == null ? new c() : activityLauncher;
    }

    public static int d(Intent intent, i request) {
        return launcher.a(intent, request);
    }
}
