package com.daltavo.map.util;

import com.android.meituan.multiprocess.Logger;

/**
 * Logs a caught exception of the container: the caller's message, then the exception's own.
 */
public final class ErrorLogger {
    static final String TAG = "MachPro";

    private ErrorLogger() {
    }

    /**
     * The exception's message is appended to the caller's builder, so message is changed.
     */
    public static void log(Throwable e, StringBuilder message) {
        message.append(e.getMessage());
        Logger.errorWithCause(TAG, message.toString(), e);
    }
}
