package com.dianping.nvnetwork.cache;

/**
 * A cached response: its key, body, when it was stored (milliseconds) and its headers as JSON.
 */
public final class CacheEntry {
    public final String key;
    public final byte[] data;
    public final long time;
    public final String headers;

    public CacheEntry(String key, byte[] data, long time, String headers) {
        this.key = key;
        this.data = data;
        this.time = time;
        this.headers = headers;
    }
}
