package org.chromium.meituan.net;

import java.io.IOException;

/**
 * A request failed in the network stack: errorCode is the stack's error class, and
 * cronetInternalErrorCode the native net error behind it.
 */
public class NetworkException extends IOException {
    public final int errorCode;
    public final int cronetInternalErrorCode;

    public NetworkException(String message, Throwable cause, int errorCode, int cronetInternalErrorCode) {
        super(message, cause);
        this.errorCode = errorCode;
        this.cronetInternalErrorCode = cronetInternalErrorCode;
    }

    public int getCronetInternalErrorCode() {
        return cronetInternalErrorCode;
    }
}
