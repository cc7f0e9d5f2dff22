package com.dianping.nvnetwork.tunnel.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ByteArrayPoolTest {

    @Test
    public void aFullPoolDropsItsOldestBufferAndHandsOutTheSmallestThatFits() {
        ByteArrayPool pool = new ByteArrayPool(12000);
        byte[] oldest = new byte[4096];
        byte[] middle = new byte[5000];
        byte[] newest = new byte[6000];
        pool.returnBuffer(oldest);
        pool.returnBuffer(newest);
        pool.returnBuffer(middle);
        pool.returnBuffer(new byte[20000]);
        assertEquals(11000, pool.mCurrentSize);

        assertSame(middle, pool.acquire(4500));
        assertSame(newest, pool.takeBuffer());
        byte[] fresh = pool.takeBuffer();
        assertNotSame(oldest, fresh);
        assertEquals(4096, fresh.length);
        assertEquals(0, pool.mCurrentSize);
    }
}
