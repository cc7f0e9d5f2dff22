/*
 * Defines the TMatrix popup flow, timed from APPLaunch through push, popup and bundle events, with
 * an empty extra-parameter provider.
 */
package com.sankuai.sailor.market.marketing.monitor.config;

import com.sankuai.sailor.market.marketing.monitor.flow.MonitorFlow;

import java.util.Arrays;

public final class TMatrixFlowConfig {
    public static MonitorFlow.FlowConfig buildTMatrixFlowConfig() {
        MonitorFlow.FlowConfig config = new MonitorFlow.FlowConfig();
        // The SLMDTMatrix names are shared with the home-popup flow, so those events are counted
        // separately in each flow.
        config.subscribeKeys = Arrays.asList(
                // 流程开始事件
                "APPLaunch",
                // 营销弹窗相关
                "AlitaIntentionHint",
                "AlitaSceneKeyHint",
                "PushMsgOnReceive",
                "PushMsgParsed",
                "handleTMatrixMessage",
                "callHomePopupManager",
                "addPopupWindow",
                "sendTMatrixMsg",
                "SLMDTMatrixReceived",
                "SLMDTMatrixShowSuccess",
                "SLMDTMatrixFailed",
                "SLMDTMatrixRetry",
                "SLMDMainBundleLoaded",
                "SLMDSubBundleLoaded",
                // 流程结束事件
                "no_end"
        );
        // 添加额外参数提供者
        config.addExtraProvider(new EmptyExtraParams());
        // 自定义流程的起始和结束键
        config.startKey = "APPLaunch";
        // The provider is added before the keys are set, which does not matter since nothing reads
        // the config until a flow is constructed from it.
        config.endKey = "no_end";
        return config;
    }
}
