/*
 * Unchecked exception that records no stack frames, since fillInStackTrace returns itself; it can
 * also wrap a cause.
 */
package com.meituan.android.dynamiclayout.utils;

public class NoStackRuntimeException extends RuntimeException {
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }
    public NoStackRuntimeException() {
	}
    public NoStackRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
