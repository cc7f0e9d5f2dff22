/*
 * Rewrites the top-level values of a JSON object whose strings encode other JSON types, returning
 * a new object and leaving the input unchanged. Each string value whose key is not in excludedKeys
 * is trimmed and tried in turn as object or array text, a quoted string, a boolean or a number. A
 * quoted string only loses its outer quotes and is not parsed again. If no rule fits or parsing
 * fails, the original string is kept, and nested values are not visited.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.sdk.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public final class JsonParamNormalizer {
    // 这些键的值保持原样，不做转换
    public static final HashSet excludedKeys = new HashSet<>(Arrays.asList(
            "launchTaskId", "launchTaskName", "sourceMaterialId", "sourceMaterialName", "channelId"
    ));

    /**
     * 对外提供方法，将输入的 JsonElement 中的字符串形式 JSON 转换为真实的 JsonElement。
     * 该逻辑遍历对象的第一层属性，对于字符串值：
     * 以 { 或 [ 开头的按 JSON 解析，否则尝试解析为 boolean、null 或 number，
     * 如果解析失败则放弃转换，保留原始字符串。
     *
     * @param element 原始 JsonElement（可以是对象或其他类型）
     * @return 转换后的 JsonElement
     */
    public static JsonElement normalize(JsonElement element) {
        if (element == null) {
            return null;
        }
        // A top-level array or primitive is returned as the same instance, untouched.
        if (!element.isJsonObject()) {
            return element;
        }
        JsonParser parser = new JsonParser();

        JsonObject original = element.getAsJsonObject();
        JsonObject normalized = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : original.entrySet()) {
            String key = entry.getKey();
            JsonElement val = entry.getValue();
            // Excluded ids such as channelId stay strings even when they look numeric, so "123" is
            // not turned into 123.
            if (!excludedKeys.contains(key) && val != null) {
                try {
                    if (val.isJsonPrimitive()) {
                        JsonPrimitive primitive = val.getAsJsonPrimitive();
                        if (primitive.isString()) {
                            String rawStr = primitive.getAsString();
                            // Blank strings, including all-whitespace ones, are copied unchanged.
                            if (rawStr != null && !rawStr.trim().isEmpty()) {
                                String str = rawStr.trim();
                                if (str.startsWith("{") || str.startsWith("[")) {
                                    // The untrimmed text is parsed; a parse error from malformed
                                    // text is caught by the outer handler, which keeps the
                                    // original string.
                                    val = parser.parse(rawStr);
                                } else if (str.startsWith("\"") && str.endsWith("\"") && str.length() > 2) {
                                    // 去掉引号（包括内部传递的 JSON 字符串中的双引号）
                                    String innerStr = str.substring(1, str.length() - 1);
                                    // 例如去掉双引号后，得到 {"key1":"value1","key2":"value2"}
                                    val = new JsonPrimitive(innerStr);
                                } else if ("true".equalsIgnoreCase(str)) {
                                    // Matching is case-insensitive, so TRUE and False also become
                                    // booleans.
                                    val = new JsonPrimitive(true);
                                } else if ("false".equalsIgnoreCase(str)) {
                                    val = new JsonPrimitive(false);
                                } else if ("null".equalsIgnoreCase(str)) {
                                    val = new JsonPrimitive((String) null);
                                } else {
                                    try {
                                        // Any dot selects Double: 1.5 gives 1.5, while 1e5 has no
                                        // dot, fails Long parsing and stays a string, and 1.2.3
                                        // also stays a string.
                                        if (str.contains(".")) {
                                            // 尝试解析为 Double
                                            double d = Double.parseDouble(str);
                                            val = new JsonPrimitive(d);
                                        } else {
                                            // 尝试解析为 Long，再根据范围决定是否转化为 Integer
                                            long l = Long.parseLong(str);
                                            // Example: 42 becomes an int, while 3000000000 exceeds
                                            // Integer.MAX_VALUE and stays a long; leading zeros
                                            // are lost, so 007 becomes 7.
                                            if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                                                val = new JsonPrimitive((int) l);
                                            } else {
                                                val = new JsonPrimitive(l);
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Every key is copied, converted or not, so the result has the same keys as the input.
            normalized.add(key, val);
        }
        return normalized;
    }

}
