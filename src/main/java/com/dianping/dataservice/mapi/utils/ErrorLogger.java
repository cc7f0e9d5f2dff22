package com.dianping.dataservice.mapi.utils;

import com.dianping.networklog.Logan;

/**
 * Logs the mapi layer's errors and warnings to Logan, an error under its key with the exception.
 */
public final class ErrorLogger {

    public static void reportError(String key, String message, Throwable error) {
        Logan.w("mapi error " + key + ": " + message + " " + error, 3);
    }

    public static void reportWarning(String message) {
        Logan.w("mapi warning: " + message, 3);
    }
}
