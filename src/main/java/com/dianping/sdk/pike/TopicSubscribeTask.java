/*
 * Builds a MultiTopicPacket with operation 0 for the client's biz ID and the given topic list, and
 * asks the connection service to subscribe, passing the caller's callback.
 */
package com.dianping.sdk.pike;

import com.dianping.sdk.pike.packet.MultiTopicPacket;
import com.meituan.msi.pike.MsiPikeCallback;

import java.util.ArrayList;

public final class TopicSubscribeTask implements Runnable {
    public final PikeClient client;
    public final ArrayList topics;
    public final MsiPikeCallback callback;

    public TopicSubscribeTask(PikeClient client, ArrayList topics, MsiPikeCallback callback) {
        this.client = client;
        this.topics = topics;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MultiTopicPacket multiTopicPacket = new MultiTopicPacket();
        multiTopicPacket.bizId = client.config.getBizId();
        multiTopicPacket.operation = 0;
        // The caller's list object itself goes into the packet, not a copy.
        multiTopicPacket.topics = topics;
        client.connectionService.subscribeTopics(multiTopicPacket, callback);
    }
}
