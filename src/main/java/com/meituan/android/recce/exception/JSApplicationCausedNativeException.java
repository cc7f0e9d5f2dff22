package com.meituan.android.recce.exception;

/**
 * A native failure caused by what the page's script asked for (a bad argument, an unknown view).
 */
public class JSApplicationCausedNativeException extends RuntimeException {

    public JSApplicationCausedNativeException(String message) {
        super(message);
    }

    public JSApplicationCausedNativeException(String message, Throwable cause) {
        super(message, cause);
    }
}
