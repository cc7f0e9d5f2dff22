/*
 * Supplies the API object for "prerenderSuccess", registered under WEBVIEW scope and called
 * through AsyncApiWrapper with no request.
 */
package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.webview_api.PrerenderSuccessApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

public final class PrerenderSuccessApiProvider implements ApiFactory {

    /**
     * Each call returns a new PrerenderSuccessApi built from the context. The tunnelIdHolder is
     * ignored.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new PrerenderSuccessApi(context);
    }
}
