/*
 * Answers the globalPay MSI call "guideUserSelectPayMethod" by running the same-named native
 * action in the calling page's container and returning its JSON result under "data".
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

public class GuideUserSelectPayMethod implements IMsiApi {

    @MsiApiMethod(name = "guideUserSelectPayMethod", request = HashMap.class, scope = "globalPay", response = HashMap.class, onUiThread = true)
    @UiThread
    public void guideUserSelectPayMethod(HashMap<String, Object> params, final ApiCallback callback) {
        PageContext pageContext = ActivityContextRegistry.get(callback.getActivity());
        if (pageContext != null) {
            // The native action takes no input, so an empty JSON object is sent; its string result
            // is parsed into a JsonObject and returned as the value of "data".
            String nativeResult = pageContext.getContainerLifecycle().executeRust("guideUserSelectPayMethod", "{}");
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
