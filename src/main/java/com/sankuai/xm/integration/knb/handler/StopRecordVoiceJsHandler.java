package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

/**
 * "dxsdk.stopAudioRecord": ends the recording, which the recorder then completes; with isCancel
 * it is dropped instead and the pages hear "cancel" under "dxsdk.audioRecord".
 */
public class StopRecordVoiceJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        if (jsBean().argsJson.optBoolean("isCancel", false)) {
            IMClient.getInstance().cancelRecordVoice();
            StartRecordVoiceJsHandler.publish("cancel", null, 0L, 0L);
        } else {
            IMClient.getInstance().stopRecordVoice();
        }
        jsCallback();
    }
}
