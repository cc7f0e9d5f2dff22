/*
 * Synchronous counterpart of AsyncPrefetchDataApi. It reads prefetch data through
 * PrefetchUtils.getPrefetchData, answers the callback, and also returns a value. Invalid input and
 * failures call onError and return EmptyResponse.INSTANCE. A "loading" or "success" result goes to
 * onSuccess and is returned as the PrefetchData itself. The status rules and raptor reporting
 * follow the async path.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.knb.bridge.api.SyncInvokeApi;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.prefetch.PrefetchUtils;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

@Keep
public class SyncPrefetchDataApi extends BaseKnbApi implements SyncInvokeApi {

    public SyncPrefetchDataApi(KnbHost knbContext) {
        super(knbContext);
    }

    @Override
    @Keep
    public Object syncInvoke(ApiCallback callback, Object obj) throws Exception {
        if (!(obj instanceof PrefetchDataRequest)) {
            callback.onError(
                    400,
                    "参数格式错误",
                    ApiErrors.errorFeedback(29999));
            return EmptyResponse.INSTANCE;
        }
        PrefetchDataRequest request = (PrefetchDataRequest) obj;
        String prefetchId = request.prefetchId;
        String key = request.key;
        // Null and empty identifiers are rejected alike with a 400.
        if (TextUtils.isEmpty(prefetchId) || TextUtils.isEmpty(key)) {
            return handleInvalidParam(callback, "参数错误");
        }
        // The data is read at call time instead of arriving later through a callback.
        PrefetchData prefetchData = PrefetchUtils.getPrefetchData(prefetchId, key);
        if (prefetchData == null) {
            KnbLog.d(
                    "knb_bridge",
                    "prefetch-log",
                    "sync invoke:response is null");
            return handlePrefetchFailed(callback, "fail");
        }
        String status = prefetchData.getStatus();
        // Any status other than "loading" or "success", null included, fails with a 500.
        if (!TextUtils.equals(status, "loading") && !TextUtils.equals(status, "success")) {
            KnbLog.d(
                    "knb_bridge",
                    "prefetch-log",
                    "sync invoke:response status exception "
                            + prefetchData.getResponse());

            return handlePrefetchFailed(callback, status);
        }
        KnbRaptorLinker raptor = this.mKnbContext.getRaptor();
        raptor.sendRequest(raptor.appendPerformanceStrategy("prefetch"));
        if (TextUtils.equals(prefetchData.getStatus(), "success")) {
            this.mKnbContext.getRaptor().reportEvent("knb.prefetch.load.success");
        }
        // The data is sent to the callback and also returned, so a synchronous caller receives the
        // PrefetchData directly.
        callback.onSuccess(prefetchData);
        KnbLog.i(
                "knb_bridge",
                "prefetch-log",
                "sync invoke:response is success");
        return prefetchData;
    }

    /**
     * Shared 400 path that reports the given message and returns the empty marker, so syncInvoke
     * can return in one statement.
     */
    private EmptyResponse handleInvalidParam(ApiCallback callback, String msg) {
        callback.onError(
                400,
                msg,
                ApiErrors.errorFeedback(29999));
        return EmptyResponse.INSTANCE;
    }

    /**
     * Shared 500 path for null data and bad statuses. It reports a fixed message and returns the
     * empty marker.
     */
    private EmptyResponse handlePrefetchFailed(ApiCallback callback, String response) {
        callback.onError(
                500,
                "预请求失败",
                ApiErrors.errorFeedback(57998));
        return EmptyResponse.INSTANCE;
    }
}
