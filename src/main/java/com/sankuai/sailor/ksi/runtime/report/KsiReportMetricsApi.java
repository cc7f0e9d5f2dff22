/*
 * Records the time each stage of an API call is reached, keyed by trace id, and later merges those
 * times into execute reports. traceKsiRequestInvoke builds a TraceData the first time a trace id
 * is seen. traceMsiNativeCallback stamps native end and maps the callback's invoke id to the trace
 * id, and traceContainerInvoke uses that mapping once to stamp container native end.
 * buildExecuteReport removes the trace and copies its times into the report details. Traces still
 * held when the container is destroyed are drained by reportAllTraces on a background thread. The
 * two concurrent maps are the state these calls share, so they only line up when called in that
 * order for a given trace.
 */
package com.sankuai.sailor.ksi.runtime.report;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.dispather.EventDispatcher;
import com.meituan.msi.lifecycle.ContainerLifecycleListener;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.metrics.ApiStageStatisticData;
import com.meituan.msi.metrics.MetricsReporter;
import com.meituan.msi.metrics.MetricsTracer;
import com.meituan.msi.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description Api调用指标上报监听
 */
public final class KsiReportMetricsApi extends MetricsTracer implements ContainerLifecycleListener {

    // ==================== 类型定义 ====================

    public static final class TraceData extends MetricsReporter.TraceInfo {
        /**
         * Adds the business line and bundle version to the base trace info. Both are filled in
         * once, when the trace is first created, from the bundle name and the current page path.
         */
        public String bizLine;
        public String bundleVersion;
    }

    // ==================== 常量 ====================

    private static final String REPORT_CHANNEL = "prism-report-knb";
    private static final String TAG_EXECUTE = "ksi.api.execute";
    private static final String CONTAINER_EVENT_PAGE_PAUSE = "onContainerPause";
    // 调用流程节点
    public static final String STAGE_KSI_FE_START = "ksi_invoke_ksi_fe_start";
    public static final String STAGE_CONTAINER_FE_START = "ksi_invoke_container_fe_start";
    public static final String STAGE_CONTAINER_NATIVE_START = "ksi_invoke_container_native_start";
    public static final String STAGE_KSI_NATIVE_START = "ksi_invoke_ksi_native_start";
    public static final String STAGE_KSI_NATIVE_END = "ksi_invoke_ksi_native_end";
    public static final String STAGE_CONTAINER_NATIVE_END = "ksi_invoke_container_native_end";

    public final boolean reportDisabled = true;

    // 各阶段时间点字段名
    public static final List<String> STAGE_NAMES = Arrays.asList(
            // 流程完整的情况
            "ksi_callback_ksi_fe_end",
            "ksi_callback_ksi_fe_start",
            "ksi_callback_container_fe_start",
            STAGE_CONTAINER_NATIVE_END,
            STAGE_KSI_NATIVE_END,
            "ksi_invoke_sdk_end",
            "ksi_invoke_sdk_start",
            STAGE_KSI_NATIVE_START,
            STAGE_CONTAINER_NATIVE_START,
            "ksi_invoke_container_fe_end",
            STAGE_CONTAINER_FE_START,
            STAGE_KSI_FE_START
    );

    // ==================== 字段 ====================

    public final ConcurrentHashMap<String, TraceData> traceDataMap = new ConcurrentHashMap<>();

    // 容器回调 traceId 缓存：callbackId -> traceId
    public final ConcurrentHashMap<String, String> containerCallbackTraceIds = new ConcurrentHashMap<>();

    private ApiStageStatisticData apiStageStatisticData = new ApiStageStatisticData();

    private Map<Long, ApiStageStatisticData> apiStageStatisticDataMap = new HashMap<>();

    /**
     * When the container is destroyed, this is cancelled without interrupting if it has not
     * finished, and then the reference is cleared.
     */
    public java.util.concurrent.ScheduledFuture cleanupFuture = null;

    /**
     * Taken from the container context of the first traced request, used by onPause to send the
     * pause event, and cleared in onDestroy.
     */
    public EventDispatcher dispatcher;

    // ==================== 生命周期 ====================

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy() {
        // The dispatcher is cleared at once so a later onPause sends nothing. Draining runs
        // asynchronously so that destroy does not wait on building the reports.
        dispatcher = null;
        // 容器销毁时处理未完成的trace
        ThreadUtil.runAsync(() -> { reportAllTraces(); if (cleanupFuture != null && !cleanupFuture.isDone()) { cleanupFuture.cancel(false); cleanupFuture = null; } });
    }

