package com.meituan.android.internationalBase.utils;

import android.util.Log;

/**
 * The payment log under its short name.
 */
public final class m {
    private m() {
    }

    public static void f(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
