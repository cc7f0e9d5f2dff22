package com.sankuai.xm.login.net.mempool.heap;

/**
 * The login connection's memory pool: hands out chunks of one fixed size, up to a largest block.
 */
public class HeapPool {
    private final int chunkSize;
    private final int maxSize;

    public HeapPool(int chunkSize, int maxSize) {
        this.chunkSize = chunkSize;
        this.maxSize = maxSize;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public byte[] obtainChunk() {
        return new byte[chunkSize];
    }
}
