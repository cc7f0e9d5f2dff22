/*
 * Counts, for each config type, how often Horn handed out a config and how often it found none, in
 * two maps of counters held by one shared instance. onConfigDelivered picks the map, and count()
 * increments that type's counter, creating it on first use; debug deliveries are also written to
 * the log.
 */
package com.meituan.android.common.horn.monitor;

import android.util.Log;

import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the configs that Horn hands out per type, and how many of them were missing.
 */
public final class HornMonitor implements IHornMonitorService {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final HornMonitor INSTANCE = new HornMonitor();

    public final ConcurrentHashMap<String, AtomicInteger> delivered = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, AtomicInteger> missing = new ConcurrentHashMap<>();

    private HornMonitor() {
    }

    public static HornMonitor getInstance() {
        return INSTANCE;
    }

    @Override
    public void onConfigDelivered(String type, boolean exists, boolean fromDebug) {
        // For any type, delivered plus missing equals the number of calls made for it.
        count(exists ? delivered : missing, type);
        if (fromDebug) {
            Log.d("HornMonitor", "debug config of " + type);
        }
    }

    private static void count(ConcurrentHashMap<String, AtomicInteger> map, String type) {
        AtomicInteger n = map.get(type);
        if (n == null) {
            // putIfAbsent followed by get means that two threads that both saw null still
            // increment one shared counter, so two first deliveries on different threads give 2.
            map.putIfAbsent(type, new AtomicInteger());
            n = map.get(type);
        }
        n.incrementAndGet();
    }
}
