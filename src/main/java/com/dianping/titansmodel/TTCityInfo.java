package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chosen city and the located city, and whether each is abroad.
 */
public class TTCityInfo extends TTResult {
    public String type;
    public String cityId;
    public String cityName;
    public boolean isChosenForeign;
    public String locCityId;
    public String locCityName;
    public boolean isForeign;

    @Override
    public void writeToJSON(JSONObject json) {
        super.writeToJSON(json);
        try {
            json.put("type", type);
            json.put("cityId", cityId);
            json.put("cityName", cityName);
            json.put("isChosenForeign", isChosenForeign);
            json.put("locCityId", locCityId);
            json.put("locCityName", locCityName);
            json.put("isForeign", isForeign);
        } catch (JSONException ignored) {
            // the keys written so far stay
        }
    }
}
