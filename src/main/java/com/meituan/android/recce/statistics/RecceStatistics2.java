/*
 * Static entry points that send host events, errors and log-directory lookups to the shared
 * reporter held by ReportDispatcher. logEvent and reportEvent return quietly when setReporter has
 * not installed a reporter. Otherwise they merge the common parameters into the caller's map and
 * hand the result to ReporterImpl. The error methods and reportStatistics forward straight to
 * ReportDispatcher, which builds its own parameter maps.
 */
package com.meituan.android.recce.statistics;

import android.content.Context;

import androidx.annotation.Nullable;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.logger.RecceLogEvent;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.statistics.reporter.Reporter;
import com.meituan.android.recce.statistics.reporter.ReportDispatcher;
import com.meituan.android.recce.statistics.reporter.ReporterImpl;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 对外使用的静态打点工具类
 */
public final class RecceStatistics2 {

    /**
     * Writes the event name to the local log with a fixed platform tag before the parameters are
     * touched. A null params map is replaced with a fresh one; otherwise the caller's map is
     * changed in place by the common-parameter merge.
     */
    public static void logEvent(RecceContextHost context, String eventName, HashMap params) {
        Reporter reporter = ReportDispatcher.getReporter();
        if (reporter == null) {
            return;
        }

        // The cast always succeeds because ReportDispatcher stores its reporter in a
        // ReporterImpl-typed field, so getReporter can return nothing else.
        ReporterImpl reporterImpl = (ReporterImpl) reporter;
        reporterImpl.writeLog(eventName, new String[]{"Recce-Android"});

        if (params == null) {
            params = new HashMap();
        }

        // 补充公共参数
        params.putAll(ReportDispatcher.buildCommonParams(context));
        Object start = params.get("recce_timestamp");
        // A caller-supplied recce_timestamp is preferred; a stored value that is not a Long, such
        // as an Integer, throws ClassCastException when unboxed.
        long timestamp = start != null ? (long) start : RecceLogger.nowMillis();

        reporterImpl.flushLog(eventName);
    }

    /**
     * Merges the common parameters into eventMap after the caller's entries, so a common key like
     * biz overwrites a caller value with the same name. The caller's map is changed in place.
     * Unknown event names are also sent to the pay channel, and every event is then recorded as a
     * metric.
     */
    public static void reportEvent(RecceContextHost context, String eventName, HashMap eventMap) {
        Reporter reporter = ReportDispatcher.getReporter();
        if (reporter == null) {
            return;
        }
        if (eventMap == null) {
            eventMap = new HashMap();
        }

        eventMap.putAll(ReportDispatcher.buildCommonParams(context));

        // 非标准打点上报统一走 SC 通道
        if (!StatisticsEvents.isKnownEvent(eventName)) {
            eventMap.put("logType", "SC");
            String cid = eventMap.get("cid") == null ? "c_pay_neo" : eventMap.get("cid").toString();
            String bid = eventMap.get("bid") == null ? "b_pay_" + eventName + "_sc" : eventMap.get("bid").toString();
            String pageInfoKey = eventMap.get("pageInfoKey") == null ? "" : eventMap.get("pageInfoKey").toString();
            ((ReporterImpl) reporter).writeChannel(cid, bid, pageInfoKey, eventMap);
        }

        // "values" is removed only after the channel write, so the channel still receives it but
        // the metric tags do not. A missing, non-List or empty entry falls back to a single sample
        // of 1.0. The element type is not checked by the cast.
        Object values = eventMap.remove("values");
        List<Float> valueList = values instanceof List ? (List<Float>)values : null;
        if (valueList == null || valueList.isEmpty()) {
            valueList = Arrays.asList(1.0f);
        }
        ReporterImpl reporterImpl = (ReporterImpl) reporter;
        reporterImpl.writeValues(context, eventName, eventMap, valueList);
        Object start = eventMap.get("recce_timestamp");
        long timestamp = start == null ? RecceLogger.nowMillis() : (long) start;
        reporterImpl.flushLog(eventName);
    }

    public static void reportStatistics(RecceContextHost context, RecceLogEvent logEvent) {
        ReportDispatcher.reportStatistics(context, logEvent, null);
    }

    /**
     * Uses the storage helper's directory when it returns one, creating that directory if it is
     * absent. If the helper returns null, the fixed path under the cache directory is returned
     * without being created.
     */
    public static String getLogDirectory(Context appContext) {
        String baseLogPath = appContext.getCacheDir().getAbsolutePath() + "/cips/common/jinrong_recce_dev/log";
        File dev = CipStorage.getStorageDir(appContext, "jinrong_recce_dev", "log", StorageScope.NEITHER);
        if (dev != null) {
            if (!dev.exists()) {
                dev.mkdirs();
            }
            baseLogPath = dev.getAbsolutePath();
        }
        return baseLogPath;
    }

    public static void reportError(RecceContextHost context, String eventName, @Nullable String message) {
        ReportDispatcher.reportError(context, eventName, message);
    }

    public static void reportPlatformError(RecceContextHost context, String eventName, @Nullable String message, HashMap extras) {
        ReportDispatcher.reportPlatformError(context, eventName, message, extras);
    }
}
