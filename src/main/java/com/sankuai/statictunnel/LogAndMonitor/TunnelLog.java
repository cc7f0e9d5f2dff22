/*
 * Routes diagnostic text into Logan.w at level 3 under one of two fixed tag arrays, and adapts the
 * HTTP DNS client's log callback into the same channel.
 */
package com.sankuai.statictunnel.LogAndMonitor;

import com.dianping.networklog.Logan;
import com.dianping.video.model.VideoSdkUtils;
import com.meituan.android.httpdns.DnsEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class TunnelLog {

    public static final String[] TAG = new String[]{"StaticTunnel"};

    public static final String[] EXCEPTION_TAG = new String[]{"StaticTunnelException"};

    /**
     * The title comes first and the full stack trace follows, written into one string so the whole
     * record goes out as a single log entry.
     */
    public static void logException(Exception e, String title) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println(title);
        e.printStackTrace(pw);
        Logan.w(sw.toString(), 3, EXCEPTION_TAG);
    }

    public static void log2(String msg) {
        Logan.w(msg, 3, TAG);
    }

    /**
     * When VideoSdkUtils.isTunnelEnabled() returns true, this throws instead of logging, so
     * callers must not rely on it returning in that mode.
     */
    public static void reportError(String tag, String message) {
        if (VideoSdkUtils.isTunnelEnabled()) {
            throw new RuntimeException(tag + ": " + message);
        }else {
            logPair(tag, message);
        }
    }

    public static void logPair(String tag, String message) {
        log2(tag + " " + message);
    }

    public static final class HttpDnsLogger implements DnsEnvironment {
        @Override
        public void log(String msg) {
            log2("httpDNS:" + msg);
        }
    }
}
