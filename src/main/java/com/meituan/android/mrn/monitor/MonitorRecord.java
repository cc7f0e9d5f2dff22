package com.meituan.android.mrn.monitor;

import java.util.Map;

/**
 * One monitor value kept in a stored collection until it is reported: its key, value, tags and
 * the time it was taken. Stored as JSON through HttpDnsUtils' element converter.
 */
public class MonitorRecord {
    public String key;
    public double value;
    public Map<String, String> tags;
    public long timestamp;
}
