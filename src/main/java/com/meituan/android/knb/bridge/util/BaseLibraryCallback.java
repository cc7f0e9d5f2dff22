/*
 * Receives the base library script loaded from the offline bundle and passes it on to the monitor
 * callback. A non-empty script is stored in the shared static cache under baseLibraryLock, so
 * later loads skip the bundle. A null or empty result is logged as a miss, and the assets copy is
 * used in its place.
 */
package com.meituan.android.knb.bridge.util;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;

/**
 * 通过离线包加载基建JS的回调
 */
public final class BaseLibraryCallback implements ValueCallback {

    public final MonitorLibraryCallback monitorCallback;
    public final KnbContextImpl runtimeContext;

    public BaseLibraryCallback(MonitorLibraryCallback monitorLibraryCallback, KnbContextImpl knbContext) {
        this.monitorCallback = monitorLibraryCallback;
        this.runtimeContext = knbContext;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String baseJs = (String) obj;
        if (!TextUtils.isEmpty(baseJs)) {
            synchronized (BaseLibraryLoader.baseLibraryLock) {
                BaseLibraryLoader.cachedBaseLibraryJs = baseJs;
            }
            monitorCallback.onReceiveValue(baseJs);
        } else {
            KnbLog.warnWithHost(runtimeContext, "knb_bridge", "Common", "getKnbBaseLibraryJsContent: offline bundle miss, fallback to assets");
            // getBaseLibraryJs returns the cached script if one is present, and otherwise reads
            // KNBBaseLibrary.js from assets.
            monitorCallback.onReceiveValue(BaseLibraryLoader.getBaseLibraryJs(runtimeContext));
        }
    }
}
