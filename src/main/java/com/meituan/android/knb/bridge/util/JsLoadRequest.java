/*
 * Carries the context and script name for one resource load. Success is only logged, while failure
 * is logged and reported to raptor.
 */
package com.meituan.android.knb.bridge.util;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbError;

/**
 * js加载请求
 */
public final class JsLoadRequest {
    public final KnbContextImpl runtimeContext;
    public final String jsName;

    public JsLoadRequest(KnbContextImpl runtimeContext, String jsName) {
        this.jsName = jsName;
        this.runtimeContext = runtimeContext;
    }

    public final void onLoadSuccess() {
        KnbLog.i("knb_bridge", "Common", "load resource " + this.jsName + " success");
    }

    /**
     * Reports a failure under initBridgeError as BASIC_LIBRARY_LOAD_ERROR, the same as
     * readAssetFile does on an IOException.
     */
    public final void onLoadError(Throwable th) {
        KnbLog.exceptionWithHost(this.runtimeContext, "knb_bridge", "Common", "loadJsFromAssets error", th);
        this.runtimeContext.getRaptor().reportError("initBridgeError", KnbError.BASIC_LIBRARY_LOAD_ERROR);
    }
}
