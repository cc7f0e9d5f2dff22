/*
 * Handles the globalPay MSI call "updatePreDecision" by forwarding the pre-decision response data
 * as text to the native action of the same name and returning its parsed JSON result under "data".
 */
package com.sankuai.globalpay.launcher.msi;

import androidx.annotation.UiThread;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.sankuai.globalpay.service.container.neo.framework.context.ActivityContextRegistry;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;

import java.util.HashMap;
import java.util.Objects;

public class UpdatePreDecision implements IMsiApi {

    @MsiApiMethod(name = "updatePreDecision", request = HashMap.class, scope = "globalPay", response = HashMap.class, onUiThread = true)
    @UiThread
    public void updatePreDecision(HashMap<String, Object> params, final ApiCallback callback) {
        PageContext pageContext = ActivityContextRegistry.get(callback.getActivity());
        if (pageContext != null) {
            // An empty JSON object is sent when preDecisionResponseData is missing or null.
            String param = "{}";
            if (params.containsKey("preDecisionResponseData") && params.get("preDecisionResponseData") != null) {
                // The value's toString() output is sent as-is, so a String value arrives exactly
                // as the caller wrote it.
                param = Objects.requireNonNull(params.get("preDecisionResponseData")).toString();
            }
            String nativeResult = pageContext.getContainerLifecycle().executeRust("updatePreDecision", param);
            HashMap<String, JsonObject> map = new HashMap<>();
            Gson gson = new Gson();
            // The native result is parsed into a JsonObject and returned as the value of "data".
            JsonObject nd = gson.fromJson(nativeResult, JsonObject.class);
            map.put("data", nd);
            callback.onSuccess(map);
        } else {
            // Fails with code 29999 when no page context is registered for the calling activity.
            callback.onError("ContainerContext is null", ApiErrors.fromCode(29999));
        }
    }
}
