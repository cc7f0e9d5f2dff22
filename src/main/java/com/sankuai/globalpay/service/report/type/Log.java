/*
 * Logging helpers: debug goes to logcat only, info and error go to logcat and to Logan through l,
 * and report hands the message to LoganReport.
 */
package com.sankuai.globalpay.service.report.type;

import com.dianping.networklog.Logan;

/**
 * Log lines of the pay service, kept in the app's Logan log under the given tag.
 */
public final class Log {

    private Log() {
    }

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
        l(tag, message);
    }

    public static void info(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
        l(tag, message);
    }

    public static void l(String tag, String message) {
        // The Logan line is prefixed with the tag, for example "Pay: done" for tag "Pay".
        Logan.w(tag + ": " + message, 3, new String[]{"GlobalPay", tag});
    }

    public static void report(String tag, String message) {
        LoganReport.writeLog(new String[]{tag}, message);
    }
}
