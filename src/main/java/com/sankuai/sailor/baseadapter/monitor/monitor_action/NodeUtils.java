/*
 * Helpers for building report nodes. buildLabParams turns a list of keys into comma-joined
 * "key_value" text read from a params map, with one level of "object.field" lookup into a
 * JSONObject. copyBizLine moves a String biz_line entry from one map to another.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class NodeUtils {
    @NonNull
    public static String buildLabParams(List<String> list, Map<String, Object> map) {
        if (list != null && map != null) {
            StringBuilder sb = new StringBuilder();
            try {
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i);
                    if (key.contains(".")) {
                        // Only the first two dot-separated parts are used, so "a.b.c" reads field
                        // b of a.
                        String[] parts = key.split("\\.");
                        if (parts.length > 1) {
                            String objectKey = parts[0];
                            String fieldKey = parts[1];
                            Object nested = map.get(objectKey);
                            if (nested instanceof JSONObject) {
                                // A missing field makes JSONObject.get throw. The catch below logs
                                // it, skips the remaining keys and returns the text built so far.
                                Object fieldValue = ((JSONObject) nested).get(fieldKey);
                                if (fieldValue instanceof String) {
                                    sb.append(key).append("_").append(fieldValue).append(",");
                                }
                            }
                        }
                    } else if (map.containsKey(key)) {
                        Object value = map.get(key);
                        if (value instanceof String) {
                            sb.append(key).append("_").append((String) value).append(",");
                        }
                    }
                }
                // Drops the comma left after the last appended pair.
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
                    sb.deleteCharAt(sb.length() - 1);
                }
            } catch (Exception e) {
                TunnelLogger.logRawTagged(MonitorManager2.LOG_TAG, "lab参数转换异常，ex: " + e);
            }
            return sb.toString();
        }
        return "";
    }

    public static void copyBizLine(Map<String, Object> source, Map<String, Object> target) {
        // Copies only a String biz_line, replacing any value the target already holds.
        if (source != null && target != null && source.containsKey("biz_line")) {
            Object bizLine = source.get("biz_line");
            if (bizLine instanceof String) {
                target.put("biz_line", bizLine);
            }
        }
    }
}
