package com.dianping.titans.js;

import org.json.JSONObject;

/**
 * Receives the results of a bridge call for the page.
 */
public interface JsCallback {
    void jsCallback(JSONObject result);
}
