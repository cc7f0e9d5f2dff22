package com.sankuai.titans.jsbridges.base.knb;

import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.utils.PublishCenter;

import org.json.JSONObject;

/**
 * "postMessage": hands the page's data to the pages subscribed to action "message" (see the
 * Interactions subscribe handler), the way publish hands data on for any other action.
 */
public class PostMessageJsHandler extends AbsJsHandler {
    static final String ACTION = "message";

    @Override
    public void exec() {
        JSONObject data = args().optJSONObject("data");
        PublishCenter.getInstance().publish(ACTION, data == null ? new JSONObject() : data);
        jsCallback();
    }
}
