/*
 * Turns one PikeAggSendMessage into a group message packet when run and passes it with the
 * caller's callback to client.sendMessage.
 */
package com.dianping.sdk.pike.agg;

import com.dianping.sdk.pike.packet.PikeGroupMessagePacket;
import com.meituan.msi.pike.MsiPikeCallback;

public final class AggSendTask implements Runnable {
    public final PikeAggClient client;
    public final PikeAggSendMessage message;
    public final MsiPikeCallback callback;

    public AggSendTask(PikeAggClient pikeAggClient, PikeAggSendMessage pikeAggSendMessage, MsiPikeCallback msiPikeCallback) {
        this.client = pikeAggClient;
        this.message = pikeAggSendMessage;
        this.callback = msiPikeCallback;
    }

    @Override
    public final void run() {
        PikeGroupMessagePacket pikeGroupMessagePacket = new PikeGroupMessagePacket();
        // Uses sessionIdentity here, whereas the join and leave tasks use identity.
        pikeGroupMessagePacket.identityId = this.client.sessionIdentity.getId();
        // groupId is read when the task runs, so after a leave it is the empty string.
        pikeGroupMessagePacket.groupId = this.client.groupId;
        pikeGroupMessagePacket.content = this.message.getContent();
        pikeGroupMessagePacket.messageId = this.message.getMessageId();
        pikeGroupMessagePacket.tag = this.message.getTag();
        // Priority values 1 and 2 fit a byte without loss.
        pikeGroupMessagePacket.priority = (byte) this.message.getPriority().getValue();
        this.client.sendMessage(pikeGroupMessagePacket, this.callback);
    }
}
