package com.dianping.nvtunnelkit.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dianping.nvbinarytunnel.BinaryTunnelConnection;
import com.dianping.nvnetwork.tnold.ConnectionListener;
import com.dianping.nvtunnelkit.ext.TunnelPoolState;
import com.dianping.nvtunnelkit.kit.TunnelChannel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WarmUpConnectTaskTest {

    /** An address waiting for its first ping gets the measured pings' average, and only then enters the pool. */
    @Test
    public void theMeasuredPingsFinishTheWarmUpOfAWaitingAddress() throws Exception {
        SocketAddress address = new InetSocketAddress(InetAddress.getByAddress(new byte[]{10, 0, 0, 1}), 443);
        TunnelPoolState.getWaitFirstPingToEnterPoolIps().add(address);
        BinaryTunnelConnection connection = new BinaryTunnelConnection(
                new ConnectionConfig.Builder().build(), address, new OpenChannel());
        connection.onConnectSuccess();
        Events events = new Events();
        connection.addConnectionListener(events);

        new WarmUpConnectTask(connection).run();

        assertEquals(connection.getRtt(), connection.getFirstPingRtt());
        assertFalse(connection.isWaitFirstPingToEnterPool());
        assertEquals(1, events.connected);
        assertFalse(connection.isClosed());
    }

    /** A warm-up ping that never answers fails the connection with 301 when its timeout runs out. */
    @Test
    public void anUnansweredWarmUpPingFailsTheConnectionWith301() throws Exception {
        SocketAddress address = new InetSocketAddress(InetAddress.getByAddress(new byte[]{10, 0, 0, 2}), 443);
        BinaryTunnelConnection connection = new BinaryTunnelConnection(
                new ConnectionConfig.Builder().build(), address, new OpenChannel()) {
            @Override
            public void ping(NvBaseConnection.PingCallback callback, int timeout) {
                // The remote never answers.
            }
        };
        connection.onConnectSuccess();
        Events events = new Events();
        connection.addConnectionListener(events);

        new WarmUpConnectTask(connection).run();
        shadowOf(connection.handler.getLooper()).idleFor(Duration.ofMillis(connection.getPingTimeout()));

        assertTrue(connection.isClosed());
        assertEquals(301, connection.closeCode);
        assertEquals(1, events.failures.size());
        assertTrue(events.failures.get(0).getMessage().contains("301"));
    }

    static final class Events implements com.dianping.nvtunnelkit.conn.ConnectionListener<NvConnection> {
        int connected;
        final List<Throwable> failures = new ArrayList<>();

        @Override
        public void onConnected(NvBaseConnection connection) {
            connected++;
        }

        @Override
        public void onClosed(NvBaseConnection connection) {
        }

        @Override
        public void onFailed(NvBaseConnection connection, Throwable throwable) {
            failures.add(throwable);
        }

        @Override
        public void onRemoved(NvConnection connection) {
        }
    }

    static final class OpenChannel implements TunnelChannel {
        @Override
        public String getName() {
            return "test";
        }

        @Override
        public void close() {
        }

        @Override
        public void setListener(ConnectionListener listener) {
        }

        @Override
        public int read(ByteBuffer buffer, int timeout) {
            return 0;
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public void sendWithSeq(long seq, SocketAddress destAddress) {
        }

        @Override
        public void sendTo(SocketAddress destAddress, ByteBuffer byteBuffer) {
        }

        @Override
        public int write(ByteBuffer byteBuffer) {
            return byteBuffer.remaining();
        }

        @Override
        public String getErrorMessage(int resultCode) {
            return "";
        }

        @Override
        public JSONObject getStats() {
            return new JSONObject();
        }

        @Override
        public void setMode(int mode) {
        }
    }
}
