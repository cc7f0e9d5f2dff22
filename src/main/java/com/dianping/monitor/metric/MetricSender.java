package com.dianping.monitor.metric;

/**
 * A metric service that can also send one metric at once.
 */
public interface MetricSender extends MetricService {
    void sendNow(MetricData metric, MetricSendCallback callback);
}
