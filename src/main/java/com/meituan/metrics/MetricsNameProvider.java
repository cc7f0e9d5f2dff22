package com.meituan.metrics;

/**
 * A page or fragment that gives the name its metrics are reported under.
 */
public interface MetricsNameProvider {

    String getName();
}
