/*
 * Collects timing records for API calls, keyed by trace id, and reports them through Babel.
 * traceRequest creates a record with its start times, traceNativeCallback stamps the native end
 * and links another id to the record, and traceContainerInvoke follows that link once to stamp the
 * container end. A record leaves traceDataMap in one of two ways: removeTrace, which lets a
 * subclass report it alone, or flushTraces, which sends every remaining record in one batch and
 * clears both maps.
 */
package com.meituan.msi.metrics;

import android.text.TextUtils;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.msi.api.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class BaseMetricsTracker implements MetricsReporter {

    public final ConcurrentHashMap<String, TraceData> traceDataMap = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, String> containerToMsiTraceIds = new ConcurrentHashMap<>();

    @Override
    public void traceRequest(ApiRequest request) {
        String traceId = request.getTraceId();
        if (TextUtils.isEmpty(traceId)) {
            return;
        }

        ConcurrentHashMap<String, TraceData> traceDataMap = this.traceDataMap;
        try {
            TraceData traceData = traceDataMap.get(traceId);
            // Only the first request for a trace id builds a record; later requests with the same
            // id reuse it and only refresh the native start time below.
            if (traceData == null) {
                traceData = new TraceData();

                traceData.apiName = request.getName();
                traceData.scope = request.getScope();
                traceData.env = request.getSource();
                traceData.traceId = request.getTraceId();
                traceData.bundleName = request.getReferrer();
                traceData.containerStage = request.getContainerStage();
                request.isSyncApi();
                JsonObject obj = request.getTraceObj();
                if (obj != null) {
                    JsonElement s = obj.get("$sr");
                    if (s != null) {
                        // Without a "$sr" entry the sample rate stays at its default of 0. A value
                        // that is not numeric throws, so the put below is skipped and the record
                        // is never stored.
                        traceData.sampleRate = s.getAsFloat();
                    }
                    if (obj.has("msi_invoke_msi_fe_start")) {
                        traceData.details.put("msi_invoke_msi_fe_start", obj.get("msi_invoke_msi_fe_start").getAsLong());
                    }
                    if (obj.has("msi_invoke_container_fe_start")) {
                        traceData.details.put("msi_invoke_container_fe_start", obj.get("msi_invoke_container_fe_start").getAsLong());
                    }
                    // The container's native start is recorded only when the request has a trace
                    // object.
                    traceData.details.put("msi_invoke_container_native_start", request.getNativeStartTime());
                }
                traceDataMap.put(traceId, traceData);
            }
            if (traceData != null && traceData.details != null) {
                // Stamped on every call, so a repeated request for the same trace id overwrites
                // the earlier start time.
                traceData.details.put("msi_invoke_msi_native_start", System.currentTimeMillis());
            }
        } catch (Exception e) {
            com.meituan.msi.log.MsiLogger.log("traceMsiRequestInvoke error for traceId: " + traceId + ", error: " + e.getMessage());
        }
    }


    @Override
    public void traceContainerInvoke(String containerTraceId) {
        if (TextUtils.isEmpty(containerTraceId)) {
            return;
        }
        try {

            // remove makes the link single-use: a second call with the same id finds nothing and
            // stamps no end time.
            String traceId = containerToMsiTraceIds.remove(containerTraceId);
            if (!TextUtils.isEmpty(traceId)) {
                TraceData traceData = traceDataMap.get(traceId);
                if (traceData != null && traceData.details != null) {
                    traceData.details.put("msi_invoke_container_native_end", System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            com.meituan.msi.log.MsiLogger.log("traceContainerInvoke error : " + e.getMessage());
        }
    }


    @Override
    public void traceNativeCallback(String traceId, String containerTraceId) {
        if (TextUtils.isEmpty(traceId) || TextUtils.isEmpty(containerTraceId)) {
            return;
        }

        try {
            // The record is looked up by the second argument while the link is stored under the
            // first, so traceContainerInvoke must later be called with the first argument to reach
            // this record.
            TraceData traceData = traceDataMap.get(containerTraceId);
            if (traceData != null) {
                containerToMsiTraceIds.put(traceId, containerTraceId);
                traceData.details.put("msi_invoke_msi_native_end", System.currentTimeMillis());
            }
        } catch (Exception e) {
            com.meituan.msi.log.MsiLogger.log("traceMsiNativeCallback error for traceId: " + containerTraceId + ", error: " + e.getMessage());
        }
    }


    /**
     * Example: if details hold only msi_invoke_msi_native_end=500 and
     * msi_invoke_msi_native_start=100, the first four names in eventNames are skipped. The result
     * has the eight names from msi_invoke_msi_native_end onward: those two keep their values, and
     * the other six read as -1 through optLong and are clamped to 0.
     */
    public JSONObject calculateReportData(JSONObject traceData) {
        JSONObject reportData = new JSONObject();
        try {
            List<String> keyList = eventNames;
            boolean hasBegin = false;
            // report starts from the first event with a positive timestamp
            for (String eventKey : keyList) {
                long key = traceData.optLong(eventKey, -1);
                hasBegin = hasBegin || key > 0;
                if (hasBegin) {
                    key = key > 0 ? key : 0;
                    reportData.put(eventKey, key);
                }
            }
        } catch (Exception e) {
            com.meituan.msi.log.MsiLogger.log("calculateReportData error: " + e.getMessage());
        }
        return reportData;
    }

    public void flushTraces() {
        ConcurrentHashMap<String, TraceData> traceDataMap = this.traceDataMap;
        if (traceDataMap.isEmpty()) {
            return;
        }

        List<Log> logs = new ArrayList<>();
        for (String traceId : traceDataMap.keySet()) {
            // Removing each key while iterating the concurrent map is allowed; null means the
            // record was already taken, for example by removeTrace.
            TraceData traceData = traceDataMap.remove(traceId);
            if (traceData == null) {
                continue;
            }
            try {
                JSONObject traceDetails = calculateReportData(traceData.details);
                if (traceDetails.length() > 0) {
                    Log log = new Log.Builder(null)
                            .tag("msi.api.execute")
                            .optional(buildTraceParams(traceData))
                            .reportChannel("prism-report-knb")
                            .details(traceDetails.toString())
                            .build();
                    logs.add(log);
                }

            } catch (Exception e) {
                com.meituan.msi.log.MsiLogger.logInfo("onDestroy process traceData error for traceId: " + traceData.traceId + ", error: " + e.getMessage());
            }
        }

        if (!logs.isEmpty()) {
            try {
                // All records are sent in one logRT call; if it throws, the error is only logged
                // and the records are not kept.
                Babel.logRT(logs);
            } catch (Exception e) {
                com.meituan.msi.log.MsiLogger.log("onDestroy report error: " + e.getMessage());
            }
        }
        // Clearing after the loop also drops any record added since iteration began, and every
        // pending container link.
        traceDataMap.clear();
        containerToMsiTraceIds.clear();
    }


    public static HashMap buildTraceParams(TraceData traceData) {
        HashMap param = new HashMap<>();
        param.put("apiName", traceData.apiName);
        param.put("env", traceData.env);
        param.put("$sr", traceData.sampleRate);
        param.put("scope", traceData.scope);
        param.put("traceId", traceData.traceId);
        param.put("bundle_name", traceData.bundleName);
        param.put("report_source", "native");
        param.put("containerStage", traceData.containerStage);
        return param;
    }


    public final TraceData removeTrace(String traceId) {
        if (TextUtils.isEmpty(traceId)) {
            return null;
        }
        return traceDataMap.remove(traceId);
    }

}
