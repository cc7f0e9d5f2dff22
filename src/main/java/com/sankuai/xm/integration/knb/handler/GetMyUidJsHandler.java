package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.getMyDXUid": the IM uid of the signed-in user; fails when nobody is signed in.
 */
public class GetMyUidJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        long uid = IMClient.getInstance().getUid();
        if (uid <= 0) {
            jsCallbackError(-1, "not logged in");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("uid", uid);
        } catch (JSONException ignored) {
            // sent without it
        }
        jsCallback(result);
    }
}
