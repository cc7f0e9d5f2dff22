/*
 * Defines the multi-task monitoring flow, timed from APPLaunch through home page loading and
 * multi-task banner, bundle and refresh events until SLMD_end.
 */
package com.sankuai.sailor.market.marketing.monitor.config;

import com.sankuai.sailor.market.marketing.monitor.flow.MonitorFlow;

import java.util.Arrays;

public final class MultiTaskFlowConfig {
    public static MonitorFlow.FlowConfig buildMultiTaskFlowConfig() {
        MonitorFlow.FlowConfig config = new MonitorFlow.FlowConfig();
        // The launch and home page names repeat those of the home-popup flow, so when both flows
        // are registered each such event is reported once per flow under its own prefix.
        config.subscribeKeys = Arrays.asList(
                // 冷启APP
                "APPLaunch",
                "coreParamsSuccess",
                // 首页基础请求
                "homePageInfoRequestStart",
                "homePageInfoRequestFinish",
                "homePageInfoRequestError",
                // 首页可见性
                "homePageVisible",
                // 多任务
                "SLMDMultiTaskDataAvailable",
                "SLMDMultiTaskBannerVisible",
                "SLMDMultiTaskBundleLoadResult",
                "SLMDMultiTaskShowSuccess",
                "SLMDMultiTaskRefreshStart",
                "SLMDMultiTaskRefreshRequestResult",
                "SLMDMultiTaskRefreshDataResult",
                // 流程结束事件
                "SLMD_end"
        );
        // 自定义流程的起始和结束键
        config.startKey = "APPLaunch";
        config.endKey = "SLMD_end";
        return config;
    }
}
