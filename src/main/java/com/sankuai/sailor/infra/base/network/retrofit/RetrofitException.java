/*
 * Unchecked wrapper that carries another throwable as its cause.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

public class RetrofitException extends RuntimeException {

    public RetrofitException(Throwable cause) {
        super(cause);
    }
}
