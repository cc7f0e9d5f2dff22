/*
 * Defines the tracing hooks an API call passes through and the report built from a container's
 * data. It also holds the record types for a call's timestamps and the fixed list of event names
 * that decides which timestamps go into a report.
 */
package com.meituan.msi.metrics;

import com.meituan.msi.api.ApiRequest;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface MetricsReporter {
    /**
     * 收到的请求的时间
     */
    void traceRequest(ApiRequest apiRequest);

    /**
     * 容器回调的时间
     */
    void traceContainerInvoke(String traceId);

    /**
     * 调用容器的时间
     */
    void traceNativeCallback(String traceId, String containerTraceId);


    /**
     * 容器返回数据
     */
    String buildTraceReport(JSONObject containerData, JSONObject paramMap) throws JSONException;

    /**
     * Per-call record kept by the tracker; details maps names from eventNames to millisecond
     * timestamps, and sampleRate stays 0 unless the request carries one.
     */
    class TraceData {
        public final JSONObject details = new JSONObject();
        public String apiName;//api名称
        public String traceId;//traceID，唯一标识调用链
        public String bundleName = ""; //bundle名称
        public String env;
        public String scope;
        public float sampleRate;
        public String containerStage = "";
    }

    /**
     * One call's record under the stage names of a protocol: stageTimes maps a stage to its
     * millisecond timestamp.
     */
    class TraceInfo {
        public final JSONObject stageTimes = new JSONObject();
        public String apiName;
        public String traceId;
        public String bundleName = "";
        public String source;
        public String scope;
        public float sampleRate;
        public String containerStage = "";
    }

    /**
     * As an interface field this list is public, static and final; its order decides where
     * calculateReportData starts a report and which later names are filled with 0.
     */
    List<String> eventNames = Arrays.asList("msi_callback_msi_fe_end", "msi_callback_msi_fe_start",
            "msi_callback_container_fe_start", "msi_invoke_container_native_end",
            "msi_invoke_msi_native_end", "msi_invoke_sdk_end", "msi_invoke_sdk_start",
            "msi_invoke_msi_native_start", "msi_invoke_container_native_start",
            "msi_invoke_container_fe_end", "msi_invoke_container_fe_start", "msi_invoke_msi_fe_start");
}
