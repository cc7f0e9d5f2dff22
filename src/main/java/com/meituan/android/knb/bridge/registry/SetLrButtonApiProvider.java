package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiProvider;
import com.meituan.android.knb.bridge.api.KnbApi;
import com.meituan.android.knb.bridge.api.window_api.SetLrButtonApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * Provider for the WINDOW-scope "setLRButton" name. Each create builds a new API from the context
 * and tunnelIdHolder.
 */
public final class SetLrButtonApiProvider implements ApiProvider {

    @Override
    public KnbApi create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new SetLrButtonApi(context, tunnelIdHolder);
    }
}
