/*
 * Defines the market invite flow, which starts timing at MarketInviteFlowStart rather than
 * APPLaunch, so each reported cost is measured from that event.
 */
package com.sankuai.sailor.market.marketing.monitor.config;

import com.sankuai.sailor.market.marketing.monitor.flow.MonitorFlow;

import java.util.Arrays;

public final class MarketInviteFlowConfig {
    public static MonitorFlow.FlowConfig buildMarketInviteFlowConfig() {
        MonitorFlow.FlowConfig config = new MonitorFlow.FlowConfig();
        config.subscribeKeys = Arrays.asList(
                "MarketInviteFlowStart",
                "MarketInviteSchemeCheck",
                "MarketInviteLoginCheck",
                "MarketInviteStateCheck",
                "MarketInviteUserInfoResult",
                "MarketInvitePageJump",
                "no_end"
        );

        // Events of this flow that arrive before MarketInviteFlowStart are dropped.
        config.startKey = "MarketInviteFlowStart";
        config.endKey = "no_end";

        return config;
    }
}
