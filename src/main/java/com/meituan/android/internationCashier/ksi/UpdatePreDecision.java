/*
 * Bridge API that hands pre-decision response data from the caller to the current activity's
 * JavaScript bridge. It returns the script's JSON reply under "data".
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
import java.util.Objects;

public class UpdatePreDecision implements IKsiApi {
    @KsiApiMethod(name = "updatePreDecision", request = HashMap.class, response = HashMap.class, onUiThread = true, scope = "globalPay")
    @UiThread
    public void updatePreDecision(HashMap<String, Object> params, KsiCallback callback) {
        ActivityContext activityContext = ContextManager.getActivityContext();
        if (activityContext != null) {
            // Defaults to an empty JSON object string when the caller sends no data or null.
            String dataStr = "{}";
            if (params.containsKey("preDecisionResponseData") && params.get("preDecisionResponseData") != null) {
                // toString is used, so a string payload passes through as is, while a map arrives
                // in Java's map text form, such as {a=1}, rather than as JSON.
                dataStr = Objects.requireNonNull(params.get("preDecisionResponseData")).toString();
            }
            String dataJson = activityContext.getJsBridge().callJs("updatePreDecision", new Object[]{dataStr});
            HashMap<String, Object> callbackData = new HashMap<>();
            // The reply is parsed into a JsonObject; a reply that is not a JSON object makes Gson
            // throw.
            callbackData.put("data", new Gson().fromJson(dataJson, JsonObject.class));
            callback.onSuccess(callbackData);
        } else {
            callback.onError("ContainerContext is null", KsiErrors.getCode(29999));
        }
    }
}
