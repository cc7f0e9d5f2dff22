/*
 * A Runnable that resolves one host through the cache manager's HttpDnsCore and stores the
 * resulting record in that cache.
 */
package com.meituan.android.httpdns;

public final class PrefetchTask implements Runnable {
    public final DnsCacheManager cacheManager;
    public final String host;

    public PrefetchTask(DnsCacheManager dnsCacheManager, String str) {
        this.cacheManager = dnsCacheManager;
        this.host = str;
    }

    @Override
    public final void run() {
        DnsCacheManager dnsCacheManager = this.cacheManager;
        HttpDnsCore httpDnsCore = dnsCacheManager.httpDnsCore;
        String str = this.host;
        httpDnsCore.log("[tryPrefetch] \u6b63\u5728httpDns\u9884\u53d6\uff1a" + str);
        DnsRecord record = httpDnsCore.resolve(str, false, HttpDnsCore.currentNetworkType(), null);
        // Only a non-null record is saved, under buildKey(host), but the host is removed from
        // prefetchingHosts either way, so the set does not keep hosts whose lookup returned
        // nothing.
        if (record != null) {
            dnsCacheManager.saveRecord(str, dnsCacheManager.buildKey(str), record);
        }
        DnsCacheManager.prefetchingHosts.remove(str);
    }
}
