/*
 * Writes Yoda-prefixed log lines through Logan by joining class and method names; the error
 * variant appends only the throwable's message, not its stack trace.
 */
package com.meituan.android.yoda.monitor;

import androidx.annotation.NonNull;

import com.dianping.networklog.Logan;

public final class YodaLogger {
    public static void logInfo(@NonNull String className, @NonNull String methodName) {
        Logan.w("【YODA】" + className + " " + methodName, 3);
    }

    public static void logError(@NonNull String className, @NonNull String methodName, @NonNull Throwable throwable) {
        Logan.w("【YODA】" + className + " " + methodName + ", throwable = " + throwable.getMessage(), 3);
    }
}
