/*
 * Chains streams behind one read position: current indexes the stream in use and only moves
 * forward, so each stream is read to its end before the next.
 */
package com.dianping.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads its streams one after the other as one stream.
 */
public class CompositeInputStream extends InputStream {
    private final InputStream[] streams;
    private int current;

    public CompositeInputStream(InputStream[] streams) {
        this.streams = streams;
    }

    public InputStream[] getStreams() {
        return streams;
    }

    @Override
    public int read() throws IOException {
        while (current < streams.length) {
            int b = streams[current].read();
            if (b != -1) {
                return b;
            }
            current++;
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        while (current < streams.length) {
            int n = streams[current].read(buffer, offset, length);
            // A count of 0 or -1 ends this stream and moves to the next; -1 comes back only after
            // the last.
            if (n > 0) {
                return n;
            }
            current++;
        }
        return -1;
    }

    @Override
    public int available() throws IOException {
        int total = 0;
        // Only streams not yet passed count: 3 bytes left in the current one and 5 in the next
        // give 8.
        for (int i = current; i < streams.length; i++) {
            total += streams[i].available();
        }
        return total;
    }

    @Override
    public void close() throws IOException {
        for (InputStream stream : streams) {
            stream.close();
        }
    }
}
