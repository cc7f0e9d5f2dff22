/*
 * Reads the loudness of the current recording from the IM client and answers it under amplitude; a
 * JSONException while building the answer becomes error -1 with its message.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.recordAmplitude": the loudness of the recording in progress (amplitude; 0 when none).
 */
public class GetAudioAmplitudeJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        try {
            JSONObject result = new JSONObject();
            result.put("amplitude", IMClient.getInstance().getRecordAmplitude());
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackError(-1, e.getMessage());
        }
    }
}
