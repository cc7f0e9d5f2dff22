/*
 * Supplies the API object for "setNavigationBarHidden", registered under WINDOW scope and reached
 * through AsyncApiWrapper.
 */
package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.window_api.SetNavigationBarHiddenApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * 设置导航栏 provider
 */

public final class SetNavigationBarHiddenApiProvider implements ApiFactory {

    /**
     * Each call returns a new SetNavigationBarHiddenApi and passes both the context and the
     * tunnelIdHolder through.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new SetNavigationBarHiddenApi(context, tunnelIdHolder);
    }
}
