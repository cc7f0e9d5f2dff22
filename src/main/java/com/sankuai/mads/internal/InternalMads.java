package com.sankuai.mads.internal;

public class InternalMads {
    private com.sankuai.mads.internal.cache.CacheSnapshot cacheSnapshot;
    private boolean logEnabled;
    private String uuid;

    public com.sankuai.mads.internal.cache.CacheSnapshot getCacheSnapshot() {
        return cacheSnapshot;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getUuid() {
        return uuid;
    }
}
