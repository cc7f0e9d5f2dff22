package com.meituan.android.internationalBase.utils;

import android.util.Log;

/**
 * Logs a user action and its outcome.
 */
public final class ActionLog {
    private ActionLog() {
    }

    public static void log(String action, String detail, String result) {
        Log.i("ActionLog", action + " [" + detail + "] " + result);
    }
}
