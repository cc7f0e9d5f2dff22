package com.meituan.android.httpdns;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Lets the host app hand the DNS module its own threads: a scheduler for delayed work and an
 * executor for the rest.
 */
public final class DnsThreadConfig {

    private DnsThreadConfig() {
    }

    public interface SchedulerFactory {
        ScheduledExecutorService createScheduler();
    }

    public interface ExecutorFactory {
        ExecutorService createExecutor();
    }
}
