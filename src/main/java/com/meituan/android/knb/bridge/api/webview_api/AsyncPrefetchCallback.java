/*
 * Adapter that stores two untyped references and forwards calls to one of two targets.
 * onPrefetched casts them to AsyncPrefetchDataApi and ApiCallback and passes the data to
 * AsyncPrefetchDataApi.handlePrefetchData. onCallback casts them to TUICallEngineImpl and
 * TUICommonDefine.Callback and passes them on with the error and both strings. Each path depends
 * on the constructor having received objects of the matching types; otherwise the cast throws
 * ClassCastException when the call arrives.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.msi.bean.ApiCallback;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

public final class AsyncPrefetchCallback implements TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object api;
    public final Object callback;
    
    public AsyncPrefetchCallback(Object obj, Object obj2) {
        this.api = obj;
        this.callback = obj2;
    }
    
    public void onPrefetched(PrefetchData data) {
        AsyncPrefetchDataApi.handlePrefetchData((AsyncPrefetchDataApi) this.api, (ApiCallback) this.callback, data);
    }
    
    @Override // com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine.APICallRespondCallback
    public void onCallback(TUICommonDefine.Error error, String str, String str2) {
        TUICallEngineImpl.y((TUICallEngineImpl) this.api, (TUICommonDefine.Callback) this.callback, error, str, str2);
    }
}
