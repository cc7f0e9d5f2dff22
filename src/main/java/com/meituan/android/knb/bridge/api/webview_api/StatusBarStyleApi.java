/*
 * Bridge API that applies a status bar style requested by the page. asyncInvoke checks for a host
 * context, a NavigationController and a KnbStatusBarStyleParam argument, in that order. It then
 * posts DispatchRunnable case 0 to the main thread, where the controller applies the style. Any
 * exception thrown during these checks or while posting becomes a 500 with the exception message.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import com.meituan.android.knb.bridge.api.AsyncInvokeApi;
import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.NavigationController;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiCallback;

public final class StatusBarStyleApi extends BaseKnbApi implements AsyncInvokeApi {
    public StatusBarStyleApi(KnbContextImpl knbContextImpl) {
        super(knbContextImpl);
    }
    
    @Override
    public final void asyncInvoke(ApiCallback apiCallback, Object obj) throws Exception {
        KnbHost knbContext = this.mKnbContext;
        if (knbContext == null) {
            apiCallback.onError(500, "knbContext为空", ApiErrors.errorFeedback(57998));
            return;
        }
        try {
            NavigationController navigationController = knbContext.getRuntime();
            if (navigationController == null) {
                apiCallback.onError(ApiResponse.NOT_FUND, "桥能力没有实现", ApiErrors.errorFeedback(57996));
            } else if (!(obj instanceof KnbStatusBarStyleParam)) {
                apiCallback.onError(400, "参数格式错误", ApiErrors.errorFeedback(29999));
            } else {
                // Case 0 is the branch that expects a NavigationController and a
                // KnbStatusBarStyleParam. Success is answered right after posting, so the callback
                // does not wait for the style to be applied.
                ThreadUtils.runOnMainThread(new DispatchRunnable(navigationController, (KnbStatusBarStyleParam) obj, 0));
                apiCallback.onSuccess("");
            }
        } catch (Exception e) {
            apiCallback.onError(500, e.getMessage(), ApiErrors.errorFeedback(57998));
        }
    }
    
    @Override
    public final boolean canIUse() {
        // Available only when the host exposes a runtime, which matches the NOT_FUND branch of
        // asyncInvoke.
        return this.mKnbContext.getRuntime() != null;
    }
}
