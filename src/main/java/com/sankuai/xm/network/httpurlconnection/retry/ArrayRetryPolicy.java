/*
 * Yields retry delays from a caller-supplied array through a cursor that hasNext advances and
 * getDelay reads.
 */
package com.sankuai.xm.network.httpurlconnection.retry;

public final class ArrayRetryPolicy implements RetryPolicy {

    public int sRetryIndex = 0;

    public final long[] sDelays;

    public ArrayRetryPolicy(final long[] delays) {
        this.sDelays = delays;
    }

    @Override
    public void setIndex(final int index) {
        this.sRetryIndex = (index < 0) ? sRetryIndex : index;
    }

    @Override
    public boolean hasNext() {
        // Increments before testing, so from index 0 with two delays the first call reaches index
        // 1 and returns true, and the second returns false.
        sRetryIndex++;
        return sRetryIndex < sDelays.length;
    }

    @Override
    public long getDelay() {
        return sDelays[sRetryIndex];
    }

    @Override
    public int getRetries() {
        return sDelays.length;
    }
}
