package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/**
 * The arguments of the page's bind call.
 */
public class BindTitans {
    public JSONObject args;

    public BindTitans(JSONObject args) {
        this.args = args == null ? new JSONObject() : args;
    }
}
