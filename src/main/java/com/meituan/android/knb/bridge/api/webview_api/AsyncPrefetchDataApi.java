/*
 * Asynchronous bridge API that checks a PrefetchDataRequest, starts a prefetch through
 * PrefetchUtils and answers the bridge callback later. asyncInvoke wraps itself and the callback
 * in an AsyncPrefetchCallback. When the prefetch delivers data, handlePrefetchData routes it back
 * to the private onPrefetchResult, which chooses between error and success. Only the statuses
 * "loading" and "success" reach onSuccess. Both send a performance request through the host's
 * raptor linker, and only "success" also reports a load event.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.knb.bridge.api.AsyncInvokeApi;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.prefetch.PrefetchUtils;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiCallback;

@Keep
public class AsyncPrefetchDataApi extends BaseKnbApi implements AsyncInvokeApi {
    public AsyncPrefetchDataApi(KnbHost knbContext) {
        super(knbContext);
    }

    @Override
    @Keep
    public void asyncInvoke(ApiCallback callback, Object obj) throws Exception {
        if (!(obj instanceof PrefetchDataRequest)) {
            callback.onError(
                    400,
                    "参数格式错误",
                    ApiErrors.errorFeedback(29999));
            return;
        }
        PrefetchDataRequest request = (PrefetchDataRequest) obj;
        String key = request.key;
        String prefetchId = request.prefetchId;
        // Both identifiers must be non-empty, and null and "" are rejected alike with a 400 before
        // any prefetch starts.
        if (TextUtils.isEmpty(prefetchId) || TextUtils.isEmpty(key)) {
            callback.onError(
                    400,
                    "参数错误",
                    ApiErrors.errorFeedback(29999));
            return;
        }
        // On this path the method returns without answering the callback; the answer comes later
        // through AsyncPrefetchCallback.onPrefetched.
        PrefetchUtils.prefetch(prefetchId, key, new AsyncPrefetchCallback(this, callback));
    }

    // Called from the prefetch callback once the prefetch data is available.
    public static void handlePrefetchData(
            AsyncPrefetchDataApi api, ApiCallback callback, PrefetchData prefetchData) {
        api.onPrefetchResult(callback, prefetchData);
    }

    private void onPrefetchResult(ApiCallback callback, PrefetchData prefetchData) {
        // Null data gets a 500 with the fixed message "fail" and a debug log line.
        if (prefetchData == null) {
            callback.onError(
                    500,
                    "fail",
                    ApiErrors.errorFeedback(57998));

            KnbLog.d(
                    "knb_bridge",
                    "prefetch-log",
                    "async invoke:response is null");
            return;
        }
        String status = prefetchData.getStatus();
        // Any other status, null included, is an error, and the status string itself becomes the
        // message: a status of "failed" yields onError(500, "failed", ...).
        if (!TextUtils.equals(status, "loading") && !TextUtils.equals(status, "success")) {
            callback.onError(
                    500,
                    status,
                    ApiErrors.errorFeedback(57998));
            KnbLog.d(
                    "knb_bridge",
                    "prefetch-log",
                    "async invoke:response status exception " + prefetchData);
            return;
        }
        KnbRaptorLinker raptor = mKnbContext.getRaptor();
        // Runs for both "loading" and "success", and before the success-only event below.
        raptor.sendRequest(raptor.appendPerformanceStrategy("prefetch"));
        if (TextUtils.equals(prefetchData.getStatus(), "success")) {
            mKnbContext.getRaptor().reportEvent("knb.prefetch.load.success");
        }
        // A "loading" result is also delivered through onSuccess, and the PrefetchData carries its
        // status for the receiver to inspect.
        callback.onSuccess(prefetchData);
        KnbLog.i(
                "knb_bridge",
                "prefetch-log",
                "async invoke:" + prefetchData);
    }
}
