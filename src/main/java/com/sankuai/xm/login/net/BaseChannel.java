/*
 * Base for network channels: it stores a channel id, a NIO Selector and the owning
 * ChannelConnection, and offers no-op lifecycle callbacks for subclasses to override; updateLimit
 * forwards rate-limit settings to that connection.
 */
package com.sankuai.xm.login.net;

import com.sankuai.xm.login.manager.channel.ChannelConnection;

import java.nio.channels.Selector;

/**
 * @ClassName BaseChannel
 */
public class BaseChannel {

    /**
     * A non-static inner class, so a Payload can only be created through a BaseChannel instance;
     * length is stored apart from the array.
     */
    public final class Payload {
        public final byte[] data;
        public final int length;

        public Payload(byte[] data, int length) {
            this.data = data;
            this.length = length;
        }
    }

    public final int channelId;
    public final Selector selector;
    public final ChannelConnection manager;

    public BaseChannel(final int id, Selector selector, ChannelConnection manager) {
        channelId = id;
        this.selector = selector;
        this.manager = manager;
    }

    public void onOpen() {}

    public void onReady() {}

    public void onStatus(final int status, final boolean force) {}

    public void onData(final int channelId, final byte[] data) {}

    public void onError(String errorString, int e) {}

    public void onClose() {}

    public final void updateLimit(int maxCount, int intervalMillis) {
        manager.updateLimit(maxCount, intervalMillis);
    }

}
