package com.meituan.metrics;

/**
 * A page whose metrics go under another class's name than its own.
 */
public interface MetricsPageNameProvider {

    Class getPageClass();
}
