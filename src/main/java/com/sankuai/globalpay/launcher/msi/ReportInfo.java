/*
 * Handles the globalPay MSI call "reportInfo" by reading the timestamps and the page-start flag,
 * then forwarding them to the handler stored in the page's framework container.
 */
package com.sankuai.globalpay.launcher.msi;

import androidx.annotation.UiThread;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.sankuai.globalpay.launcher.preorder.PayComponentHandler;
import com.sankuai.globalpay.service.container.neo.framework.context.ActivityContextRegistry;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;

import java.util.HashMap;

/**
 * 将上报的页面起止时间交给支付组件处理器
 */
public class ReportInfo implements IMsiApi {

    @MsiApiMethod(name = "reportInfo", request = HashMap.class, scope = "globalPay", response = HashMap.class, onUiThread = true)
    @UiThread
    public void reportInfo(HashMap<String, Object> params, final ApiCallback callback) {
        PageContext pageContext = ActivityContextRegistry.get(callback.getActivity());
        if (pageContext != null) {
            try {
                // Both timestamps must be present; each value is passed through String.valueOf and
                // then Long.parseLong, so "12345" becomes 12345L, while text that is not an
                // integer throws and is caught below.
                if (params.containsKey("pageStartTimestamp") && params.containsKey("pageEndTimestamp")) {
                    long pageStartTimestamp = Long.parseLong(String.valueOf(params.get("pageStartTimestamp")));
                    long pageEndTimestamp = Long.parseLong(String.valueOf(params.get("pageEndTimestamp")));
                    // isPageStart is false unless the key is present and its text parses as
                    // "true".
                    boolean isPageStart = params.containsKey("isPageStart") && Boolean.parseBoolean(String.valueOf(params.get("isPageStart")));
                    // The handler is found under "pay_component_handler", and the call is skipped
                    // when that object is not a PayComponentHandler.
                    Object handler = pageContext.getFrameworkContainer().get("pay_component_handler");
                    if (handler instanceof PayComponentHandler) {
                        ((PayComponentHandler) handler).onReportInfo(pageStartTimestamp, pageEndTimestamp, isPageStart);
                    }
                }
            } catch (Exception ignore) {

            }
        }
        // Replies success with an empty "data" object in every case, even when there is no page
        // context or parsing failed.
        HashMap<String, JsonObject> map = new HashMap<>();
        map.put("data", new JsonObject());
        callback.onSuccess(map);
    }
}
