/*
 * Main-thread task posted by ContainerCallApi. It calls reset() on the API's host context and
 * answers the bridge callback with null on success, or with a 500 carrying the exception message
 * if reset throws.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiCallback;

public final class ContainerCallRunnable implements Runnable {
    public final ContainerCallApi api;
    public final ApiCallback callback;
    
    public ContainerCallRunnable(ContainerCallApi knbBaseBridge, ApiCallback apiCallback) {
        this.api = knbBaseBridge;
        this.callback = apiCallback;
    }
    
    @Override // java.lang.Runnable
    public final void run() {
        ApiCallback apiCallback = this.callback;
        BaseKnbApi knbBaseBridge = this.api;
        try {
            // Success is sent only after reset completes without throwing.
            knbBaseBridge.mKnbContext.reset();
            apiCallback.onSuccess(null);
        } catch (Exception e) {
            apiCallback.onError(500, e.getMessage(), ApiErrors.errorFeedback(57998));
        }
    }
}
