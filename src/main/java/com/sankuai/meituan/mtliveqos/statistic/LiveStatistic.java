/*
 * Carries one QoS report's fields; QosUtils copies url and timestamp into the report's tags.
 */
package com.sankuai.meituan.mtliveqos.statistic;

import com.sankuai.meituan.mtliveqos.common.LiveConstant;

public class LiveStatistic {
    public LiveConstant.MTLiveType liveType;
    public LiveConstant.MetricSource metricSource;
    public Object resolution;
    public long timestamp;
    public String url;
}
