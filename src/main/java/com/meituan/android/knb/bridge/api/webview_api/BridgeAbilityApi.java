/*
 * Bridge API that finishes the current page through the host's NavigationController. asyncInvoke
 * ignores its argument. A missing controller yields NOT_FUND, and any exception from the lookup or
 * from finish() becomes a 500 that carries the exception message.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import com.meituan.android.knb.bridge.api.AsyncInvokeApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.NavigationController;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiCallback;

public final class BridgeAbilityApi extends BaseKnbApi implements AsyncInvokeApi {
    public BridgeAbilityApi(KnbContextImpl knbContextImpl) {
        super(knbContextImpl);
    }

    @Override
    public final void asyncInvoke(ApiCallback apiCallback, Object obj) throws Exception {
        try {
            NavigationController navigationController = this.mKnbContext.getRuntime();
            if (navigationController == null) {
                apiCallback.onError(ApiResponse.NOT_FUND, "桥能力没有实现", ApiErrors.errorFeedback(57996));
            } else {
                navigationController.finish();
                apiCallback.onSuccess("");
            }
        } catch (Exception e) {
            apiCallback.onError(500, e.getMessage(), ApiErrors.errorFeedback(10000));
        }
    }

    @Override
    public final boolean canIUse() {
        // Uses the same runtime check as asyncInvoke, so a caller can probe availability before
        // invoking.
        return this.mKnbContext.getRuntime() != null;
    }
}
