/*
 * Turns bridge callbacks into monitoring data. A failed call is sent as an exception report that
 * includes its error message. Every call that is not ignored also becomes one KNBBridgeInvocation
 * sample, with value 1 for success and 0 for failure. One instance is built eagerly when the class
 * loads, and all calls share its monitor reporter.
 */
package com.sankuai.sailor.infra.contianer.knb.statistics;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.Gson;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReporter;
import com.sankuai.sailor.infra.base.monitor.SailorMonitorReporter;
import com.sankuai.titans.protocol.services.statisticInfo.BridgeCallBackInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BridgeStatistics {
    /**
     * Created during class initialisation, so the security context and the baseline props must be
     * ready before the class is first touched.
     */
    private static final BridgeStatistics instance = new BridgeStatistics();
    private static final List<String> ignoredMethods = Arrays.asList("lxlog", "sendLog");
    private final SailorMonitorReporter monitor;

    public BridgeStatistics() {
        this.monitor = new SailorMonitorReporter(SecurityHelper.getContext(), ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appId());
    }

    public static BridgeStatistics getInstance() {
        return instance;
    }

    public void reportCallBack(final BridgeCallBackInfo info) {
        // Method names are compared exactly and case-sensitively, and nothing at all is reported
        // for the two listed names.
        if (info == null || ignoredMethods.contains(info.getMethod())) {
            return;
        }
        // Only the exact status "fail" counts as failure; any other status, including null, is
        // recorded as a success.
        boolean isFailure = "fail".equals(info.getStatus());
        if (isFailure) {
            Map<String, String> map = new HashMap<>();
            map.put("method", info.getMethod());
            map.put("pageUrl", info.getPageUrl());
            map.put("deviceVersion", BaselineState.getEnvironment().getDeviceVersion());
            map.put("source", info.getSource());
            map.put("errorCode", info.getErrorCode());
            map.put("errorMessage", info.getErrorMessage());
            String attachInfo = new Gson().toJson(map);
            ExceptionReporter.getInstance().reportTitansInfo(info.getMethod(), info.getPageUrl(), attachInfo);
        }
        // Averaging these samples gives a success rate: two successes and one failure yield 1, 1,
        // 0, a mean of about 0.67.
        float value = isFailure ? 0.0f : 1.0f;
        Map<String, String> map = new HashMap<>();
        map.put("method", info.getMethod());
        map.put("pageUrl", info.getPageUrl());
        map.put("deviceVersion", BaselineState.getEnvironment().getDeviceVersion());
        map.put("source", info.getSource());
        map.put("errorCode", info.getErrorCode());
        monitor.recordValue("KNBBridgeInvocation", value, map);
    }
}
