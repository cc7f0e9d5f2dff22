package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/**
 * The arguments of the page's getFingerprint call.
 */
public class GetFingerprintTitans {
    public JSONObject args;

    public GetFingerprintTitans(JSONObject args) {
        this.args = args == null ? new JSONObject() : args;
    }
}
