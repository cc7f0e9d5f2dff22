/*
 * Bridge result that adds the share channel, code and message to the base result fields and writes
 * all seven into a JSONObject.
 */
package com.sankuai.fooddelivery.share.jsbrige;

import com.dianping.titans.js.JsBridgeResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class SailorShareResult extends JsBridgeResult {

    public int channel;
    public int code;
    public String message;

    @Override
    public final void writeToJSON(JSONObject json) {
        // A JSONException stops writing at that key and is swallowed, so the object may be partly
        // filled; a null message or errorMsg leaves its key out.
        try {
            json.put("result", this.result);
            json.put("errorMsg", this.errorMsg);
            json.put("status", this.status);
            json.put("errorCode", this.errorCode);
            json.put("channel", this.channel);
            json.put("code", this.code);
            json.put("message", this.message);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public final JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }
}
