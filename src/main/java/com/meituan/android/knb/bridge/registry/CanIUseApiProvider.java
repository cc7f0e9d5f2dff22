package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.window_api.CanIUseInterceptApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * canIUse provider
 */

public final class CanIUseApiProvider implements ApiFactory {

    /**
     * Each call returns a new CanIUseInterceptApi. Unlike most providers here, it also receives the
     * tunnelIdHolder.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new CanIUseInterceptApi(context, tunnelIdHolder);
    }
}
