// The app's own helpers that the minified build merged under this Yoga name (Yoga has no such
// class): the cashier's Horn config, read from Horn's cache (b), and a config that a test
// environment reads from Horn's debug storage (f).
package com.facebook.yoga;

import android.content.Context;

import com.meituan.android.common.horn.Horn;

public final class b {
    private static final String PRE_CASHIER_CONFIG = "international_precashier";

    private b() {
    }

    /** The cached text of the cashier's Horn config, null before Horn has fetched it. */
    public static String b() {
        return Horn.accessCache(PRE_CASHIER_CONFIG);
    }

    /** Turns on Horn's debug storage for the config. */
    public static void f(Context context, String type) {
        Horn.debug(context, type, true);
    }
}
