/*
 * Resumes a push notification after a translation request started by ImPushReceiver. It keeps the
 * receiver and the message, and on success writes the first non-empty translated text into the
 * receiver's shared messageText. On success and on error it then calls sendNotification with the
 * original message.
 */
package com.sankuai.sailor.oversea.im.push;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.network.bean.TranslateInfo;
import com.sankuai.sailor.oversea.im.init.IMTranslateManager;
import com.sankuai.xm.im.message.bean.TextMessage;

import java.util.List;

/**
 * 推送翻译回调
 * 翻译完成后发送推送通知
 * - 翻译成功：使用翻译后的文本
 * - 翻译失败：使用原文
 */
public final class PushTranslateCallback implements IMTranslateManager.TranslateCallback {

    public final ImPushReceiver owner;
    public final TextMessage message;

    public PushTranslateCallback(ImPushReceiver owner, TextMessage message) {
        this.owner = owner;
        this.message = message;
    }
    @Override
    public final void onSuccess(List<TranslateInfo> list) {
        // 翻译成功：更新 messageText 为翻译后的文本
        if (list != null && !list.isEmpty()) {
            TranslateInfo translateInfo = list.get(0);
            // A null or empty list, or an empty translated text, leaves messageText as it was, so
            // the notification still goes out with the receiver's current text.
            if (translateInfo != null && !TextUtils.isEmpty(translateInfo.text)) {
                owner.messageText = translateInfo.text;
                TunnelLogger.logRawTagged(ImPushReceiver.SDK_TAG, "push translate success: " + owner.messageText);
            }
        }
        // 发送通知（此时使用翻译后的 messageText）
        owner.sendNotification(message);
    }

    @Override
    public final void onError(Throwable e) {
        // 翻译失败，发送通知（使用原文）
        owner.sendNotification(message);
    }
}
