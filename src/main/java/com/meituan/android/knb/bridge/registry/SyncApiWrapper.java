package com.meituan.android.knb.bridge.registry;

import androidx.annotation.Keep;

import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.knb.bridge.api.KnbApi;
import com.meituan.android.knb.bridge.api.SyncApi;
import com.meituan.android.knb.bridge.api.manager.ApiManager;
import com.meituan.android.knb.bridge.api.webview_api.PrefetchDataRequest;
import com.meituan.android.knb.bridge.util.BridgeReportUtil;
import com.meituan.android.knb.bridge.util.BridgeUtil;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbContext;
import com.meituan.android.knb.protocol.KnbWindowContext;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Entry point for the synchronous knb-scope bridge calls. The value the API returns becomes the
 * annotated method's return value.
 */
@Keep
@SuppressWarnings("unused")
public class SyncApiWrapper implements IMsiApi {

    private static final String TAG = "SyncApiWrapper";

    /**
     * Same lookup as the async wrapper, but it returns the API's result. After any failure it
     * returns null, once the callback has received the error.
     */
    @Keep
    private Object syncInvoke(String apiName, Object paramObj, ApiCallback callback) {
        try {
            KnbContext knbContext = (KnbContext) BridgeUtil.getExtra(callback.extraData, "knbContext");
            KnbWindowContext knbWindowContext = (KnbWindowContext) BridgeUtil.getExtra(callback.extraData, "knbWindowContext");
            KnbApi api = ApiManager.getInstance().getApi(apiName, knbWindowContext, knbContext);
            // Only a SyncApi can produce a return value. Anything else, including null, is treated
            // as not implemented.
            if (api instanceof SyncApi) {
                SyncApi syncApi = (SyncApi) api;
                return syncApi.syncInvoke(callback, paramObj);
            } else {
                BridgeReportUtil.reportApiNotImplemented(knbContext, apiName);
                throw new Exception("API 暂未实现");
            }
        } catch (final Exception e) {
            KnbLog.e("knb_bridge", TAG, "API: " + apiName + " 未找到实现方法", e);
            callback.onError(
                    ApiResponse.NOT_IMPLEMENT,
                    "API: " + apiName + " 未找到实现方法: " + e.getMessage(),
                    ApiErrors.fromException(e)
            );
            return null;
        }
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "prefetchDataSync", request = PrefetchDataRequest.class, scope = "knb")
    public PrefetchData syncPrefetchData(PrefetchDataRequest request, ApiCallback callback) {
        // A null result, or a result of another type, yields null rather than a
        // ClassCastException.
        Object result = syncInvoke("prefetchDataSync", request, callback);
        if (result instanceof PrefetchData) {
            PrefetchData prefetchData = (PrefetchData) result;
            return prefetchData;
        }
        return null;
    }


}
