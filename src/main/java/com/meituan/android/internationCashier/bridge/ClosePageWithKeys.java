/*
 * Bridge handler for globalpay.closePageWithKeys. It closes each page whose key is listed in
 * close_pages through PageLifecycleUtils and reports which keys closed and which did not. The host
 * must have an activity and the arguments must hold the array; otherwise a container or parameter
 * error is returned.
 */
package com.meituan.android.internationCashier.bridge;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
import com.sankuai.globalpay.service.util.lifecycle.PageLifecycleUtils;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClosePageWithKeys extends BaseJsHandler implements FinanceJsHandler {
    @Override
    public void exec() {
        if (jsHost().getActivity() == null) {
            jsCallbackError(KNBJsErrorInfo.Error_5_Container_Type_Not_Support);
            return;
        }
        JSONArray closePages = jsBean().argsJson.optJSONArray("close_pages");
        if (closePages == null) {
            jsCallbackError(KNBJsErrorInfo.Error_520_Params_Not_Enough);
            return;
        }
        // The close animation stays off unless the caller sets enable_close_page_animation to
        // true.
        boolean optBoolean = jsBean().argsJson.optBoolean("enable_close_page_animation", false);
        // jSONArray collects the keys that closed and jSONArray2 those that did not; a key listed
        // twice is tried twice.
        JSONArray jSONArray = new JSONArray();
        JSONArray jSONArray2 = new JSONArray();
        for (int i = 0; i < closePages.length(); i++) {
            String pageKey = closePages.optString(i);
            // Sorts each page key by whether closing it succeeded.
            if (PageLifecycleUtils.closePage(pageKey, optBoolean)) {
                jSONArray.put(pageKey);
            } else {
                jSONArray2.put(pageKey);
            }
        }
        try {
            // The reply nests as {callback_data: {response: {close_pages_success,
            // close_pages_failed}, result: success}, status: success}. Status is success even when
            // every close failed, so callers must read the failed list.
            JSONObject response = new JSONObject().put("close_pages_success", jSONArray).put("close_pages_failed", jSONArray2);
            JSONObject callbackData = new JSONObject().put("response", response).put("result", "success");
            jsCallback(new JSONObject().put(BridgeConstants.KEY_CALLBACK_DATA, callbackData).put("status", "success"));
        } catch (Exception unused) {
        }
    }

    public Class<?> getHandlerClass() {
        return getClass();
    }

    @Override
    public String getMethodName() {
        return "globalpay.closePageWithKeys";
    }

    @Override
    public String getSignature() {
        return "lQbwroa0UOZeTGJTRMYOc4YPGGStlAJvSqAGU19vGq3wwEU4+TYTcuxqbpTDDztF2sljYFG19kj6ngG7dchMLA==";
    }
}
