/*
 * Keeps recent RTT samples in a separate list per network type, newest first. It returns an
 * average in which each sample's weight halves for each whole second of age. add caps each list at
 * a caller-given size, and count tracks adds minus evictions across all types.
 */
package com.dianping.nvnetwork.shark.monitor;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedList;

public final class WeightedRttWindow {
    public final SparseArray<LinkedList<RttSample>> windowsByType = new SparseArray<>(8);
    public int count;

    public final int getCount() {
        return this.count;
    }

    public final void clear() {
        windowsByType.clear();
    }

    public final double getWeightedAverage(int netType, long now) {
        LinkedList window = (LinkedList) windowsByType.get(netType);
        if (window != null && !window.isEmpty()) {
            double totalWeight = 0.0D;
            double totalRtt = 0.0D;
            Iterator iterator = window.iterator();

            // newest samples come first; the weight halves per second of age, samples older than 5 s are ignored
            while (iterator.hasNext()) {
                RttSample sample = (RttSample) iterator.next();
                // Age is cut to whole seconds, so 1999 ms counts as 1 second; an age of exactly 5
                // seconds is still used with weight 1/32.
                int seconds = (int) ((now - sample.getTimestamp()) / 1000);
                if (seconds > 5 || seconds < 0) {
                    // The walk stops at the first sample out of range, which relies on add keeping
                    // the newest first; a timestamp in the future also stops it.
                    break;
                }

                double weight = 1.0D / Math.pow(2.0D, (double) seconds);
                totalWeight += weight;
                totalRtt += sample.getRtt() * weight;
            }

            // E.g. rtt 100 at age 0 and 200 at age 1 gives (100 + 100) / 1.5 = 133.3; if the
            // newest sample is already too old, the result is 0.
            return totalWeight != 0.0D ? totalRtt / totalWeight : 0.0D;
        } else {
            return 0.0D;
        }
    }

    /**
     * maxSize must be at least 1: with 0 the empty list would call removeLast and throw; when
     * full, the oldest sample is evicted.
     */
    public final void add(RttSample sample, int maxSize) {
        LinkedList window = (LinkedList) windowsByType.get(sample.getNetType());
        if (window == null) {
            window = new LinkedList();
            windowsByType.put(sample.getNetType(), (LinkedList<RttSample>) window);
        }

        if (window.size() >= maxSize) {
            window.removeLast();
            --this.count;
        }

        ((LinkedList<RttSample>) window).addFirst(sample);
        ++this.count;
    }

}
