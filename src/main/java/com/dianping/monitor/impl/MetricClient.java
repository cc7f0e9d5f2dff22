/*
 * Process-wide metric sender that feeds MetricData into a MetricCollector and gives that collector
 * sample rates, payloads and URLs. Recorders call add or sendNow, and the collector, created with
 * this client as its delegate, calls buildPayload and buildUrl when it transmits. The first
 * getInstance call builds the client and registers it with MetricRegistry, then runs
 * MetricCollector.initialize, all under the class lock.
 */
package com.dianping.monitor.impl;

import android.content.Context;

import com.dianping.monitor.DeviceInfo;
import com.dianping.monitor.Log2;
import com.dianping.monitor.metric.MetricCollector;
import com.dianping.monitor.metric.MetricData;
import com.dianping.monitor.metric.MetricRegistry;
import com.dianping.monitor.metric.MetricSendCallback;
import com.dianping.monitor.metric.MetricSender;
import com.dianping.monitor.metric.MetricSerializer;

import java.util.ArrayList;
import java.util.List;

public final class MetricClient implements MetricCollector.Delegate, MetricSender {
    public static volatile MetricClient instance;
    public final MetricCollector metricCollector;
    /**
     * Four shared entries, fixed at construction in this order: the literal "1", app version,
     * platform and OS version; passed with every batch to MetricSerializer.
     */
    public final ArrayList<String> tags = new ArrayList<>();

    static {
        boolean debug = MonitorConfig.DEBUG;
    }

    public MetricClient(Context context) {
        this.tags.add(String.valueOf(1));
        this.tags.add(String.valueOf(DeviceInfo.getAppVersion(context)));
        this.tags.add(DeviceInfo.getPlatform());
        this.tags.add(DeviceInfo.getOsVersion());
        this.metricCollector = new MetricCollector(this);
        MetricRegistry.getInstance().register(this);
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static MetricClient getInstance(Context context) {
        if (instance == null) {
            synchronized (MetricClient.class) {
                if (instance == null) {
                    instance = new MetricClient(context);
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
        Log2.info("metric send data: " + data);
        return data;
    }

    @Override
    public final void add(MetricData metric) {
        metricCollector.add(metric);
    }

    @Override
    public final void sendNow(MetricData metric, MetricSendCallback callback) {
        metricCollector.sendNow(metric, callback);
    }

    @Override
    public final String buildUrl(String fetchedUrl, String unionId, String gzipflag) {
        String generatedUrl = UrlBuilder.buildMetricUrl(fetchedUrl, unionId, gzipflag);
        Log2.info("metric url: " + generatedUrl);
        return generatedUrl;
    }

    @Override
    public final void flush() {
        metricCollector.flush();
    }
}
