/*
 * An unchecked exception for an operation that ran out of time; BaseException builds on it, so the
 * bundle errors derived from BaseException are unchecked as well.
 */
package com.sankuai.waimai.mach.manager.download.exception;

public class TimeoutException extends RuntimeException {

    public TimeoutException() {
    }

    public TimeoutException(String message) {
        super(message);
    }

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }

    public TimeoutException(Throwable cause) {
        super(cause);
    }
}
