/*
 * Sends metric events to two sinks. A Babel log entry is built and logged on the calling thread.
 * Unless disabled, a RaptorReportTask is also started to send a raptor metric. reportWithSampling
 * records the sampling rate as the $sr tag before it delegates. addTags, getCommonTags and the
 * shared uuid field are used by RaptorReportTask.
 */
package com.meituan.passport.standard.utils;

import android.content.Context;

import com.dianping.monitor.impl.n;
import com.google.gson.Gson;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MonitorReporter {
    /**
     * Cache for RaptorReportTask's uuid lookup; an empty string means no usable uuid has been
     * fetched yet.
     */
    public static String uuid = "";
    /**
     * Built on the first getCommonTags call and reused afterwards; it holds platform, app version
     * and OS version.
     */
    public static HashMap commonTags;

    public static void reportRaptor(double value, String raptor, HashMap tags, HashMap optionalTags, boolean disableRaptor) {
        String message = null;
        // If Gson fails, message stays null, and the log entry is still built and sent.
        try {
            message = new Gson().toJson(tags);
        } catch (Exception e) {
        }
        Log msg = new Log.Builder(message).tag(raptor).value(value)
                .optional(optionalTags)
                .generalChannelStatus(true)
                .build();

        Babel.logRT(msg);//babel上报

        // The Babel entry above is always sent. Only the raptor task depends on this flag.
        if (!disableRaptor) {
            com.sankuai.android.jarvis.c.p(new RaptorReportTask(value, raptor, optionalTags), "reportRaptor").start();
        }
    }

    public static void reportWithSampling(String raptor, HashMap tags, double value,
                                          HashMap optionalTags, double samplingRate) {
        // Rates outside (0, 1] drop the event. For example, 0.05 passes, $sr=0.05 is written into
        // the caller's optionalTags map, and the event is reported.
        if (samplingRate <= 0 || samplingRate > 1) {
            return;
        }
        optionalTags.put("$sr", samplingRate);
        reportRaptor(value, raptor, tags, optionalTags, StdMonitorHornUtils.isRaptorReportDisabled());
    }

    public static void addTags(n recorder, HashMap tags) {
        // Values are turned into text with String.valueOf, so a Boolean tag becomes "true" or
        // "false".
        if (PassportUtils.isMapEmpty(tags)) {
            return;
        }
        Iterator<Map.Entry> iterator = tags.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry tag = iterator.next();
            recorder.addTags((String) tag.getKey(), String.valueOf(tag.getValue()));
        }
    }

    public static HashMap getCommonTags(Context context) {
        if (commonTags == null) {
            commonTags = new HashMap();
            commonTags.put("platform", "android");
            commonTags.put("appVersion", com.dianping.monitor.DeviceInfo.getAppVersion(context));
            commonTags.put("osVersion", com.dianping.monitor.DeviceInfo.getOsVersion());
        }
        return commonTags;
    }
}
