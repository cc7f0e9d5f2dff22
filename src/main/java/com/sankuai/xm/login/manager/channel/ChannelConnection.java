package com.sankuai.xm.login.manager.channel;

import com.sankuai.xm.login.net.BaseChannel;

/**
 * The connection side of a socket link: it hears what happens on the link made for it by
 * SocketQueue.createLink.
 */
public interface ChannelConnection {
    /**
     * Opens the connection; queued as a task so it runs on the socket queue's thread.
     */
    void connect();

    void updateLimit(int maxCount, int intervalMillis);

    void onConnected(int linkId);

    void onReceived(int linkId, BaseChannel.Payload payload);

    void onClosed(int linkId, int status);
}
