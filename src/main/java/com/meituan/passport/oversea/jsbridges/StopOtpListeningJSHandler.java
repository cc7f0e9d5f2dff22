/*
 * Stops the OtpManager listener and replies {"success": true}. The reply is the same whether or
 * not a listener was running, because nothing from stop is checked.
 */
package com.meituan.passport.oversea.jsbridges;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.passport.oversea.autofill.OtpManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StopOtpListeningJSHandler extends BaseJsHandler {

    @Override
    public final String getSignature() {
        return "nzcpIL2diDjDUTfYErMA4fa5RyoFMCbrum11NZC079FjzzgWAHtkIzxCn5wm6fE6CmpsRCkKqbFKSShUGF/iBA==";
    }

    @Override
    public final void exec() {
        Context context = SecurityHelper.getContext();
        OtpManager.getInstance(context).stop();

        JSONObject result = new JSONObject();
        try {
            result.put("success", true);
        } catch (JSONException e) {
            // ignore
        }
        jsCallback(result);
    }
}
