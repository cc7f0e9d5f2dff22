package com.sankuai.titans.jsbridges.base.Interactions;

import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "ready": the page waits on this call until the bridge can take its calls; it is answered once
 * it reaches a handler, with the page's URL.
 */
public class ReadyJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        if (webPageContext() == null) {
            jsCallbackError(-1, "no page");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("url", webPageContext().getUrl());
        } catch (JSONException ignored) {
            // sent without it
        }
        jsCallback(result);
    }
}
