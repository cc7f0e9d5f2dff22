package com.meituan.metrics;

import java.util.Map;

/**
 * A page that adds its own tags to the metrics of the given kind.
 */
public interface MetricsTagsProvider {

    Map<String, Object> getTags(String type);
}
