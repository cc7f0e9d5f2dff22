/*
 * Builds kitefly Log records on one report channel and hands them to Babel.log. The static report
 * takes the caller's tags plus a values string; the instance methods fold an event name and a path
 * into a copy of the caller's map.
 */
package com.meituan.android.cipstorage;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the storage's reports (clean sizes, errors, one-touch cleans) to babel on the metrics
 * channel.
 */
public class CIPSReporter {
    private static final String CHANNEL = "metrics-meituan-android";

    /** Whether the default strategy cleans on its own and keeps the path quotas. */
    public static volatile boolean enabled;

    public static void report(String tag, String details, long value, Map<String, Object> tags, String values) {
        // Copies tags so the caller's map is not changed; a null tags map makes the HashMap
        // constructor throw NullPointerException.
        HashMap<String, Object> optional = new HashMap<>(tags);
        optional.put("values", values);
        Babel.log(new Log.Builder(details).reportChannel(CHANNEL).tag(tag).value(value)
                .lv4LocalStatus(true).optional(optional).build());
    }

    public void report(long duration, String category, String event, Map<String, Object> map) {
        // Sends with empty details and a null path, so only the event is added to the map.
        reportDetailed(category, event, "", null, duration, map);
    }

    public void reportDetailed(String category, String event, String details, String path, long value,
                               Map<String, Object> map) {
        // A null map gives an empty copy, and either way the caller's map stays as it was; the
        // event is put only when it is non-empty, the path only when non-null.
        HashMap<String, Object> optional = map == null ? new HashMap<>() : new HashMap<>(map);
        if (event != null && !event.isEmpty()) {
            optional.put("event", event);
        }
        if (path != null) {
            optional.put("path", path);
        }
        Babel.log(new Log.Builder(details).reportChannel(CHANNEL).tag(category).value(value)
                .lv4LocalStatus(true).optional(optional).build());
    }
}
