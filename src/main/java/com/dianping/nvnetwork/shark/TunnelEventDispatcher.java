/*
 * Translates byte event codes from the tunnel into calls on a request's MetricsRegistry entry,
 * keyed by requestId. Codes not listed in a switch are ignored.
 */
package com.dianping.nvnetwork.shark;

import com.dianping.nvnetwork.MetricsRegistry;
import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvtunnelkit.utils.ImLoadingDefaultStrategy;

/**
 * Tunnel event dispatcher
 */
public final class TunnelEventDispatcher {
    /**
     * Codes: 0 records the send as complete with its length and time, 1 stores the server time,
     * and 3 stores the prepare time.
     */
    public static void onDataEvent(TunnelRequest request, long time, int length, byte event) {
        String requestId = request.requestId;
        // Requests whose id isEmpty reports as empty are skipped before any metrics entry is
        // created.
        if (ImLoadingDefaultStrategy.isEmpty(requestId)) return;
        MetricsRegistry.RequestMetrics metrics = MetricsRegistry.getOrCreateMetrics(requestId);
        switch (event) {
            case 0:
                metrics.markSendComplete(length, time);
                break;
            case 1:
                metrics.setServerTime(time);
                break;
            case 3:
                metrics.setPrepareTime(time);
                break;
        }

    }

    /**
     * Codes: 0 marks the connect start, 4 marks a checkpoint, and 5 marks the end of receiving.
     * Other codes create the metrics entry but change nothing.
     */
    public static void onConnectionEvent(TunnelRequest request, byte event) {
        String requestId = request.requestId;
        if (ImLoadingDefaultStrategy.isEmpty(requestId)) return;
        MetricsRegistry.RequestMetrics metrics = MetricsRegistry.getOrCreateMetrics(requestId);
        switch (event) {
            case 0:
                metrics.markConnectStart();
                break;
            case 4:
                metrics.markCheckpoint();
                break;
            case 5:
                metrics.markReceiveEnd();
                break;
        }
    }

}
