package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiProvider;
import com.meituan.android.knb.bridge.api.KnbApi;
import com.meituan.android.knb.bridge.api.window_api.SetLlButtonApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * Provider for the WINDOW-scope "setLLButton" name. Each create builds a new API from the context
 * and tunnelIdHolder.
 */
public final class SetLlButtonApiProvider implements ApiProvider {

    @Override
    public KnbApi create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new SetLlButtonApi(context, tunnelIdHolder);
    }
}
