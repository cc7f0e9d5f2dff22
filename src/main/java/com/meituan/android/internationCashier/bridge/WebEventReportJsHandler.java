/*
 * Receives events the page reports through "icpay.webEventReport". After confirming a host
 * activity and storing it, exec handles the "debug" event by passing data.urlHost to
 * setDebugUrlHost. It replies success for every event, including unknown ones or missing
 * arguments.
 */
package com.meituan.android.internationCashier.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.internationalBase.webview.jshandler.PayBaseJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;

import org.json.JSONObject;

public class WebEventReportJsHandler extends PayBaseJsHandler implements FinanceJsHandler {

    private Activity activity;

    @Override
    public String getMethodName() {
        return "icpay.webEventReport";
    }

    @Override
    public String getSignature() {
        return "HMd/RRMCsKhswEfKQe/TNp4bm82BG8Cc8EvNFOqMeXnZE/8lOBLvpTOBXR/fw2qLcQKiBDMmePdzF7FK7ms6eA==";
    }

    @Override
    public void exec() {
        super.exec();
        Activity activity = jsHost().getActivity();
        if (activity == null) {
            jsCallbackError(11, "activity为空");
            return;
        }
        // Replaces any activity stored by an earlier call.
        this.activity = activity;
        if (jsBean().argsJson != null) {
            JSONObject jsonObject = jsBean().argsJson;
            String event = jsonObject.optString("event");
            if (TextUtils.equals("debug", event)) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // optString gives "" when urlHost is absent, so an empty host is passed rather
                    // than null.
                    setDebugUrlHost(data.optString("urlHost"));
                }
            }
        }
        // Reached whether or not args or data exist; only a missing activity gets an error reply.
        jsCallback();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    public Class<?> getHandlerClass() {
        return getClass();
    }

    public void setDebugUrlHost(String urlHost) {
    }
}
