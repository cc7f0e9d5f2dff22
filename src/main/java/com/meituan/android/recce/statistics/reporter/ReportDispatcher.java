/*
 * Central static dispatcher that holds the single reporter, builds the common dimension map
 * attached to events, and sends events to the metric, pay-channel and error-log sinks. Event
 * methods copy the caller's parameters into a ReportTask or TimedReportTask. That task runs on a
 * secondary executor when called from the main thread, and inline otherwise. Error methods emit
 * both a metric event and a RecceLogEvent; the log event goes through reportStatistics to
 * ReporterImpl.reportStatisticsEvent. Every sink is skipped until setReporter has been called.
 */
package com.meituan.android.recce.statistics.reporter;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dianping.nvtunnelkit.logger.NetUtils;
import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.logger.RecceLogEvent;
import com.meituan.android.recce.statistics.RecceStatistics;
import com.meituan.android.recce.statistics.StatisticsEvents;
import com.meituan.android.recce.utils.AppUtils2;
import com.meituan.android.recce.utils.ThreadUtils;
import com.meituan.android.recce.views.tti.TTIData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据上报总调度
 */

public final class ReportDispatcher {

    /**
     * Until this is called, getReporter returns null, and every sink call below is dropped without
     * error.
     */
    public static void setReporter(ReporterImpl reporter) {
        ReportDispatcher.reporter = reporter;
    }

    public static Reporter getReporter() {
        return reporter;
    }

    public static ReporterImpl reporter;

    /**
     * Caches the joined ABI list. Access is unsynchronized, so threads racing here may each
     * compute the same string.
     */
    public static String cpuAbi;

    public static String getCpuAbi() {
        if (!TextUtils.isEmpty(cpuAbi)) {
            return cpuAbi;
        }

        // Joins the supported ABIs with commas; for example, {"arm64-v8a","armeabi-v7a"} gives
        // "arm64-v8a,armeabi-v7a". A null or empty array gives "", which the emptiness check does
        // not treat as cached, so the join is repeated on the next call.
        String[] s = Build.SUPPORTED_ABIS;
        StringBuilder cpuAbiTmp = new StringBuilder();
        if (s != null) {
            for (int index = 0; index < s.length; index++) {
                cpuAbiTmp.append(s[index]);
                if (index != s.length - 1) {
                    cpuAbiTmp.append(",");
                }
            }
        }
        cpuAbi = cpuAbiTmp.toString();
        return cpuAbi;
    }

