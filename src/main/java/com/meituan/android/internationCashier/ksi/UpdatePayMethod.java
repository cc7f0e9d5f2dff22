/*
 * Bridge API that forwards a list of restricted pay methods into the current activity's JavaScript
 * bridge as a JSON array of strings. It returns the script's JSON reply under "data".
 */
package com.meituan.android.internationCashier.ksi;

import androidx.annotation.UiThread;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.ContextManager;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiCallback;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.List;

public class UpdatePayMethod implements IKsiApi {
    @KsiApiMethod(name = "updatePayMethod", request = HashMap.class, response = HashMap.class, onUiThread = true, scope = "globalPay")
    @UiThread
    public void updatePayMethod(HashMap<String, Object> params, KsiCallback callback) {
        ActivityContext activityContext = ContextManager.getActivityContext();
        if (activityContext != null) {
            JsonArray restrictPayMethodArray = new JsonArray();
            // Only a List value is used; a missing key, a null, or any other type such as a single
            // string sends an empty array.
            if (params.containsKey("restrictPayMethods") && params.get("restrictPayMethods") != null
                    && params.get("restrictPayMethods") instanceof List) {
                List<Object> restrictPayMethods = (List<Object>) params.get("restrictPayMethods");
                if (restrictPayMethods != null && !restrictPayMethods.isEmpty()) {
                    for (int i = 0; i < restrictPayMethods.size(); i++) {
                        // Each element is stringified, so [1, "card"] becomes ["1","card"] and a
                        // null element becomes "null".
                        restrictPayMethodArray.add(String.valueOf(restrictPayMethods.get(i)));
                    }
                }
            }
            // The JsonArray object itself is the single argument, whereas the other bridge calls
            // in this package pass JSON strings.
            String response = activityContext.getJsBridge().callJs("updatePayMethod", new Object[]{restrictPayMethodArray});
            HashMap<String, Object> data = new HashMap<>();
            // The reply string is parsed into a JsonObject; a reply that is not a JSON object
            // makes Gson throw here.
            data.put("data", new Gson().fromJson(response, JsonObject.class));
            callback.onSuccess(data);
        } else {
            // Without a current activity context, the error is reported and no script runs.
            callback.onError("ContainerContext is null", KsiErrors.getCode(29999));
        }
    }
}
