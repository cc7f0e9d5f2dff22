package com.meituan.msi.metrics;

/**
 * A protocol's metrics (see IApiProtocolProvider.d): the portal makes one per protocol and
 * container, and traces each call through it.
 */
public interface c extends MetricsReporter {
}
