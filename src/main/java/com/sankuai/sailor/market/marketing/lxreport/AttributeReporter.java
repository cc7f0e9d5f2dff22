/*
 * Sends two attribution tracking events under a page id different from the one
 * AttributeEventReporter uses. One is labelled with the attribution type's code, and the other
 * with that code plus the bizline query parameter of a deferred deep link. Both build the
 * page-info key from the current activity before creating and committing the event.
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

public final class AttributeReporter {

    /**
     * 上报归因事件（带 media_source）
     */
    public static void reportAttributeEvent(AttributeType attributeType) {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        final String activityKey = AppUtil.generatePageInfoKey(currentActivity);

        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("media_source", attributeType.getCodeString());

        JudasManualManager.EventBuilder queryModel =
                JudasManualManager.createModelViewEventWithKey("b_sailor_c_xicb5uub_mv", "c_sailor_c_tdbu4l8e", activityKey);

        queryModel.addLabels(attributeMap);
        queryModel.commitDefault();
    }

    /**
     * 上报带业务线的归因事件
     */
    public static void reportBizLineAttribute(Uri deferredDeepLink, AttributeType attributeType) {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        final String activityKey = AppUtil.generatePageInfoKey(currentActivity);
        // biz_line defaults to empty and is replaced only by a non-null bizline value, so a null
        // link, a link without the parameter, or an opaque URI whose getQueryParameter throws all
        // send an empty string.
        String businessLine = "";
        try {
            if (deferredDeepLink != null) {
                String tmp = deferredDeepLink.getQueryParameter("bizline");
                if (tmp != null) {
                    businessLine = tmp;
                }
            }
        } catch (Exception e) {
        }

        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put("biz_line", businessLine);
        // attributeType must be non-null; for example, FACEBOOK_DDL is sent as "5".
        attributeMap.put("media_source", attributeType.getCodeString());

        JudasManualManager.EventBuilder analysisModel =
                JudasManualManager.createModelViewEventWithKey("b_sailor_c_kutsdj0u_mv", "c_sailor_c_tdbu4l8e", activityKey);

        analysisModel.addLabels(attributeMap);
        analysisModel.commitDefault();
    }
}
