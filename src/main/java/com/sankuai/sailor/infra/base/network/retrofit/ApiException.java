/*
 * Checked exception holding a numeric code and a message in public fields; a wrapped throwable
 * supplies its message, or "" when it is null.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

public class ApiException extends Exception {
    public final int code;

    /**
     * Separate from Throwable's own message: no super constructor receives the text, so
     * getMessage() returns null.
     */
    public final String message;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;

        new Throwable(message);
    }

    public ApiException(int code, Throwable throwable) {
        this.code = code;
        this.message = throwable != null ? throwable.getMessage() : "";
    }
}
