package com.meituan.metrics;

import java.util.Map;

/**
 * A page that gives business tags for the metrics of one of its inner pages or kinds; null when
 * it has none.
 */
public interface MetricsBizPageTagsProvider {

    Map<String, Object> getBizPageTags(String key);
}
