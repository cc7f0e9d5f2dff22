/*
 * Receives upload events for one media message and mirrors them into message state, storage and
 * the send callback. On success it stores file status 3 and upload state 0, then sends the message
 * through doSendMessage. On failure it stores file and message status 4 with the error code, marks
 * the send failed and reports it. Progress is forwarded as is, and upload status codes 1, 3 and 5
 * map to file statuses 2, 1 and 4.
 */
package com.sankuai.xm.im.message;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.trace.TraceType;
import com.sankuai.xm.base.trace.annotation.Trace;
import com.sankuai.xm.base.trace.annotation.TraceStatus;
import com.sankuai.xm.file.bean.FileInfo;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.handler.AbstractMediaMsgHandler;
import com.sankuai.xm.im.utils.MessageUtils;

public final class MediaUploadCallback implements AbstractMediaMsgHandler.UploadOperationCallback {

    public final MessageManager processor;
    public final IMClient.SendMediaMessageCallback callback;
    /**
     * Read only by the success log; the handlers otherwise act on the message passed to them.
     */
    public final MediaMessage message;

    public MediaUploadCallback(MessageManager processor, IMClient.SendMediaMessageCallback callback, MediaMessage message) {
        this.processor = processor;
        this.callback = callback;
        this.message = message;
    }

    @Override
    @Trace(name = "upload_msg", type = TraceType.normal)
    public final void onFailure(MediaMessage message, @TraceStatus int status, String msg) {
        message.setFileStatus(4);
        message.setMsgStatus(4);
        message.setErrorCode(status);
        processor.updateMessage(message);

        callback.onFileStatusChanged(message, 4);
        callback.onFailure(message, status);
        processor.markSendFailed(message.getMsgUuid());
        d.l("MessageProcessor::handleMediaOperation::handleUpload::onFailure, msg uuid: " + message.getMsgUuid() + ", code: " + status + ",message: " + msg);
        processor.reportSendError(message.getMsgUuid(), message, msg, status, 2);
    }

    @Override
    public final void onProgress(MediaMessage message, double progress, double speed) {
        callback.onProgress(message, progress, speed);
    }

    @Override
    @Trace(name = "upload_msg", type = TraceType.normal)
    public final void onSuccess(MediaMessage message, FileInfo fileInfo) {
        message.setFileStatus(3);
        message.setUploadState(0);
        processor.updateMessage(message);
        callback.onFileStatusChanged(message, 3);
        // The message is sent only after the uploaded file status has been stored and reported.
        processor.doSendMessage(message, false);
        d.v("MessageProcessor::handleMediaOperation::handleUpload::onSuccess, msg uuid: %s", this.message.getMsgUuid());
    }

    @Override
    public final void onStatusChanged(MediaMessage msg, int status) {
        switch (status) {
            case 1: {
                // Upload status 1 is stored as file status 2, and status 3 below is stored as file
                // status 1.
                msg.setFileStatus(2);
                processor.updateMessage(msg);
                callback.onFileStatusChanged(msg, 2);
                break;
            }
            case 3: {
                msg.setFileStatus(1);
                processor.updateMessage(msg);
                callback.onFileStatusChanged(msg, 1);

                break;
            }
            case 5: {
                // Status 5 writes through the database proxy instead of updateMessage, leaving
                // msgStatus unchanged. The session processor hears of it only when update returns
                // non-null, but the callback is told status 4 in every case.
                msg.setFileStatus(4);
                CachedMessage dbMessage = MessageUtils.imMessageToDBMessage(msg);
                if (DBProxy.getInstance().getMessageDBProxy().update(dbMessage) != null) {
                    IMClient.getInstance().getSessionProcessor().onMessageUpdated(dbMessage);
                }
                callback.onFileStatusChanged(msg, 4);
                break;
            }
        }
    }
}
