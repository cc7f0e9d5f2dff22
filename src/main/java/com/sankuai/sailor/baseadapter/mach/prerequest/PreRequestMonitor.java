/*
 * Turns pre-request outcomes into metric values sent through the MonitorReporter singleton, with
 * one fixed metric name per method. The request and page-delivery metrics report 0 for success and
 * 1 for failure, while the response-match metric uses the opposite values.
 */
package com.sankuai.sailor.baseadapter.mach.prerequest;

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

import java.util.HashMap;

public class PreRequestMonitor {

    public static final String SL_PRE_REQUEST_VS_CREATE_VC = "SLPreRequestVsCreateVc";
    public static final String SL_PRE_RESPONSE_SUCCESS = "SLPreResponseSuccess";
    public static final String SL_PRE_RESPONSE_VS_DESTROY_VC = "SLPreResponseVsHaveVc";

    /**
     * PreRequestManager passes whether an activity was already registered for the session when the
     * request started.
     */
    public static void reportPreRequest(boolean success) {
        HashMap<String, String> tags = new HashMap<>();
        // 发起了有效的预请求
        MonitorReporter.getInstance().reportMetric(SL_PRE_REQUEST_VS_CREATE_VC, success ? 0.0F : 1.0F, tags);
    }

    /**
     * The rule id and error type travel as tags, so a failure can be grouped by rule and cause.
     */
    public static void reportPreResponse(boolean success, String ruleId, String errorType) {
        HashMap<String, String> tags = new HashMap<>();
        tags.put(PreRequestManager.PRE_REQUEST_RULE_ID, ruleId);
        tags.put("exceptionType", errorType);
        // 成功匹配预请求 1, 数据匹配失败 0
        MonitorReporter.getInstance().reportMetric(SL_PRE_RESPONSE_SUCCESS, success ? 1.0F : 0.0F, tags);
    }

    public static void reportPreResponseVC(boolean success) {
        HashMap<String, String> tags = new HashMap<>();
        // 有页面接收到预请求 0，未找到接收vc 1
        MonitorReporter.getInstance().reportMetric(SL_PRE_RESPONSE_VS_DESTROY_VC, success ? 0.0F : 1.0F, tags);
    }

}
