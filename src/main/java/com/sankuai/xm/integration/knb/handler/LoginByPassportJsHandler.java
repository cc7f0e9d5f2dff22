package com.sankuai.xm.integration.knb.handler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

import org.json.JSONObject;

/**
 * "dxsdk.loginPassport": signs the IM client in as the account passport with its token. Fails
 * (10009) without either, the passport checked first, and before dxsdk.init.
 */
public class LoginByPassportJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        String passport = args.optString("passport", "");
        if (TextUtils.isEmpty(passport)) {
            jsCallbackError(10009, "passport param error");
            return;
        }
        String token = args.optString("token", "");
        if (TextUtils.isEmpty(token)) {
            jsCallbackError(10009, "token param error");
            return;
        }
        if (IMClient.getInstance().loginByPassport(passport, token)) {
            jsCallback();
        } else {
            jsCallbackError(-1, "IM not initialized");
        }
    }
}
