/*
 * Supplies device and app identity to the code-log library, reading each value from BaselineState
 * on every call so that later changes to the environment are picked up.
 */
package com.sankuai.sailor.ability.base;

import com.dianping.codelog.CodeLogEnvironment;
import com.sankuai.sailor.baseline.BaselineState;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeLogInfoProvider implements CodeLogEnvironment {
    public CodeLogInfoProvider() {
    }

    @Override
    public String getUuid() {
        return BaselineState.getEnvironment().getUuid();
    }

    @Override
    public String getAppId() {
        // The numeric app id is turned into its decimal string form.
        return String.valueOf(BaselineState.getProps().appProps().appId());
    }

    @Override
    public JSONObject getExtraInfo() {
        JSONObject object = new JSONObject();
        // A fresh object is built on each call; if the put fails, the empty object is returned
        // instead of an error.
        try {
            object.put("appVersion", BaselineState.getBuild().versionName());
        } catch (JSONException jsonException) {
            // ignore error if any
        }
        return object;
    }

}
