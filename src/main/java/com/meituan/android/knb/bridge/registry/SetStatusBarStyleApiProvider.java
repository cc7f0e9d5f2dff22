package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiProvider;
import com.meituan.android.knb.bridge.api.KnbApi;
import com.meituan.android.knb.bridge.api.webview_api.SetStatusBarStyleApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * 设置状态栏样式
 */

public final class SetStatusBarStyleApiProvider implements ApiProvider {
    /**
     * Returns a new SetStatusBarStyleApi per call, built from the context alone. The
     * tunnelIdHolder is ignored.
     */
    @Override
    public KnbApi create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new SetStatusBarStyleApi(context);
    }
}
