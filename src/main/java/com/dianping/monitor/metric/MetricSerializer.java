/*
 * Builds the JSON body of one batch. The root holds category "metric", the client tags as an
 * array, and one object per MetricData with id, union id, timestamp, optional page, tags and
 * values. Any JSONException turns the whole batch into an empty string instead of a partial body.
 */
package com.dianping.monitor.metric;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The batch body: the client's tags (app type, app version, platform, OS version) and the metrics.
 */
public final class MetricSerializer {
    private MetricSerializer() {
    }

    public static String serialize(List<String> clientTags, List<MetricData> metrics) {
        try {
            JSONObject root = new JSONObject();
            root.put("category", "metric");
            root.put("tags", new JSONArray(clientTags));
            JSONArray items = new JSONArray();
            for (MetricData metric : metrics) {
                JSONObject item = new JSONObject();
                item.put("id", metric.id);
                // org.json's put with a null value removes the key, so a null id or union id
                // leaves that key out.
                item.put("unionId", metric.unionId);
                item.put("ts", metric.timestamp);
                // The page is written only when it is non-empty.
                if (metric.pageName != null && !metric.pageName.isEmpty()) {
                    item.put("page", metric.pageName);
                }
                JSONObject tags = new JSONObject();
                if (metric.tags != null) {
                    for (Map.Entry<String, String> tag : metric.tags.entrySet()) {
                        tags.put(tag.getKey(), tag.getValue());
                    }
                }
                item.put("tags", tags);
                JSONObject values = new JSONObject();
                if (metric.values != null) {
                    for (Map.Entry<String, List<Float>> value : metric.values.entrySet()) {
                        JSONArray list = new JSONArray();
                        for (Float f : value.getValue()) {
                            // A null entry is written as 0, e.g. [1.5, null] becomes [1.5, 0.0]. A
                            // NaN or infinite value makes put throw, which empties the whole
                            // batch.
                            list.put(f == null ? 0d : f.doubleValue());
                        }
                        values.put(value.getKey(), list);
                    }
                }
                item.put("values", values);
                items.put(item);
            }
            root.put("metrics", items);
            return root.toString();
        } catch (JSONException e) {
            // Callers get an empty body, not null, when serialization fails.
            return "";
        }
    }
}
