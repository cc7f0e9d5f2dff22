package com.meituan.metrics.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A metrics event: its type, value and page, with optional tags and details, written out as
 * JSON.
 */
public abstract class AbstractEvent {
    public Map<String, Object> optionTags;
    public Map<String, Object> optionDetails;

    public abstract String getEventType();

    /** The type under which the event is kept on the device. */
    public String getLocalEventType() {
        return getEventType();
    }

    public abstract double getMetricValue();

    public abstract String getPageName();

    public boolean isValid() {
        return true;
    }

    /** Adds the event's own fields to the JSON. */
    public abstract void convertToJson(JSONObject eventJson) throws JSONException;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", getEventType());
        json.put("value", getMetricValue());
        json.put("pageName", getPageName());
        if (optionTags != null) {
            json.put("tags", new JSONObject(optionTags));
        }
        if (optionDetails != null) {
            json.put("details", new JSONObject(optionDetails));
        }
        convertToJson(json);
        return json;
    }
}
