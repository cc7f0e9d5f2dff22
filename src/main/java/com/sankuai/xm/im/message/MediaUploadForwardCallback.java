/*
 * Handles the upload result for a forwarded media message, with the same state changes as a normal
 * upload but with no progress or status-change events. Failure stores file and message status 4
 * with the error code, notifies the callback, marks the send failed and reports it with type 2.
 * Success stores file status 3 and upload state 0, notifies the callback, then sends the message.
 */
package com.sankuai.xm.im.message;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.file.bean.FileInfo;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.handler.AbstractMediaMsgHandler;

public final class MediaUploadForwardCallback implements AbstractMediaMsgHandler.ForwardUploadCallback {
    public final MessageManager processor;
    public final IMClient.SendMediaMessageCallback callback;

    public MediaUploadForwardCallback(MessageManager processor, IMClient.SendMediaMessageCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public final void onFailure(MediaMessage message, int code, String msg) {
        message.setFileStatus(4);
        message.setMsgStatus(4);
        message.setErrorCode(code);
        processor.updateMessage(message);

        callback.onFileStatusChanged(message, 4);
        callback.onFailure(message, code);
        processor.markSendFailed(message.getMsgUuid());
        d.z("MessageProcessor::handleMediaOperation::handleUpload::onFailure::Forward, msg uuid: %s, code: %s, message: %s", message.getMsgUuid(), code, msg);
        processor.reportSendError(message.getMsgUuid(), message, msg, code, 2);
    }

    @Override
    public final void onSuccess(MediaMessage message, FileInfo fileInfo) {
        message.setFileStatus(3);
        message.setUploadState(0);
        processor.updateMessage(message);

        callback.onFileStatusChanged(message, 3);
        // The message is sent only after the uploaded state is stored, so a later read sees file
        // status 3.
        processor.doSendMessage(message, false);
    }

}
