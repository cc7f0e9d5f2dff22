/*
 * Completes a deferred LX report once AdidReader.fetchAdid has an answer, posting the
 * AdjustLxReport metric map and calling AdjustUtil.reportAdjustLx with the values
 * GaidCompleteAction captured.
 */
package com.sankuai.sailor.market.marketing;

import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;
import java.util.Map;

public final class LxReportAdidCallback implements AdidReader.AdidCallback {

    public final String oneId;
    public final String uuid;
    public final String gaid;
    public final Object extra;
    /**
     * Holds the user-agent string that GaidCompleteAction passes in.
     */
    public final String eventName;

    public LxReportAdidCallback(String oneId, String uuid, String gaid, Object extra, String eventName) {
        this.oneId = oneId;
        this.uuid = uuid;
        this.gaid = gaid;
        this.extra = extra;
        this.eventName = eventName;
    }

    @Override
    public void onAdidRead(final String adid) {
        Map<String, String> adjustLxData = new HashMap<>();
        adjustLxData.put("oneId", oneId);
        adjustLxData.put("uuid", uuid);
        // After a timeout adid is an empty string, and the report is still sent with it.
        adjustLxData.put("adid", adid);
        adjustLxData.put("firebaseId", "");
        adjustLxData.put("gaid", gaid);
        TrafficMonitor.getInstance().postEvent("AdjustLxReport", adjustLxData);
        AdjustUtil.reportAdjustLx(extra, oneId, uuid, adid, eventName, gaid);
    }
}
