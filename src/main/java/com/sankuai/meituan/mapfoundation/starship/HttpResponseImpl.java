/*
 * Holds the status code, URL, message, headers and body behind HttpResponse2, filled either from
 * another HttpResponse2 or from a retrofit2 raw.c response. Only body can be reassigned, which
 * lets ResponseHolder swap it after construction. CallExchange.executeRequest builds one from the
 * chain's result, and ResponseHolder builds one by copying.
 */
package com.sankuai.meituan.mapfoundation.starship;

import com.sankuai.meituan.retrofit2.r;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class HttpResponseImpl implements HttpResponse2 {
    public final int statusCode;
    public final String requestUrl;
    public final String statusMessage;
    public final Map<String, String> headers;
    public HttpResponse2.ResponseBody2 body;

    public HttpResponseImpl(HttpResponse2 httpResponse2) {
        this.statusCode = httpResponse2.code();
        this.requestUrl = httpResponse2.url();
        this.statusMessage = httpResponse2.message();
        // The copy constructor stores the objects that getHeaders() and body() return rather than
        // building new ones.
        this.headers = httpResponse2.getHeaders();
        this.body = httpResponse2.body();
    }

    public HttpResponseImpl(com.sankuai.meituan.retrofit2.raw.c rawResponse) {
        this.requestUrl = rawResponse.url();
        this.statusCode = rawResponse.code();
        this.statusMessage = rawResponse.reason();
        // A name that appears twice keeps only its last value, for example two Set-Cookie headers
        // become one entry holding the second; with no headers the map is empty, not null.
        this.headers = new HashMap();
        if (rawResponse.headers() != null) {
            Iterator headerIterator = rawResponse.headers().iterator();
            while (headerIterator.hasNext()) {
                r header = (r) headerIterator.next();
                this.headers.put(header.a(), header.b());
            }
        }
        // body stays null when the raw body is null.
        if (rawResponse.body() != null) {
            this.body = new ResponseBodyImpl(rawResponse);
        }
    }

    @Override
    public final ResponseBody2 body() {
        return this.body;
    }

    @Override
    public final int code() {
        return this.statusCode;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public final String message() {
        return this.statusMessage;
    }

    @Override
    public final String url() {
        return this.requestUrl;
    }
}
