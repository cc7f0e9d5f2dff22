/*
 * Turns a file status code for a media message into stored message changes and send-callback
 * notifications. Code 12 only records the status. Code 10 sets upload state 4, records the status
 * and then starts the upload through MessageManager.handleUpload. Code 11 fails the send: it
 * stores status 4, marks the message failed and reports the error. In every case the message is
 * stored through updateMessage before the callback is told, and any other code does nothing.
 */
package com.sankuai.xm.im.message;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.handler.MediaMessageHandler;

public final class MediaStatusHandler {

    public final MessageManager processor;
    public final IMClient.SendMediaMessageCallback callback;
    public final MediaMessageHandler handler;

    public MediaStatusHandler(MessageManager processor, IMClient.SendMediaMessageCallback callback, MediaMessageHandler handler) {
        this.processor = processor;
        this.callback = callback;
        this.handler = handler;
    }

    public final void handleStatus(MediaMessage message, int fileStatus) {
        switch (fileStatus) {
            case 12: {
                message.setFileStatus(fileStatus);
                processor.updateMessage(message);
                callback.onFileStatusChanged(message, fileStatus);
                break;
            }
            case 10: {
                message.setUploadState(4);
                message.setFileStatus(fileStatus);
                processor.updateMessage(message);
                callback.onFileStatusChanged(message, fileStatus);
                // The upload starts only after the new upload state has been stored and reported,
                // so listeners see state 4 first.
                MessageManager.handleUpload(processor, message, handler, callback);
                break;
            }
            case 11: {
                message.setMsgStatus(4);
                message.setFileStatus(fileStatus);
                // The error code is the file status itself, 11, and the same value goes to
                // onFailure and reportSendError.
                message.setErrorCode(fileStatus);
                processor.updateMessage(message);
                callback.onFileStatusChanged(message, fileStatus);
                callback.onFailure(message, fileStatus);
                processor.markSendFailed(message.getMsgUuid());
                d.z("MessageProcessor::handleMediaOperation::handleUpload::onFailure, msg uuid: %s, code: %s, message: %s", message.getMsgUuid(), fileStatus, message);
                processor.reportSendError(message.getMsgUuid(), message, "", fileStatus, 2);
                break;
            }
        }
    }


}
