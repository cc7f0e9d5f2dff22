/*
 * Supplies the API object for "prefetchDataAsync", which ApiRegistry files under WEBVIEW scope and
 * AsyncApiWrapper invokes asynchronously.
 */
package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.webview_api.AsyncPrefetchDataApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * 预加载异步 provider
 */

public final class AsyncPrefetchDataApiProvider implements ApiFactory {

    /**
     * Builds a new AsyncPrefetchDataApi from the context on every call. The tunnelIdHolder is
     * unused.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new AsyncPrefetchDataApi(context);
    }
}
