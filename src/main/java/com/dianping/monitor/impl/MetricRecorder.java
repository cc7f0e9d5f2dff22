/*
 * Collects named value lists and string tags for one metric id and turns them into a MetricData
 * snapshot. flush queues the snapshot through the sender's add, while send passes it to sendNow
 * with a callback. Both paths add a version tag first and then clear values, tags and page name,
 * so the recorder can be refilled.
 */
package com.dianping.monitor.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.camera.camera2.internal.s0;

import com.dianping.monitor.DeviceInfo;
import com.dianping.monitor.metric.MetricData;
import com.dianping.monitor.metric.MetricSendCallback;
import com.dianping.monitor.metric.MetricSender;
import com.dianping.monitor.metric.MetricService;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MetricRecorder implements MetricBuilder {
    /**
     * Static and set by the first constructor that finds it empty, so every recorder in the
     * process shares these values; version comes from that first context.
     */
    public static String appType;
    public static String version;
    public String endpoint;
    public final String id;
    public final ConcurrentHashMap<String, String> tags = new ConcurrentHashMap<>();
    public final Object sender;
    public final ConcurrentHashMap<String, List<Float>> values = new ConcurrentHashMap<>();
    public final String unionId;
    public volatile String pageName;

    public MetricRecorder(int metricOrPageId, Context context) {
        this(context, metricOrPageId, "");
    }

    public MetricRecorder(Context context, int metricOrPageId, String requestId) {
        this(metricOrPageId, context, requestId, MetricClient.getInstance(context));
    }

    public MetricRecorder(int metricOrPageId, Context context, String requestId, MetricSender sender) {
        if (TextUtils.isEmpty(appType)) {
            appType = String.valueOf(1);
        }
        if (TextUtils.isEmpty(version)) {
            version = String.valueOf(DeviceInfo.getAppVersion(context));
        }
        id = String.valueOf(metricOrPageId);
        // An empty or null request id falls back to MonitorConfig.getUnionId(), and a null from
        // there becomes "", so unionId is never null.
        String unionId = TextUtils.isEmpty(requestId) ? MonitorConfig.getUnionId() : requestId;
        this.unionId = unionId == null ? "" : unionId;
        this.sender = sender;
    }

    @Override
    public MetricBuilder addValues(String name, List<Float> values) {
        if (!(name == null || values == null)) {
            // The sample rate is looked up before the empty-name check, and a list that fails
            // sampling is dropped while the builder is still returned. Adding the same name again
            // replaces the earlier list; it does not append to it.
            int sampleRate = ((MetricService) sender).getSampleRate(name);
            // a rate of -1 means no sampling; otherwise keep values only within the sample rate per mille
            if (sampleRate == -1 || s0.a(1000) < sampleRate) {
                if (!"".equals(name)) {
                    this.values.put(name, values);
                }
            }
        }
        return this;
    }

    @Override
    public final MetricRecorder addTags(String key, String tag) {
        if (!(key == null || tag == null || "".equals(key))) {
            this.tags.put(key, tag);
        }
        return this;
    }

    public final MetricRecorder setPageName(String pn) {
        if (!TextUtils.isEmpty(pn)) {
            // Empty or null names leave the previous page name; reset sets it to "", not null.
            pageName = pn;
        }
        return this;
    }

    public final void reset() {
        this.values.clear();
        this.tags.clear();
        this.pageName = "";
    }

    public final void flush() {
        addTags("version", version);
        try {
            // id comes from an int and so is never empty; with no values nothing is queued, but
            // the finally block still resets.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(appType) && !values.isEmpty()) {
                MetricData metric = new MetricData();
                metric.id = id;
                metric.unionId = unionId;
                // Tags and values are copied into new maps so the reset that follows cannot empty
                // the queued metric.
                metric.tags = new HashMap<>(tags);
                metric.values = new HashMap<>(values);
                // Seconds, truncated: 5,999 ms becomes 5.
                metric.timestamp = System.currentTimeMillis() / 1000;
                metric.pageName = pageName;
                metric.endpoint = endpoint;
                ((MetricService) sender).add(metric);
            }
        } finally {
            reset();
        }
    }

    public final void send(MetricSendCallback callback) {
        sendWithCallback(callback);
    }

    public final void sendWithCallback(MetricSendCallback callback) {
        addTags("version", version);
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(appType)) {
            // With empty values the callback gets 1002 and the recorder is not reset, so its tags,
            // including version, stay.
            if (values.isEmpty()) {
                callback.onNotSent(1002, null);
                return;
            }
            MetricData metric = new MetricData();
            metric.id = id;
            metric.unionId = unionId;
            metric.tags = new HashMap<>(tags);
            metric.values = new HashMap<>(values);
            metric.timestamp = System.currentTimeMillis() / 1000;
            metric.pageName = pageName;
            metric.endpoint = endpoint;
            // The recorder is emptied before sendNow is called, whatever the callback later does.
            reset();
            ((MetricSender) sender).sendNow(metric, callback);
        }
    }

    public void useDefaultEndpoint() {
        // Sets a fixed push address that flush and sendWithCallback copy into each MetricData.
        endpoint = "https://live-monitor-broker.example/api/v1/push";
    }
}
