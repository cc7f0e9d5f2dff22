/*
 * Handles the globalPay MSI call "updatePayMethod" by passing the restricted pay methods as a JSON
 * string array to the native action of the same name and returning its parsed result under "data".
 */
package com.sankuai.globalpay.launcher.msi;

import androidx.annotation.UiThread;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.sankuai.globalpay.service.container.neo.framework.context.ActivityContextRegistry;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;

import java.util.HashMap;
import java.util.List;

public class UpdatePayMethod implements IMsiApi {

    @MsiApiMethod(name = "updatePayMethod", request = HashMap.class, scope = "globalPay", response = HashMap.class, onUiThread = true)
    @UiThread
    public void updatePayMethod(HashMap<String, Object> params, final ApiCallback callback) {
        PageContext pageContext = ActivityContextRegistry.get(callback.getActivity());
        if (pageContext != null) {
            // Starts empty, so a missing key, a null value, a non-list value or an empty list all
            // send [] to the native action.
            JsonArray paramInfo = new JsonArray();
            if (params.containsKey("restrictPayMethods") && params.get("restrictPayMethods") != null) {
                // Only list values are read, and each element is stringified, so [1, "card"]
                // becomes ["1","card"].
                if (params.get("restrictPayMethods") instanceof List) {
                    List list = (List) params.get("restrictPayMethods");
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            paramInfo.add(String.valueOf(list.get(i)));
                        }
                    }
                }
            }
            // The native result string is parsed into a JsonObject and returned as the value of
            // "data".
            String nativeResult = pageContext.getContainerLifecycle().executeRust("updatePayMethod", paramInfo);
            HashMap<String, JsonObject> map = new HashMap<>();
            Gson gson = new Gson();
            JsonObject nd = gson.fromJson(nativeResult, JsonObject.class);
            map.put("data", nd);
            callback.onSuccess(map);
        } else {
            // Fails with code 29999 when no page context is registered for the calling activity.
            callback.onError("ContainerContext is null", ApiErrors.fromCode(29999));
        }
    }
}
