/*
 * Sends click and custom-parameter analytics events through JudasManualManager, all under one
 * shared c_ page identifier. buildEventParams assembles uuid, host_id and campaign_id labels for
 * callers to pass to the reporters. The three click reporters differ only in event key and in
 * where the page info key comes from: an object, a Context, or an object with a typed map.
 * reportMpt sends its map as custom parameters through the MPT builder.
 */
package com.sankuai.sailor.market.marketing.statistics;

import android.content.Context;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;

import java.util.HashMap;
import java.util.Map;

public final class MarketingStatistics {
    /**
     * Arguments are stored exactly as given under fixed label names, so a null id becomes a null
     * label value in the raw HashMap.
     */
    public static HashMap buildEventParams(String str, String str2, String str3) {
        HashMap map = new HashMap();
        map.put("uuid", str);
        map.put("host_id", str2);
        map.put("campaign_id", str3);
        return map;
    }

    public static void reportWithPageObject(Object obj, HashMap hashMap) {
        JudasManualManager.EventBuilder createClickEventWithKey = JudasManualManager.createClickEventWithKey("b_sailor_c_5f1ivowr_mc", "c_sailor_c_22obku0s", AppUtil.generatePageInfoKey(obj));
        createClickEventWithKey.addLabels(hashMap);
        createClickEventWithKey.commitDefault();
    }

    public static void reportWithContext(HashMap hashMap, Context context) {
        JudasManualManager.EventBuilder createClickEventWithKey = JudasManualManager.createClickEventWithKey("b_sailor_c_72rnk50c_mc", "c_sailor_c_22obku0s", AppUtil.generatePageInfoKey(context));
        createClickEventWithKey.addLabels(hashMap);
        createClickEventWithKey.commitDefault();
    }

    public static void reportWithObjectMap(Object obj, Map<String, Object> map) {
        JudasManualManager.EventBuilder createClickEventWithKey = JudasManualManager.createClickEventWithKey("b_sailor_c_j1bxxyvd_mc", "c_sailor_c_22obku0s", AppUtil.generatePageInfoKey(obj));
        createClickEventWithKey.addLabels(map);
        createClickEventWithKey.commitDefault();
    }

    public static void reportMpt(HashMap hashMap, Context context) {
        JudasManualManager.MPTBuilder createMPTBuilder = JudasManualManager.createMPTBuilder(context, "c_sailor_c_22obku0s");
        createMPTBuilder.putAllCustomParams(hashMap);
        createMPTBuilder.commit();
    }
}
