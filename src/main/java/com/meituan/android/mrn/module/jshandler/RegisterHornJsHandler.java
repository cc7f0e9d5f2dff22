/*
 * Registers a Horn callback for the "type" argument and turns each config it receives into a JS
 * callback of {exists, config}. Once registration is made, exec itself sends no answer.
 */
package com.meituan.android.mrn.module.jshandler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRN.registerHorn: registers for the Horn config of "type" and hands each config to the caller.
 */
public class RegisterHornJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        String type = jsBean().argsJson != null ? jsBean().argsJson.optString("type") : null;
        if (TextUtils.isEmpty(type)) {
            jsCallbackErrorMsg("type is empty");
            return;
        }
        // Each time this callback runs it calls jsCallback again for the same call, and nothing
        // here unregisters it.
        Horn.register(type, new HornCallback() {
            @Override
            public void onChanged(boolean exists, String config) {
                JSONObject result = new JSONObject();
                try {
                    result.put("exists", exists);
                    // A null config is passed as "", so JS always gets a string; "exists" is what
                    // tells an empty config from a missing one.
                    result.put("config", config != null ? config : "");
                } catch (JSONException e) {
                    jsCallbackErrorMsg(e.getMessage());
                    return;
                }
                jsCallback(result);
            }
        });
    }
}
