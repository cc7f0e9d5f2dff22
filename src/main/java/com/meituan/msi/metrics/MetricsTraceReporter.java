/*
 * Merges native timing records into reports built from container data, and flushes whatever is
 * left when its lifecycle ends. buildTraceReport takes the record for the call's trace id out of
 * the shared map, so a call reported here is not reported again by flushTraces.
 */
package com.meituan.msi.metrics;

import com.meituan.msi.util.TaskExecutor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetricsTraceReporter extends BaseMetricsTracker implements c, com.meituan.msi.lifecycle.MsiLifecycleObserver {

    public ScheduledFuture flushTask = null;

    public MetricsTraceReporter() {
        new ApiStageStatisticData();
        new HashMap();
    }


    @Override
    public String buildTraceReport(JSONObject containerData, JSONObject paramMap) throws JSONException {
        // org.json get throws a JSONException for a missing key instead of returning null, so an
        // absent traceId ends in that exception.
        if (paramMap == null || paramMap.get("traceId") == null) {
            return null;
        }
        JSONObject msiData = containerData.optJSONObject("details");
        if (msiData == null) {
            return null;
        }

        MetricsReporter.TraceData removeData = removeTrace(paramMap.optString("traceId"));
        if (removeData != null && removeData.details != null) {
            JSONObject traceContainerData = removeData.details;
            Iterator<String> containerDataIterator = traceContainerData.keys();
            while (containerDataIterator.hasNext()) {
                String key = containerDataIterator.next();
                Object sc = traceContainerData.get(key);
                // Native timestamps overwrite any container value with the same key, and the
                // container's details object is changed in place.
                msiData.put(key, sc);
            }
            paramMap.put("containerStage", removeData.containerStage);
        }

        JSONObject msiReportData = calculateReportData(msiData);
        synchronized (this) {
            return msiReportData.toString();
        }
    }


    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // The flush and the cancellation run in one Runnable, so the flush always happens before
        // the pending task is cancelled.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                flushTraces();
                if (flushTask != null && !flushTask.isDone()) {
                    flushTask.cancel(false);
                    flushTask = null;
                }
            }
        });
    }
}
