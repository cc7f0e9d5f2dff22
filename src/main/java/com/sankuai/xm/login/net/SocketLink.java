/*
 * Drives one non-blocking socket on the queue's selector. onError opens it and registers it for
 * connect, and onData queues bytes to write. onReady serves connect, read and write readiness, and
 * onStatus tears the socket down. The ChannelConnection hears each connect, data and close.
 */
package com.sankuai.xm.login.net;

import com.sankuai.xm.login.manager.channel.ChannelConnection;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.LinkedList;

/**
 * A non-blocking TCP link served by the socket queue's selector. ConnectTask hands it host and port
 * through onError, SendTask its data through onData, and CloseTask closes it with status 15.
 */
public final class SocketLink extends BaseChannel {
    public SocketChannel socket = null;
    public SelectionKey key = null;
    /**
     * Buffers wait here in order until they are written; a partly written head stays first until
     * the rest goes out.
     */
    public final LinkedList<ByteBuffer> pending = new LinkedList<ByteBuffer>();
    /**
     * One buffer is reused for every read, so a single read delivers at most 64 KiB.
     */
    public final ByteBuffer readBuffer = ByteBuffer.allocate(64 * 1024);

    public SocketLink(int id, Selector selector, ChannelConnection manager) {
        super(id, selector, manager);
    }

    @Override
    public final void onError(String host, int port) {
        if (selector == null) {
            com.sankuai.xm.log.XmLog.error("SocketLink::connect:: no selector, link id = " + channelId);
            return;
        }
        try {
            socket = SocketChannel.open();
            socket.configureBlocking(false);
            key = socket.register(selector, SelectionKey.OP_CONNECT, this);
            // If the non-blocking connect finishes at once, the link opens here; otherwise the
            // selector reports OP_CONNECT and onReady finishes it.
            if (socket.connect(new InetSocketAddress(host, port))) {
                onOpen();
            }
        } catch (Throwable e) {
            com.sankuai.xm.log.XmLog.error("SocketLink::connect:: exception: " + e, e);
            // A failure to open, register or connect closes the link with status 15, which the
            // manager hears through onClosed.
            onStatus(15, true);
        }
    }

    @Override
    public final void onData(int seq, byte[] data) {
        if (socket == null || data == null) {
            com.sankuai.xm.log.XmLog.error("SocketLink::send:: link not connected, link id = " + channelId);
            return;
        }
        pending.add(ByteBuffer.wrap(data));
        // Before the connect completes, only the pending list grows; onOpen adds OP_WRITE later if
        // anything is waiting.
        if (socket.isConnected()) {
            key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
        }
    }

    @Override
    public final void onOpen() {
        // Interest switches from connect to read, and write is added only when data was queued
        // before the link opened.
        key.interestOps(SelectionKey.OP_READ | (pending.isEmpty() ? 0 : SelectionKey.OP_WRITE));
        if (manager != null) {
            manager.onConnected(channelId);
        }
    }

    /** Called on the queue's thread when the selector reports this link ready. */
    public final void onReady(SelectionKey readyKey) {
        try {
            if (readyKey.isConnectable() && socket.finishConnect()) {
                onOpen();
            }
            // The key is checked again because an earlier step may have cancelled it, and testing
            // a cancelled key throws.
            if (readyKey.isValid() && readyKey.isReadable()) {
                readBuffer.clear();
                int read = socket.read(readBuffer);
                // A result of -1 means the peer closed its side, which ends the link with status
                // 15.
                if (read < 0) {
                    onStatus(15, true);
                    return;
                }
                if (read > 0 && manager != null) {
                    byte[] bytes = new byte[read];
                    // The bytes are copied out so the payload does not share the reused read
                    // buffer.
                    readBuffer.flip();
                    readBuffer.get(bytes);
                    manager.onReceived(channelId, new Payload(bytes, read));
                }
            }
            if (readyKey.isValid() && readyKey.isWritable()) {
                while (!pending.isEmpty()) {
                    ByteBuffer head = pending.getFirst();
                    socket.write(head);
                    // The socket took only part of the buffer; OP_WRITE stays set so the rest goes
                    // out on the next ready call.
                    if (head.hasRemaining()) {
                        return;
                    }
                    pending.removeFirst();
                }
                // With nothing left to send, write interest is dropped so the selector stops
                // reporting the socket as writable.
                readyKey.interestOps(SelectionKey.OP_READ);
            }
        } catch (Throwable e) {
            com.sankuai.xm.log.XmLog.error("SocketLink::onReady:: exception: " + e, e);
            onStatus(15, true);
        }
    }

    @Override
    public final void onStatus(int status, boolean force) {
        if (key != null) {
            key.cancel();
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable e) {
                com.sankuai.xm.log.XmLog.warn("SocketLink::close:: exception: " + e);
            }
            socket = null;
        }
        pending.clear();
        if (manager != null) {
            manager.onClosed(channelId, status);
        }
    }
}
