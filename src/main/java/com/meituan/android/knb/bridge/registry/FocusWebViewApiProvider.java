package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiProvider;
import com.meituan.android.knb.bridge.api.KnbApi;
import com.meituan.android.knb.bridge.api.webview_api.FocusWebViewApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * 聚焦
 */

public final class FocusWebViewApiProvider implements ApiProvider {

    /**
     * Returns a new FocusWebViewApi per call, built only from the context. The tunnelIdHolder
     * argument is unused.
     */
    @Override
    public KnbApi create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new FocusWebViewApi(context);
    }
}
