/*
 * Rewrites the request's headers before passing it on: the neo_user_agent header is always removed
 * when present, and a non-empty value replaces the User-Agent header.
 */
package com.sankuai.globalpay.service.container.neo.base.network;

import android.text.TextUtils;

import com.sankuai.globalpay.adapter.keeta.network.RequestRetrier;
import com.sankuai.globalpay.service.network.AbstractNetInterceptor;
import com.sankuai.globalpay.service.registry.net.HttpRequest2;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;

import java.io.IOException;

/**
 * Sends the page kernel's user agent, which the Neo request carries as "neo_user_agent", as the
 * request's User-Agent.
 */
public final class KernelInfoInterceptor extends AbstractNetInterceptor {

    @Override
    public final HttpResponse2 buildRequest(RequestRetrier requestRetrier) throws IOException {
        HttpRequest2 request = requestRetrier.getRequest();
        String userAgent = request.getHeader("neo_user_agent");
        // Without the option the request goes on untouched.
        if (userAgent == null) {
            return requestRetrier.proceed(request);
        }
        HttpRequest2.RequestBuilder requestBuilder = request.newBuilder();
        requestBuilder.removeHeader("neo_user_agent");
        // An empty value only strips the option, leaving any existing User-Agent in place.
        if (!TextUtils.isEmpty(userAgent)) {
            // Removed first so that the request carries one User-Agent, not two.
            requestBuilder.removeHeader("User-Agent");
            requestBuilder.addHeader("User-Agent", userAgent);
        }
        return requestRetrier.proceed(requestBuilder.build());
    }
}
