/*
 * Process-wide singleton that keeps a list of MessageBatchListener objects and hands each message
 * batch to every listener in the order they were added. registerPushListener is separate: it
 * subscribes one push receiver on every channel id in ChannelIdRegistry, and it does not touch the
 * listener list.
 */
package com.sankuai.sailor.oversea.im.init;

import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.push.ImPushReceiver;
import com.sankuai.sailor.oversea.im.push.MessageBatchListener;
import com.sankuai.xm.im.IMClient;

import java.util.ArrayList;

/**
 * 消息分发器，负责消息的分发工作
 */
public final class ImMessageDispatcher {
    /**
     * Plain ArrayList with no synchronization. add does not check for duplicates, so a listener
     * added twice receives each batch twice, and removeListener removes only the first occurrence.
     */
    public final ArrayList<MessageBatchListener> listeners = new ArrayList<>();
    public volatile static ImMessageDispatcher messageDispatcher;

    public static ImMessageDispatcher getInstance() {
        if (null == messageDispatcher) {
            synchronized (ImMessageDispatcher.class) {
                if (null == messageDispatcher) {
                    messageDispatcher = new ImMessageDispatcher();
                }
            }
        }
        return messageDispatcher;
    }

    public static void registerPushListener(ImPushReceiver imPushReceiver) {
        for (short channel : ChannelIdRegistry.channelIdMap.values()) {
            // The receiver is registered once for each value in the map, so a channel id that
            // appears under two keys is registered twice.
            IMClient.getInstance().registerMessageListener(channel, imPushReceiver);
        }
    }

    /**
     * 添加消息监听器
     */
    public void addListener(MessageBatchListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 移除消息监听器
     */
    public void removeListener(MessageBatchListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 广播消息更新
     */
    public void notifyListeners(ArrayList messages, boolean isBatch) {
        // A listener that adds or removes listeners while being notified causes a
        // ConcurrentModificationException from this for-each loop.
        for (MessageBatchListener listener : listeners) {
            listener.onMessagesReady(messages);
        }
    }
}
