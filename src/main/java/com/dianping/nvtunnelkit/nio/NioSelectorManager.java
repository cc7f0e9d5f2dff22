package com.dianping.nvtunnelkit.nio;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The one selector thread of the TCP tunnel channels: it opens non-blocking socket channels and
 * tells each registered {@link NioEventHandler} when its connect completes or fails and when its
 * socket is readable. Read interest is one-shot for a handler that is not blocking: it is dropped
 * when reported, and the handler registers it again.
 */
public final class NioSelectorManager {
    private static final String TAG = "NioSelectorManager";
    private static volatile NioSelectorManager instance;

    private final Selector selector;
    private final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();

    private NioSelectorManager() throws IOException {
        selector = Selector.open();
        Thread thread = new Thread(this::loop, "tunnelkit_nio");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The shared manager; every connection config uses the same selector.
     */
    public static NioSelectorManager getInstance(ConnectionConfig config) throws IOException {
        if (instance == null) {
            synchronized (NioSelectorManager.class) {
                if (instance == null) {
                    instance = new NioSelectorManager();
                }
            }
        }
        return instance;
    }

    /**
     * A non-blocking channel whose connect to the address has started; an unresolved address is
     * resolved first.
     */
    public SocketChannel openChannel(SocketAddress address) throws IOException {
        if (address instanceof InetSocketAddress && ((InetSocketAddress) address).isUnresolved()) {
            InetSocketAddress unresolved = (InetSocketAddress) address;
            address = new InetSocketAddress(unresolved.getHostString(), unresolved.getPort());
        }
        SocketChannel channel = SocketChannel.open();
        try {
            channel.configureBlocking(false);
            channel.connect(address);
        } catch (IOException | RuntimeException e) {
            channel.close();
            throw e;
        }
        return channel;
    }

    /**
     * Sets the channel's interest to the given operations, on the selector thread.
     */
    public void register(final SocketChannel channel, final int ops, final NioEventHandler handler) {
        pending.add(() -> {
            try {
                if ((ops & SelectionKey.OP_CONNECT) != 0 && channel.isConnected()) {
                    handler.onConnectSuccess();
                    return;
                }
                channel.register(selector, ops, handler);
            } catch (Exception e) {
                handler.onError(e);
            }
        });
        selector.wakeup();
    }

    private void loop() {
        while (true) {
            try {
                selector.select();
                Runnable task;
                while ((task = pending.poll()) != null) {
                    task.run();
                }
                Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
                while (keys.hasNext()) {
                    SelectionKey key = keys.next();
                    keys.remove();
                    dispatch(key);
                }
            } catch (Throwable e) {
                TunnelLogger.logThrowableWithTag(TAG, e);
            }
        }
    }

    private void dispatch(SelectionKey key) {
        NioEventHandler handler = (NioEventHandler) key.attachment();
        try {
            if (!key.isValid()) {
                return;
            }
            if (key.isConnectable()) {
                ((SocketChannel) key.channel()).finishConnect();
                key.interestOps(key.interestOps() & ~SelectionKey.OP_CONNECT);
                handler.onConnectSuccess();
            } else if (key.isReadable()) {
                if (!handler.isBlocking()) {
                    key.interestOps(key.interestOps() & ~SelectionKey.OP_READ);
                }
                handler.scheduleRead();
            }
        } catch (Exception e) {
            key.cancel();
            handler.onError(e);
        }
    }
}
