/*
 * Bridge API that forwards a guideUserSelectPayMethod request into the current activity's
 * JavaScript bridge and returns the script's JSON reply under "data".
 */
package com.meituan.android.internationCashier.ksi;

import androidx.annotation.UiThread;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.ContextManager;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiCallback;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class GuideUserSelectPayMethod implements IKsiApi {

    public GuideUserSelectPayMethod() {
    }

    @KsiApiMethod(name = "guideUserSelectPayMethod", request = HashMap.class, response = HashMap.class, onUiThread = true, scope = "globalPay")
    @UiThread
    public void guideUserSelectPayMethod(HashMap<String, Object> params, KsiCallback callback) {
        // The context comes from ContextManager rather than the callback, so the call reaches
        // whichever activity context is current.
        ActivityContext activityContext = ContextManager.getActivityContext();
        if (activityContext != null) {
            // The caller's params are not forwarded; the script always receives an empty JSON
            // object string, and its reply comes back as a string.
            String dataJson = activityContext.getJsBridge().callJs("guideUserSelectPayMethod", new Object[]{"{}"});
            HashMap<String, Object> callbackData = new HashMap<>();
            // Gson maps the reply to a JsonObject; a reply that is not a JSON object makes
            // fromJson throw.
            callbackData.put("data", new Gson().fromJson(dataJson, JsonObject.class));
            callback.onSuccess(callbackData);
        } else {
            // 29999 is the error code used by every API in this package that reports an error.
            callback.onError("ContainerContext is null", KsiErrors.getCode(29999));
        }
    }
}
