/*
 * Counts bridge calls by name and reports them as an accumulated power dimension.
 * didCallBridgeWithName increments a per-name counter. startCollect empties the map, and
 * stopCollect sums the counts, ranks the entries with BatteryUtils.sortTopFive, clears the map and
 * returns the result, so each collection window starts and ends empty.
 */
package com.sankuai.battery.core;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.PowerDimension;
import com.meituan.metrics.PowerDimensionBridgeProvider;
import com.meituan.metrics.PowerDimensionProvider;
import com.sankuai.battery.utils.BatteryUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MsiBridgeProvider implements PowerDimensionBridgeProvider {
    private static final String TAG = "MsiBridgeProvider";
    public final ConcurrentHashMap<String, AtomicInteger> bridgeCounts = new ConcurrentHashMap<>();

    @Override
    public void didCallBridgeWithName(String name, Map<String, Object> extra) {
        // Lookup, insertion and increment share one lock, so two first calls for the same name
        // can't each put a fresh counter.
        synchronized (bridgeCounts) {
            if (extra != null) {
                Object scope = extra.get("scope");
                // With extra present, the name gets its scope as a prefix, e.g. scope "page" and
                // name "getLocation" become "page_getLocation", and a missing scope gives
                // "unknown_getLocation".
                name = (scope == null ? "unknown" : scope.toString()) + "_" + name;
            }
            AtomicInteger count = bridgeCounts.get(name);
            if (count == null) {
                count = new AtomicInteger(CoreConstants.INITIAL_VALUE);
                bridgeCounts.put(name, count);
            }
            count.incrementAndGet();
            XLog.d(TAG, "didCallBridgeWithName:", name, "，count:", count.get());
        }
    }

    @Override
    public PowerDimensionProvider.PowerDimensionType getDimensionType() {
        return PowerDimensionProvider.PowerDimensionType.ACCUMULATED;
    }

    @Override
    public void startCollect() {
        if (bridgeCounts.isEmpty()) {
            return;
        }
        synchronized (bridgeCounts) {
            bridgeCounts.clear();
        }
    }

    @Override
    public PowerDimension stopCollect() {
        // A window with no calls returns null without taking the lock.
        if (bridgeCounts.isEmpty()) {
            return null;
        }
        synchronized (bridgeCounts) {
            int totalCount = CoreConstants.INITIAL_VALUE;
            for (AtomicInteger value : bridgeCounts.values()) {
                totalCount += value.get();
            }
            Map<String, Object> topInfo = BatteryUtils.sortTopFive(bridgeCounts);
            bridgeCounts.clear();
            return new PowerDimension("bridgeCount", totalCount, topInfo);
        }
    }
}
