package com.meituan.android.knb.bridge.api.window_api;

import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * Callers must pass a non-null runtime, because subclasses call runtime.getRuntime()
 * without a check.
 */
public class BaseWindowApi extends BridgeApiBase {
    public final KnbContextImpl runtime;
    public final TunnelIdHolder pageLoader;

    public BaseWindowApi(KnbContextImpl containerRuntime, TunnelIdHolder pageLoader) {
        this.runtime = containerRuntime;
        this.pageLoader = pageLoader;
    }

    /**
     * Setup hook for subclasses; does nothing by default.
     */
    public void prepareWindow() {

    }
}
