package com.sankuai.sailor.compass.utils;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.compass.CompassStore;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassConfig;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 罗盘打点统一封装.
 */
public final class CompassReporter {

    /**
     * key must be non-null; pass "" to skip the metric.
     */
    public static void report(String message, String key, Number value, JSONObject extra) {
        // extra 解析
        Map<String, String> extraMap;
        if (extra == null) {
            extraMap = new HashMap<>();
        } else {
            extraMap = new HashMap<>();
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()){
                String k = keys.next();
                Object v = extra.opt(k);
                // Every extra value is stringified so it fits the String map the reporter takes.
                extraMap.put(k, toLogString(v));
            }
        }

        // A metric is sent only with a non-empty key and a non-null value.
        if (!key.isEmpty() && value != null) {
            // 不为空
            Map<String, Number> vMap = new HashMap<>();
            vMap.put(key, value);

            // 直接上报
            ((I18nCompassTask.CompassAppInfo) PassportAnalytics.getCompassTask()).getTask().reportRaptorEvent(vMap, extraMap);
        }

        if (message != null && !message.isEmpty()) {
            // 拼上前缀
            message = "[罗盘] " + message;

            // 异常前缀
            if (message.contains("[异常]")) {
                // A copy, so adding "key" does not touch extraMap.
                Map<String, String> niceErrorMap = new HashMap<>(extraMap);
                niceErrorMap.put("key", key);
                // 错误处理
                ((I18nCompassTask.CompassAppInfo) PassportAnalytics.getCompassTask()).getTask().logLoganInit(message, (HashMap) niceErrorMap);
            } else {
                // 正常处理
                ((I18nCompassTask.CompassAppInfo) PassportAnalytics.getCompassTask()).getTask().logLoganInit(message, new HashMap<>(extraMap));
            }
        }
    }

    /**
     * 只打日志, 不上报指标
     */
    public static void reportWithExtras(String msg, JSONObject extras) {
       // Empty key and null value, so only the message path runs.
       report(msg, "", null, extras);
    }

    /**
     * 从 Compass 配置项中取出指定路径的值.
     *
     * @param path 使用 . 分割, 每层为字典 key, 遇到数组时取首个元素.
     * @return 对应的值, 不存在时返回 null.
     */
    public static Object getConfigValue(String path) {
        I18nCompassInfo info = CompassStore.getInfo();

        if (info == null) {
            return null;
        }
        I18nCompassConfig config = info.getConfig();

        if (config == null) {
            return null;
        }
        Object configJson = config.toDictionary();

        if (configJson == null || TextUtils.isEmpty(path)) {
            return null;
        }

        // Example: "a.b" reads key "a", then key "b".
        String[] parts = path.split("\\.");

        Object cur = configJson;

        // Every failure or missing step returns null instead of throwing.
        for (String key : parts) {
            if (cur == null) {
                return null;
            }

            try {
                if (cur instanceof JSONObject) {
                    JSONObject obj = (JSONObject) cur;
                    if (obj.has(key)) {
                        cur = obj.get(key);
                    } else {
                        return null;
                    }
                } else if (cur instanceof JSONArray) {
                    JSONArray arr = (JSONArray) cur;
                    if (arr.length() != 0) {
                        // An array takes its first element and uses up this segment without
                        // reading it; {"hosts":["x","y"]} with "hosts.any" yields "x".
                        cur = arr.get(0);
                    } else {
                        return null;
                    }
                } else {
                    // A primitive reached before the path ends yields null.
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return cur;
    }

    /**
     * 对字符串取 MD5 散列并对 10000 取模.
     *
     * @param originString 需要散列的字符串
     * @return 返回 [0, 10000) 的散列值, 输入为空或出错时返回 10000.
     */
    public static int getHashBucket(String originString) {
        if (TextUtils.isEmpty(originString)) {
            return 10000;
        }

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(originString.getBytes());
            int hv = 0;
            // Only the last four digest bytes form the int, most significant first.
            for (int i = 12; i < 16; i++) {
                hv = (hv << 8) | (digest[i] & 0xFF);
            }
            // Java's remainder keeps the sign, so abs maps it into [0, 9999]; 10000 marks empty
            // input or failure.
            hv = Math.abs(hv % 10000);
            return hv;
        } catch (Exception e) {
            return 10000;
        }
    }

    /**
     * 读取 assets 中的 meta info.
     */
    public static String readMetaInfo(Application application) {
        try {
            InputStream inputStream = application.getAssets().open("compass_meta_info.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            // A missing asset also ends here and returns null.
            return null;
        }
    }

    public static String toLogString(Object value) {
        try {
            // null matches no branch and yields "exception-unknown".
            if (value instanceof String) {
                return (String) value;
            } else if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
                if (value instanceof Number) {
                    return value.toString();
                } else if (value instanceof Map) {
                    StringBuilder str = new StringBuilder();
                    Map<Object, Object> map = (Map<Object, Object>) value;
                    for (Map.Entry<Object, Object> objectObjectEntry : map.entrySet()) {
                        // Example: {a=1} renders as "a:1, ", keeping the trailing separator.
                        str.append(objectObjectEntry.getKey()).append(":").append(objectObjectEntry.getValue()).append(", ");
                    }
                    return str.toString();
                } else {
                    return "exception-unknown";
                }
            } else {
                return value.toString();
            }
        } catch (Exception ex) {
            return "exception-analyze";
        }
    }
}