    /**
     * 获取一堆业务方通用的数据封装
     */
    public static HashMap<String, Object> buildCommonParams(RecceContextHost context) {
        // Context-derived keys are added only for a non-null context. They are put after the
        // context's statistics map, so they overwrite entries with the same names. Null or empty
        // strings are stored as "".
        HashMap<String, Object> map = new HashMap<>();

        if (context != null) {
            RecceStatistics statistics = context.getStatistics();
            if (statistics != null && statistics.getStatisticsMap() != null) {
                map.putAll(statistics.getStatisticsMap());
            }

            // 推导出的组件相关维度
            String bundleName = context.getBundleName();
            String version = context.getWasmVersion();
            String biz = context.getBiz();
            String component = context.getComponent();
            map.put("bundle_name", TextUtils.isEmpty(bundleName) ? "" : bundleName);
            map.put("wasm_version", TextUtils.isEmpty(version) ? "" : version);
            map.put("biz", TextUtils.isEmpty(biz) ? "" : biz);
            map.put("component", TextUtils.isEmpty(component) ? "" : component);

            map.put("container", TextUtils.isEmpty(context.getContainerName()) ? "" : context.getContainerName());
            // The TTI data is dereferenced without a null check, so a context must always return
            // it. isTTI is true only once the status is Reported.
            final TTIData ttiData = context.getTtiData();
            map.put("isTTI", ttiData.getTtiStatus() == TTIData.TTIStatus.Reported);
            map.put("onBackground", !context.isForeground());
            map.put("isPreload", context.isPreload());
            // isRtl returns a Boolean, and null counts as LTR.
            map.put("direction", context.isRtl() != null && context.isRtl() ? "RTL" : "LTR");
            // hasShown is true for any context that was not preloaded. A preloaded context reports
            // its own hasShown.
            map.put("hasShown", !context.isPreload() || context.hasShown());
            map.put("isHostRunOnUIThread", context.isHostRunOnUIThread());
            // Both session keys carry the same id.
            map.put("recce_session_id", context.getSessionId());
            map.put("root_component_session_id", context.getSessionId());
        }

        // The environment dimensions are added whether or not there is a context, so null-context
        // events such as reportLoadSoStart still carry them.
        map.put("nb_platform", "android");
        map.put("platform_version", String.valueOf(Build.VERSION.SDK_INT));
        map.put("cpu_abi", getCpuAbi());
        map.put("app_name", TextUtils.isEmpty(RecceEnvironment.getAppEnvToken()) ? "" : RecceEnvironment.getAppEnvToken());
        map.put("app_version", TextUtils.isEmpty(RecceEnvironment.getRecceVersion()) ? "" : RecceEnvironment.getRecceVersion());
        map.put("debug", AppUtils2.isDebuggable(RecceEnvironment.getAppContext()));
        map.put("flavor", TextUtils.isEmpty(RecceEnvironment.flushAppEnvInfo()) ? "" : RecceEnvironment.flushAppEnvInfo());
        map.put("channel", TextUtils.isEmpty(RecceEnvironment.getAppEnvInfo()) ? "" : RecceEnvironment.getAppEnvInfo());
        map.put("uuid", TextUtils.isEmpty(RecceEnvironment.getAppEnvRegion()) ? "" : RecceEnvironment.getAppEnvRegion());
        map.put("isDevMode", false);
        map.put("app_abi", AppUtils2.is64BitAbi() ? "64" : "32");
        map.put("technology_log_version", "9.6.0");
        map.put("recce_version", "1.32.7.0");
        com.huawei.secure.android.common.ssl.util.c provider = RecceEnvironment.getEnvProvider();
        map.put("user_id", (provider == null || TextUtils.isEmpty(provider.h())) ? "" : provider.h());
        return map;
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * For example, a start of 1000 with the current time at 1500 gives 500.
     */
    public static long elapsedMillis(long start) {
        return nowMillis() - start;
    }

    /**
     * 带时间戳的事件上报(加载So发生得早，还没有context对象)
     */
    public static void reportLoadSoStart() {
        ReportDispatcher.reportEventWithContext(null, "recce_load_so_start", null);
    }


    /**
     * Sends two reports. The first is a recce_host_error metric whose message is cut to its first
     * 200 characters, so a 250-character message sends characters 0 to 199. The second is a log
     * event that carries the full, untruncated message.
     */
    public static void reportError(RecceContextHost context, String eventName, @Nullable String errorMessage) {
        final HashMap<String, Object> extras = new HashMap<>();
        extras.put("error_name", eventName);
        if (errorMessage != null) {
            // 截断到 200 个字符
            extras.put("error_message", errorMessage.length() > 200 ? errorMessage.substring(0, 200) : errorMessage);
        }
        ReportDispatcher.reportEventWithContext(context, "recce_host_error", extras);
        RecceLogEvent logEvent = new RecceLogEvent("com.sankuai.wasai.host", 1, "1.32.7.0", eventName, 1, 2, errorMessage);
        ReportDispatcher.reportStatistics(context, logEvent, new HashMap<>());
    }

    /**
     * Common parameters go in first and extraMetrics after them, so extra keys override common
     * ones. The parameters are built even when no reporter is set; they are then discarded.
     */
    public static void reportStatistics(RecceContextHost context, RecceLogEvent logEvent, HashMap extraMetrics) {
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(buildCommonParams(context));
        if (extraMetrics != null) {
            params.putAll(extraMetrics);
        }
        if (reporter != null) {
            reporter.reportStatisticsEvent(context, logEvent, params);
        }
    }

    public static void reportEventWithoutContext(String eventName, HashMap params) {
        reportEventWithContext(null, eventName, params);
    }

    /**
     * The caller's map is copied, so the task never changes it. The timestamp is taken at call
     * time, so a queued task still reports when the event happened, not when it ran.
     */
    public static void reportEventWithContext(RecceContextHost context, String eventName, HashMap eventParams) {
        long timestamp = nowMillis();
        HashMap params = new HashMap();
        if (eventParams != null) {
            params.putAll(eventParams);
        }
        ReportTask reportTask = new ReportTask(params, timestamp, context, eventName);
        // Main-thread calls are moved to the secondary executor. Calls from any other thread do
        // the work inline.
        if (ThreadUtils.isMainThread()) {
            NetUtils.getSecondaryExecutor().execute(reportTask);
        } else {
            reportTask.run();
        }
    }

    /** A single value of the metric, with its tags. */
    public static void reportMetric(RecceContextHost context, String metricName, long value, HashMap<String, Object> tags) {
        // The long is narrowed to float, so large values lose precision; for example, 16777217 is
        // recorded as 16777216.
        reportWithValues(context, metricName, tags, Collections.singletonList((float) value));
    }

    public static void reportWithValues(RecceContextHost context, String eventName, HashMap params, List<Float> values) {
        if (reporter != null) {
            reporter.writeValues(context, eventName, params, values);
        }
    }

    /**
     * 上报元数据方法
     *
     * @param eventName 表示业务事件名称
     * @param params    业务参数，包括一些维度数据
     */
    public static void reportPayEvent(String eventName, HashMap params) {
        // Known events return here, so only non-standard names reach the pay channel. For example,
        // "foo" is written with cid "c_pay_neo" and bid "b_pay_foo_sc".
        if (StatisticsEvents.isKnownEvent(eventName)) {
            return;
        }
        String cid = "c_pay_neo";
        String bid = "b_pay_" + eventName + "_sc";
        if (reporter != null) {
            reporter.writeChannel(cid, bid, "", params);
        }
    }

    /**
     * Works like reportEventWithContext, but the task records value as the metric sample instead
     * of 1.0.
     */
    public static void reportTimedEvent(RecceContextHost context, String eventName, float value, @Nullable HashMap pendingParams) {
        long timestamp = nowMillis();
        HashMap params = new HashMap();
        if (pendingParams != null) {
            params.putAll(pendingParams);
        }
        TimedReportTask timedReportTask = new TimedReportTask(params, timestamp, value, context, eventName);
        if (ThreadUtils.isMainThread()) {
            NetUtils.getSecondaryExecutor().execute(timedReportTask);
        } else {
            timedReportTask.run();
        }
    }

    private final static String PLATFORM_PROJECT_NAME = "com.sankuai.wasai.platform";

    /**
     * 平台原生层错误上报: error_name + error_message + extraMetrics
     */
    public static void reportPlatformError(RecceContextHost context, String eventName, @Nullable String errorMessage, HashMap<String, Object> extraMetrics) {
        final HashMap<String, Object> extras = new HashMap<>();
        extras.put("error_name", eventName);
        if (errorMessage != null) {
            // 截断到 200 个字符
            extras.put("error_message", errorMessage.length() > 200 ? errorMessage.substring(0, 200) : errorMessage);
        }
        if (extraMetrics != null && !extraMetrics.isEmpty()) {
            extras.putAll(extraMetrics);
        }

        ReportDispatcher.reportEventWithContext(context, "recce_platform_error", extras);

        RecceLogEvent logEvent = new RecceLogEvent(PLATFORM_PROJECT_NAME, 1, "1.32.7.0", eventName, 1, 2, errorMessage);
        // The log copy turns every value into text with String.valueOf, so a null value becomes
        // "null".
        HashMap<String, String> stringExtras = new HashMap<>();
        if (extraMetrics != null) {
            for (Map.Entry<String, Object> entry : extraMetrics.entrySet()) {
                stringExtras.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        ReportDispatcher.reportStatistics(context, logEvent, stringExtras);
    }
}
