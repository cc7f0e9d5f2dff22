package com.android.meituan.multiprocess;

import android.util.Log;

import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.c;

import java.util.Map;

/**
 * Short-named front of {@link Logger}: m info, n info with format, E warn with format, e error,
 * f error with a throwable and format, g error with a throwable, t debug; k tells an empty map;
 * q tells a response that passport's standardized login check answered.
 */
public final class i {
    private i() {
    }

    public static void m(String tag, String message) {
        Logger.info(tag, message);
    }

    public static void n(String tag, String format, Object... args) {
        Logger.infoFormat(tag, format, args);
    }

    public static void E(String tag, String format, Object... args) {
        Logger.warn(tag, format, args);
    }

    public static void e(String tag, String message) {
        Logger.error(tag, message);
    }

    public static void f(String tag, String format, Throwable throwable, Object... args) {
        Logger.error(tag, format, throwable, args);
    }

    public static void g(String message, Throwable throwable) {
        Logger.write(Log.ERROR, "", message, throwable);
    }

    public static void g(String tag, Throwable throwable, String message) {
        Logger.errorWithCause(tag, message, throwable);
    }

    public static void t(String tag, String message) {
        Logger.log(tag, message);
    }

    public static boolean k(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean q(c response) {
        return TunnelLogger.hasErrorCode((RawResponse) response);
    }
}
