package com.dianping.sdk.pike.service;

import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;

/**
 * Adjust's failed event answer, reported as the launch flow's AdjustEventResult with value 0
 * (CardStyleHelper reports the succeeded one with 1).
 */
public final class EventTrackingFailedListener implements OnEventTrackingFailedListener {

    public EventTrackingFailedListener(int variant) {
    }

    @Override
    public void onEventTrackingFailed(AdjustEventFailure failure) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("message", failure.message);
            map.put("adid", failure.adid);
            map.put("eventToken", failure.eventToken);
            map.put("callbackId", failure.callbackId);
            map.put("willRetry", String.valueOf(failure.willRetry));
            TrafficMonitor.getInstance().dispatchEvent("AdjustEventResult", 0.0f, map);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("AdjustUtil", "onAdjustEventTrackingFailed error", e);
        }
    }
}
