/*
 * Rewrites a JSON object or array string into Gson's compact form and otherwise returns the input
 * unchanged.
 */
package com.sankuai.globalpay.service.ext;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** JSON 字符串标准化工具（最小依赖：Gson） */
public final class JsonStringExtKt {
    /**
     * 说明：
     * - 如果输入是 JSON 字符串，则返回规范化后的字符串（如：去除多余空格/换行并保持原始字段顺序）
     * - 如果输入不是合法 JSON，则原样返回
     */
    @NotNull
    public static final String normalizeJson(@Nullable String jsonString) {
        // Null becomes an empty string, the only case where the result is neither the input nor
        // its compact form.
        if (jsonString == null) return "";
        String trimmed = StringsKt.trim((CharSequence) jsonString).toString();
        // 粗略判断对象或数组起始字符
        if (StringsKt.startsWith(trimmed, "{", false)) {
            JsonObject obj;
            try {
                // Any parse failure falls back to the original string, untrimmed.
                obj = (JsonObject) new Gson().fromJson(trimmed, JsonObject.class);
            } catch (Throwable e) {
                obj = null;
            }
            if (obj != null) {
                String normalizeJson = obj.toString();
                return normalizeJson != null ? normalizeJson : jsonString;
            } else {
                return jsonString;
            }
        } else if (StringsKt.startsWith(trimmed, "[", false)) {
            JsonArray obj;
            try {
                obj = (JsonArray) new Gson().fromJson(trimmed, JsonArray.class);
            } catch (Throwable e) {
                obj = null;
            }
            if (obj != null) {
                String normalizeJson = obj.toString();
                return normalizeJson != null ? normalizeJson : jsonString;
            } else {
                return jsonString;
            }
        } else {
            return jsonString;
        }
    }
}
