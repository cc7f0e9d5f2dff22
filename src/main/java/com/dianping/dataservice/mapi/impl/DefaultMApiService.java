/*
 * Turns a cacheable mapi request into a network request (URL, method, body stream, cache type, its
 * headers and, when positive, its timeout). It hands that request to the network request manager
 * with a callback built from the request, the listener, the pending map, this service and the
 * request's interceptor. The pending map is keyed by the mapi request, which is how abort finds
 * the network request to cancel.
 */
package com.dianping.dataservice.mapi.impl;

import com.dianping.dataservice.Listener;
import com.dianping.dataservice.http.HttpRequest2;
import com.dianping.dataservice.mapi.MApiCacheableRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.interceptors.MApiInterceptors;
import com.dianping.nvnetwork.Request;

import org.apache.http.NameValuePair;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs mapi requests on the network request manager. Each running request is kept with its
 * callback until it succeeds or fails, so that it can be aborted.
 */
public final class DefaultMApiService {

    public final NetworkRequestManager manager;
    public final ConcurrentHashMap<HttpRequest2, MApiNetworkCallback> pendingRequests = new ConcurrentHashMap<>();

    public DefaultMApiService(NetworkRequestManager manager) {
        this.manager = manager;
    }

    /**
     * The interceptor is asked first when the request fails.
     */
    public void exec(MApiCacheableRequest request, Listener<MApiCacheableRequest, MApiResponse> handler,
                     MApiInterceptors.Interceptor interceptor) {
        Request.Builder builder = new Request.Builder().url(request.url()).method(request.method())
                .input(request.getBodyStream()).cacheType(request.getCacheType());
        List<NameValuePair> headers = request.headers();
        if (headers != null) {
            for (NameValuePair header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        // A timeout of 0 or less leaves the builder's own default in place.
        if (request.timeout() > 0) {
            builder.timeout((int) request.timeout());
        }
        Request networkRequest = builder.build();
        MApiNetworkCallback callback = new MApiNetworkCallback(request, networkRequest, handler, pendingRequests, this, interceptor);
        // Registered before the manager starts, so an abort right after exec already finds it;
        // calling exec twice with the same request replaces the earlier callback in the map.
        pendingRequests.put(request, callback);
        manager.exec(networkRequest, callback);
    }

    public void abort(MApiCacheableRequest request) {
        // Removing first makes a second abort, or one for an unknown request, do nothing.
        MApiNetworkCallback callback = pendingRequests.remove(request);
        if (callback != null) {
            manager.abort(callback.networkRequest);
        }
    }
}
