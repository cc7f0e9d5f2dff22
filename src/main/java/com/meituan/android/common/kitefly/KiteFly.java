package com.meituan.android.common.kitefly;

import android.content.Context;

/**
 * The log channel under Babel; debug mode prints every record it takes.
 */
public final class KiteFly {
    static volatile boolean debug;

    private KiteFly() {
    }

    public static void debug(Context context, boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }
}
