package com.meituan.metrics;

import java.util.Map;

/**
 * One dimension's value in a power report, with the details behind it (such as the top
 * contributors).
 */
public class PowerDimension {
    public final String name;
    public final int value;
    public final Map<String, Object> details;

    public PowerDimension(String name, int value, Map<String, Object> details) {
        this.name = name;
        this.value = value;
        this.details = details;
    }
}
