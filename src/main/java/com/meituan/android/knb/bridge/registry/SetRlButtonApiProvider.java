/*
 * Supplies the API object for "setRLButton", registered under WINDOW scope in ApiRegistry.
 */
package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.window_api.SetRLButtonApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

public final class SetRlButtonApiProvider implements ApiFactory {

    /**
     * Each call creates a new SetRLButtonApi from both the context and the tunnelIdHolder,
     * matching the other WINDOW-scope providers.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new SetRLButtonApi(context, tunnelIdHolder);
    }
}
