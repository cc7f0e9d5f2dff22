/*
 * Defines the app launch monitoring flow: a long list of launch, permission, attribution and
 * routing event names, timed from APPLaunch and closed by no_end. No extra parameter provider is
 * added, so each report holds only the tracker's sessionId, isFirstLaunch, event_value and
 * eventCount fields.
 */
package com.sankuai.sailor.market.marketing.monitor.config;

import com.sankuai.sailor.market.marketing.monitor.flow.MonitorFlow;

import java.util.Arrays;

public final class LaunchFlowConfig {
    public static MonitorFlow.FlowConfig buildLaunchFlowConfig() {
        MonitorFlow.FlowConfig config = new MonitorFlow.FlowConfig();
        // Every name here becomes a dispatcher key; APPLaunch and coreParamsSuccess also appear in
        // other flow configs, so one such event is delivered to each of those flows in
        // registration order. Names must match dispatched event names exactly, including case,
        // since lookups use equals and map keys.
        config.subscribeKeys = Arrays.asList(
                // 流程开始事件
                "APPLaunch",
                "newActivityChecker",
                "privacyPageShow",
                "chooseLocationPage",
                "requestLocationPermission",
                "requestLocationPermissionComplete",
                "requestNotificationPermission",
                "requestNotificationPermissionComplete",
                "AdjustLaunch",
                "oneIdComplete",
                "launchGetUuid",
                "launchGetUuidComplete",
                "adidComplete",
                "firebaseIdComplete",
                "gaidComplete",
                "AdjustSDKInit",
                "AdjustSessionCreate",
                "AdjustAttributeChanged",
                "AdjustAttributeComplete",
                "requestAdjustAttribute",
                "requestAdjustAttributeComplete",
                "AdjustListen",
                "AdjustLxReport",
                "AdjustDDLResult",
                "AdjustDDLAttributeStart",
                "AdjustDDLAttributeEnd",
                "GoogleDDLResult",
                "GoogleDDLAttributeStart",
                "GoogleDDLAttributeEnd",
                "FacebookDDLResult",
                "FacebookDDLAttributeStart",
                "FacebookDDLAttributeEnd",
                "AdjustSessionResult",
                "AdjustEventResult",
                "vagueAttributeStart",
                "vagueAttributeEnd",
                "needJumpOverHome",
                "executeLaunchRouting",
                "notifyCompassChanged",
                "intentBridgeCreate",
                "jumpMarketTargetPageUriV2",
                "splashActivityOnCreate",
                "splashPageCreate",
                "initLocateController",
                "coreParamsSuccess",
                "homePageStart",
                "MainTabActivity_onCreate",
                "MainTabActivity_onResume",
                "marketUriHandle",
                "marketGotoPage",
                "marketStartUrl",
                "marketStartUrlComplete",
                "daltaVoPageFinishLoadBundle",
                "trafficHavenGuideStart",
                "trafficHavenGuideEnd",
                "trafficHavenTargetPageStart",

                "getUserAgent",
                "getUnionIdContextNull",
                // 流程结束事件
                "no_end"
        );

        // 自定义流程的起始和结束键
        config.startKey = "APPLaunch";
        // Changing either key to a name missing from the list above makes the config invalid, and
        // the flow then ignores all events.
        config.endKey = "no_end";
        // A new config object is built on every call, so flows never share its lists.
        return config;
    }
}
