package com.sankuai.meituan.mtliveqos.statistic;

public class LiveStatistic {
    public int liveType;
    public String metricSource;
    public Object resolution;
    public long timestamp;
    public String url;
}
