/*
 * Packages a CPU sample tagged with a process name into a one-element "metrics" array of log units
 * typed "mobile.process.cpu", the same string this class reports as its local event type.
 */
package com.meituan.metrics.sampler.cpu;

import com.meituan.metrics.sampler.AbstractSampleEvent;
import com.meituan.metrics.util.JSONUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessCpuEvent extends CpuEvent {

    /**
     * Set once in the constructor and written as "processName" in each JSON payload.
     */
    private final String processName;

    public ProcessCpuEvent(String processName) {
        super();
        this.processName = processName;
    }

    @Override
    public void convertToJson(JSONObject paramsObject) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject nmNewLog = new JSONObject();
        nmNewLog.put("cpuMax", getMaxAppCpuRate());
        nmNewLog.put("processName", processName);
        nmNewLog.put("cpuMaxPage", getCpuMaxPage());
        nmNewLog.put("isBg", isBg());
        nmNewLog.put("threadCpuUsage", getThreadCpuUsageMap());

        // The metric value is formatted through the shared AbstractSampleEvent.df formatter and
        // stamped with the inherited ts timestamp.
        JSONObject jsonObject = JSONUtils.buildLogUnit("mobile.process.cpu", AbstractSampleEvent.df.format(getMetricValue()), nmNewLog, ts);
        jsonArray.put(jsonObject);
        // Replaces any existing "metrics" entry in paramsObject rather than appending to it.
        paramsObject.put("metrics", jsonArray);
    }

    @Override
    public String getLocalEventType() {
        // Matches the type string passed to buildLogUnit in convertToJson.
        return "mobile.process.cpu";
    }

    public String getProcessName() {
        return processName;
    }
}
