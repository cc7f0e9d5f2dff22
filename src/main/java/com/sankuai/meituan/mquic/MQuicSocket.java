/*
 * Adapts a QUIC client to the tunnel channel interface: sendTo opens a connection, write sends
 * each request on a new stream, and read returns data queued per stream. The client reports back
 * through handleEvent, which fills readBuffers, retries stalled writes from pendingWrites, and
 * passes connect, close and early-data results to the ConnectionListener. Stream callbacks run on
 * read and write executors when MQuicConfig.switchSocketCb was set at construction, and otherwise
 * run inline on the calling thread. Timestamps taken along the connect path are merged into the
 * handshake trace that getStats returns.
 */
package com.sankuai.meituan.mquic;

import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.nvnetwork.tnold.ConnectionListener;
import com.dianping.nvtunnelkit.core.ScheduledTaskManager;
import com.dianping.nvtunnelkit.ext.Analytics;
import com.dianping.nvtunnelkit.kit.TunnelChannel;
import com.dianping.nvtunnelkit.utils.NetUtils;
import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;
import com.sankuai.android.jarvis.JarvisExecutors;

import dianping.com.nvlinker.NVLinker;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class MQuicSocket implements TunnelChannel, MQuicAsyncClientV2.QuicEventListener {
    public volatile ConnectionListener listener;
    public volatile MQuicAsyncClientV2 client;
    /**
     * Received chunks waiting for read, in one FIFO queue per stream id; event 103 appends chunks
     * and read consumes them, sometimes only partly.
     */
    public final ConcurrentHashMap<Integer, LinkedList<byte[]>> readBuffers;
    /**
     * Bytes that write could not hand to the client yet, keyed by stream id; event 105 retries
     * them and removes the entry once they are fully sent.
     */
    public final ConcurrentHashMap<Long, byte[]> pendingWrites;
    public String connectionId = null;
    public ExecutorService readExecutor, writeExecutor;
    /**
     * Wall-clock marks a01 and a02 are taken in sendTo and a03 at connect success; getStats copies
     * them into the trace.
     */
    public final ConcurrentHashMap<String, Long> timestamps;
    /**
     * getStats caches this after the first successful parse, so timestamps taken later are not
     * added to it.
     */
    public volatile JSONObject handshakeTrace;

    public MQuicSocket() {
        this.timestamps = new ConcurrentHashMap<>();
        this.readBuffers = new ConcurrentHashMap<>();
        this.pendingWrites = new ConcurrentHashMap<>();


        // The flag is read once here; if it is off, both executors stay null and handleEvent runs
        // its stream work on the caller's thread.
        if (MQuicConfig.switchSocketCb) {
            CustomThreadFactory.SocketCallback callback = new CustomThreadFactory.SocketCallback();
            readExecutor = JarvisExecutors.createCustomExecutor("mquic_read", callback, "tunnel_kit_mquic_socket_read");
            writeExecutor = JarvisExecutors.createCustomExecutor("mquic_write", callback, "tunnel_kit_mquic_socket_write");
        }
    }

    @Override
    public void sendTo(SocketAddress socketAddress, ByteBuffer byteBuffer) throws IOException {
        timestamps.put("a01", System.currentTimeMillis());
        // Only InetSocketAddress targets start a connection; any other address is ignored without
        // error.
        if (socketAddress instanceof InetSocketAddress) {
            String host = NetUtils.getHostAddress(socketAddress);
            int port = ((InetSocketAddress) socketAddress).getPort();
            timestamps.put("a02", System.currentTimeMillis());

            // Each call builds a fresh client that reports to this socket and replaces the field.
            // It then starts connecting with the buffer's whole backing array, ignoring position
            // and limit, or with null.
            client = new MQuicAsyncClientV2(this);
            client.startConnecion(host, port, byteBuffer == null ? null : byteBuffer.array());
        }
    }

    @Override
    public void sendWithSeq(long seq, SocketAddress socketAddress) throws IOException {
        // The sequence number is not used; this only starts a connection with no initial payload.
        sendTo(socketAddress, null);
    }

    /**
     * Returns -1 when there is no client, no queued data for the key, or no room in the buffer;
     * otherwise it copies from at most one queued chunk and returns the number of bytes copied.
     */
    @Override
    public int read(ByteBuffer byteBuffer, int key) throws IOException {
        if (client == null) {
            return -1;
        }
        if (null == readBuffers) {
            return -1;
        }

        int len = -1;
        // Any exception is logged and len is returned as it stood, which is -1 unless the copy had
        // already completed.
        try {
            //for read
            LinkedList<byte[]> buffers = readBuffers.get(key);
            if (buffers == null || buffers.size() <= 0) {
                return len;
            }
            int capatity = byteBuffer.capacity();
            int remain = byteBuffer.remaining();
            if (capatity <= 0 || remain <= 0) {
                return len;
            }
            byte[] buffer = buffers.get(0);
            // Whole-chunk case: with 100 bytes remaining and a 60-byte head chunk, all 60 bytes go
            // in, the chunk is dropped and 60 is returned.
            if (remain >= buffer.length) {
                byteBuffer.put(buffer);
                buffers.removeFirst();
                len = buffer.length;
                if (RiskIdentityUtils.quicLogEnabled) {
                    RiskIdentityUtils.logQuicSocket(String.format("QUIC_EVENT_READ_DATA consume all  %d", buffer.length));
                }
            } else {
                //cut the front
                byte[] front = new byte[remain];
                System.arraycopy(buffer, 0, front, 0, remain);

                byteBuffer.put(front);

                // Split case: with 30 bytes remaining and a 50-byte head chunk, the first 30 bytes
                // are copied and a new 20-byte tail replaces the head, so the next read continues
                // from byte 30.
                byte[] remainBuff = new byte[buffer.length - remain];
                System.arraycopy(buffer, remain, remainBuff, 0, buffer.length - remain);

                buffers.removeFirst();
                buffers.addFirst(remainBuff);
                len = remain;
                if (RiskIdentityUtils.quicLogEnabled) {
                    RiskIdentityUtils.logQuicSocket(String.format("QUIC_EVENT_READ_DATA consume splice %d, retain %d ", remain, buffer.length - remain));
                }
            }
            // The list was changed in place, so this replace stores the same object again.
            readBuffers.replace(key, buffers);
        } catch (Exception e) {
            RiskIdentityUtils.logQuic("MQuicSocketImplCid", "quic read exception");
        }

        return len;
    }

    /**
     * Opens a new stream on each call and returns its id, not a byte count; bytes the client
     * cannot take yet are parked in pendingWrites for event 105 to send later.
     */
    @Override
    public int write(ByteBuffer byteBuffer) throws IOException {
        // reportWriteError always ends by throwing, so the throw after each call to it does not
        // run.
        if (client == null) {
            reportWriteError("quic write error with null quic client");
            throw null;
        }
        long stream_id = client.createStream();

        if (stream_id < 0) {
            reportWriteError("quic write error with invalid streamId");
            throw null;
        }

        byte[] buf = byteBuffer.array();
        int total = buf.length;
        int write_len = 0;
        while (true) {
            // The client is given the full length of buf and returns how many bytes it took; a
            // negative value ends the loop with a write error.
            int len = client.write(stream_id, buf, buf.length, true);
            if (len < 0) {
                break;
            }

            write_len += len;
            // First-pass example: with 100 bytes and 60 accepted, remain_len is 40, and bytes 60
            // to 99 are copied into remain_buf.
            int remain_len = total - write_len;
            byte[] remain_buf = new byte[remain_len];
            System.arraycopy(buf, len, remain_buf, 0, remain_len);

            // The loop stops when the stream cannot take more or nothing is left; any leftover
            // tail is kept under the stream id for the writable event.
            if (!client.canWrite(stream_id) || remain_len <= 0) {
                if (remain_len > 0) {
                    if (RiskIdentityUtils.quicLogEnabled) {
                        RiskIdentityUtils.logQuicSocket("store buff with streamId " + stream_id);
                    }
                    pendingWrites.put(stream_id, remain_buf);
                }
                return (int) stream_id;
            }

            buf = remain_buf;
        }

        reportWriteError("quic write error with except len");
        throw null;
    }

    /**
     * Records the reason as a tagged count under the MQUIC_WRITE_ERROR metric, then throws an
     * IOException that carries the same text to the caller.
     */
    public static void reportWriteError(String err) throws IOException {
        MetricRecorder recorder = new MetricRecorder(NVLinker.getContext(), 390, NVLinker.getUnionID());
        recorder.addTags("reason", err);
        recorder.addValues("MQUIC_WRITE_ERROR", new ArrayList<Float>(Collections.nCopies(1, 1.0F)));
        recorder.flush();
        throw new IOException(err);
    }

    @Override
    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    /**
     * If data is already queued for the key, the listener is signalled through onDisconnect with
     * that key, which is the same call handleEvent makes after queuing data.
     */
    @Override
    public void setMode(int key) {
        LinkedList<byte[]> buffers = readBuffers.get(key);
        if (buffers != null && buffers.size() > 0) {
            listener.onDisconnect(key);
        }
    }

    /**
     * Logs the current connection id, which is null before a connect-success event, and closes the
     * client connection if a client was created.
     */
    @Override
    public void close() throws IOException {
        RiskIdentityUtils.logQuic("MQuicSocketImplCid", "java -> close, cid: " + connectionId);
        if (client != null) {
            client.closeConn();
        }
    }

    @Override
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches client callbacks by event id. Depending on the branch, param carries a stream id,
     * a status or a code, and data is read as text where it is used.
     */
    public final void handleEvent(final int event_id, final int param, final byte[] data, final int len) {
        switch (event_id) {
            case 101: {
                try {
                    // The a03 mark and the connection id are set before onReady, so both the
                    // listener and a later getStats can see them.
                    timestamps.put("a03", System.currentTimeMillis());
                } catch (Exception e) {

                }

                try {
                    connectionId = new String(data);
                } catch (Exception e) {

                }

                if (listener != null) {
                    listener.onReady(connectionId);
                }
                // Logging and the analytics report run on the scheduled task manager, so they do
                // not hold up the callback.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RiskIdentityUtils.logQuic("MQuicSocketImplCid", "quic connect success dcid " + connectionId);
                            Analytics.getInstance().pv4(0, "mquic_connect", 0, 5, 200, 10, 10, param, "", "", 100);
                        } catch (Exception e) {

                        }
                    }
                };
                ScheduledTaskManager.getInstance().execute(runnable);
                break;
            }
            case 100: {
                RiskIdentityUtils.logQuicSocket("QUIC_EVENT_CONN_ERROR " + event_id);
                if (listener != null) {
                    listener.onError(new ConnectException("quic connect err."));
                }

                // A param of -229 also marks the QUIC version as not OK through MQuicManager.
                if (param == -229) {
                    MQuicManager.setQuicVersionOk(false);
                }

                try {
                    // The data text must parse as a decimal integer for the report; if parsing
                    // fails, the report is skipped silently.
                    String ip_addr = new String(data);
                    Analytics.getInstance().pv4(0, "mquic_connect", 0, 5, param, 10, 10,
                            Integer.parseInt(ip_addr), "", "", 100);
                } catch (Exception e) {

                }
                break;
            }
            case 102: {
                if (listener != null) {
                    listener.onError(new ConnectException("quic connect closed."));
                }

                try {
                    RiskIdentityUtils.logQuic("MQuicSocketImplCid", "quic connect closed dcid " + new String(data));
                    Analytics.getInstance().pv4(0, "mquic_closed", 0, 5, param, 10, 10, 10, "", "", 100);
                } catch (Exception e) {

                }
                break;
            }
            case 107: {
                if (RiskIdentityUtils.quicLogEnabled) {
                    RiskIdentityUtils.logQuicSocket("Early data QUIC_EVENT_EARLY_DATA_ACCEPTED " + event_id + " accepted " + param);
                }

                if (listener != null) {
                    // Only a param of exactly 1 counts as accepted early data; any other value
                    // reports false.
                    listener.onLoginResult(param == 1);
                }

                break;
            }
            case 103: {
                Runnable iterateRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is queued unless both the listener and the client are set, so
                        // data that arrives earlier is dropped.
                        if (listener != null && client != null && null != readBuffers) {
                            if (RiskIdentityUtils.quicLogEnabled) {
                                RiskIdentityUtils.logQuicSocket("QUIC_EVENT_READ_DATA processRead " + len);
                            }

                            LinkedList<byte[]> list = readBuffers.get(param);
                            if (list == null) {
                                list = new LinkedList<>();
                            }
                            // The data array is queued as received, without a copy, and then the
                            // listener is signalled with the stream id so it can call read.
                            list.add(data);
                            readBuffers.put(param, list);

                            listener.onDisconnect(param);

                        }

                        if (RiskIdentityUtils.quicLogEnabled) {
                            RiskIdentityUtils.logPackage("###pkg### read-> streamID: " + param);
                            RiskIdentityUtils.logQuicSocket("QUIC_EVENT_READ_DATA " + event_id + ", param: " + param);
                        }
                    }
                };

                // Both conditions are checked, so the inline path is used whenever no executor was
                // created.
                if (MQuicConfig.switchSocketCb && readExecutor != null) {
                    readExecutor.execute(iterateRunnable);
                } else {
                    iterateRunnable.run();
                }

                break;
            }
            case 105: {
                Runnable writableRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Retries the tail that write parked for this stream; the int param is
                        // widened to long to match the pendingWrites keys.
                        if (pendingWrites != null && pendingWrites.containsKey((long) param)) {
                            if (RiskIdentityUtils.quicLogEnabled) {
                                RiskIdentityUtils.logQuicSocket("do stream writable " + (long) param);
                            }
                            byte[] buff = pendingWrites.get((long) param);

                            int total_len = buff.length;
                            int write_len = 0;
                            while (true) {
                                int len = client.write((long) param, buff, buff.length, true);
                                if (len < 0) {
                                    break;
                                }

                                write_len += len;
                                int remain_len = total_len - write_len;
                                byte[] remain_buf = new byte[remain_len];
                                System.arraycopy(buff, len, remain_buf, 0, remain_len);

                                if (!client.canWrite((long) param) || remain_len <= 0) {
                                    buff = remain_buf;
                                    break;
                                }

                                buff = remain_buf;
                            }

                            // If the first attempt is refused, write_len stays 0 and the same
                            // bytes are stored back; the entry is removed only when every byte has
                            // been sent.
                            if (total_len - write_len > 0) {
                                pendingWrites.replace((long) param, buff);
                            } else {
                                pendingWrites.remove((long) param);
                            }
                        }
                        if (RiskIdentityUtils.quicLogEnabled) {
                            RiskIdentityUtils.logQuicSocket("QUIC_EVENT_STREAM_WRITABLE " + event_id + " stream_id " + param);
                        }
                    }
                };

                if (MQuicConfig.switchSocketCb && writeExecutor != null) {
                    writeExecutor.execute(writableRunnable);
                } else {
                    writableRunnable.run();
                }

                break;
            }
            case 104: {
                Runnable closedRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (RiskIdentityUtils.quicLogEnabled) {
                            RiskIdentityUtils.logQuicSocket("QUIC_EVENT_STREAM_CLOSED " + event_id + " stream_id " + param);
                        }
                        // A closed stream's queue is dropped only when it is already empty, so
                        // unread chunks stay available to read after the stream closes.
                        LinkedList<byte[]> readBuffer = readBuffers.get(param);
                        if (readBuffer != null && readBuffer.size() == 0) {
                            readBuffers.remove(param);
                            if (RiskIdentityUtils.quicLogEnabled) {
                                RiskIdentityUtils.logQuicSocket(String.format("QUIC_EVENT_READ_DATA free key  %d", param));
                            }
                        }
                        if (RiskIdentityUtils.quicLogEnabled) {
                            RiskIdentityUtils.logQuicSocket(String.format("QUIC_EVENT_READ_DATA active key  %d", readBuffers.size()));
                        }
                    }
                };

                // Uses the read executor, the same one that queues incoming data, so cleanup is
                // submitted alongside data delivery.
                if (MQuicConfig.switchSocketCb && readExecutor != null) {
                    readExecutor.execute(closedRunnable);
                } else {
                    closedRunnable.run();
                }
                break;
            }
            default:
                RiskIdentityUtils.logQuicSocket("QUIC_EVENT_OTHER>>>" + event_id);
                break;
        }
    }

    /**
     * Builds the trace from the client's handshake data on the first call and caches it; returns
     * null when there is no client, the trace data is empty, or anything fails.
     */
    @Override
    public JSONObject getStats() {
        if (client == null) {
            return null;
        }

        try {
            if (handshakeTrace == null) {
                byte[] config = client.getMquicHandshakeTrace();
                if (config == null || config.length == 0) {
                    return null;
                }

                handshakeTrace = new JSONObject(new String(config));
                // Timestamps overwrite any keys of the same name in the client trace.
                for (Map.Entry<String, Long> entry : timestamps.entrySet()) {
                    handshakeTrace.put(entry.getKey(), entry.getValue());
                }
            }

            return handshakeTrace;
        } catch (Throwable e) {
        }

        return null;
    }

    @Override
    public String getName() {
        if (client == null) {
            return null;
        }
        byte[] config = client.getMquicHandshakeData();
        if (config == null) {
            return null;
        }

        // A one-byte result is treated as an error code: it is reported to analytics and no name
        // is returned.
        if (config.length == 1) {
            Analytics.getInstance().pv4(0, "mquic_handshake_error", 0, 5, config[0], 10, 10, 0, "", "", 100);
            return null;
        }

        return new String(config);
    }

    @Override
    public String getErrorMessage(int type) {
        if (client == null) {
            return null;
        }
        byte[] config = client.getMquicMonitorData(type);
        if (config == null) {
            return null;
        }

        // Uses the same one-byte error convention as getName, reported under a separate analytics
        // event.
        if (config.length == 1) {
            Analytics.getInstance().pv4(0, "mquic_waterfull_error", 0, 5, config[0], 10, 10, 0, "", "", 100);
            return null;
        }

        return new String(config);
    }

    /**
     * Wraps the event in an MQuicEventTask and runs it on the scheduled task manager instead of
     * the calling thread.
     */
    public static void postEvent(int eventID, byte[] data, HashMap map) {
        MQuicEventTask task = new MQuicEventTask(eventID, data, map);
        ScheduledTaskManager.getInstance().execute(task);
    }
}
