/*
 * Holds a memory sample for one named process, extending MemoryEvent with a last-sample flag and a
 * pull-alive state. It serializes to a single "mobile.process.memory" log unit stored under
 * "metrics", with the process name and maximum memory figures as extras.
 */
package com.meituan.metrics.sampler.memory;

import com.meituan.metrics.sampler.AbstractSampleEvent;
import com.meituan.metrics.util.JSONUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessMemoryEvent extends MemoryEvent {

    private String processName;
    private boolean isLast;
    private int pullAliveState;

    public ProcessMemoryEvent(int usedMem) {
        super(usedMem);
    }

    @Override
    public void convertToJson(JSONObject json) throws JSONException {
        // Only one log unit is put into this array, and putting it under "metrics" replaces any
        // value the caller already had there.
        JSONArray log = new JSONArray();

        JSONObject ext = new JSONObject();
        ext.put("processName", processName);
        ext.put("memoryMaxPage", getMemoryMaxPage());
        ext.put("mobile.memory.max", getMaxMemoryUsage());
        // The metric value is formatted with the shared df formatter, and ts stamps the unit.
        JSONObject logUnit = JSONUtils.buildLogUnit("mobile.process.memory", AbstractSampleEvent.df.format(getMetricValue()), ext, ts);

        log.put(logUnit);
        json.put("metrics", log);
    }

    @Override
    public Map<String, Object> getDetails() {
        return super.getDetails(false);
    }

    @Override
    public String getLocalEventType() {
        // This must match the unit name used in convertToJson.
        return "mobile.process.memory";
    }

    public String getProcessName() {
        return processName;
    }

    public int getPullAliveState() {
        return pullAliveState;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setPullAliveState(int pullAliveState) {
        this.pullAliveState = pullAliveState;
    }
}
