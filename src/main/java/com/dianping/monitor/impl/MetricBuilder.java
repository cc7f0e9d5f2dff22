/*
 * Chainable contract for attaching named value lists and string tags to a metric.
 */
package com.dianping.monitor.impl;

import java.util.List;

public interface MetricBuilder {
    MetricBuilder addValues(String name, List<Float> values);

    MetricRecorder addTags(String name, String tags);
}
