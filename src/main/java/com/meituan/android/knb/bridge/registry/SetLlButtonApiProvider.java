/*
 * Supplies the API object for "setLLButton", registered under WINDOW scope in ApiRegistry.
 */
package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.window_api.SetLLButtonApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

public final class SetLlButtonApiProvider implements ApiFactory {

    /**
     * Each call returns a new SetLLButtonApi given both the context and the tunnelIdHolder, as
     * every WINDOW-scope provider here does.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new SetLLButtonApi(context, tunnelIdHolder);
    }
}
