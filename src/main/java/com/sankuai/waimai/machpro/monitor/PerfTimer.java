/*
 * Records named timings in milliseconds for one measured flow, kept in insertion order.
 * markElapsed stores the time since construction and putCost stores a time given by the caller;
 * both write under lock. Marking a task again keeps its first position but stores the latest time.
 */
package com.sankuai.waimai.machpro.monitor;

import java.util.LinkedHashMap;

import com.sankuai.waimai.daltavo.horn.HornConfigHolder;

public final class PerfTimer {
    public final LinkedHashMap<String, Long> costs;

    public final String name;
    public final long startTime;
    public final Object lock;

    public PerfTimer(String name) {
        this.name = name;
        this.lock = new Object();
        this.costs = new LinkedHashMap<>();
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Constructed at 1000 ms and marked at 1250 ms, this stores 250.
     */
    public final void markElapsed(String task) {
        synchronized (lock) {
            costs.put(task, System.currentTimeMillis() - startTime);
        }
    }

    public final void putCost(String task, long time) {
        synchronized (lock) {
            costs.put(task, time);
        }
    }

    public final long getStartTime() {
        return startTime;
    }

    /**
     * With the Horn flag on, returns a copy taken under the lock; with it off, returns the live
     * map itself.
     */
    public final LinkedHashMap<String, Long> getCosts() {
        if (HornConfigHolder.getInstance().getConfig().fixRecordCrashInUse) {
            synchronized (lock) {
                return new LinkedHashMap<>(costs);
            }
        }
        return costs;
    }

    public final String getName() {
        return name;
    }
}
