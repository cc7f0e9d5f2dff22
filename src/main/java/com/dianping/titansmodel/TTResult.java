package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of a bridge call as the page receives it: result ("success" or "fail"), status,
 * error code and message.
 */
public class TTResult {
    public String result;
    public String status;
    public int errorCode;
    public String errorMsg;

    public void writeToJSON(JSONObject json) {
        try {
            json.put("result", result);
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
        } catch (JSONException ignored) {
            // the keys written so far stay
        }
    }

    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }
}
