/*
 * Base tunnel manager that installs itself in a TunnelCore as its connection factory, message
 * codec factory and channel codec factory. It then builds a CodecAdapter around that core and
 * registers itself as the adapter's connection, result and frame callback. Lifecycle and pool
 * methods delegate straight to the core. Callback methods relay events to whichever
 * ConnectionListener, FrameListener or ResultListener has been bound; with none bound the relay is
 * skipped, getConnection returns null and shouldSend returns false. init has to run first, because
 * methods that touch core throw NullPointerException while the field is still null.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvnetwork.tnold.TaskConverter;
import com.dianping.nvtunnelkit.codec.ChannelCodec;
import com.dianping.nvtunnelkit.codec.MessageCodec;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.conn.NvConnection;
import com.dianping.nvtunnelkit.core.ConnectionPool2;
import com.dianping.nvtunnelkit.core.PriorityTask;
import com.dianping.nvtunnelkit.exception.SendException;
import com.dianping.nvtunnelkit.exception.WorkThreadInterruptedException;

import java.net.SocketAddress;

public abstract class AbstractTunnelManager<C extends ConnectionHandle,
        S, R, S2 extends PriorityTask<? super S2>, R2>
        implements ConnectionFactory<C, S, R>,
        MessageCodec.CodecFactory<C, S, S2>,
        ChannelCodec.ChannelCodecFactory<C, R2, R> {
    /**
     * Created in init; the forward methods and onData test it for null, so calls made before init
     * are dropped instead of failing.
     */
    public CodecAdapter codecAdapter;
    /**
     * Set by bindConnectionCallback; while it is null, every relay through it is skipped.
     */
    public ConnectionListener connectionCallback;
    public FrameListener frameCallback;
    public ResultListener resultCallback;
    public TunnelCore core;

    /**
     * The core is stored and given this manager as all three factories before the CodecAdapter is
     * built from the core, this manager (passed twice) and the converter; the bind calls then make
     * this manager the adapter's listener, so adapter events return to the relay methods below.
     */
    public final void init(TunnelCore core, TaskConverter p) {
        this.core = core;
        core.setConnectionFactory(this);
        core.setCodecFactory(this);
        core.setChannelCodecFactory(this);

        this.codecAdapter = new CodecAdapter(core, this, this, p);
        codecAdapter.bindConnectionCallback(this);
        codecAdapter.bindResultCallback(this);
        codecAdapter.bindFrameCallback(this);
    }

    /**
     * The cast is checked at runtime against TunnelHandle, so a core that does not implement it
     * throws ClassCastException here.
     */
    public final TunnelHandle<C> getCore() {
        return (TunnelHandle<C>) core;
    }

    public final boolean isReady() {
        return core.isReady();
    }

    public final ConnectionPool2<C> getPoolListener() {
        return core.getPoolListener();
    }

    public final TunnelConfig getSettings() {
        return core.getSettings();
    }

    public final boolean isPaused() {
        return core.isPaused();
    }

    public void start() {
        core.start();
    }

    public void forwardOutgoing(C connection) {
        if (codecAdapter != null) {
            codecAdapter.handleOutgoing(connection);
        }
    }

    public void shutdown() {
        core.shutdown();
    }

    @Override
    public void setRunning(boolean running) {

    }

    /**
     * Does nothing here; removeListener routes into it, so only a subclass override gives
     * removeListener an effect.
     */
    public void onConnectionReady(C connection) {

    }

    public final void onConnectionError(ConnectionHandle connection, Throwable ex) {

    }

    public final void removeConnection(C connection) {
        core.removeConnection(connection);
    }

    public final void closeAll() {
        core.closeAll();
    }

    public final void forwardIncoming(ConnectionHandle connection) {
        if (codecAdapter != null) {
            codecAdapter.handleIncoming(connection);
        }
    }

    @Override
    public final void onInterrupted(WorkThreadInterruptedException ex) {
        if (connectionCallback != null) {
            connectionCallback.onInterrupted(ex);
        }
    }

    @Override
    public final void onSendFailed(S task, SendException ex) {
        if (connectionCallback != null) {
            connectionCallback.onSendFailed(task, ex);
        }
    }

    @Override
    public final void onData(Object data) {
        if (codecAdapter != null) {
            codecAdapter.onData(data);
        }
    }

    public void reportSendResult(R result, C connection, int reason) {
        if (resultCallback != null) {
            resultCallback.onResult(result,
                    connection, reason);
        }
    }

    /**
     * Reached from onMessage; passes serial, size and category to the frame listener's onMessage,
     * while reportMessage below is the path from onFrame to the listener's onFrame.
     */
    public void reportFrame(S task, C connection, long serial,
                               int size, byte category) {
        if (frameCallback != null) {
            frameCallback.onMessage(task, connection, serial, size, category);
        }
    }

    public void reportMessage(S task, C connection, byte category) {
        if (frameCallback != null) {
            frameCallback.onFrame(task, connection, category);
        }
    }

    /**
     * With no connection listener bound this returns false, so nothing is sendable; checkSendable
     * delegates here, so an override changes what checkSendable answers.
     */
    public boolean shouldSend(ConnectionHandle connection, Object task) {
        return connectionCallback != null && connectionCallback.checkSendable(connection, task);
    }

    /**
     * Returns null unless a subclass overrides it, and createConnection passes that result on
     * unchanged.
     */
    public C createConnection2(ConnectionConfig config, SocketAddress remoteAddress) {
        return null;
    }

    @Override
    public NvConnection createConnection(ConnectionConfig config,
                                               SocketAddress remoteAddress) {
        return createConnection2(config, remoteAddress);
    }

    /**
     * The listener picks the connection for a task; the cast to C is unchecked under erasure, so a
     * wrong type fails only where the caller uses the result.
     */
    @Override
    public C getConnection(S task) {
        return connectionCallback != null
                ? (C) connectionCallback.getConnection(task)
                : null;
    }

    @Override
    public final void onReceived(ConnectionHandle connection, Object task) {
        if (connectionCallback != null) {
            connectionCallback.onReceived(connection, task);
        }
    }

    public void onSent2(ConnectionHandle connection, Object task) {
        if (connectionCallback != null) {
            connectionCallback.onSent(connection, task);
        }
    }

    public void forwardTask(S task) {
        if (codecAdapter != null) {
            codecAdapter.handleTask(task);
        }
    }

    @Override
    public void onDisconnected(S task) {
        if (connectionCallback != null) {
            connectionCallback.onDisconnected(task);
        }
    }

    @Override
    public void addListener(ConnectionHandle connection) {
        forwardOutgoing((C) connection);
    }

    /**
     * Passes the connection to onConnectionReady rather than to any removal logic.
     */
    @Override
    public void removeListener(ConnectionHandle connection) {
        onConnectionReady((C) connection);
    }

    /**
     * Casting through Object lets this compile for any generic callback; a callback that is not a
     * ConnectionListener throws ClassCastException at runtime.
     */
    @Override
    public final void bindConnectionCallback(
            final ConnectionCallback<C, S> callback) {
        connectionCallback = (ConnectionListener) (Object) callback;
    }

    @Override
    public void onFrame(Object task, ConnectionHandle connection, byte category) {
        reportMessage((S) task, (C) connection, category);
    }

    @Override
    public void onMessage(Object task, ConnectionHandle connection,
                          long serial, int size, byte category) {
        reportFrame((S) task, (C) connection, serial, size, category);
    }

    @Override
    public final void bindFrameCallback(final FrameCallback<C, S> callback) {
        frameCallback = (FrameListener) (Object) callback;
    }

    @Override
    public boolean checkSendable(ConnectionHandle connection, Object task) {
        return shouldSend(connection, task);
    }

    @Override
    public final void bindResultCallback(final ResultCallback<C, S, R> callback) {
        resultCallback = (ResultListener) (Object) callback;
    }

    @Override
    public void onSendError(S task, SendException ex) {
        if (resultCallback != null) {
            resultCallback.onSendError(task, ex);
        }
    }

    @Override
    public void onWorkInterrupted(WorkThreadInterruptedException ex) {
        if (resultCallback != null) {
            resultCallback.onWorkInterrupted(ex);
        }
    }

    @Override
    public void onSent(ConnectionHandle connection, Object task) {
        onSent2(connection, task);
    }

    @Override
    public void onResult(Object result, ConnectionHandle connection, int reason) {
        reportSendResult((R) result, (C) connection, reason);
    }
}
