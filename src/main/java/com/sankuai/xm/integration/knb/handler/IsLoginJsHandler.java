package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.isDXSDKLogin": whether the IM client is signed in and connected.
 */
public class IsLoginJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONObject result = new JSONObject();
        try {
            result.put("isLogin", IMClient.getInstance().isOnline());
        } catch (JSONException ignored) {
            // sent without it
        }
        jsCallback(result);
    }
}
