/*
 * Sends flow-tracking events to MonitorReporter, one bridge method per event name. Each method
 * passes its request through toStringParams, reports under a fixed "flowStat_" name and replies
 * with success and no data. toStringParams is the one shared step, so any change to how values are
 * filtered affects all four events.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 流程统计埋点
 */
public class FlowStatApi implements IKsiApi {
    // 只保留基本类型的值，并统一转为字符串
    public static HashMap toStringParams(HashMap<String, Object> param) {
        // A null request gives null, which then goes to reportEvent as the parameter map.
        if (param == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            String k = entry.getKey();
            Object v = entry.getValue();
            // Only these six boxed types are kept; nested maps, lists, nulls, Short and Byte are
            // dropped. For example, {"page": "home", "count": 2, "ext": {}} gives {"page": "home",
            // "count": "2"}.
            if (v instanceof Integer || v instanceof String || v instanceof Boolean
                    || v instanceof Long || v instanceof Float || v instanceof Double) {
                params.put(k, String.valueOf(v));
            }
        }
        return params;
    }

    @KsiApiMethod(name = "pageShow", scope = "ksi.default", request = HashMap.class)
    public void pageShow(HashMap<String, Object> param, KsiApiContext callback) {
        HashMap<String, String> params = toStringParams(param);
        // The event is reported before success is sent, and success is sent whatever the reporter
        // does with it.
        MonitorReporter.getInstance().reportEvent("flowStat_pageShow", params);
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "buttonClick", scope = "ksi.default", request = HashMap.class)
    public void buttonClick(HashMap<String, Object> param, KsiApiContext callback) {
        HashMap<String, String> params = toStringParams(param);
        MonitorReporter.getInstance().reportEvent("flowStat_buttonClick", params);
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "apiRequest", scope = "ksi.default", request = HashMap.class)
    public void apiRequest(HashMap<String, Object> param, KsiApiContext callback) {
        HashMap<String, String> params = toStringParams(param);
        MonitorReporter.getInstance().reportEvent("flowStat_apiRequest", params);
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "apiResponse", scope = "ksi.default", request = HashMap.class)
    public void apiResponse(HashMap<String, Object> param, KsiApiContext callback) {
        HashMap<String, String> params = toStringParams(param);
        MonitorReporter.getInstance().reportEvent("flowStat_apiResponse", params);
        callback.onSuccess(null);
    }
}
