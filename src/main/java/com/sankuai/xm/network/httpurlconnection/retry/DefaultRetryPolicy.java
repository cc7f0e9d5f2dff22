/*
 * Steps a cursor through fixed delays of 500, 1000 and 1500; hasNext advances it, getDelay reads
 * it, and setIndex ignores negative values.
 */
package com.sankuai.xm.network.httpurlconnection.retry;

public final class DefaultRetryPolicy implements RetryPolicy {

    public int sRetryIndex = 0;

    public final long[] sDelays = {500L, 1000L, 1500L};

    @Override
    public void setIndex(final int index) {
        this.sRetryIndex = (index < 0) ? sRetryIndex : index;
    }

    @Override
    public boolean hasNext() {
        sRetryIndex++;
        return sRetryIndex < sDelays.length;
    }

    @Override
    public long getDelay() {
        return sDelays[sRetryIndex];
    }

    @Override
    public int getRetries() {
        // Hard-coded count matching the three delays.
        return 3;
    }
}
