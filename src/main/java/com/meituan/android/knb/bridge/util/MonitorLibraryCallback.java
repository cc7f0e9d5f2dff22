/*
 * The last step of base-library loading: it appends the raptor monitor script to the base script
 * and hands the combined string to the caller's callback. The lazy variant comes from
 * raptorLazyLoader when injection is optimized. Otherwise KNBMonitorBaseLibrary.js is read from
 * assets once and kept in a shared static cache.
 */
package com.meituan.android.knb.bridge.util;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.meituan.android.knb.common.config.CommonConfig;
import com.meituan.android.knb.common.raptor.config.RaptorConfig;
import com.meituan.android.knb.core.runtime.KnbContextImpl;

/**
 * 在基建JS后追加监控库
 */
public final class MonitorLibraryCallback implements ValueCallback {

    public final CommonConfig config;
    public final RaptorConfig rapterConfig;
    public final KnbContextImpl runtimeContext;
    public final ValueCallback callback;

    public MonitorLibraryCallback(CommonConfig commonConfig, RaptorConfig raptorConfig, KnbContextImpl knbContext, ValueCallback valueCallback) {
        this.config = commonConfig;
        this.rapterConfig = raptorConfig;
        this.runtimeContext = knbContext;
        this.callback = valueCallback;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String baseJs = (String) obj;
        // A null base script becomes "", so the caller still gets the monitor library alone.
        if (baseJs == null) {
            baseJs = "";
        }
        StringBuilder builder = new StringBuilder(baseJs);
        // With appending disabled, the base script is passed through unchanged.
        if (!config.disableAppendMonitorLibrary) {
            String monitorJs;
            if (rapterConfig.isJsInjectOptimized(runtimeContext)) {
                monitorJs = BaseLibraryLoader.raptorLazyLoader.loadResource(runtimeContext, new JsLoadRequest(runtimeContext, "raptor-mt-lazy.js"));
            } else {
                // Double-checked under monitorLibraryLock, so concurrent loads read the asset
                // once. An empty result from a failed read is also kept.
                if (BaseLibraryLoader.cachedMonitorLibraryJs == null) {
                    synchronized (BaseLibraryLoader.monitorLibraryLock) {
                        if (BaseLibraryLoader.cachedMonitorLibraryJs == null) {
                            BaseLibraryLoader.cachedMonitorLibraryJs = BaseLibraryLoader.readAssetFile(runtimeContext, "KNBMonitorBaseLibrary.js");
                        }
                    }
                }
                monitorJs = BaseLibraryLoader.cachedMonitorLibraryJs;
            }
            // The monitor script is appended with no separator, and an empty one adds nothing.
            if (!TextUtils.isEmpty(monitorJs)) {
                builder.append(monitorJs);
            }
        }
        callback.onReceiveValue(builder.toString());
    }
}
