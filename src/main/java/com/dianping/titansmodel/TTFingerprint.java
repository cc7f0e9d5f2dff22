package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device fingerprint.
 */
public class TTFingerprint extends TTResult {
    public String fingerprint;

    @Override
    public void writeToJSON(JSONObject json) {
        super.writeToJSON(json);
        try {
            json.put("fingerprint", fingerprint);
        } catch (JSONException ignored) {
            // the keys written so far stay
        }
    }
}
