// Stands in for Facebook's FLog, the logging facade of its Android libraries.
package com.facebook.common.logging;

import android.util.Log;

public class FLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }
}
