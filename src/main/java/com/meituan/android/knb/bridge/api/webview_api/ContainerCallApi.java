/*
 * Bridge API that resets the host context on the main thread. asyncInvoke only checks that the
 * context exists, then hands off to a ContainerCallRunnable, which answers the callback after the
 * reset has run.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import com.meituan.android.knb.bridge.api.AsyncInvokeApi;
import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiCallback;

public final class ContainerCallApi extends BaseKnbApi implements AsyncInvokeApi {
    public ContainerCallApi(KnbContextImpl knbContextImpl) {
        super(knbContextImpl);
    }
    
    @Override
    public final void asyncInvoke(ApiCallback callback, Object obj) throws Exception {
        if (this.mKnbContext == null) {
            callback.onError(500, "knbContext为空", ApiErrors.errorFeedback(57998));
            return;
        }
        // Returns at once; the callback fires later from the main thread.
        ThreadUtils.runOnMainThread(new ContainerCallRunnable(this, callback));
    }
}
