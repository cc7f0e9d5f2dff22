/*
 * Sets the User-Agent given at construction on every outgoing request before passing it on. With a
 * null or empty agent, the request goes through untouched.
 */
package com.squareup.picasso.integration.okhttp3;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    public final String userAgent;

    public UserAgentInterceptor(final String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request originRequest = chain.request();
        String userAgent = this.userAgent;

        // header() replaces any User-Agent values already on the request rather than adding a
        // second one.
        final Request userAgentRequest = TextUtils.isEmpty(userAgent)
                ? originRequest
                : originRequest.newBuilder().header("User-Agent", userAgent).build();

        return chain.proceed(userAgentRequest);
    }
}
