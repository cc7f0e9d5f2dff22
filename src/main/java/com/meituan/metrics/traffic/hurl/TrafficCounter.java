package com.meituan.metrics.traffic.hurl;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The bytes of one connection: the body bytes written and read through its streams, and its
 * headers; sent once, as a traffic record of the "httpurlconnection" channel, when the response
 * body is closed or the connection is disconnected.
 */
final class TrafficCounter {

    private final AtomicLong tx = new AtomicLong();
    private final AtomicLong rx = new AtomicLong();
    private final AtomicBoolean reported = new AtomicBoolean();
    private final HttpURLConnection connection;
    private volatile boolean responded;

    TrafficCounter(HttpURLConnection connection) {
        this.connection = connection;
    }

    InputStream countIn(final InputStream in) {
        if (in == null) {
            return null;
        }
        responded = true;
        return new FilterInputStream(in) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    rx.incrementAndGet();
                }
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int count) throws IOException {
                int n = super.read(buffer, offset, count);
                if (n > 0) {
                    rx.addAndGet(n);
                }
                return n;
            }

            @Override
            public void close() throws IOException {
                super.close();
                report();
            }
        };
    }

    OutputStream countOut(OutputStream out) {
        if (out == null) {
            return null;
        }
        return new FilterOutputStream(out) {
            @Override
            public void write(int b) throws IOException {
                out.write(b);
                tx.incrementAndGet();
            }

            @Override
            public void write(byte[] buffer, int offset, int count) throws IOException {
                out.write(buffer, offset, count);
                tx.addAndGet(count);
            }
        };
    }

    /** Sends the record once, with the connection's header bytes. */
    void report() {
        if (!reported.compareAndSet(false, true)) {
            return;
        }
        long txBytes = tx.get();
        // the response headers only once a response came: reading them earlier would connect
        long rxBytes = rx.get() + (responded ? headerBytes(connection.getHeaderFields()) : 0);
        try {
            txBytes += headerBytes(connection.getRequestProperties());
        } catch (IllegalStateException ignored) {
            // already connected: the request headers can no longer be read
        }
        URL url = connection.getURL();
        Metrics.getInstance().interceptCustomTraffic(new TrafficRecord(url.getHost(), "httpurlconnection",
                url.toString(), txBytes, rxBytes, null));
    }

    private static long headerBytes(Map<String, List<String>> headers) {
        long bytes = 0;
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                for (String value : entry.getValue()) {
                    // "name: value\r\n"
                    bytes += (entry.getKey() != null ? entry.getKey().length() + 2 : 0) + (value != null ? value.length() : 0) + 2;
                }
            }
        }
        return bytes;
    }
}
