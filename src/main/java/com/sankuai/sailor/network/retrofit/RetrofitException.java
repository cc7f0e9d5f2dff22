/*
 * Unchecked exception that only wraps a cause, passing it to RuntimeException.
 */
package com.sankuai.sailor.network.retrofit;

public class RetrofitException extends RuntimeException {
    public RetrofitException(Throwable cause) {
        super(cause);
    }
}
