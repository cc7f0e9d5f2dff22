package com.meituan.android.httpdns;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * The DNS server's answers kept until their ttl runs out, each under its host and the network it
 * was fetched on; a host not cached yet can be fetched ahead, once at a time.
 */
public final class DnsCacheManager {
    public static final Set<String> prefetchingHosts = ConcurrentHashMap.newKeySet();

    public HttpDnsCore httpDnsCore;
    public final ConcurrentHashMap<String, DnsRecord> records = new ConcurrentHashMap<>();

    public String buildKey(String host) {
        NetState state = httpDnsCore == null ? null : httpDnsCore.netState;
        return host + "@" + (state == null ? NetState.NET_UNKNOWN : state);
    }

    public void saveRecord(String host, String key, DnsRecord record) {
        if (record != null) {
            records.put(key, record);
            if (httpDnsCore != null) {
                httpDnsCore.log("[cache] " + host + " saved under " + key);
            }
        }
    }

    /**
     * Null when the host has no answer for the current network, or its answer has expired.
     */
    public DnsRecord getRecord(String host) {
        String key = buildKey(host);
        DnsRecord record = records.get(key);
        if (record != null && record.getExpireTime() < System.currentTimeMillis()) {
            records.remove(key, record);
            return null;
        }
        return record;
    }

    public void prefetch(String host, Executor executor) {
        if (prefetchingHosts.add(host)) {
            executor.execute(new PrefetchTask(this, host));
        }
    }

    public void clear() {
        records.clear();
    }
}
