package com.dianping.titans.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the results of a bridge call for the page.
 */
public interface JsCallback {
    void jsCallback(JSONObject result);

    /**
     * A result as a handler sends it; without a status it counts as success.
     */
    static JSONObject success(JSONObject result) {
        JSONObject json = result == null ? new JSONObject() : result;
        try {
            if (!json.has("status")) {
                json.put("status", "success");
            }
        } catch (JSONException ignored) {
            // sent as it is
        }
        return json;
    }

    /**
     * A "fail" result with the error code and message.
     */
    static JSONObject failure(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "fail");
            json.put("errorCode", code);
            json.put("errorMsg", message);
        } catch (JSONException ignored) {
            // sent with what was put
        }
        return json;
    }
}
