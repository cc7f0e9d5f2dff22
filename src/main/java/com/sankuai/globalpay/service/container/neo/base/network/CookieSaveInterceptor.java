/*
 * Passes each request on unchanged and, once its response returns, copies every Set-Cookie header
 * into the shared WebView CookieManager under the request URL.
 */
package com.sankuai.globalpay.service.container.neo.base.network;

import android.webkit.CookieManager;

import com.sankuai.globalpay.adapter.keeta.network.RequestRetrier;
import com.sankuai.globalpay.service.network.AbstractNetInterceptor;
import com.sankuai.globalpay.service.registry.net.HttpHeader;
import com.sankuai.globalpay.service.registry.net.HttpRequest2;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;

import java.io.IOException;

/**
 * Keeps the cookies a prefetch response sets in the WebView's cookie store, so the page that later
 * loads the URL sends them.
 */
public final class CookieSaveInterceptor extends AbstractNetInterceptor {

    @Override
    public final HttpResponse2 buildRequest(RequestRetrier requestRetrier) throws IOException {
        HttpRequest2 request = requestRetrier.getRequest();
        // The request must complete first, because the cookies exist only in its response.
        HttpResponse2 response = requestRetrier.proceed(request);
        CookieManager cookieManager = CookieManager.getInstance();
        // Each Set-Cookie header is stored on its own, matched by name in any letter case, because
        // one response may set several cookies.
        for (HttpHeader header : response.getHeaders()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                cookieManager.setCookie(request.getUrl(), header.getValue());
            }
        }
        return response;
    }
}
