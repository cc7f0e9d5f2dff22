/*
 * Static entry point that sends log lines to two loggers, map events to the Statistics "ditu"
 * channel and metric values to a recorder keyed by an integer code. The static initializer checks
 * once whether Statistics can be reached and stores the result in initialized. getPageKey uses
 * that flag to choose its key format.
 */
package com.sankuai.meituan.mapfoundation.datacollector;

import android.content.Context;

import com.dianping.monitor.impl.n;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.passport.standard.utils.PassportUtils;
import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;

import java.util.Collections;

/**
 * 统计入口 - 日志打印、打点Model、监控性能Metrics
 */
public final class MapStatistics {

    /**
     * Set only by the static initializer; false when touching Statistics threw.
     */
    public static boolean initialized;

    public static void log(Class cls, String className, String message) {
        com.dianping.codelog.c.b(cls, className, message);
        // Prefixes the class name in brackets, e.g. "Map" and "ready" give "[Map] ready"; a null
        // class name leaves the message bare.
        LogCenter.log(6, className != null ? '[' + className + "] " + message : message);
    }

    public static int getPageId() {
        // Zero or a negative id counts as unset, so setPageId(0) restores the fallback.
        return pageId > 0 ? pageId : com.dianping.monitor.impl.c.f();
    }

    public static String getPageKey(Context context) {
        if (!initialized) {
            // Without Statistics the key is the simple class name plus the hash code, e.g.
            // "MapActivity" and 4211 give "MapActivity4211"; a null context gives "".
            return context == null ? "" : context.getClass().getSimpleName() + context.hashCode();
        }
        return AppUtil.generatePageInfoKey(context);
    }

    public static String getPageName(String pageKey) {
        return Statistics.getPageName(pageKey);
    }

    public static void writeModelClick(ModelEvent event) {
        // Events are dropped silently until Statistics reports it is initialized.
        if (Statistics.isInitialized()) {
            Channel channel = Statistics.getChannel("ditu");
            channel.writeModelClick(event.category, event.action, event.params, event.label);
        }
    }

    public static void writeModelView(ModelEvent event) {
        if (Statistics.isInitialized()) {
            Channel channel = Statistics.getChannel("ditu");
            channel.writeModelView(event.category, event.action, event.params, event.label);
        }
    }

    public static void reportMetrics(int code, ReportData data) {
        // Nothing is recorded without values or without a context; tags alone never produce a
        // report.
        if (data.values == null || data.values.isEmpty()) {
            return;
        }
        if (PassportUtils.getContext() == null) {
            return;
        }
        n metricRecorder = new n(code, PassportUtils.getContext());
        if (data.tags != null && !data.tags.isEmpty()) {
            for (String tag : data.tags.keySet()) {
                metricRecorder.addTags(tag, data.tags.get(tag));
            }
        }
        for (String key : data.values.keySet()) {
            metricRecorder.a(key, Collections.singletonList(data.values.get(key)));
        }
        // Called once, after every tag and value has been added.
        metricRecorder.d();
    }

    public static int pageId;

    public static void setPageId(int val) {
        pageId = val;
    }

    static {
        try {
            // Only whether the call throws matters; any Throwable leaves the flag false.
            Statistics.isInitialized();
            initialized = true;
        } catch (Throwable e) {
            initialized = false;
        }
    }
}
