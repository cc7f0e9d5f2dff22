/*
 * Assembles the home-popup monitoring flow: the event names it listens to, APPLaunch as the point
 * timing starts from, SLMD_end as the point it stops, and HomePopExtraParams so each report
 * carries the popup parameters. A SessionTimeTrackerFlow built from this config is indexed by
 * FlowDispatcher under every listed key.
 */
package com.sankuai.sailor.market.marketing.monitor.config;

import com.sankuai.sailor.market.marketing.monitor.flow.MonitorFlow;

import java.util.Arrays;

public final class HomePopFlowConfig {
    public static MonitorFlow.FlowConfig buildHomePopFlowConfig() {
        MonitorFlow.FlowConfig config = new MonitorFlow.FlowConfig();
        // Only membership matters, as the flow and dispatcher use contains and per-key lookup, so
        // list order sets no expected event sequence. A name listed twice would make the
        // dispatcher deliver that event twice to the flow.
        config.subscribeKeys = Arrays.asList(
                // 流程开始事件
                "APPLaunch",
                "coreParamsSuccess",
                // 首页基础请求
                "homePageInfoRequestStart",
                "homePageInfoRequestFinish",
                "homePageInfoRequestError",
                // 首页可见性
                "homePageVisible",
                // 首页弹窗相关, eg SLMDHomeCallHomePop
                "SLMDHomeCallHomePop",
                "SLMDPassHomePopExp",
                "SLMDHomePopExp",
                "SLMDValidHomePopData",
                "SLMDInvalidHomePopData",
                "SLMDValidHomePopTask",
                "SLMDInvalidHomePopTask",
                "SLMDBundlePreloadStart",
                "SLMDBundlePreloadResult",
                "homeHeaderFinishRender",
                "homePageStartSetupHomePop",
                "homePageObserveHomePop",
                "homePageSetupHomePop",
                "homePageSendHomePop",
                "SLMDCreateHomePopMsg",
                "SLMDCreateHomePopMsgException",
                "SLMDSendHomePopMsg",
                // 营销弹窗相关
                "SLMDTMatrixReceived",
                "SLMDTMatrixShowSuccess",
                "SLMDTMatrixFailed",
                "SLMDTMatrixRetry",
                "SLMDMainBundleLoaded",
                "SLMDSubBundleLoaded",
                "SLMDTryCallTMatrix",
                "SLMDConvertTMResult",
                "SLMDAddPopupWindowIntercept",
                "SLMDIsForNewUser",
                "SLMDBeforeShowDialog",
                "SLMDABTestDetail",
                "SLMDInitMarketingService",
                "SLMDHomePopHandleError",
                // 流程结束事件
                "SLMD_end"
        );
        // 自定义流程的起始和结束键
        config.startKey = "APPLaunch";
        // Both the start and end keys must also appear in subscribeKeys, or MonitorFlow marks the
        // config invalid and drops every event.
        config.endKey = "SLMD_end";
        // 添加额外参数提供者
        config.addExtraProvider(new HomePopExtraParams());
        return config;
    }
}
