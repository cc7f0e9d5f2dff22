package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

/**
 * "dxsdk.stopPlayVoice": stops the voice message that is playing.
 */
public class StopPlayVoiceJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        IMClient.getInstance().stopPlayVoice();
        jsCallback();
    }
}
