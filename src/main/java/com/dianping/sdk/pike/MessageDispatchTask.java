package com.dianping.sdk.pike;

import com.dianping.sdk.pike.message.IncomingMessage;

import java.util.List;

/**
 * Hands one received batch to the sink that was set when it arrived; with no sink it is dropped.
 */
public final class MessageDispatchTask implements Runnable {
    public final PikeClient client;
    public final MessageSink sink;
    public final List<IncomingMessage> messages;

    public MessageDispatchTask(PikeClient client, MessageSink sink, List<IncomingMessage> messages) {
        this.client = client;
        this.sink = sink;
        this.messages = messages;
    }

    @Override
    public final void run() {
        if (sink == null) {
            PikeUtils.logWarning("PikeClient", "no sink for bizId: " + client.config.getBizId());
            return;
        }
        sink.onMessageReceived(messages);
    }
}
