package com.meituan.passport.oversea.exceptions;

/**
 * A failed passport request: the server's error code, its error type and message, and the
 * extra data (JSON) that some codes carry, such as tickets for the next step.
 */
public class ApiException extends Exception {
    public final int code;
    public final String type;
    public String data;

    public ApiException(int code, String type, String message) {
        super(message);
        this.code = code;
        this.type = type;
    }
}
