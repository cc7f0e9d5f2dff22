package com.sankuai.titans.jsbridges.base.Interactions;

import android.text.TextUtils;

import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.utils.PublishCenter;

import org.json.JSONObject;

/**
 * "publish": hands the page's data for an action to everything subscribed to it, in this page and
 * in others (see {@link SubscribeJsHandler}).
 */
public class PublishJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        String action = args().optString("action");
        if (TextUtils.isEmpty(action)) {
            jsCallbackError(-1, "action is empty");
            return;
        }
        JSONObject data = args().optJSONObject("data");
        PublishCenter.getInstance().publish(action, data == null ? new JSONObject() : data);
        jsCallback();
    }
}
