/*
 * Sends click and exposure tracking events for coupon items and the new-user card, all under page
 * id c_waimai_c_overseas_aatucy3n. Each method builds a fresh label map, derives a page key from
 * the passed context, creates a Judas event builder and commits it. Both click methods first store
 * their label map as a "sailor_c" tag on the statistics channel. Both exposure methods check and
 * add to the shared static reportedKeys set, so each exposure is sent at most once until
 * clearReportedKeys empties the set.
 */
package com.sankuai.sailor.homepage.k3.newuser.utils;

import androidx.compose.foundation.text.input.internal.f3;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.base.statistics.DiscoveryTraceParams;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.homepage.k3.newuser.NewUserView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 优惠券统计上报工具类
 * 封装所有优惠券相关的统计上报逻辑，提供统一的埋点接口
 */
public final class CouponStatsReporter {
    
    // 防重复上报机制：记录已上报的埋点
    public static final HashSet<String> reportedKeys = new HashSet<>();

    /**
     * Emptying the set lets every coupon and new-user exposure be reported again; without this
     * call, each key stays blocked for as long as the class stays loaded.
     */
    public static void clearReportedKeys() {
        reportedKeys.clear();
    }
    
    /**
     * 优惠券点击上报
     * CID: c_waimai_c_overseas_aatucy3n, BID: b_sailor_c_onzg64ow_mc
     * @param couponIndex 优惠券索引
     * @param couponId 优惠券ID
     * @param context 用于生成页面信息 key 的对象
     */
    public static void reportCouponClick(int couponIndex, String couponId, Object context) {
        HashMap<String, Object> judasMap = new HashMap<>();
        judasMap.put("coupon_index", couponIndex);
        judasMap.put("coupon_id", couponId);
        Map<String, Object> custom = new HashMap<>();
        // custom holds a reference to judasMap, not a copy, so the bid added on the next line
        // still shows up in the tag.
        custom.put("c_waimai_c_overseas_aatucy3n", judasMap);
        judasMap.put("bid", "b_sailor_c_onzg64ow_mc");
        Statistics.getChannel("").updateTag("sailor_c", custom);
        String pageKey = AppUtil.generatePageInfoKey(context);
        JudasManualManager.EventBuilder clickEventBuilder = JudasManualManager.createClickEventWithKey(
                "b_sailor_c_onzg64ow_mc",
                "c_waimai_c_overseas_aatucy3n",
                pageKey);
        // fillTraceParams receives the same judasMap, bid included, and its result becomes the
        // event's labels.
        clickEventBuilder.addLabels(DiscoveryTraceParams.fillTraceParams("c_waimai_c_overseas_aatucy3n", "b_sailor_c_onzg64ow_mc", judasMap));
        clickEventBuilder.commitDefault();
    }
    
    /**
     * 优惠券曝光上报（单个优惠券，有防重复机制）
     * CID: c_waimai_c_overseas_aatucy3n, BID: b_sailor_c_onzg64ow_mv
     * @param context 用于生成页面信息 key 的对象
     * @param couponIndex 优惠券索引
     * @param couponId 优惠券ID
     */
    public static void reportCouponShow(Object context, int couponIndex, String couponId) {
        // label is the dedupe key that f3.concat builds from couponIndex and couponId; a pair seen
        // before returns early and sends nothing.
        String label = f3.concat(couponIndex, "coupon_item_", "_", couponId);
        if (reportedKeys.contains(label)) {
            return;
        }
        // The key is recorded before the event is built, so if anything below throws, that coupon
        // is still treated as reported.
        reportedKeys.add(label);
        
        HashMap<String, Object> labels = new HashMap<>();
        androidx.viewpager.widget.a_2.b(couponIndex, "coupon_index", "coupon_id", couponId, labels);
        String pageKey = AppUtil.generatePageInfoKey(context);
        JudasManualManager.EventBuilder modelViewEventBuilder = JudasManualManager.createModelViewEventWithKey(
                "b_sailor_c_onzg64ow_mv",
                "c_waimai_c_overseas_aatucy3n",
                pageKey);
        // Unlike the other three methods, this one adds its labels directly, with no
        // fillTraceParams call and no sailor_c tag update.
        modelViewEventBuilder.addLabels(labels);
        modelViewEventBuilder.commitDefault();
    }
    
    /**
     * 新用户卡片点击上报
     * CID: c_waimai_c_overseas_aatucy3n, BID: b_sailor_c_jvffhev6_mc
     * @param clickPosition 点击位置
     * @param commonField 公共字段Map
     * @param context 用于生成页面信息 key 的对象
     */
    public static void reportCardClick(int clickPosition, Map commonField, Object context) {
        HashMap<String, Object> judasMap = new HashMap<>();
        judasMap.put("click_position", clickPosition);
        // A null commonField leaves only click_position; otherwise commonField's entries are
        // copied in afterwards, so a click_position key inside commonField replaces the argument.
        if (commonField != null) {
            judasMap.putAll(commonField);
        }
        Map<String, Object> custom = new HashMap<>();
        custom.put("c_waimai_c_overseas_aatucy3n", judasMap);
        // bid is written after putAll, so it overrides any bid in commonField, and the tag sees it
        // through the shared map.
        judasMap.put("bid", "b_sailor_c_jvffhev6_mc");
        Statistics.getChannel("").updateTag("sailor_c", custom);
        String pageKey = AppUtil.generatePageInfoKey(context);
        JudasManualManager.EventBuilder clickEventBuilder = JudasManualManager.createClickEventWithKey(
                "b_sailor_c_jvffhev6_mc",
                "c_waimai_c_overseas_aatucy3n",
                pageKey);
        clickEventBuilder.addLabels(DiscoveryTraceParams.fillTraceParams("c_waimai_c_overseas_aatucy3n", "b_sailor_c_jvffhev6_mc", judasMap));
        clickEventBuilder.commitDefault();
    }
    
    /**
     * 新用户卡片曝光上报（有防重复机制）
     * CID: c_waimai_c_overseas_aatucy3n, BID: b_sailor_c_jvffhev6_mv
     * @param context 用于生成页面信息 key 的对象
     * @param commonField 公共字段Map
     */
    public static void reportNewUserShow(NewUserView context, Map commonField) {
        // One fixed key, so at most one new-user exposure is sent between clears, whatever
        // commonField holds.
        if (reportedKeys.contains("new_user_show")) {
            return;
        }
        reportedKeys.add("new_user_show");
        
        HashMap<String, Object> labels = new HashMap<>();
        if (commonField != null) {
            labels.putAll(commonField);
        }
        String pageKey = AppUtil.generatePageInfoKey(context);
        JudasManualManager.EventBuilder modelViewEventBuilder = JudasManualManager.createModelViewEventWithKey(
                "b_sailor_c_jvffhev6_mv",
                "c_waimai_c_overseas_aatucy3n",
                pageKey);
        modelViewEventBuilder.addLabels(DiscoveryTraceParams.fillTraceParams("c_waimai_c_overseas_aatucy3n", "b_sailor_c_jvffhev6_mv", labels));
        modelViewEventBuilder.commitDefault();
    }
}
