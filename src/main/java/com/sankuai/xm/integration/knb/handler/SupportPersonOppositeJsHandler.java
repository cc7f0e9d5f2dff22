package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.isSupportPersonOpposite": whether the one-to-one chats of the channel have read receipts
 * (10009 for a negative channel).
 */
public class SupportPersonOppositeJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        int channel = jsBean().argsJson.optInt("channelId", 0);
        if (channel < 0) {
            jsCallbackError(10009, "channel param error");
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("isSupport", isSupport((short) channel));
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackError(-1, e.getMessage());
        }
    }

    boolean isSupport(short channel) {
        return IMClient.getInstance().isSupportPersonOpposite(channel);
    }
}
