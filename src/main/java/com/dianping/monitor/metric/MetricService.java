package com.dianping.monitor.metric;

/**
 * Takes metrics to send in the next batch, with the sample rate (per mille, -1 for all) of each
 * metric name.
 */
public interface MetricService {
    void add(MetricData metric);

    int getSampleRate(String name);

    void flush();
}
