package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.webview_api.ContainerCallApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * 聚焦
 */

public final class FocusWebViewApiProvider implements ApiFactory {

    /**
     * Returns a new ContainerCallApi per call, built only from the context. The tunnelIdHolder
     * argument is unused.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new ContainerCallApi(context);
    }
}
