package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/**
 * The arguments of the page's pay call.
 */
public class PayTitans {
    public JSONObject args;

    public PayTitans(JSONObject args) {
        this.args = args == null ? new JSONObject() : args;
    }
}
