/*
 * Holds the start and end times of a timed step and reports its duration into a map of metrics.
 */
package com.meituan.android.dynamiclayout.trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TimingSpan {

    public long startTime;

    public long endTime;

    public String name;

    public volatile boolean ended = false;

    public final long getDuration() {
        return endTime - startTime;
    }

    /**
     * Spans longer than 100000 are rejected. Otherwise a span counts if its end is positive and
     * after its start, or if ended is set; for example, start 10 and end 50 is valid with duration
     * 40.
     */
    public final boolean isValid() {
        final long duration = endTime - startTime;
        if (duration > 100000L) return false;
        return endTime > 0 && endTime > startTime || ended;
    }

    /**
     * Stores the duration as a one-element list holding a Float under the key from; an invalid
     * span adds nothing.
     */
    public final void recordTo(String from, HashMap value) {
        if (!isValid()) return;
        long duration = getDuration();
        List<Number> list = new ArrayList<>();
        list.add(Float.valueOf(duration));
        value.put(from, list);
    }

    @Deprecated
    public final void restart(long time) {
        // Starting from zero makes getDuration return time.
        if (time <= 0) return;
        startTime = 0;
        endTime = time;
    }
}
