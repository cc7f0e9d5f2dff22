/*
 * Forwards four flow-tracking KSI calls to MonitorReporter as events named flowStat_ plus the call
 * name. Each call first reduces its parameters to a string map with sanitizeParams, reports that
 * map, and then replies with a null success payload.
 */
package com.sankuai.sailor.ksi.api.common;

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Map;

public class FlowStatApi implements IKsiApi {

    @KsiApiMethod(
            name = "apiRequest",
            request = HashMap.class,
            scope = "ksi.default"
    )
    public void apiRequest(
            final HashMap<String, Object> params,
            final KsiApiContext ksiApiContext) {
        HashMap<String, String> sanitizeParamsMap = sanitizeParams(params);
        MonitorReporter.getInstance().reportEvent("flowStat_apiRequest", sanitizeParamsMap);
        // The reply carries no data; success only confirms the event was handed to the reporter.
        ksiApiContext.onSuccess(null);
    }

    @KsiApiMethod(
            name = "apiResponse",
            request = HashMap.class,
            scope = "ksi.default"
    )
    public void apiResponse(
            final HashMap<String, Object> params,
            final KsiApiContext ksiApiContext) {
        HashMap<String, String> sanitizeParamsMap = sanitizeParams(params);
        MonitorReporter.getInstance().reportEvent("flowStat_apiResponse", sanitizeParamsMap);
        ksiApiContext.onSuccess(null);
    }

    @KsiApiMethod(
            name = "buttonClick",
            request = HashMap.class,
            scope = "ksi.default"
    )
    public void buttonClick(
            final HashMap<String, Object> params,
            final KsiApiContext ksiApiContext) {
        HashMap<String, String> sanitizeParamsMap = sanitizeParams(params);
        MonitorReporter.getInstance().reportEvent("flowStat_buttonClick", sanitizeParamsMap);
        ksiApiContext.onSuccess(null);
    }

    @KsiApiMethod(
            name = "pageShow",
            request = HashMap.class,
            scope = "ksi.default"
    )
    public void pageShow(
            final HashMap<String, Object> params,
            final KsiApiContext ksiApiContext) {
        HashMap<String, String> sanitizeParamsMap = sanitizeParams(params);
        MonitorReporter.getInstance().reportEvent("flowStat_pageShow", sanitizeParamsMap);
        ksiApiContext.onSuccess(null);
    }

    // 只保留基本类型的值，并转为字符串
    public static HashMap<String, String> sanitizeParams(final HashMap<String, Object> params) {
        // A null map returns null rather than an empty map, and that null is what gets reported.
        if (params == null) {
            return null;
        }

        HashMap<String, String> stringHashMap = new HashMap<>();
        for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
            final String key = stringObjectEntry.getKey();
            final Object value = stringObjectEntry.getValue();
            // Only Integer, String, Boolean, Long, Float and Double values survive, each as its
            // String.valueOf text; nulls, nested maps, lists and other types are dropped. For
            // example, {a: 1, b: true, c: [1], d: null} gives {a: "1", b: "true"}, and a Double
            // 2.0 becomes "2.0".
            if (value instanceof Integer
                    || value instanceof String
                    || value instanceof Boolean
                    || value instanceof Long
                    || value instanceof Float
                    || value instanceof Double) {
                stringHashMap.put(key, String.valueOf(value));
            }
        }
        return stringHashMap;
    }
}
