/*
 * Connects the metric library's send callback to a MonitorCallback. Success is passed straight
 * through, and each numeric failure code becomes a short reason string.
 */
package com.sankuai.sailor.baseadapter.monitor;

import com.dianping.monitor.metric.MetricSendCallback;
import com.sankuai.sailor.flash.monitor.MonitorCallback;

public final class SendCallbackAdapter implements MetricSendCallback {

    public final MonitorReporter reporter;
    public final MonitorCallback listener;

    public SendCallbackAdapter(MonitorReporter reporter, MonitorCallback listener) {
        this.reporter = reporter;
        this.listener = listener;
    }

    @Override
    public void onSent() {
        listener.onSendSuccess();
    }

    @Override
    public void onNotSent(final int reason, final Object obj) {
        final String str;
        switch (reason) {
            case 1001:
                str = "send_disabled";
                break;
            case 1002:
                str = "empty_data";
                break;
            case 1003:
                str = "request_failed";
                break;
            default:
                str = "unknown";
                break;
        }

        listener.onSendFailed(str);
    }
}
