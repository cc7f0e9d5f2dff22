package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.titans.protocol.utils.PublishCenter;
import com.sankuai.xm.base.voicemail.VoiceRecordListener;
import com.sankuai.xm.im.IMClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * "dxsdk.startAudioRecord": starts recording a voice message; a failure answers with its code
 * (10017 no directory, 10100 no voice service). The pages hear the recording under
 * "dxsdk.audioRecord": state "start", "complete" (path, duration, size), "error" or "cancel".
 */
public class StartRecordVoiceJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        int code = IMClient.getInstance().startRecordVoice(new VoiceRecordListener() {
            @Override
            public void onStart(String path) {
                publish("start", path, 0L, 0L);
            }

            @Override
            public void onComplete(long duration, long size, File file) {
                publish("complete", file.getAbsolutePath(), duration, size);
            }

            @Override
            public void onError(String path) {
                publish("error", path, 0L, 0L);
            }
        });
        if (code != 0) {
            jsCallbackError(code, "");
            return;
        }
        jsCallback();
    }

    static void publish(String state, String path, long duration, long size) {
        JSONObject data = new JSONObject();
        try {
            data.put("state", state);
            data.put("path", path);
            data.put("duration", duration);
            data.put("size", size);
        } catch (JSONException e) {
            return;
        }
        PublishCenter.getInstance().publish("dxsdk.audioRecord", data);
    }
}
