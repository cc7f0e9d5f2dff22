/*
 * Checked exception that skips capturing a stack trace on construction.
 */
package com.meituan.android.dynamiclayout.utils;

public class NoStackException extends Exception {
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }
}
