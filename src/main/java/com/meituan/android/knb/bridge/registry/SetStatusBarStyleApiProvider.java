package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.webview_api.StatusBarStyleApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * 设置状态栏样式
 */

public final class SetStatusBarStyleApiProvider implements ApiFactory {
    /**
     * Returns a new StatusBarStyleApi per call, built from the context alone. The
     * tunnelIdHolder is ignored.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new StatusBarStyleApi(context);
    }
}
