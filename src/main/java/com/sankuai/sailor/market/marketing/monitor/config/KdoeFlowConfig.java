/*
 * Defines the KDOE monitoring flow, timed from APPLaunch and with no extra parameter providers, so
 * its payloads carry only the tracker's own fields.
 */
package com.sankuai.sailor.market.marketing.monitor.config;

import com.sankuai.sailor.market.marketing.monitor.flow.MonitorFlow;

import java.util.Arrays;

public final class KdoeFlowConfig {
    public static MonitorFlow.FlowConfig buildKdoeFlowConfig() {
        MonitorFlow.FlowConfig config = new MonitorFlow.FlowConfig();
        config.subscribeKeys = Arrays.asList(
                // 流程开始事件
                "APPLaunch",
                "KDOE_Start",
                "KDOEntryManager_Handle",
                "KDOEStateManager_Handle",
                "KDOERoutingManager_Handle_Start",
                "KDOERoutingManager_Handle_Result",
                "KDOE_FlowSuccess",
                "KDOE_TaskStart",
                "KDOE_TaskSuccess",
                // 流程结束事件
                "no_end"
        );
        config.startKey = "APPLaunch";
        // The flow stops only when an event named exactly no_end is dispatched; until then each
        // KDOE event keeps being reported.
        config.endKey = "no_end";
        return config;
    }
}
