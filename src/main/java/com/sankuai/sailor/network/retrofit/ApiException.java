/*
 * Checked exception holding a cause in public fields and copying the cause's message only when the
 * cause is non-null.
 */
package com.sankuai.sailor.network.retrofit;

public class ApiException extends Exception {
    public String message;
    public Throwable cause;

    public ApiException(Throwable cause) {
        this.cause = cause;
        if (cause != null) {
            this.message = cause.getMessage();
        }
    }
}
