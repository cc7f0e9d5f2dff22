/*
 * Answers a web page's request for routing and identity values. It collects region, register
 * region, city id, app id, the tunnel user id and token, the app signature hash and the WhatsApp
 * autofill flag into one JSON object. The object is returned through jsCallback.
 */
package com.meituan.passport.oversea.jsbridges;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.meituan.passport.oversea.autofill.AppSignatureHelper;
import com.meituan.passport.oversea.autofill.PassportOtpChannel;
import com.meituan.passport.oversea.plugin.PassportCompassManager;
import com.meituan.passport.oversea.plugin.PassportSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRoutingParamsJSHandler extends BaseJsHandler {

    @Override
    public final String getSignature() {
        return "BHkodqtLy4ult5Vuj1Mm0ZgB4gwybBN9byjQmqdwQWPcVTaleFDpa8v3dTY8SptTLbcziC64wKjadvtgjk7V0g==";
    }

    @Override
    public final void exec() {
        // Returns before any jsCallback, so this path sends the page no reply.
        if (jsHost() == null) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            // With no activity the object stays empty, and the page still receives {}.
            if (jsHost().getActivity() != null) {
                jsonObj.put("registerRegion", PassportCompassManager.getInstance().getRegisterRegion2());
                jsonObj.put("region", PassportCompassManager.getInstance().getRegion());
                jsonObj.put("cityId", PassportCompassManager.getInstance().getCityId());
                jsonObj.put("appId", PassportCompassManager.getInstance().getAppId2());
                jsonObj.put("tokenPlatform", TunnelHelper.getUserId());
                jsonObj.put("tokenApp", TunnelHelper.getUserToken());

                // The hash comes from AppSignatureHelper built on the SecurityHelper context, not
                // on the host activity.
                String hash = AppSignatureHelper.getInstance(SecurityHelper.getContext()).getHash();
                jsonObj.put("appHash", hash);

                boolean whatsappEnabled = PassportSdkManager.getInstance()
                        .isChannelEnabled(PassportOtpChannel.WHATSAPP);
                // Sent as the strings "1" or "0", not as a JSON boolean.
                jsonObj.put("whatsAppAutoFillEnabled", whatsappEnabled ? "1" : "0");
            }
        } catch (JSONException e) {
            // ignore
        }
        // If a put throws JSONException, filling stops there but the partly filled object is still
        // sent.
        jsCallback(jsonObj);
    }
}
