/*
 * Connects script-side monitoring calls to native logging and metric reporting. Each method reads
 * loosely typed entries from the params map and replaces missing ones with defaults. It forwards
 * the values to a reporter and ends by calling onSuccess(null), so the script side receives no
 * result value.
 */
package com.sankuai.sailor.ksi.runtime.bridge.SOA;

import com.meituan.android.internationalBase.utils.LogUtils;
import com.meituan.passport.oversea.utils.BabelUtil;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Map;

public class SOAMonitorApi implements IKsiApi {

    @KsiApiMethod(name = "log", request = HashMap.class, scope = "ksi.default")
    public void log(HashMap<String, Object> params, KsiApiContext callback) {
        // A missing text entry becomes an empty string, so a log line is still written.
        Object obj = params.get("text");
        String text = obj == null ? "" : params.get("text").toString();
        LogUtils.log("SOAMonitor.log", "passport", text);
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "reportCustomMonitor", request = HashMap.class, scope = "ksi.default")
    public void reportCustomMonitor(HashMap<String, Object> params, KsiApiContext callback) {
        String method = params.get("method") != null ? params.get("method").toString() : "";
        String keyName = params.get("type") != null ? params.get("type").toString() : "";
        // The value defaults to 1 when absent or unparsable: "2.5" reports 2.5, while "abc" hits
        // the empty catch and keeps 1.
        String valueStr = params.get("value") != null ? params.get("value").toString() : "1";
        double value = 1;
        try {
            value = Double.parseDouble(valueStr);
        } catch (Exception e) {
        }
        String raw = params.get("raw") != null ? params.get("raw").toString() : "";
        HashMap<String, String> tags = null;
        Object tagsObj = params.get("tags");
        // Tags are built only when the entry is a Map. Otherwise tags stays null and raw is
        // dropped. The map is copied so that adding the "raw" key does not change the caller's
        // map.
        if (tagsObj instanceof Map) {
            tags = new HashMap<>((Map<String, String>) tagsObj);
            tags.put("raw", raw);
        }

        // The match is case-sensitive: only "perf" and "raptor" get dedicated reporters. Any other
        // value, including a missing method (empty string), goes to reportMetric.
        if ("perf".equals(method)) {
            BabelUtil.reportBabelLogAsync(value, keyName, tags, tags);
        } else if ("raptor".equals(method)) {
            BabelUtil.reportRaptorMetric(keyName, value, (Map) tags);
        } else {
            BabelUtil.reportMetric(value, keyName, tags, tags);
        }
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "reportMonitor", request = HashMap.class, scope = "ksi.default")
    public void reportMonitor(HashMap<String, Object> params, KsiApiContext callback) {
        String module = params.get("module") != null ? params.get("module").toString() : "";
        String type = params.get("type") != null ? params.get("type").toString() : "";
        // Only a real Boolean counts, so a string "true" is treated as false.
        boolean exceptional = params.get("exceptional") instanceof Boolean ? (Boolean) params.get("exceptional") : false;
        String content = params.get("description") != null ? params.get("description").toString() : "";
        Map<String, Object> info = null;
        Object infoObj = params.get("info");
        if (infoObj instanceof Map) {
            info = (Map<String, Object>) infoObj;
            // An empty info map is passed on as null, the same as when info is missing.
            if (info.isEmpty()) {
                info = null;
            }
        }
        // The flag decides which of the two calls is made, and only the exceptional branch passes
        // the description along.
        if (exceptional) {
            coil3.intercept.b.b(module, type, content, info);
        } else {
            coil3.intercept.b.c(module, type, info);
        }
        callback.onSuccess(null);
    }

}
