package com.sankuai.globalpay.service.container.neo.base.network;

import com.sankuai.globalpay.adapter.keeta.network.RequestRetrier;
import com.sankuai.globalpay.service.network.AbstractNetInterceptor;
import com.sankuai.globalpay.service.registry.net.HttpRequest2;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;

import java.io.IOException;

/**
 * Turns the Neo request option "timeout" (milliseconds, passed as a header) into the request's
 * timeout, and drops it from the headers sent.
 */
public final class TimeoutInterceptor extends AbstractNetInterceptor {

    @Override
    public final HttpResponse2 buildRequest(RequestRetrier requestRetrier) throws IOException {
        HttpRequest2 request = requestRetrier.getRequest();
        String timeout = request.getHeader("timeout");
        if (timeout == null) {
            return requestRetrier.proceed(request);
        }
        HttpRequest2.RequestBuilder requestBuilder = request.newBuilder();
        requestBuilder.removeHeader("timeout");
        try {
            int timeoutMs = (int) Double.parseDouble(timeout);
            if (timeoutMs > 0) {
                requestBuilder.setTimeoutMs(timeoutMs);
            }
        } catch (NumberFormatException ignored) {
            // An unreadable value keeps the client's own timeout.
        }
        return requestRetrier.proceed(requestBuilder.build());
    }
}
