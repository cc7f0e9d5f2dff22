/*
 * Runs once on whatever executor it is given. It copies the aliased message's alias, content and
 * extra into a new SendPacket stamped with the client's biz id, then hands the packet and the
 * callback to the client's connection service.
 */
package com.dianping.sdk.pike;

import com.dianping.sdk.pike.message.AliasedMessage;
import com.dianping.sdk.pike.packet.SendPacket;
import com.meituan.msi.pike.MsiPikeCallback;

/**
 * Sends one message to an alias under the client's biz id.
 */
public final class AliasSendTask implements Runnable {
    public final PikeClient client;
    public final AliasedMessage message;
    public final MsiPikeCallback callback;

    public AliasSendTask(PikeClient client, AliasedMessage message, MsiPikeCallback callback) {
        this.client = client;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SendPacket send = new SendPacket();
        // Read from the client's config at run time, not when the task is made.
        send.bizId = client.config.getBizId();
        send.alias = message.getAlias();
        send.content = message.getContent();
        send.extra = message.getExtra();
        client.connectionService.sendMessage(callback, send);
    }
}
