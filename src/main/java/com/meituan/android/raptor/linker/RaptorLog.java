package com.meituan.android.raptor.linker;

import java.util.Map;

/**
 * One log for the raptor report: the channel it goes to, its tag, its value and the extra
 * fields.
 */
public final class RaptorLog {
    private final String category;
    private final String tag;
    private final long value;
    private final Map<String, Object> optional;

    public RaptorLog(String category, String tag, long value, Map<String, Object> optional) {
        this.category = category;
        this.tag = tag;
        this.value = value;
        this.optional = optional;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public long getValue() {
        return value;
    }

    public Map<String, Object> getOptional() {
        return optional;
    }
}
