/*
 * Wraps one message list so that a CollectionUtils listener walk hands that same list to every
 * IMClient.MessageListener through onMessagesChanged.
 */
package com.sankuai.xm.im.message;

import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;

import java.util.List;

/**
 * 通知IM消息监听器用的ListenerNotifier
 */
public final class ListenerNotifier implements CollectionUtils.ListenerAction<IMClient.MessageListener> {
    public ListenerNotifier(List messages) {
        messagesToNotify = messages;
    }

    @Override
    public void notifyListener(IMClient.MessageListener listener) {
        listener.onMessagesChanged(messagesToNotify);
    }

    public final List messagesToNotify;
}
