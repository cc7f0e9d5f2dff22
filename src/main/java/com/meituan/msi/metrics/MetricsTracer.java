package com.meituan.msi.metrics;

import com.meituan.msi.api.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Metrics of a protocol that names its trace points itself: a request reaching native code, the
 * container confirming a callback, native code answering, and the execute report built from the
 * front end's record. reportAllTraces sends what is left.
 */
public abstract class MetricsTracer implements c {
    public abstract void traceKsiRequestInvoke(ApiRequest request);

    public abstract void traceMsiNativeCallback(String invokeId, String traceId);

    public abstract String buildExecuteReport(JSONObject orig, JSONObject tags) throws JSONException;

    public abstract JSONObject calculateReportData(JSONObject details);

    public abstract void reportAllTraces();

    @Override
    public void traceRequest(ApiRequest apiRequest) {
        traceKsiRequestInvoke(apiRequest);
    }

    @Override
    public void traceNativeCallback(String traceId, String containerTraceId) {
        traceMsiNativeCallback(traceId, containerTraceId);
    }

    @Override
    public String buildTraceReport(JSONObject containerData, JSONObject paramMap) throws JSONException {
        return buildExecuteReport(containerData, paramMap);
    }
}
