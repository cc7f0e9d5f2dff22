/*
 * Second metric sender, separate from MetricClient, that only queues: add feeds its own
 * MetricCollector, which calls back buildPayload and buildUrl, while sendNow and flush just log.
 * Its constructor prepares and starts the collector and does not register with MetricRegistry.
 * getInstance then runs MetricCollector.initialize once.
 */
package com.dianping.monitor.impl;

import android.content.Context;

import com.dianping.monitor.DeviceInfo;
import com.dianping.monitor.Log2;
import com.dianping.monitor.metric.MetricCollector;
import com.dianping.monitor.metric.MetricData;
import com.dianping.monitor.metric.MetricSendCallback;
import com.dianping.monitor.metric.MetricSender;
import com.dianping.monitor.metric.MetricSerializer;

import java.util.ArrayList;
import java.util.List;

public final class SelfMetricClient implements MetricCollector.Delegate, MetricSender {
    public static volatile SelfMetricClient instance;
    public final MetricCollector metricCollector;
    /**
     * Same four shared entries as MetricClient: "1", app version, platform and OS version, passed
     * with every batch to MetricSerializer.
     */
    public final ArrayList<String> tags = new ArrayList<>();

    static {
        boolean debug = MonitorConfig.DEBUG;
    }

    public SelfMetricClient(Context context) {
        this.tags.add(String.valueOf(1));
        this.tags.add(String.valueOf(DeviceInfo.getAppVersion(context)));
        this.tags.add(DeviceInfo.getPlatform());
        this.tags.add(DeviceInfo.getOsVersion());
        this.metricCollector = new MetricCollector(this);
        this.metricCollector.prepare();
        this.metricCollector.start();
    }

    public static SelfMetricClient getInstance(Context context) {
        if (instance == null) {
            // Locks on MetricClient.class, so creating either singleton waits on the same monitor;
            // only the first caller's context is used.
            synchronized (MetricClient.class) {
                if (instance == null) {
                    instance = new SelfMetricClient(context);
                    MetricCollector.initialize();
                }
            }
        }
        return instance;
    }

    @Override
    public final int getSampleRate(String key) {
        return this.metricCollector.getSampleRate(key);
    }

    @Override
    public final String buildPayload(List<MetricData> metrics) {
        String data = MetricSerializer.serialize(tags, metrics);
        Log2.info("self metric send data: " + data);
        return data;
    }

    @Override
    public final void add(MetricData metric) {
        metricCollector.add(metric);
    }

    @Override
    public final void sendNow(MetricData metric, MetricSendCallback callback) {
        // Drops the metric without invoking the callback.
        Log2.info("self monitor not support sendNow.");
    }

    @Override
    public final String buildUrl(String fetchedUrl, String unionId, String gzipflag) {
        String generatedUrl = UrlBuilder.buildMetricUrl(fetchedUrl, unionId, gzipflag);
        Log2.info("metric url: " + generatedUrl);
        return generatedUrl;
    }

    @Override
    public final void flush() {
        Log2.info("self monitor not support flush.");
    }
}
