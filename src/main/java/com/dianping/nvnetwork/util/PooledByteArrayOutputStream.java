/*
 * A byte output stream whose backing array comes from a shared ByteArrayPool and goes back to it.
 * Each write first grows the buffer through ensureCapacity, which swaps in a larger pooled array
 * and returns the old one, so the base class never has to allocate its own. close hands the buffer
 * back and ends the stream's use.
 */
package com.dianping.nvnetwork.util;

import com.dianping.nvnetwork.tunnel.tool.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final public class PooledByteArrayOutputStream extends ByteArrayOutputStream {

    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool byteArrayPool, int size) {
        this.pool = byteArrayPool;
        // Asks for at least 256 bytes even when a smaller size is given.
        this.buf = byteArrayPool.acquire(Math.max(size, 256));
    }

    // Called with a lock held
    public void ensureCapacity(int i) {
        // Grow buffer if necessary
        int newCount = count + i;
        if (newCount <= buf.length) {
            return;
        }
        // Doubles the needed size to limit regrowth. For example, count 200 with a 256-byte buffer
        // and a 100-byte write asks for 600 bytes.
        byte[] newBuf = pool.acquire(newCount * 2);
        System.arraycopy(buf, 0, newBuf, 0, count);
        pool.returnBuffer(buf);
        buf = newBuf;
    }

    @Override
    public void close() throws IOException {
        pool.returnBuffer(buf);
        // buf is null after this, so the stream must not be written again.
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuffer(buf);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        // ByteArrayOutputStream.write() is synchronized.
        ensureCapacity(1);
        super.write(oneByte);
    }
}
