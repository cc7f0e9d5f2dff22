/*
 * Tells a web page which third-party logins are enabled. The reply is a JSON object whose Facebook
 * and Google keys hold the booleans PassportConfigUtils returns for the host activity.
 */
package com.meituan.passport.oversea.jsbridges;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.passport.oversea.utils.PassportConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdShowStatusJSHandler extends BaseJsHandler {

    @Override
    public final String getSignature() {
        return "n3CdW2R0b0AkfMkuEdIH2sNqrRVOcgpq8E4/CZUvFLvFcB5gAWZMbZeYKn5wrRRLQuCRZ9sg9g8lzWqZgTvNYQ==";
    }

    @Override
    public final void exec() {
        // Returns before any jsCallback, so this path sends no reply.
        if (jsHost() == null) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            // With no activity the page receives an empty object.
            if (jsHost().getActivity() != null) {
                jsonObj.put("Facebook", PassportConfigUtils.isFacebookLoginEnabled(jsHost().getActivity()));
                jsonObj.put("Google", PassportConfigUtils.isGoogleLoginEnabled(jsHost().getActivity()));
            }
        } catch (JSONException e) {
            // ignore
        }
        jsCallback(jsonObj);
    }
}
