package com.dianping.monitor.impl;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import dianping.com.nvlinker.NVLinker;

/**
 * Reports which addresses DNS gave for a host and how they were resolved. Records gather for
 * {@link #FLUSH_DELAY_SECONDS} seconds after the first, then go out as one batch of metrics.
 */
public final class DNSMonitorService {
    static final int FLUSH_DELAY_SECONDS = 5;
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "dns-monitor");
        thread.setDaemon(true);
        return thread;
    });
    public final Object lock = new Object();
    public final LinkedList<DnsRecord> pendingRecords = new LinkedList<>();
    public final AtomicBoolean flushScheduled = new AtomicBoolean(false);
    public final int appId;

    public DNSMonitorService(int appId) {
        this.appId = appId;
    }

    /**
     * Records the addresses of a host; the first record of a batch schedules the flush.
     */
    public void d(String host, List<String> ipList, DNSParseType type) {
        if (TextUtils.isEmpty(host) || ipList == null || ipList.isEmpty()) {
            return;
        }
        synchronized (lock) {
            pendingRecords.add(new DnsRecord(host, TextUtils.join(",", ipList), type));
        }
        if (flushScheduled.compareAndSet(false, true)) {
            executor.schedule(new DnsFlushTask(this), FLUSH_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    public enum DNSParseType {
        DNS_MONITOR_DNS_TYPE_LOCAL,
        DNS_MONITOR_DNS_TYPE_HTTP_DNS
    }

    public static final class DnsRecord {
        public final String host;
        public final String ips;
        public final DNSParseType type;

        DnsRecord(String host, String ips, DNSParseType type) {
            this.host = host;
            this.ips = ips;
            this.type = type;
        }
    }

    /**
     * Sends one batch: a "dns_parse" metric per record, tagged with the host, the addresses and the
     * way they were resolved. Without a linked context the batch is dropped.
     */
    public final class ReportTask implements Runnable {
        private final LinkedList<DnsRecord> records;

        public ReportTask(LinkedList<DnsRecord> records) {
            this.records = records;
        }

        @Override
        public void run() {
            Context context = NVLinker.getContext();
            if (context == null) {
                return;
            }
            for (DnsRecord record : records) {
                MetricRecorder recorder = new MetricRecorder(context, appId, NVLinker.getUnionID());
                recorder.addTags("host", record.host);
                recorder.addTags("ips", record.ips);
                recorder.addTags("type", record.type == DNSParseType.DNS_MONITOR_DNS_TYPE_HTTP_DNS ? "httpdns" : "local");
                recorder.addValues("dns_parse", Collections.singletonList(1f));
                recorder.flush();
            }
        }
    }
}
