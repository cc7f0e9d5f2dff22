package com.meituan.metrics.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the units of a metrics report.
 */
public final class JSONUtils {

    private JSONUtils() {
    }

    /**
     * One metric of a report: its name ("type"), its formatted value, its tags and when it was
     * taken. Null tags are left out.
     */
    public static JSONObject buildLogUnit(String type, String value, JSONObject tags, long ts) throws JSONException {
        JSONObject unit = new JSONObject();
        unit.put("type", type);
        unit.put("value", value);
        if (tags != null) {
            unit.put("tags", tags);
        }
        unit.put("ts", ts);
        return unit;
    }
}
