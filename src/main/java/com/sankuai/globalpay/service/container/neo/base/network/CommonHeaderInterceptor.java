package com.sankuai.globalpay.service.container.neo.base.network;

import com.sankuai.globalpay.adapter.keeta.network.RequestRetrier;
import com.sankuai.globalpay.service.network.AbstractNetInterceptor;
import com.sankuai.globalpay.service.registry.net.HttpRequest2;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

/**
 * Spreads the Neo request option "headers" (a JSON object passed as one header) into a header
 * for each of its entries.
 */
public final class CommonHeaderInterceptor extends AbstractNetInterceptor {

    @Override
    public final HttpResponse2 buildRequest(RequestRetrier requestRetrier) throws IOException {
        HttpRequest2 request = requestRetrier.getRequest();
        String headers = request.getHeader("headers");
        if (headers == null) {
            return requestRetrier.proceed(request);
        }
        HttpRequest2.RequestBuilder requestBuilder = request.newBuilder();
        requestBuilder.removeHeader("headers");
        try {
            JSONObject headerObject = new JSONObject(headers);
            Iterator<String> names = headerObject.keys();
            while (names.hasNext()) {
                String name = names.next();
                requestBuilder.removeHeader(name);
                requestBuilder.addHeader(name, headerObject.optString(name));
            }
        } catch (JSONException ignored) {
            // A value that is no JSON object adds no headers.
        }
        return requestRetrier.proceed(requestBuilder.build());
    }
}
