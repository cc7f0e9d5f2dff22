package com.meituan.metrics;

/**
 * A page that names the technology it is built with (native, web, mach ...), "" when unknown.
 */
public interface MetricsTechStackProvider {

    String getTechStack();
}
