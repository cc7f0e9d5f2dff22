/*
 * Ends an update-message bridge call: a null message is reported as error 10009, and any other
 * message goes to the shared message result handler.
 */
package com.sankuai.xm.im.bridge.business.proto.im;

import com.meituan.msi.api.component.canvas.CanvasJsBridge;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

public final class UpdateMessageCallback extends IMClient.IMCallback<ImMessage> {
    public final CanvasJsBridge callback;

    public UpdateMessageCallback(CanvasJsBridge callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(ImMessage message) {
        if (message == null) {
            String errMsg = "failed in updateMessage local message.";
            callback.reportError(10009, errMsg);
        } else {
            ImMsiHandlers.onMessageResult(callback, message);
        }
    }
}
