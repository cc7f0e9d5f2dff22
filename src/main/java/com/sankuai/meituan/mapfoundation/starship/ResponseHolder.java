/*
 * Copies an HttpResponse2 into an HttpResponseImpl and lets its body be replaced later with a
 * ResponseBodyAdapter; the copy holds the header map object that the original returned.
 */
package com.sankuai.meituan.mapfoundation.starship;

import com.sankuai.meituan.mapsdk.internal.ResponseBodyAdapter;

public final class ResponseHolder {
    public final HttpResponseImpl response;

    public ResponseHolder(HttpResponse2 httpResponse2) {
        response = new HttpResponseImpl(httpResponse2);
    }

    public final void setBody(ResponseBodyAdapter body) {
        this.response.body = body;
    }

    public final HttpResponseImpl getResponse() {
        return this.response;
    }
}
