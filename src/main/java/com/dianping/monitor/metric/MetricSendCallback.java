package com.dianping.monitor.metric;

/**
 * Result of sending a metric at once: sent, or not sent with a code and the error.
 */
public interface MetricSendCallback {
    void onSent();

    void onNotSent(int code, Object error);
}
