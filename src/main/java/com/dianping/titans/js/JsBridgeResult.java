package com.dianping.titans.js;

import com.dianping.titansmodel.TTResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A result with properties of its own beside the common fields.
 */
public class JsBridgeResult extends TTResult {
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public void putProperty(String name, Object value) {
        properties.put(name, value);
    }

    @Override
    public void writeToJSON(JSONObject json) {
        super.writeToJSON(json);
        try {
            for (Map.Entry<String, Object> property : properties.entrySet()) {
                json.put(property.getKey(), property.getValue());
            }
        } catch (JSONException ignored) {
            // the keys written so far stay
        }
    }
}
