/*
 * Builds one log line from a tag, the space-joined arguments and, for errors, the throwable's
 * stack trace. The line is written through Logan.w with a fixed level value.
 */
package com.meituan.android.mrn.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import com.dianping.networklog.Logan;

public final class LoganLogUtils {
    @Deprecated
    public static void logError(String tag, Throwable throwable, Object... args) {
        // Any failure while formatting or writing is swallowed, so these deprecated helpers never
        // throw to the caller.
        try {
            Logan.w(tag + " : " + joinArgs(args) + "\r\n" + Log.getStackTraceString(throwable), 33);
        } catch (Throwable ignored) {
        }
    }

    @Deprecated
    public static void logWarn(String tag, Object... args) {
        try {
            Logan.w(tag + " : " + joinArgs(args), 33);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Arguments are appended as StringBuilder renders them, so ("a", null, 3) gives "a null 3" and
     * zero arguments give "".
     */
    public static String joinArgs(Object... args) {
        int length = args.length;
        if (length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(args[0]);
        for (int i = 1; i < length; i++) {
            builder.append(" ").append(args[i]);
        }
        return builder.toString();
    }

    public static void logWithTag(@Nullable String priority, @Nullable String tag, @Nullable Throwable throwable) {
        // The priority becomes the only joined argument, so a null priority prints as "null".
        Logan.w(tag + " : " + joinArgs(priority) + "\r\n" + Log.getStackTraceString(throwable), 33);
    }
}
