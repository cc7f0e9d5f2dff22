/*
 * Exposes the knb synchronous prefetch method to MSI and returns the prefetched data directly to
 * the caller. syncPrefetchData calls syncInvoke, which uses the contexts in the callback's extra
 * data to find the API by name through KnbApiManager. It returns whatever a SyncInvokeApi
 * produces. Any failure is reported to the callback as NOT_IMPLEMENT and yields null.
 */
package com.meituan.android.knb.bridge.registry;

import androidx.annotation.Keep;

import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.SyncInvokeApi;
import com.meituan.android.knb.bridge.api.manager.KnbApiManager;
import com.meituan.android.knb.bridge.api.webview_api.PrefetchDataRequest;
import com.meituan.android.knb.bridge.util.BridgeHelper;
import com.meituan.android.knb.bridge.util.BridgeUtil;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.android.knb.protocol.KnbTagProvider;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

@Keep
@SuppressWarnings("unused")
public class SyncApiWrapper implements IMsiApi {

    private static final String TAG = "SyncApiWrapper";

    @Keep
    private Object syncInvoke(String apiName, Object paramObj, ApiCallback callback) {
        try {
            KnbHost knbContext = (KnbHost) BridgeUtil.getExtra(callback.extraData, "knbContext");
            KnbTagProvider knbWindowContext = (KnbTagProvider) BridgeUtil.getExtra(callback.extraData, "knbWindowContext");
            BridgeApiBase api = KnbApiManager.getInstance().getApi(apiName, knbWindowContext, knbContext);
            // Only a SyncInvokeApi can produce a return value. Anything else, including null, is treated
            // as not implemented.
            if (api instanceof SyncInvokeApi) {
                SyncInvokeApi syncApi = (SyncInvokeApi) api;
                // Whatever the SyncInvokeApi returns, including null, goes straight back to the
                // caller.
                return syncApi.syncInvoke(callback, paramObj);
            } else {
                BridgeHelper.reportApiNotFound(knbContext, apiName);
                throw new Exception("API 暂未实现");
            }
        } catch (final Exception e) {
            KnbLog.e("knb_bridge", TAG, "API: " + apiName + " 未找到实现方法", e);
            callback.onError(
                    ApiResponse.NOT_IMPLEMENT,
                    "API: " + apiName + " 未找到实现方法: " + e.getMessage(),
                    ApiErrors.fromException(e)
            );
            // Null here means failure, but a SyncInvokeApi may also return null, so the return
            // value alone cannot tell the two apart. Only the onError call marks the failure.
            return null;
        }
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "prefetchDataSync", request = PrefetchDataRequest.class, scope = "knb")
    public PrefetchData syncPrefetchData(PrefetchDataRequest request, ApiCallback callback) {
        Object result = syncInvoke("prefetchDataSync", request, callback);
        // If a result comes back normally but is null or not a PrefetchData, it is dropped and
        // null is returned, with no error sent to the callback.
        if (result instanceof PrefetchData) {
            PrefetchData prefetchData = (PrefetchData) result;
            return prefetchData;
        }
        return null;
    }


}
