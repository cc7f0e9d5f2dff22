package com.meituan.android.common.aidata.cache.result;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of a feature's result: column name to value, in column order.
 */
public class ResultRow {
    private final Map<String, Object> columns = new LinkedHashMap<>();

    public JSONObject toJSONObject() {
        return new JSONObject(columns);
    }
}
