package com.meituan.android.mrn.monitor;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how long MRN engines take to start: the tags added so far go with each reported time.
 */
public final class MRNInstanceMonitor {
    private static final MRNInstanceMonitor INSTANCE = new MRNInstanceMonitor();

    private final Map<String, Object> tags = new HashMap<>();

    private MRNInstanceMonitor() {
    }

    public static MRNInstanceMonitor getInstance() {
        return INSTANCE;
    }

    /** A tag added again under the same key takes the place of the earlier value. */
    public void addTag(String key, String value) {
        synchronized (tags) {
            tags.put(key, value);
        }
    }

    /** Reports the time in milliseconds from an engine's start until its React context came up. */
    public void reportInitTime(long duration) {
        Map<String, Object> optional;
        synchronized (tags) {
            optional = new HashMap<>(tags);
        }
        Babel.logRT(new Log.Builder("").tag("MRNInstanceInitTime").value(duration).optional(optional).build());
    }
}
