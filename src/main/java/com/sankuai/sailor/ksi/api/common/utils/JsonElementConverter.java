/*
 * Turns JSON into plain Java values using one shared Gson instance. JSON strings and org.json
 * objects are first parsed into Gson JsonElements; org.json objects are serialized to text and
 * then reparsed. toJavaObject walks an element recursively. It maps objects to insertion-ordered
 * LinkedHashMaps, arrays to ArrayLists and null to null, and it maps primitives to Boolean, to
 * String or to the narrowest fitting number type. toLinkedHashMap applies the same conversion to
 * each top-level value of a JsonObject.
 */
package com.sankuai.sailor.ksi.api.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class JsonElementConverter {
    /**
     * Gson instances are thread-safe, so one instance is shared by all calls.
     */
    public static final Gson gson = new Gson();

    /**
     * 将 JSON 字符串解析为 JsonElement，完全保留所有字段类型。
     */
    public static JsonElement parseJsonElement(String jsonString) {
        if (jsonString == null) return null;
        // Malformed text makes Gson throw JsonSyntaxException, which is not caught here.
        return gson.fromJson(jsonString, JsonElement.class);
    }

    /**
     * 将 org.json.JSONObject 转为 JsonElement
     */
    public static JsonElement toJsonElement(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        String jsonString = jsonObject.toString();
        // The round trip through text converts between the two JSON libraries, and key order
        // follows JSONObject.toString.
        return gson.fromJson(jsonString, JsonElement.class);
    }

    // Gson 的 JsonObject 的值为 JsonElement，需要转换为标准类型，按原有顺序放入 LinkedHashMap
    public static LinkedHashMap toLinkedHashMap(JsonObject jsonObject) {
        if (jsonObject == null) return null;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            linkedHashMap.put(entry.getKey(), toJavaObject(entry.getValue()));
        }
        return linkedHashMap;
    }

    /**
     * 辅助方法：递归将 JsonElement 转换为对应的普通 Java 对象
     */
    public static Serializable toJavaObject(JsonElement element) {
        // A missing element and a JSON null both map to Java null.
        if (element == null || element instanceof JsonNull || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                linkedHashMap.put(entry.getKey(), toJavaObject(entry.getValue())); // 递归调用
            }
            return linkedHashMap;

        } else if (element.isJsonArray()) {
            JsonArray jsonArray = element.getAsJsonArray();
            ArrayList<Serializable> arrayList = new ArrayList<>(jsonArray.size());
            for (JsonElement item : jsonArray) {
                arrayList.add(toJavaObject(item)); // 递归调用
            }
            return arrayList;

        } else if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            } else if (primitive.isString()) {
                return primitive.getAsString();
            } else if (primitive.isNumber()) {
                String numStr = primitive.getAsString();
                // --- 核心逻辑：智能数字转换 ---
                // 1. 检查是否包含小数点、指数符号(e/E)，以判断浮点数
                if (numStr.contains(".") || numStr.contains("e") || numStr.contains("E")) {
                    try {
                        return Double.valueOf(numStr);
                    } catch (NumberFormatException e) {
                        // 解析成 Double 失败
                        return new BigDecimal(numStr); // 使用 BigDecimal
                    }
                } else {
                    // 2. 整数：优先尝试转为 Int 或 Long (避免使用 Double)
                    try {
                        // 尝试转为 Long（表达范围更大）
                        long longVal = Long.parseLong(numStr);
                        // 如果 Long 在 Int 范围内，返回 Int，否则返回 Long
                        if (longVal >= Integer.MIN_VALUE && longVal <= Integer.MAX_VALUE) {
                            // Example: "42" returns Integer 42. "3000000000" exceeds
                            // Integer.MAX_VALUE and returns a Long. "99999999999999999999"
                            // overflows long and falls back to BigDecimal.
                            return (int) longVal;
                        } else {
                            return longVal;
                        }
                    } catch (NumberFormatException e) {
                        // 3. 解析成 Long 失败 (数字太大，超出了 Long 的表达范围)
                        return new BigDecimal(numStr); // 使用 BigDecimal
                    }
                }
            }
        }
        // Reached only when a primitive is none of boolean, string or number.
        return null;
    }
}
