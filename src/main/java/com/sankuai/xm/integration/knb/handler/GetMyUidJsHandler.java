package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.getMyDXUid": the IM uid of the signed-in user as text ("0" when nobody is signed in), as
 * ImMsiHandlers.getMyDxUid answers it.
 */
public class GetMyUidJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONObject result = new JSONObject();
        try {
            result.put("uid", String.valueOf(IMClient.getInstance().getUid()));
        } catch (JSONException ignored) {
            // sent without it
        }
        jsCallback(result);
    }
}
