/*
 * Receives attribution updates from the Adjust SDK and copies each attribution field into
 * TrafficMonitor global parameters once the advertising id has been read. It then either reports
 * an empty result or starts attribution with the stored token. The callback itself only logs and
 * posts a start event. All parameter writes and the branch on the adid happen later, inside the
 * AdidReader callback, which captures the attribution object.
 */
package com.sankuai.sailor.market.marketing;

import android.text.TextUtils;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

public final class AdjustAttributionListener implements OnAttributionChangedListener {
    /**
     * Token passed on to AdjustUtil.startAttribution when a non-empty adid is read; fixed at
     * construction.
     */
    public final String token;

    public AdjustAttributionListener(String token) {
        this.token = token;
    }

    @Override
    public final void onAttributionChanged(final AdjustAttribution attribution) {
        com.android.meituan.multiprocess.TunnelLogger.logRawTagged("AdjustUtil", "onAttributionChanged");
        // A null attribution stops after the log line above: no event is posted and no adid read
        // starts.
        if (attribution != null) {
            TrafficMonitor.getInstance().postEvent("AdjustAttributeChanged");
            AdidReader.getInstance().fetchAdid(new AdidReader.AdidCallback() {
                @Override
                public final void onAdidRead(String adid) {
                    TrafficMonitor.getInstance().setGlobalParam("adj_trackerToken", attribution.trackerToken);
                    TrafficMonitor.getInstance().setGlobalParam("adj_trackerName", attribution.trackerName);
                    TrafficMonitor.getInstance().setGlobalParam("adj_network", attribution.network);
                    TrafficMonitor.getInstance().setGlobalParam("adj_campaign", attribution.campaign);
                    TrafficMonitor.getInstance().setGlobalParam("adj_adgroup", attribution.adgroup);
                    TrafficMonitor.getInstance().setGlobalParam("adj_creative", attribution.creative);
                    TrafficMonitor.getInstance().setGlobalParam("adj_clickLabel", attribution.clickLabel);
                    TrafficMonitor.getInstance().setGlobalParam("adid", adid);
                    // Posts 1.0 for a non-empty adid and 0.0 for a null or empty one, so the event
                    // value matches the branch taken below.
                    TrafficMonitor.getInstance()
                            .postEvent("AdjustAttributeComplete", !TextUtils.isEmpty(adid) ? 1.0F : 0.0F);
                    Boolean fromAttributionChange = Boolean.TRUE;
                    AdjustUtil.AdAttributionResult result = AdjustUtil.AdAttributionResult.Emtpy;
                    // With no adid the result is reported as Emtpy with code 0 and a fixed
                    // message; with an adid the token goes to startAttribution instead, and both
                    // paths pass TRUE for fromAttributionChange.
                    if (TextUtils.isEmpty(adid)) {
                        AdjustUtil.reportAttribution(result, 0, "adid is null", fromAttributionChange);
                        com.android.meituan.multiprocess.TunnelLogger.logRawTagged("AdjustUtil", "adid null");
                    } else {
                        AdjustUtil.startAttribution(token, fromAttributionChange);
                    }
                }
            });
        }
    }
}
