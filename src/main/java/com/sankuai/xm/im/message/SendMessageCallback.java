/*
 * Bridges a send result from storage to the caller. MessageManager.notifyOperationResult gets the
 * failure code, or 0 on success. Only then does CallbackUtils forward the result or failure to the
 * caller's OperationCallback.
 */
package com.sankuai.xm.im.message;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.callback.CallbackUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.message.bean.ImMessage;

/**
 * 先把结果通知给processor，再转发给调用方的callback
 */
public final class SendMessageCallback implements Callback<CachedMessage> {
    public SendMessageCallback(MessageManager processor, ImMessage message, IMClient.OperationCallback callback) {
        this.processor = processor;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String reason) {
        MessageManager.notifyOperationResult(processor, message, code);
        CallbackUtils.onFailure(callback, code, reason);
    }

    @Override
    public void onSuccess(CachedMessage result) {
        // Success reaches the processor through the same notify call as failure, with result code
        // 0.
        MessageManager.notifyOperationResult(processor, message, 0);
        CallbackUtils.onSuccess(callback, result);
    }

    public final MessageManager processor;
    public final ImMessage message;
    public final IMClient.OperationCallback callback;
}
