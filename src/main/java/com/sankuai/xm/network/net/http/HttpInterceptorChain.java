/*
 * Runs a list of HttpInterceptor objects in order: each link fixes a position, and proceed gives
 * the interceptor there a new link one position further, carrying the request passed in rather
 * than the stored one.
 */
package com.sankuai.xm.network.net.http;

import java.util.ArrayList;

import com.sankuai.xm.network.net.Request2;
import com.sankuai.xm.network.net.Response2;

public final class HttpInterceptorChain {

    public final HttpClient2 client;
    public final HttpCall call;
    public final Request2 request;
    public final ArrayList interceptors;
    public final int index;

    public HttpInterceptorChain(ArrayList interceptors, HttpClient2 client, HttpCall call,
                                Request2 request, int index) {
        this.interceptors = interceptors;
        this.client = client;
        this.call = call;
        this.index = index;
        this.request = request;
    }

    public Request2 getRequest() {
        return request;
    }

    public Response2 proceed(Request2 request) throws Exception {
        // An index equal to the size means every interceptor has already run, so calling proceed
        // there is an error.
        if (index >= interceptors.size()) {
            throw new IllegalArgumentException(
                    "http interceptors wrong index " + index + ", size " + interceptors.size());
        }
        HttpInterceptor interceptor = (HttpInterceptor) interceptors.get(index);
        // A null list entry ends the chain with a null response.
        return interceptor != null
                ? interceptor
                .intercept(new HttpInterceptorChain(interceptors, client, call, request, index + 1))
                : null;
    }
}
