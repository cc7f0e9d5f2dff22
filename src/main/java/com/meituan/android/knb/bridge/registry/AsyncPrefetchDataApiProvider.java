package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiProvider;
import com.meituan.android.knb.bridge.api.KnbApi;
import com.meituan.android.knb.bridge.api.webview_api.AsyncPrefetchDataApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * 预加载异步 provider
 */

public final class AsyncPrefetchDataApiProvider implements ApiProvider {

    /**
     * Each call returns a new AsyncPrefetchDataApi built from the context alone. The
     * tunnelIdHolder is unused.
     */
    @Override
    public KnbApi create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new AsyncPrefetchDataApi(context);
    }
}
