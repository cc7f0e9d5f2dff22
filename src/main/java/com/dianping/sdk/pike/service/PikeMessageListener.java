package com.dianping.sdk.pike.service;

import com.dianping.sdk.pike.message.IncomingMessage;

import java.util.List;

/**
 * Hears the batches the connection receives for a biz id: plain messages and pushes.
 */
public interface PikeMessageListener {
    void onMessageReceived(List<IncomingMessage> messages);

    void onPushMessageReceived(List<IncomingMessage> messages);
}
