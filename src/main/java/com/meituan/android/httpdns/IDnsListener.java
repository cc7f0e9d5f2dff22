package com.meituan.android.httpdns;

/**
 * Told of each finished lookup; found through the service loader under "DnsListener".
 */
public interface IDnsListener {
    void onDnsEvent(DnsEvent event);
}
