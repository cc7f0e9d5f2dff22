package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The city picked on the city page.
 */
public class TTPickCity extends TTResult {
    public String cityId;
    public String cityName;

    @Override
    public void writeToJSON(JSONObject json) {
        super.writeToJSON(json);
        try {
            json.put("cityId", cityId);
            json.put("cityName", cityName);
        } catch (JSONException ignored) {
            // the keys written so far stay
        }
    }
}
