package com.dianping.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stream whose content is made only when it is first read: subclasses say how in
 * createStream(). reset() goes back to the start of the content made.
 */
public abstract class LazyInputStream extends InputStream {
    private InputStream stream;

    public abstract InputStream createStream() throws IOException;

    private InputStream stream() throws IOException {
        if (stream == null) {
            stream = createStream();
        }
        return stream;
    }

    @Override
    public int read() throws IOException {
        return stream().read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return stream().read(buffer, offset, length);
    }

    @Override
    public int available() throws IOException {
        return stream().available();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (stream != null && stream.markSupported()) {
            stream.reset();
        } else {
            close();
        }
    }

    @Override
    public void close() throws IOException {
        if (stream != null) {
            stream.close();
            stream = null;
        }
    }
}
