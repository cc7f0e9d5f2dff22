package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.getSessionListUnreadCount": how many messages of the channel (every channel without one)
 * are unread. Counting by tag (tagIds) needs the chat present service, which this build does not
 * have: such a call fails with 10009.
 */
public class GetUnreadCountJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        if (args.optJSONArray("tagIds") != null) {
            jsCallbackError(10009, "SessionPresentService is not available.");
            return;
        }
        short channel = (short) args.optInt("channelId", -1);
        JSONObject result = new JSONObject();
        try {
            result.put("unreadCount", IMClient.getInstance().getUnreadCount(channel));
        } catch (JSONException ignored) {
            // sent without it
        }
        jsCallback(result);
    }
}
