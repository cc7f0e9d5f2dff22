/*
 * Bridge API that a page calls to signal that prerendering succeeded. It looks up the prerender
 * module on the host and succeeds only when that module is a PrerenderModuleApi currently in
 * prerender mode; otherwise it logs and answers API_EXCEPTION. On success the callback is answered
 * first, and the prerender success event is reported after that.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import com.meituan.android.knb.bridge.api.AsyncInvokeApi;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.protocol.prerender.PrerenderModuleApi;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiCallback;

public final class PrerenderSuccessApi extends BaseKnbApi implements AsyncInvokeApi {
    public PrerenderSuccessApi(KnbContextImpl knbContextImpl) {
        super(knbContextImpl);
    }

    @Override
    public final void asyncInvoke(ApiCallback apiCallback, Object obj) throws Exception {
        KnbModule module = this.mKnbContext.getModule(KnbModuleType.KNB_PRERENDER);
        // A null module fails the instanceof test and is treated like non-prerender mode.
        if (!(module instanceof PrerenderModuleApi) || !((PrerenderModuleApi) module).isPrerenderMode()) {
            KnbLog.d("knb_bridge", "PrerenderSuccessApi", "current is not prerender mode, prerenderSuccess failed");
            apiCallback.onError(ApiResponse.API_EXCEPTION, "非预渲染模式", ApiErrors.errorFeedback(10001));
            return;
        }
        KnbLog.i("knb_bridge", "PrerenderSuccessApi", "current is prerender mode, prerenderSuccess ok");
        apiCallback.onSuccess(null);
        this.mKnbContext.getRaptor().reportEvent("knb.prerender.success");
    }
}
