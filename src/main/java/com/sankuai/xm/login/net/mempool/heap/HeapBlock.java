package com.sankuai.xm.login.net.mempool.heap;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of the login memory pool: the chunks that hold it and how many of their bytes it uses.
 */
public class HeapBlock {
    private final int size;
    private final List<byte[]> chunks = new ArrayList<>();
    private int limit;

    public HeapBlock(int size) {
        this.size = size;
    }

    public void addChunk(byte[] chunk) {
        chunks.add(chunk);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
