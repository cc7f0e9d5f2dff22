/*
 * Sends one topic subscribe or unsubscribe request for a client's biz ID to the connection service
 * and passes the callback along.
 */
package com.dianping.sdk.pike;

import com.meituan.msi.pike.MsiPikeCallback;

public final class TopicSendTask implements Runnable {
    public final PikeBaseClient client;
    public final String topic;
    public final boolean subscribe;
    public final MsiPikeCallback callback;

    public TopicSendTask(PikeBaseClient client, String topic, boolean subscribe, MsiPikeCallback callback) {
        this.client = client;
        this.topic = topic;
        this.subscribe = subscribe;
        this.callback = callback;
    }

    @Override
    public final void run() {
        com.dianping.sdk.pike.packet.TopicPacket packet = new com.dianping.sdk.pike.packet.TopicPacket();
        packet.bizId = client.config.getBizId();
        packet.topic = this.topic;
        // true maps to flag 1 and false to flag 0 in the packet.
        packet.subscribeFlag = this.subscribe ? 1 : 0;
        // The callback is handed on unchanged, for the connection service to report the result.
        client.connectionService.updateTopic(packet, this.callback);
    }
}
