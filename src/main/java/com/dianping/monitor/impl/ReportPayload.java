/*
 * Plain holder for one report event, serialized by toJson into a JSON object whose keys are single
 * letters from a to r. mapToJson turns the tag and extra maps into nested objects.
 */
package com.dianping.monitor.impl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.dianping.monitor.Log2;

public final class ReportPayload {
    public String name;
    public String category;
    public String label;
    public HashMap<String, String> tags;
    public HashMap<String, String> extras;
    public String source;
    public int code;
    public int status;
    public int kind;
    public int count;
    public int duration;
    public int size;
    public int level;
    public String host;
    public String path;
    public String detail;
    public String message;
    public String remark;

    /**
     * Key order does not follow field order: c holds source and d holds label, f, g and h hold
     * code, kind and status, and k and l hold size and duration. String fields left null are
     * dropped, because org.json removes a key put with a null value.
     */
    public static String toJson(ReportPayload reportPayload) {
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject json = new JSONObject();
            json.put("a", reportPayload.name);
            json.put("b", reportPayload.category);
            json.put("c", reportPayload.source);
            json.put("d", reportPayload.label);
            if (reportPayload.tags != null) {
                json.put("e", mapToJson(reportPayload.tags));
            }
            json.put("f", reportPayload.code);
            json.put("g", reportPayload.kind);
            json.put("h", reportPayload.status);
            json.put("i", reportPayload.count);
            if (reportPayload.extras != null) {
                json.put("j", mapToJson(reportPayload.extras));
            }
            json.put("k", reportPayload.size);
            json.put("l", reportPayload.duration);
            json.put("m", reportPayload.level);
            json.put("n", reportPayload.host);
            json.put("o", reportPayload.path);
            json.put("p", reportPayload.detail);
            json.put("q", reportPayload.message);
            json.put("r", reportPayload.remark);
            // Appended only after the whole object is built, so any exception yields an empty
            // string, never partial JSON.
            builder.append(json.toString());
        } catch (Exception e2) {
            Log2.printException(e2);
        }
        return builder.toString();
    }

    public static JSONObject mapToJson(Map<String, String> map) {
        Exception exception;
        JSONObject jSONObject = new JSONObject();
        // A null or empty map gives {}; entries with a null key or value are skipped, and a
        // failing put is logged while the loop goes on.
        if (!(map == null || map.isEmpty())) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!(entry.getKey() == null || entry.getValue() == null)) {
                    try {
                        jSONObject.put(entry.getKey(), entry.getValue());
                    } catch (Exception ex) {
                        exception = ex;
                        Log2.printException(exception);
                    }
                }
            }
        }
        return jSONObject;
    }
}
