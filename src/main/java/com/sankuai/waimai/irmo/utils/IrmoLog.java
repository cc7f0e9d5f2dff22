package com.sankuai.waimai.irmo.utils;

import android.util.Log;

/**
 * The effect renderer's log, under the tag "Irmo".
 */
public final class IrmoLog {

    public static final String TAG = "Irmo";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
