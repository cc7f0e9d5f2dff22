/*
 * Supplies the API object for "prefetchDataSync", registered under WEBVIEW scope and invoked by
 * SyncApiWrapper for a direct return value.
 */
package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.webview_api.SyncPrefetchDataApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * 预加载同步 provider
 */

public final class SyncPrefetchDataApiProvider implements ApiFactory {

    /**
     * Builds a new SyncPrefetchDataApi from the context on each call. The tunnelIdHolder is
     * unused.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new SyncPrefetchDataApi(context);
    }
}
