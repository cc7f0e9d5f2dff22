/*
 * Error branch of the attribution request chain: records a 0.0 requestAdjustAttributeComplete
 * metric and reports RequestError with status 999 and message error, tagged with the created flag
 * captured when the chain was built.
 */
package com.sankuai.sailor.market.marketing;

import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import rx.functions.Action1;

public final class AttributionErrorAction implements Action1 {

    public final Boolean isCreated;

    public AttributionErrorAction(final Boolean isCreated) {
        this.isCreated = isCreated;
    }

    @Override
    public void call(Object throwable) {
        TrafficMonitor.getInstance().postEvent("requestAdjustAttributeComplete", 0.0F);

        AdjustUtil.reportAttribution(AdjustUtil.AdAttributionResult.RequestError, 999, "error", isCreated);
    }
}
