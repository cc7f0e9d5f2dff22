package com.meituan.android.httpdns;

/**
 * Work that the DNS module runs after a delay on its scheduler.
 */
public interface DnsScheduledTask extends Runnable {
}
