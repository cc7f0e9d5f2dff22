package com.meituan.android.internationalBase.neo.framework.report.type;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dianping.monitor.impl.n;
import com.dianping.networklog.Logan;
import com.google.gson.Gson;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.sankuai.waimai.machpro.container.IMPScene;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A named metric of the pay pages (name, value and params as tags), sent to the monitor of the
 * pay pages; subclasses send the params elsewhere.
 */
public class ReportBuilder {
    public static final int MONITOR_ID = 642;

    public final HashMap<String, Object> params = new HashMap<>();
    public Activity activity;
    public String name;
    public Float value;

    public static ReportBuilder create() {
        return new ReportBuilder();
    }

    /** Value before key; a later value of the same key replaces the earlier one. */
    public void put(Object value, String key) {
        if (!TextUtils.isEmpty(key)) {
            params.put(key, value);
        }
    }

    public void setValues(Map<String, ?> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    /** Binds the page; a Mach page adds its bundle name. A context without activity changes nothing. */
    public void setContext(ActivityContext context) {
        if (context != null && context.getActivity() != null) {
            activity = context.getActivity();
            if (activity instanceof IMPScene) {
                put(((IMPScene) activity).getBundleName(), "mach_bundle_name");
            }
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    /**
     * Without a name nothing is sent. A null value is sent as 1. Params of 200 chars or more are
     * left out of the tags. With no page bound the metric goes to the log instead.
     */
    public void send() {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        float metricValue = value == null ? 1.0f : value;
        Context context = activity != null ? activity.getApplicationContext() : null;
        if (context == null) {
            HashMap<String, Object> log = new HashMap<>(params);
            log.put("metric_name", name);
            log.put("metric_value", metricValue);
            Logan.w(new Gson().toJson(log), 3, new String[]{"InternationalPay"});
            return;
        }
        n recorder = new n(MONITOR_ID, context);
        recorder.addTags("platform", "android");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String text = String.valueOf(entry.getValue());
            if (text.length() < 200) {
                recorder.addTags(entry.getKey(), text);
            }
        }
        recorder.a(name, Collections.singletonList(metricValue));
        recorder.d();
    }
}
