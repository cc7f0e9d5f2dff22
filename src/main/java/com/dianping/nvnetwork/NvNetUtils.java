/*
 * Static helpers for tunnel code: a timestamp and a string hash from NetUtils, an IPv6 check, a
 * parse-error path that reports and then throws, and logging gated by a volatile debug switch.
 */
package com.dianping.nvnetwork;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.ext.Analytics;
import com.dianping.nvtunnelkit.exception.DataParseException;
import com.dianping.nvtunnelkit.utils.NetUtils;

import java.io.ByteArrayOutputStream;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;

public final class NvNetUtils {
    /**
     * Volatile, so a change made through setDebugEnabled is seen by logDebug on other threads; the
     * switch starts as true.
     */
    public static volatile boolean debugEnabled = true;

    static {
        ByteBuffer.allocate(0);
        new ByteArrayOutputStream();
    }

    public static long getTimestamp() {
        return NetUtils.elapsedRealtimeMillis();
    }

    public static int hashString(final String s) {
        return NetUtils.hashString(s);
    }

    public static boolean isIpv6Address(final SocketAddress socketAddress) {
        // False for null, for other SocketAddress types, and for unresolved addresses, whose
        // getAddress() returns null.
        return socketAddress instanceof InetSocketAddress && ((InetSocketAddress) socketAddress).getAddress() instanceof Inet6Address;
    }

    public static void throwParseError(final String s) throws DataParseException {
        // Never returns normally: an analytics event is recorded first, then DataParseException is
        // thrown.
        Analytics.getInstance().pv4(0L, "tn_parse_frame_error", 0, 2, 0, 0, 0, 0, null, null, 100);
        throw new DataParseException(s);
    }

    public static void setDebugEnabled(boolean enabled) {
        NvNetUtils.debugEnabled = enabled;
    }

    public static void logDebug(String msg, String content) {
        if (!debugEnabled) {
            return;
        }
        TunnelLogger.logTagged(msg, content);
    }
}
