/*
 * Holds a DOM snapshot string plus key/value validation info, parsed from JSON by Gson under the
 * fields domCache and validationInfo. matchesValidation decides whether the snapshot fits the
 * current request parameters, and openDomCacheStream turns the string into a UTF-8 byte stream.
 */
package com.meituan.android.knb.domcache;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * MSI DOM缓存快照数据类
 */
public final class DomCacheSnapshot {

    @SerializedName("domCache")
    private String domCache;

    @SerializedName("validationInfo")
    private Map<String, String> validationInfo;

    public DomCacheSnapshot() {
        validationInfo = new HashMap<>();
        domCache = "";
    }

    /**
     * 返回DOM缓存快照内容的打开对象
     */
    public final ByteArrayInputStream openDomCacheStream() {
        // Guards against JSON that sets domCache to null; an empty string still gives an empty
        // stream.
        if (domCache != null) {
            return new ByteArrayInputStream(domCache.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /**
     * 计算DOM缓存快照的有效性是否符合要求
     */
    public final boolean matchesValidation(Map<String, String> paramMap) {
        // No validation info means the snapshot fits any parameters, including null ones.
        if (validationInfo == null || validationInfo.isEmpty()) {
            return true;
        }

        if (paramMap == null || paramMap.isEmpty()) {
            return false;
        }

        // Every validation key must be present with an equal value, and extra parameters are
        // ignored; for example, rule {v:"2"} accepts {v:"2", x:"1"} but rejects {v:"3"} and
        // {x:"1"}.
        for (String key : validationInfo.keySet()) {
            if (!paramMap.containsKey(key)) {
                return false;
            }

            // TextUtils.equals treats two nulls as equal, so a key mapped to null on both sides
            // passes.
            if (!TextUtils.equals(paramMap.get(key), validationInfo.get(key))) {
                return false;
            }
        }

        return true;
    }
}
