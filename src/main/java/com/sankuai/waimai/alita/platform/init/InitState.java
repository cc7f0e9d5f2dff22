package com.sankuai.waimai.alita.platform.init;

/**
 * Process-wide state of the Alita start: whether it runs as a debug (non-release) build, which
 * turns on the assertions and the JS thread check.
 */
public final class InitState {
    public static volatile boolean debug;

    private InitState() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * The JS thread check runs only in debug builds.
     */
    public static boolean isThreadCheckDisabled() {
        return !debug;
    }
}
