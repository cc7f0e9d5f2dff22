/*
 * Hands each request to the next interceptor unchanged and returns the response it gets, adding no
 * behavior of its own.
 */
package com.squareup.picasso.integration.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 直通Interceptor
 */
public final class PassThroughInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
