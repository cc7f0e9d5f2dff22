package com.dianping.titans.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call from the page: the method, its arguments as text and as JSON, and the id the answer is
 * sent back under.
 */
public class JsBean {
    public String method;
    public String args;
    public JSONObject argsJson;
    public String callbackId;

    public JsBean(String method, String args, String callbackId) {
        this.method = method;
        this.args = args;
        this.callbackId = callbackId;
        JSONObject json;
        try {
            json = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        this.argsJson = json;
    }
}
