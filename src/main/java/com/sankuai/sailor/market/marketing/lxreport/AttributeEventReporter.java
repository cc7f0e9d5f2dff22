/*
 * Sends tracking events for attribution and deep-link jumps. Every method follows the same steps:
 * it takes the current activity from CurrentActivityTracker, turns it into a page-info key,
 * creates a model-view event with a fixed event id and a shared page id, adds labels when it has
 * any, and commits with default settings. Boolean outcomes are sent as the strings "1" and "0",
 * and attribution types as their numeric code string.
 */
package com.sankuai.sailor.market.marketing.lxreport;

import android.app.Activity;
import android.net.Uri;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.market.marketing.attribute.model.AttributeType;

import java.util.HashMap;
import java.util.Map;

/**
 * 归因事件上报
 */
public final class AttributeEventReporter {

    /**
     * 上报曝光事件（无额外参数）
     */
    public static void reportImpression() {
        // The key ties the event to whichever activity is current when this runs, because callers
        // pass no activity.
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        final String activityKey = AppUtil.generatePageInfoKey(currentActivity);
        // No labels are added, so the event carries only its ids and the page key.
        JudasManualManager.EventBuilder model =
                JudasManualManager.createModelViewEventWithKey("b_sailor_c_cj2oa60e_mv", "c_waimai_c_overseas_aatucy3n", activityKey);
        model.commitDefault();
    }

    /**
     * 上报归因结果
     *
     * @param success       结果，true 上报 "1"，false 上报 "0"
     * @param bizLine       业务线
     * @param attributeType 归因类型
     */
    public static void reportAttributeResult(boolean success, String bizLine, AttributeType attributeType) {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        final String activityKey = AppUtil.generatePageInfoKey(currentActivity);

        // bizLine is passed through as given, including null; attributeType must be non-null
        // because getCodeString is called on it.
        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("result", success ? "1" : "0");
        attributeMap.put("biz_line", bizLine);
        // For example, ADJUST_DDL is sent as "3".
        attributeMap.put("media_source", attributeType.getCodeString());

        JudasManualManager.EventBuilder builder =
                JudasManualManager.createModelViewEventWithKey("b_sailor_c_tebmogv6_mv", "c_waimai_c_overseas_aatucy3n", activityKey);
        builder.addLabels(attributeMap);
        builder.commitDefault();
    }

    /**
     * 上报无额外参数的取消事件
     */
    public static void reportDismiss() {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        final String activityKey = AppUtil.generatePageInfoKey(currentActivity);
        JudasManualManager.EventBuilder model =
                JudasManualManager.createModelViewEventWithKey("b_sailor_c_x3oslxtf_mv", "c_waimai_c_overseas_aatucy3n", activityKey);
        model.commitDefault();
    }

    /**
     * 上报结果事件
     *
     * @param result true 上报 "1"，false 上报 "0"
     */
    public static void reportResult(boolean result) {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        final String activityKey = AppUtil.generatePageInfoKey(currentActivity);

        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("result", result ? "1" : "0");

        JudasManualManager.EventBuilder builder =
                JudasManualManager.createModelViewEventWithKey("b_sailor_c_a0b23zd6_mv", "c_waimai_c_overseas_aatucy3n", activityKey);
        builder.addLabels(attributeMap);
        builder.commitDefault();
    }

    /**
     * 上报归因打开
     */
    public static void reportAttributeOpen(AttributeType attributeType) {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        final String activityKey = AppUtil.generatePageInfoKey(currentActivity);

        Map<String, Object> attributeMap = new HashMap<>();
        // For example, VAGUE is sent as "2"; a null attributeType throws before anything is sent.
        attributeMap.put("media_source", attributeType.getCodeString());

        JudasManualManager.EventBuilder queryModel =
                JudasManualManager.createModelViewEventWithKey("b_sailor_c_brhwsmb0_mv", "c_waimai_c_overseas_aatucy3n", activityKey);

        queryModel.addLabels(attributeMap);
        queryModel.commitDefault();
    }
    /**
     * 上报跳转结果
     *
     * @param jumpResult true: 成功，false: 失败
     */
    public static void reportJumpResult(String deepLinkUrl,String jumpUrl, boolean jumpResult) {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        final String activityKey = AppUtil.generatePageInfoKey(currentActivity);

        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("result", jumpResult ? "1" : "0");
        // biz_line stays empty when deepLinkUrl is null, but it becomes null when the link has no
        // bizline parameter, since getQueryParameter returns null then.
        String businessLine = "";
        // getQueryParameter throws UnsupportedOperationException for opaque URIs such as mailto:,
        // and the empty catch keeps biz_line empty so the jump result is still sent.
        try {
            if (deepLinkUrl != null) {
                Uri deepLinkUri = Uri.parse(deepLinkUrl);
                if (deepLinkUri != null) {
                    businessLine = deepLinkUri.getQueryParameter("bizline");
                }
            }
        } catch (Exception e) {
        }
        attributeMap.put("jump_url", jumpUrl == null ? "" : jumpUrl);
        attributeMap.put("biz_line", businessLine);

        JudasManualManager.EventBuilder builder =
                JudasManualManager.createModelViewEventWithKey("b_sailor_c_uw4i90gi_mv", "c_waimai_c_overseas_aatucy3n", activityKey);
        builder.addLabels(attributeMap);
        builder.commitDefault();
    }
}
