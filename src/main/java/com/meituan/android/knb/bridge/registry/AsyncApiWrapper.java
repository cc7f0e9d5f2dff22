/*
 * Exposes the knb asynchronous bridge methods to the MSI framework and forwards each one to the
 * API object looked up by name. Every public method passes its fixed API name, its request object
 * (or null when it takes none) and the callback to asyncInvoke. asyncInvoke reads the host and
 * window contexts from the callback's extra data and asks KnbApiManager for the API. If that API
 * is an AsyncInvokeApi, it answers through the callback. Otherwise, or if any exception is thrown
 * along the way, the callback gets a NOT_IMPLEMENT error.
 */
package com.meituan.android.knb.bridge.registry;

import androidx.annotation.Keep;

import com.meituan.android.knb.bridge.api.AsyncInvokeApi;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.app_api.AddRequestSignatureParam;
import com.meituan.android.knb.bridge.api.manager.KnbApiManager;
import com.meituan.android.knb.bridge.api.webview_api.KnbStatusBarStyleParam;
import com.meituan.android.knb.bridge.api.webview_api.OpenPageParam;
import com.meituan.android.knb.bridge.api.webview_api.PrefetchDataRequest;
import com.meituan.android.knb.bridge.api.window_api.NavigationItemParam;
import com.meituan.android.knb.bridge.api.window_api.SetNavigationBarHiddenParam;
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
public class AsyncApiWrapper implements IMsiApi {

    private static final String TAG = "AsyncApiWrapper";

    /**
     * Expects a non-null callback, because its extraData is read first and the catch block also
     * calls onError on it.
     */
    @Keep
    private void asyncInvoke(String apiName, Object paramObj, ApiCallback callback) {
        try {
            // A value under either key that is not of the cast type throws ClassCastException,
            // which the catch turns into the same NOT_IMPLEMENT error.
            KnbHost knbContext = (KnbHost) BridgeUtil.getExtra(callback.extraData, "knbContext");
            KnbTagProvider knbWindowContext = (KnbTagProvider) BridgeUtil.getExtra(callback.extraData, "knbWindowContext");
            BridgeApiBase api = KnbApiManager.getInstance().getApi(apiName, knbWindowContext, knbContext);
            // A missing API (null) or one that is not an AsyncInvokeApi takes the not-implemented path.
            if (api instanceof AsyncInvokeApi) {
                AsyncInvokeApi asyncApi = (AsyncInvokeApi) api;
                // The result comes back only through the callback. An exception thrown
                // synchronously inside asyncInvoke is also caught below and reported as
                // NOT_IMPLEMENT, not as an error of the API itself.
                asyncApi.asyncInvoke(callback, paramObj);
            } else {
                // The miss is reported before the throw, and the thrown message then reaches the
                // callback's text through e.getMessage().
                BridgeHelper.reportApiNotFound(knbContext, apiName);
                throw new Exception("API 暂未实现");
            }
        } catch (final Exception e) {
            // Both the log line and the error text include apiName. Every exception caught here
            // gets the NOT_IMPLEMENT code.
            KnbLog.e("knb_bridge", TAG, "API: " + apiName + " 未找到实现方法", e);
            callback.onError(
                    ApiResponse.NOT_IMPLEMENT,
                    "API: " + apiName + " 未找到实现方法: " + e.getMessage(),
                    ApiErrors.fromException(e)
            );
        }
    }

    /**
     * Each string passed to asyncInvoke matches a name registered in ApiRegistry. The Java method
     * names differ in case, as with setLlButton for "setLLButton", and only the string is used for
     * the lookup.
     */
    @SuppressWarnings("unused")
    @MsiApiMethod(name = "prefetchDataAsync", request = PrefetchDataRequest.class, scope = "knb")
    public void asyncPrefetchData(PrefetchDataRequest request, ApiCallback callback) {
        asyncInvoke("prefetchDataAsync", request, callback);
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "addRequestSignature", request = AddRequestSignatureParam.class, scope = "knb")
    public void addRequestSignature(AddRequestSignatureParam request, ApiCallback callback) {
        asyncInvoke("addRequestSignature", request, callback);
    }

    /**
     * Takes no request, so asyncInvoke passes null to the API as its parameter.
     */
    @SuppressWarnings("unused")
    @MsiApiMethod(name = "closePage", scope = "knb")
    public void closePage(ApiCallback callback) {
        asyncInvoke("closePage", null, callback);
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "focusWebView", scope = "knb")
    public void focusWebView(ApiCallback callback) {
        asyncInvoke("focusWebView", null, callback);
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "openPage", request = OpenPageParam.class, scope = "knb")
    public void openPage(OpenPageParam param, ApiCallback callback) {
        asyncInvoke("openPage", param, callback);
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "prerenderSuccess", scope = "knb")
    public void prerenderSuccess(ApiCallback callback) {
        asyncInvoke("prerenderSuccess", null, callback);
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "setLLButton", request = NavigationItemParam.class, scope = "knb")
    public void setLlButton(NavigationItemParam param, ApiCallback callback) {
        asyncInvoke("setLLButton", param, callback);
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "setLRButton", request = NavigationItemParam.class, scope = "knb")
    public void setLrButton(NavigationItemParam param, ApiCallback callback) {
        asyncInvoke("setLRButton", param, callback);
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "setNavigationBarHidden", request = SetNavigationBarHiddenParam.class, scope = "knb")
    public void setNavigationBarHidden(SetNavigationBarHiddenParam param, ApiCallback callback) {
        asyncInvoke("setNavigationBarHidden", param, callback);
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "setRLButton", request = NavigationItemParam.class, scope = "knb")
    public void setRlButton(NavigationItemParam param, ApiCallback callback) {
        asyncInvoke("setRLButton", param, callback);
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "setRRButton", request = NavigationItemParam.class, scope = "knb")
    public void setRrButton(NavigationItemParam param, ApiCallback callback) {
        asyncInvoke("setRRButton", param, callback);
    }

    @SuppressWarnings("unused")
    @MsiApiMethod(name = "setStatusBarStyle", request = KnbStatusBarStyleParam.class, scope = "knb")
    public void setStatusBarStyle(KnbStatusBarStyleParam param, ApiCallback callback) {
        asyncInvoke("setStatusBarStyle", param, callback);
    }
}
