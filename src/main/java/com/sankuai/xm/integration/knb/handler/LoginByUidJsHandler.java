package com.sankuai.xm.integration.knb.handler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

import org.json.JSONObject;

/**
 * "dxsdk.loginUid": signs the IM client in as the given uid with its token. Fails before
 * dxsdk.init.
 */
public class LoginByUidJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        // The uid as getMyDXUid gives it, text; optLong would read it through a double.
        long uid = GetVCardJsHandler.parseId(args.optString("uid"));
        String token = args.optString("token");
        if (uid <= 0 || TextUtils.isEmpty(token)) {
            jsCallbackError(10009, "bad uid or token");
            return;
        }
        if (IMClient.getInstance().connect(uid, token)) {
            jsCallback();
        } else {
            jsCallbackError(-1, "IM not initialized");
        }
    }
}