    @Override
    public final void onPause() {
        // The pause is sent as a "private" event named onContainerPause, with null as the first
        // argument.
        if (dispatcher != null) {
            dispatcher.dispatchEvent(null, "private", CONTAINER_EVENT_PAGE_PAUSE);
            MsiLogger.log("ReportKSIMetricsApi dispatchEvent " + CONTAINER_EVENT_PAGE_PAUSE);
        }
    }

    @Override
    public final void onResume() {

    }

    // ==================== 追踪 API ====================

    @Override
    public final void traceKsiRequestInvoke(ApiRequest request) {
        // These two keys are read from the front-end trace object so the JS-side start times line
        // up with the native times in one trace.
        final String stage = STAGE_KSI_FE_START;
        final String containerStage = STAGE_CONTAINER_FE_START;

        String traceId = request.getTraceId();
        // Requests without a trace id are never tracked, so they never take part in execute
        // reports.
        if (TextUtils.isEmpty(traceId)) {
            return;
        }
        try {
            TraceData traceData = traceDataMap.get(traceId);
            // 首次到达native层时，初始化的时候使用ksi前端传过来的
            String stageReachKSINative = STAGE_KSI_NATIVE_START;
            // Only the first call for a trace id builds and stores a TraceData. Later calls with
            // the same id skip this block and only update the native start time below.
            if (traceData == null && stageReachKSINative.equals(STAGE_KSI_NATIVE_START)) {
                String bundleName = ReportUtils.getBundleName(request);
                traceData = new TraceData();
                // 构建 traceData 的通用字段
                traceData.apiName = request.getName();
                traceData.scope = request.getScope();
                traceData.source = request.getSource();
                traceData.traceId = request.getTraceId();
                traceData.bundleName = bundleName;
                traceData.containerStage = request.getContainerStage();

                request.isSyncApi();

                traceData.bizLine = ReportUtils.extractBizLine(bundleName);
                traceData.bundleVersion = ReportUtils.getBundleVersion(request);

                // 从容器传递过来的 traceObj 中获取采样率/基础时间
                com.google.gson.JsonObject traceObj = request.getTraceObj();
                // The sample rate and the two front-end start times come from the trace object.
                // The container native start time is taken from the request, but only when a trace
                // object is present.
                if (traceObj != null) {
                    com.google.gson.JsonElement srElem = traceObj.get("$sr");
                    if (srElem != null) {
                        traceData.sampleRate = srElem.getAsFloat();
                    }
                    if (traceObj.has(stage)) {
                        traceData.stageTimes.put(stage, traceObj.get(stage).getAsLong());
                    }
                    if (traceObj.has(containerStage)) {
                        traceData.stageTimes.put(containerStage, traceObj.get(containerStage).getAsLong());
                    }
                    traceData.stageTimes.put(STAGE_CONTAINER_NATIVE_START, request.getNativeStartTime());
                }
                traceDataMap.put(traceId, traceData);
                // The dispatcher is captured once, from the first request that creates a trace.
                if (dispatcher == null) {
                    dispatcher = request.getContainerContext().getEventDispatcher();
                }
            }

            // The KSI native start time is stamped on every call for the trace id, so a repeated
            // call keeps the latest time.
            if (traceData != null && traceData.stageTimes != null) {
                traceData.stageTimes.put(stageReachKSINative, System.currentTimeMillis());
            }
        } catch (Exception e) {
            MsiLogger.log("traceKsiRequestInvoke error for traceId: " + traceId + ", error: " + e.getMessage());
        }
    }

    @Override
    public final void traceContainerInvoke(String invokeId) {
        if (TextUtils.isEmpty(invokeId)) {
            return;
        }
        try {
            // 从缓存中获取 traceId
            String traceId = containerCallbackTraceIds.remove(invokeId);
            if (TextUtils.isEmpty(traceId)) {
                return;
            }
            TraceData traceData = traceDataMap.get(traceId);
            if (traceData != null && traceData.stageTimes != null) {
                traceData.stageTimes.put(STAGE_CONTAINER_NATIVE_END, System.currentTimeMillis());
            }
        } catch (Exception e) {
            MsiLogger.log("traceContainerInvoke error : " + e.getMessage());
        }
    }


    @Override
    public final void traceMsiNativeCallback(String invokeId, String traceId) {
        if (TextUtils.isEmpty(invokeId) || TextUtils.isEmpty(traceId)) {
            return;
        }
        try {
            TraceData traceData = traceDataMap.get(traceId);
            // An unknown trace id is ignored and no invoke-id mapping is added, so container
            // callbacks for traces never started or already reported are ignored too.
            if (traceData == null) {
                return;
            }

            containerCallbackTraceIds.put(invokeId, traceId);
            // 已有记录，记录KSI-nativeEnd时间点
            traceData.stageTimes.put(STAGE_KSI_NATIVE_END, System.currentTimeMillis());
        } catch (Exception e) {
            MsiLogger.log("traceMsiNativeCallback error for traceId: " + traceId + ", error: " + e.getMessage());
        }
    }

