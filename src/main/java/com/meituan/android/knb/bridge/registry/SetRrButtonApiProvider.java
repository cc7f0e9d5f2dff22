/*
 * Supplies the API object for "setRRButton", registered under WINDOW scope in ApiRegistry.
 */
package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.window_api.SetRRButtonApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

public final class SetRrButtonApiProvider implements ApiFactory {

    /**
     * Each call creates a new SetRRButtonApi and hands it both the context and the tunnelIdHolder,
     * like the other WINDOW-scope providers.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new SetRRButtonApi(context, tunnelIdHolder);
    }
}
