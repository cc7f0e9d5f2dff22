/*
 * Supplies the API object for "openPage", registered under WEBVIEW scope in ApiRegistry.
 */
package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.webview_api.OpenPageApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

public final class OpenPageApiProvider implements ApiFactory {

    /**
     * Builds a new OpenPageApi from the context on every call and ignores the tunnelIdHolder.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new OpenPageApi(context);
    }
}
