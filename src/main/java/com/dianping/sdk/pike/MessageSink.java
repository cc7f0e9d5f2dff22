package com.dianping.sdk.pike;

import com.dianping.sdk.pike.message.IncomingMessage;

import java.util.List;

/**
 * Takes the batches of messages a PikeClient receives (PikeClient.setReceiveSink, setPushSink).
 */
public interface MessageSink {
    void onMessageReceived(List<IncomingMessage> messages);
}
