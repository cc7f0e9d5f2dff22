package com.meituan.android.common.babel;

import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Metric reports: a value under a tag of a channel, with its dimensions, passed to Babel.
 */
public final class MQC {
    private MQC() {
    }

    public static void report(String channel, String appKey, String tag, double value, Map<String, ?> dimensions,
            String details, Map<String, ?> tags) {
        Map<String, Object> optional = new HashMap<>();
        if (tags != null) {
            optional.putAll(tags);
        }
        if (dimensions != null) {
            optional.put("dimensions", new HashMap<String, Object>(dimensions));
        }
        optional.put("appKey", appKey);
        Babel.log(new Log.Builder(details).reportChannel(channel).tag(tag).value(value).optional(optional).build());
    }
}
