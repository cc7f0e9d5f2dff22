/*
 * Sends one numeric metric down two reporting paths. reportMetric hands the same value, type and
 * maps to reportBabelLogAsync and to reportRaptorMetric. reportBabelLogAsync wraps them in a
 * ReportBabelLogTask that is started under its own name. reportRaptorMetric starts a runnable that
 * builds a metric collector, attaches the caller's map and then a shared set of common tags, and
 * sends it. Every call shares two static caches: commonTags, built the first time it is needed,
 * and uuid, filled the first time a lookup returns a non-empty string.
 */
package com.meituan.passport.oversea.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dianping.monitor.metric.MetricSendCallback;
import com.dianping.nvnetwork.NVGlobal;
import com.meituan.uuid.GetUUID;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Babel上报工具类
 */
public final class BabelUtil {
    /**
     * Shared tag map; it stays null until getCommonTags first runs, and after that every report
     * reuses it without reading device info again.
     */
    public static HashMap commonTags = null;
    /**
     * Cached device id. The empty string means "not resolved yet", so a lookup that returned null
     * or empty is tried again on the next report.
     */
    public static String uuid = "";

    /**
     * Copies each entry onto the collector. Keys are cast to String, and values become text
     * through String.valueOf, so a null value is sent as "null". A null or empty map adds nothing,
     * and a key that is not a String throws ClassCastException.
     */
    public static void addTagsFromMap(com.dianping.monitor.impl.n metricCollecter, Map tags) {
        if (tags !=null && !tags.isEmpty()) {
            Set entrySet = tags.entrySet();
            for (Object obj : entrySet) {
                Map.Entry tag = (Map.Entry) obj;
                metricCollecter.addTags((String) tag.getKey(),String.valueOf(tag.getValue()));
            }
        }
    }

    /**
     * The first call builds the map with a fixed "platform" entry plus the app and OS versions
     * read through context. Later calls return that same instance and do not use context at all.
     */
    public static HashMap getCommonTags(Context context) {
        HashMap commonTags = BabelUtil.commonTags;
        if (commonTags == null) {
            BabelUtil.commonTags = new HashMap<>();
            BabelUtil.commonTags.put("platform","Android");
            BabelUtil.commonTags.put("appVersion", com.dianping.monitor.DeviceInfo.getAppVersion(context));
            BabelUtil.commonTags.put("osVersion", com.dianping.monitor.DeviceInfo.getOsVersion());
            commonTags = BabelUtil.commonTags;
        }
        return commonTags;
    }

    /**
     * Babel receives tags as its payload and optionalInfo as its optional data, while the Raptor
     * path receives optionalInfo as its tags; the tags argument itself never reaches the Raptor
     * call.
     */
    public static void reportMetric(double value, String type, Map tags, Map optionalInfo) {
        reportBabelLogAsync(value, type, tags, optionalInfo);
        reportRaptorMetric(type, value, optionalInfo);
    }

    public static void reportBabelLogAsync(double value, String type, Map tags, Map optionalInfo) {
        ReportBabelLogTask task = new ReportBabelLogTask(value, type, tags, optionalInfo);
        // The task is passed with the name "reportBabelLog" and started here; the serialization
        // and the Babel call happen inside ReportBabelLogTask.run.
        com.sankuai.android.jarvis.c.p(task, "reportBabelLog").start();
    }

    public static void reportRaptorMetric(final String type,  double value, Map<String,Object> tags) {
        // The double parameter is copied into a final local so the anonymous Runnable can capture
        // it.
        final double value1 = value;
        final Map<String,Object> tags1 = tags;
        com.sankuai.android.jarvis.c.p(new Runnable() {
            public final void run() {
                try {
                    int platform = NVGlobal.c();
                    Context context = com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext();
                    String uuid;
                    // Uses the cached id when one is present. Otherwise it looks the id up, turns
                    // a null result into the empty string and stores it, so a successful lookup is
                    // done only once.
                    if (!TextUtils.isEmpty(BabelUtil.uuid)) {
                        uuid = BabelUtil.uuid;
                    } else {
                        String uuidString = GetUUID.getInstance().getUUID(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
                        if (uuidString == null) {
                            uuidString = "";
                        }
                        BabelUtil.uuid = uuidString;
                        uuid = BabelUtil.uuid;
                    }
                    com.dianping.monitor.impl.n metric = new com.dianping.monitor.impl.n(context, platform, uuid);
                    // The value is narrowed to float before sending, so precision beyond float is
                    // lost; for example, 0.1 is sent as about 0.100000001.
                    float value = (float) value1;
                    metric.a(type, Arrays.asList(value));
                    // Caller tags are added first and common tags second. If both maps share a key
                    // such as "platform", addTags is called twice for it, and the result depends
                    // on the collector.
                    addTagsFromMap(metric, tags1);
                    addTagsFromMap(metric, BabelUtil.getCommonTags(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext()));
                    // Only the not-sent case is logged, together with the metric type; a
                    // successful send is silent.
                    metric.e(new MetricSendCallback() {
                        public final void onSent() {
                        }

                        public final void onNotSent(int statusCode, @Nullable Object metricData) {
                            com.dianping.nvnetwork.util.MiscUtils.logPassport("BabelUtil",",reportRaptor上报失败","type = " + type);
                        }

                    });
                } catch (Exception e) {
                    // Any exception raised while building or sending is caught and logged with its
                    // message, so a failed report never escapes the background runnable.
                    com.dianping.nvnetwork.util.MiscUtils.logPassport("BabelUtil",",reportRaptor上报异常","e = " + e.getMessage());
                }
            }
        },"reportRaptor").start();
    }
}
