package com.meituan.android.recce.exception;

/**
 * A view operation that failed because the view tree was not ready; it may succeed when retried.
 */
public class RetryableMountingLayerException extends RuntimeException {

    public RetryableMountingLayerException(String message) {
        super(message);
    }

    public RetryableMountingLayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
