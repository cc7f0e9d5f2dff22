/*
 * Mutable holder for one batch of aggregated messages, with identifiers, retry and timing fields,
 * a pending list and a text buffer.
 */
package com.dianping.sdk.pike.agg;

import java.util.ArrayList;

public final class AggBatch {
    public String groupId;
    public String clientId;
    public String payload;
    public int retryCount;
    public long sentAt;
    public int pendingCount;
    public long lastFlushTime;
    public final ArrayList pending = new ArrayList();
    public final StringBuilder buffer = new StringBuilder();
    public int flushedCount;

    /**
     * Clears only the two counters; ids, payload, the pending list and the buffer keep their
     * contents.
     */
    public final void reset() {
        this.flushedCount = 0;
        this.pendingCount = 0;
    }

    public interface Callback2 {
        void onFlush(AggBatch batch);
    }
}
