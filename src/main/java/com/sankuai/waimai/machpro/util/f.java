package com.sankuai.waimai.machpro.util;

/**
 * Runs work on the main thread.
 */
public final class f {

    private f() {
    }

    public static void c(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }
}
