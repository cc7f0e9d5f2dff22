package com.dianping.monitor.metric;

import java.util.HashMap;
import java.util.List;

/**
 * One metric record: its id, union id, tags, named values, time in seconds, page and endpoint.
 */
public final class MetricData {
    public String id;
    public String unionId;
    public HashMap<String, String> tags;
    public HashMap<String, List<Float>> values;
    public long timestamp;
    public String pageName;
    public String endpoint;
}