    @Override
    public final String buildExecuteReport(JSONObject orig, JSONObject tags) throws JSONException {
        // org.json's get throws JSONException for a missing key, so tags without "traceId" make
        // this method throw to its caller instead of returning null.
        if (tags == null || tags.get("traceId") == null) {
            return null;
        }

        JSONObject details = orig.optJSONObject("details");
        if (details == null) {
            return null;
        }

        // 从缓存中获取追踪数据
        String traceId = tags.optString("traceId");
        TraceData traceData = null;
        if (!TextUtils.isEmpty(traceId)) {
            // The trace is removed as it is read, so it is reported once and reportAllTraces will
            // not see it again.
            traceData = traceDataMap.remove(traceId);
        }
        // Stored stage times replace any details keys with the same name, and the trace's
        // containerStage is copied into the tags.
        if (traceData != null && traceData.stageTimes != null) {
            Iterator<String> keys = traceData.stageTimes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                details.put(key, traceData.stageTimes.get(key));
            }
            tags.put("containerStage", traceData.containerStage);
        }

        // When no stage time is positive, this gives an empty report and the method returns "{}".
        JSONObject calculateData = calculateReportData(details);
        synchronized (this) {
            return calculateData.toString();
        }
    }

    @Override
    public final JSONObject calculateReportData(JSONObject details) {
        JSONObject report = new JSONObject();
        try {
            boolean allStageReport = false;
            // 处理各个阶段的时间点
            for (String stageName : STAGE_NAMES) {
                // -1 stands for "absent", so absent keys and stored zeros are handled the same
                // way.
                long value = details.optLong(stageName, -1);
                if (!allStageReport && value > 0) {
                    allStageReport = true;
                }
                if (allStageReport) {
                    // 后续的阶段上报全部阶段流程
                    value = (value > 0 ? value : 0);
                    report.put(stageName, value);
                }
            }
        } catch (Exception e) {
            MsiLogger.log("calculateReportData error: " + e.getMessage());
        }
        return report;
    }

    /**
     * 处理所有未完成的 trace 数据（容器销毁时，异步执行）
     */
    @Override
    public final void reportAllTraces() {
        // Drains the traces that were never reported through buildExecuteReport.
        if (traceDataMap.isEmpty()) {
            return;
        }

        List<Log> logs = new ArrayList<>();
        for (String traceId : traceDataMap.keySet()) {
            // Each entry is removed while the concurrent key set is iterated. A null result means
            // another thread has already taken that trace, so it is skipped.
            TraceData traceData = traceDataMap.remove(traceId);
            if (traceData == null) {
                continue;
            }
            try {
                JSONObject report = calculateReportData(traceData.stageTimes);
                // Traces with no positive stage time produce an empty report, and no log is built
                // for them.
                if (report.length() > 0) {
                    Log log = new Log.Builder(null)
                            .tag(TAG_EXECUTE)
                            .optional((Map) ksiCallReport(traceData))
                            .reportChannel(REPORT_CHANNEL)
                            .details(report.toString())
                            .build();
                    logs.add(log);
                }
            } catch (Exception e) {
                MsiLogger.log("onDestroy process traceData error for traceId: " + traceData.traceId + ", error: " + e.getMessage());
            }
        }
        if (!logs.isEmpty() && !reportDisabled) {
            try {
                Babel.logRT(logs);
            } catch (Exception e) {
                MsiLogger.log("onDestroy report error: " + e.getMessage());
            }
        }
        // Both maps are cleared after the drain, which also drops invoke-id mappings whose traces
        // are already gone.
        traceDataMap.clear();
        containerCallbackTraceIds.clear();
    }

    /**
     * Builds the flat field map for a trace. The source is stored under "env" and the bundle name
     * under "bundle_name". Common parameters are merged last, so a provider key with the same name
     * replaces the value set here.
     */
    public static HashMap<Object, Object> ksiCallReport(TraceData traceData) {
        HashMap<Object, Object> params = new HashMap<>();
        params.put("apiName", traceData.apiName);
        params.put("env", traceData.source);
        params.put("$sr", traceData.sampleRate);
        params.put("scope", traceData.scope);
        params.put("traceId", traceData.traceId);
        params.put("bundle_name", traceData.bundleName);
        params.put("report_source", "native");
        params.put("containerStage", traceData.containerStage);
        ReportUtils.addCommonParams(traceData.bizLine, traceData.bundleVersion, params);
        return params;
    }
}
