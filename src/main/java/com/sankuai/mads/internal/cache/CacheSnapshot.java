package com.sankuai.mads.internal.cache;

public class CacheSnapshot {
    private Object value;

    public Object getValue() {
        return value;
    }
}
