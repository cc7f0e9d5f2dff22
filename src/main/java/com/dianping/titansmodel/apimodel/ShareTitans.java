package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/**
 * The arguments of the page's share call.
 */
public class ShareTitans {
    public JSONObject args;

    public ShareTitans(JSONObject args) {
        this.args = args == null ? new JSONObject() : args;
    }
}
