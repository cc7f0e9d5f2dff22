/*
 * Answers at once with {"timeInterval": ms} read from SntpClock when the call runs; no arguments
 * are read, and an error is sent only if building the JSON fails.
 */
package com.meituan.android.mrn.module.jshandler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.time.SntpClock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRN.currentSNTPTimeInterval: the network-synchronized time in milliseconds.
 */
public class SNTPTimeJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject result = new JSONObject();
        try {
            result.put("timeInterval", SntpClock.currentTimeMillis());
        } catch (JSONException e) {
            jsCallbackErrorMsg(e.getMessage());
            return;
        }
        jsCallback(result);
    }
}
