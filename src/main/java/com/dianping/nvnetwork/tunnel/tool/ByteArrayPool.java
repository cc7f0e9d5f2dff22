package com.dianping.nvnetwork.tunnel.tool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public final class ByteArrayPool {
    /**
     * The buffer pool, arranged both by last use and by buffer size
     */
    /**
     * The minimum size of a buffer handed out by the pool, in bytes.
     */
    private static final int PROTOCOL_CHUNK_SIZE = 4096;
    public static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public final int compare(byte[] left, byte[] right) {
            return left.length - right.length;
        }
    };

    /**
     * @param sizeLimit the maximum size of the pool, in bytes
     */
    public ByteArrayPool(int sizeLimit) {
        mSizeLimit = sizeLimit;
    }

    /**
     * @return a buffer from the pool if one of at least {@link #PROTOCOL_CHUNK_SIZE} bytes is
     * available, or a newly allocated one if a pooled one is not available
     */
    public final byte[] takeBuffer() {
        return acquire(PROTOCOL_CHUNK_SIZE);
    }

    /**
     * @param len the minimum size of the buffer
     * @return a buffer from the pool if one of at least len bytes is available, or a newly
     * allocated one of len bytes if a pooled one is not available
     */
    public final synchronized byte[] acquire(int len) {
        for (int i = 0; i < mBuffersBySize.size(); i++) {
            byte[] buf = mBuffersBySize.get(i);
            if (buf.length >= len) {
                mCurrentSize -= buf.length;
                mBuffersBySize.remove(i);
                mBuffersByLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    /**
     * Returns a buffer to the pool, throwing away old buffers if the pool would exceed its allotted
     * size.
     *
     * @param buf the buffer to return to the pool.
     */
    public final void returnBuffer(byte[] buf) {
        if (buf.length > (mSizeLimit)) {
            return;
        }
        synchronized (this) {
            mBuffersByLastUse.add(buf);
            int pos = Collections.binarySearch(mBuffersBySize, buf, SIZE_COMPARATOR);
            if (pos < 0) {
                pos = -pos - 1;
            }
            mBuffersBySize.add(pos, buf);
            mCurrentSize += buf.length;

            synchronized (this) {
                while (mCurrentSize > mSizeLimit) {
                    byte[] buffer = mBuffersByLastUse.remove(0);
                    mBuffersBySize.remove(buffer);
                    mCurrentSize -= buffer.length;
                }
            }
        }
    }
    /**
     * The buffers sorted in last use order.
     */
    public final LinkedList<byte[]> mBuffersByLastUse = new LinkedList<>();
    /**
     * The buffers sorted in size order.
     */
    public final ArrayList<byte[]> mBuffersBySize = new ArrayList<>(64);
    /**
     * The total size of the buffers in the pool.
     */
    public int mCurrentSize = 0;
    /**
     * The maximum aggregate size of the buffers in the pool.
     */
    public final int mSizeLimit;
}
