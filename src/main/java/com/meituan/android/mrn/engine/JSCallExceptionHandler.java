package com.meituan.android.mrn.engine;

/**
 * Told when a JS call of an MRN instance ends in an exception (see MRNExceptionsManagerModule).
 */
public interface JSCallExceptionHandler {
    void handleException(Exception exception);
}
