package com.meituan.android.mss.net.error;

import java.nio.charset.StandardCharsets;

/**
 * A failure that the storage service answered: the HTTP status and the body of the answer, or the
 * error type that an answer of the image service carries.
 */
public final class ServiceException {
    public final int statusCode;
    public final byte[] body;
    public final String errorType;

    public ServiceException(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
        this.errorType = null;
    }

    /**
     * An answer that came back (status 200) but reports an error of the given type.
     */
    public ServiceException(String errorType) {
        this.statusCode = 200;
        this.body = null;
        this.errorType = errorType;
    }

    public int getErrorCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        if (errorType != null) {
            return errorType;
        }
        return body != null ? new String(body, StandardCharsets.UTF_8) : "";
    }

    @Override
    public String toString() {
        return "ServiceException{statusCode=" + statusCode + ", message=" + getErrorMessage() + "}";
    }
}
