package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiProvider;
import com.meituan.android.knb.bridge.api.KnbApi;
import com.meituan.android.knb.bridge.api.window_api.CanIUseApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * canIUse provider
 */

public final class CanIUseApiProvider implements ApiProvider {

    /**
     * Each call returns a new CanIUseApi. Unlike most providers here, it also receives the
     * tunnelIdHolder.
     */
    @Override
    public KnbApi create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new CanIUseApi(context, tunnelIdHolder);
    }
}
