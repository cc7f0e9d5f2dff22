/*
 * Starts listening for an incoming one-time code on the channel the page names in sendChannel, and
 * sends the code back to the page when it arrives. A missing or empty sendChannel is answered at
 * once with an errMsg. Otherwise the OtpManager obtained with the SecurityHelper context is
 * started, with a callback that wraps the code as {"otpCode": ...}.
 */
package com.meituan.passport.oversea.jsbridges;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.passport.oversea.autofill.OtpManager;
import com.meituan.passport.oversea.autofill.PassportOtpChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class StartOtpListeningJSHandler extends BaseJsHandler {

    @Override
    public final String getSignature() {
        return "CJu1cMswrCWSIp6sCZvJkM0YNq0l7t6QGZbFBqZimsLIF3paSDEuON8cFZFOTKcHXDBmH8/JT/xopiQYmFuJlA==";
    }

    @Override
    public final void exec() {
        String sendChannel = "";
        JSONObject argsJson = jsBean().argsJson;
        if (argsJson != null) {
            sendChannel = argsJson.optString("sendChannel", "");
        }

        // optString yields "" for both a missing key and null args, so either case lands here.
        if (TextUtils.isEmpty(sendChannel)) {
            JSONObject errorResult = new JSONObject();
            try {
                errorResult.put("errMsg", "sendChannel is required");
            } catch (JSONException e) {
                // ignore
            }
            jsCallback(errorResult);
            return;
        }

        Context context = SecurityHelper.getContext();
        // Maps the page's string to a channel through fromCode; nothing here checks the result
        // before start.
        PassportOtpChannel channel = PassportOtpChannel.fromCode(sendChannel);

        // On this path exec sends no callback itself; the page hears the code once the retriever
        // reads it.
        OtpManager.getInstance(context).start(channel, otpCode -> {
            JSONObject result = new JSONObject();
            try {
                result.put("otpCode", otpCode);
            } catch (JSONException e) {
                // ignore
            }
            jsCallback(result);
        });
    }
}
