/*
 * Completes a resend once the original message has been looked up by uuid. A found message is sent
 * again through the shared send path; a missing one ends the request with an error.
 */
package com.sankuai.xm.im.bridge.business.proto.im;

import com.meituan.msi.api.component.canvas.CanvasJsBridge;
import com.meituan.shadowsong.mss.MssUtil;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

public final class ResendMessageCallback extends IMClient.IMCallback<ImMessage> {
    public final String msgUuid;
    public final CanvasJsBridge canvasCallback;
    public final IMClient.ProgressCallback resultCallback;

    public ResendMessageCallback(String msgUuid, CanvasJsBridge canvasCallback, IMClient.ProgressCallback resultCallback) {
        this.msgUuid = msgUuid;
        this.canvasCallback = canvasCallback;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onResult(ImMessage originMsg) {
        if (originMsg == null) {
            String log = "ResendMessageJsHandler, cannot find msg with uuid " + msgUuid;
            MssUtil.logInfo(log);
            // Code -1 is used directly here, without the JsonConverter mapping the failure paths
            // of other callbacks apply, and the uuid appears in both the log and the error.
            int errCode = -1;
            canvasCallback.reportError(errCode, "cannot find msg with uuid " + msgUuid);
            return;
        }
        ImMsiHandlers.sendIMMessage(canvasCallback, originMsg, true, resultCallback);
    }
}
