/*
 * Answers a web page's bridge call with a location fingerprint. exec reads the page's arguments,
 * asks the location manager for the fingerprint of the "token", passes it through encode and sends
 * it back under "fingerprint". On failure it sends an error with code -1 instead. Subclasses
 * change only encode, so the argument checks and error paths stay shared.
 */
package com.meituan.android.common.locate.util;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.location.api.MTLocationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "location.getLocationFingerprint": the location fingerprint for the page's privacy "token"
 * (with diagnostics unless "brief"), under "fingerprint".
 */
public class LocationFingerprintJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject args = jsBean() == null ? null : jsBean().argsJson;
        String token = args == null ? null : args.optString("token");
        // A missing argument object, an absent token and an empty one all end here, because
        // optString returns an empty string for an absent key.
        if (TextUtils.isEmpty(token)) {
            jsCallbackError(-1, "token is empty");
            return;
        }
        String fingerprint = MTLocationManager.instance().locationFingerprint(token, args.optBoolean("brief", false));
        JSONObject result = new JSONObject();
        try {
            result.put("fingerprint", encode(fingerprint));
        } catch (Exception e) {
            jsCallbackError(-1, "fingerprint failed: " + e.getMessage());
            return;
        }
        jsCallback(result);
    }

    /** The fingerprint as the page receives it. */
    protected String encode(String fingerprint) throws Exception {
        // A null fingerprint becomes an empty string, so overriding encode methods get a non-null
        // value from super.
        return fingerprint != null ? fingerprint : "";
    }
}
