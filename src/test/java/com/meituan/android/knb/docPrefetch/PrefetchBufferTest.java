package com.meituan.android.knb.docPrefetch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PrefetchBufferTest {

    @Test
    public void appendedChunksKeepTheirTextAcrossGrowth() {
        PrefetchBuffer buffer = new PrefetchBuffer();
        buffer.append("<html><head>");
        buffer.append("<title>menu</title>");

        assertEquals("<html><head><title>menu</title>", buffer.toString());
        assertEquals(31, buffer.size());
    }
}
