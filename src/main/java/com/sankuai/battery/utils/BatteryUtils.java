package com.sankuai.battery.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helpers of the power records: the day a record belongs to and the heaviest callers of a dimension.
 */
public final class BatteryUtils {

    private BatteryUtils() {
    }

    /**
     * Midnight of the current day in the device's time zone, in milliseconds.
     */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The five names with the highest counts, highest first, each with its count. Fewer names give
     * a shorter map.
     */
    public static Map<String, Object> sortTopFive(Map<String, AtomicInteger> counts) {
        List<Map.Entry<String, AtomicInteger>> entries = new ArrayList<>(counts.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, AtomicInteger>>() {
            @Override
            public int compare(Map.Entry<String, AtomicInteger> a, Map.Entry<String, AtomicInteger> b) {
                return Integer.compare(b.getValue().get(), a.getValue().get());
            }
        });
        Map<String, Object> top = new LinkedHashMap<>();
        for (int i = 0; i < entries.size() && i < 5; i++) {
            top.put(entries.get(i).getKey(), entries.get(i).getValue().get());
        }
        return top;
    }
}
