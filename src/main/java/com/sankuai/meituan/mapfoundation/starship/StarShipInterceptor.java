/*
 * Hands each intercepted request to a StarShipExecutor. It wraps the request and chain in a new
 * CallExchange on every call, passes that exchange to executor.intercept, and converts the
 * returned HttpResponse2 through buildRawResponse into the raw response the chain expects.
 */
package com.sankuai.meituan.mapfoundation.starship;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;

import java.io.IOException;

public final class StarShipInterceptor implements Interceptor {
    public final StarShipExecutor executor;

    public StarShipInterceptor(StarShipExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final com.sankuai.meituan.retrofit2.raw.c intercept(Interceptor.a_2 chain) throws IOException {
        e0 request = chain.request();
        CallExchange exchange = new CallExchange(request, chain);
        return exchange.buildRawResponse(executor.intercept(exchange));
    }
}
