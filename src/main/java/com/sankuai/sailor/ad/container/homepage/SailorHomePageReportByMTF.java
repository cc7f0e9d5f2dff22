/*
 * Handles report requests from the ad container as a plugin. handleReportEvent takes ad exposure
 * and click events that carry charge info, builds a charge string and passes an AdRecord to
 * MadsManager. handleReportData sends analytics view and click events through JudasManualManager
 * and tag updates through Statistics. Both paths turn the JSON "lab" into a HashMap with toMap and
 * lift its nested "logData" up one level with flattenLogData. The two exposure key sets hold the
 * deduplication state. init may swap them for sets supplied by the container config, and both
 * paths read uuid, version and home_window_id from the inherited extraParams.
 */
package com.sankuai.sailor.ad.container.homepage;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.clc.ad.pouch.core.model.RenderContext;
import com.sankuai.clc.ad.pouch.core.model.report.ReportRequest;
import com.sankuai.clc.ad.pouch.core.model.report.ReportRequestAlt;
import com.sankuai.clc.ad.pouch.core.plugin.base.AbsPouchBasePlugin;
import com.sankuai.clc.ad.pouch.core.plugin.base.PouchReportHandler;
import com.sankuai.clc.ad.pouch.flexbox.model.MTFPouchModel;
import com.sankuai.mads.AdChargeHelper;
import com.sankuai.mads.AdRecord;
import com.sankuai.sailor.ad.mads.MadsManager;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SailorHomePageReportByMTF extends AbsPouchBasePlugin implements PouchReportHandler {
    /**
     * Holds exposure keys already sent on the analytics "moduleView" path. A key stays here for
     * the life of the set, so each key is reported once.
     */
    public HashSet<String> moduleExposureKeys = new HashSet<>();
    /**
     * Holds exposure keys already charged on the ad "moduleAdView" path. It is kept apart from
     * moduleExposureKeys so one key can pass both paths once each.
     */
    public HashSet<String> adExposureKeys = new HashSet<>();


    //=================================================================================================================//
    //                                                  上报方法                                                       //
    //=================================================================================================================//

    @Override
    public final void handleReportEvent(ReportRequestAlt request) {
        //上报事件入口，先打印log
        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(reportSHWithInfo) 收到SH上报事件");
        String eventName = (String) request.eventName;
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // The casts assume the container always sends a HashMap here; the branches below only
        // check the types of single values.
        Map params = (HashMap) request.params;
        switch (eventName) {
            case "moduleAdView":
                Map exposureInfo = request.extra != null ? (Map) request.extra : null;
                String exposureKey = exposureInfo != null && exposureInfo.get("exposure-key") instanceof String ? (String) exposureInfo.get("exposure-key") : "null";
                TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onAdModuleViewReport) 收到SH曝光事件|exposureKey:" + exposureKey);
                // An exposure with no usable "exposure-key" also counts as a duplicate and is
                // dropped, so only keyed exposures are ever charged.
                if(isDuplicateExposure(exposureInfo, adExposureKeys)) {
                    TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onAdModuleViewReport) 曝光已被去重过滤");
                    break;
                }

                // The size is read after isDuplicateExposure has added the key, so it includes the
                // new key.
                TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onAdModuleViewReport) 去重集合更新|新增exposureKey:" + exposureKey + "|集合大小:" + adExposureKeys.size());
                // All three values must have the expected types, or the exposure is silently
                // skipped after its key is already recorded.
                if (params.get("type") instanceof String && params.get("bid") instanceof String && params.get("lab") instanceof JSONObject) {
                    String type = (String) params.get("type");
                    String bid = (String) params.get("bid");
                    JSONObject labJson = (JSONObject) params.get("lab");
                    HashMap lab = null;
                    if (labJson != null) {
                        lab = toMap(labJson);
                    }
                    if (AD_TYPE.equals(type) && !TextUtils.isEmpty(bid) && lab != null) {
                        flattenLogData(lab);
                        String chargeInfo = "";
                        if (lab.get("chargeInfo") instanceof String) {
                            chargeInfo = (String) lab.get("chargeInfo");
                        }
                        if (!TextUtils.isEmpty(chargeInfo)) {
                            // A missing or non-Integer adType falls back to 0.
                            int adType = lab.get("adType") != null && lab.get("adType") instanceof Integer ? (int) lab.get("adType") : 0;
                            TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onAdModuleViewReport) SH曝光上报成功");
                            // isClick false makes reportAdCharge send action type 3, the view
                            // action.
                            reportAdCharge(chargeInfo, adType, false, bid);
                        } else {
                            TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onAdModuleViewReport) SH曝光上报失败");
                        }
                    }
                }
                break;
            case "moduleAdClick":
                // Unlike views, clicks are not deduplicated, so every click with charge info is
                // charged.
                String type = params.get("type") instanceof String ? (String) params.get("type") : "";
                String bid = params.get("bid") instanceof String ? (String) params.get("bid") : "";
                JSONObject labJson = params.get("lab") instanceof JSONObject ? (JSONObject) params.get("lab") : null;
                HashMap lab = null;
                if (labJson != null) {
                    lab = toMap(labJson);
                }
                TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onAdModuleClickReport) 收到SH点击事件");
                //上报点击信息
                if (!TextUtils.isEmpty(bid) && AD_TYPE.equals(type) && lab != null) {
                    String chargeInfo = "";
                    flattenLogData(lab);
                    if (lab.get("chargeInfo") instanceof String) {
                        chargeInfo = (String) lab.get("chargeInfo");
                    }

                    if (!TextUtils.isEmpty(chargeInfo)) {
                        int adType = lab.get("adType") != null && lab.get("adType") instanceof Integer ? (int) lab.get("adType") : 0;
                        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onAdModuleClickReport) SH点击上报成功");
                        // isClick true makes reportAdCharge send action type 2.
                        reportAdCharge(chargeInfo, adType, true, bid);
                    } else {
                        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onAdModuleClickReport) SH点击上报失败");
                    }
                }
                break;
        }
    }

    @Override
    public final void handleReportData(ReportRequest request) {
        //上报事件入口，先打印log
        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(reportLXWithInfo) 收到LX上报事件");
        // The entry point for analytics reporting. Only the three module events below reach a
        // reporter, and the custom variants are accepted and ignored.
        String eventName = (String) request.eventName;
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        Map params = (HashMap) request.params;
        switch (eventName) {
            case "moduleView":
                Map exposureInfo = request.extra != null ? (Map) request.extra : null;
                String exposureKey = exposureInfo != null && exposureInfo.get("exposure-key") instanceof String ? (String) exposureInfo.get("exposure-key") : "null";
                TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onModuleViewReport) 收到灵犀曝光事件|exposureKey:" + exposureKey);
                // This path uses moduleExposureKeys, separate from the ad charge path, so the same
                // exposure key can still be charged once and logged once.
                if(isDuplicateExposure(exposureInfo, moduleExposureKeys)) {
                    TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onModuleViewReport) 曝光已被去重过滤");
                    break;
                }

                TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onModuleViewReport) 去重集合更新|新增exposureKey:" + exposureKey + "|集合大小:" + moduleExposureKeys.size());
                String cid = "";
                if(params.get("cid") instanceof String) {
                    cid = (String) params.get("cid");
                }
                String bid = "";
                if(params.get("bid") instanceof String) {
                    bid = (String) params.get("bid");
                }
                JSONObject labJson = params.get("lab") instanceof JSONObject ? (JSONObject) params.get("lab") : null;
                HashMap<String, Object> lab = null;
                if(labJson != null) {
                    lab = toMap(labJson);
                }

                // This returns instead of breaking, which has the same effect because nothing
                // follows the switch.
                if(TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
                    TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onModuleViewReport) 灵犀曝光上报失败");
                    return;
                }

                // The flattening runs before home_window_id is added, so a home_window_id inside
                // logData is overwritten by the host's value when extraParams has one.
                flattenLogData(lab);
                if(lab != null) {
                    Map<String, Object> homeParams = this.extraParams;
                    if (homeParams != null && homeParams.containsKey("home_window_id")) {
                        lab.put("home_window_id", homeParams.get("home_window_id"));
                    }
                }
                TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onModuleViewReport) 灵犀曝光上报成功");
                // The page info key is derived from the whole params map, not only from cid and
                // bid.
                JudasManualManager.EventBuilder builderV = JudasManualManager.createModelViewEventWithKey(bid, cid, AppUtil.generatePageInfoKey(params));
                // lab may still be null here when params had no JSONObject "lab".
                builderV.addLabels(lab);
                builderV.commitDefault();
                break;
            case "moduleClick":
                String clickCid = params.get("cid") instanceof String ? (String) params.get("cid") : "";
                String clickBid = params.get("bid") instanceof String ? (String) params.get("bid") : "";
                JSONObject clickLabJson = params.get("lab") instanceof JSONObject ? (JSONObject) params.get("lab") : null;
                HashMap<String, Object> clickLab = null;
                if (clickLabJson != null) {
                    clickLab = toMap(clickLabJson);
                }

                if (TextUtils.isEmpty(clickCid) || TextUtils.isEmpty(clickBid)) {
                    TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, new StringBuilder("【SailorHomePageReportByMTF-").append(this.hashCode())
                            .append("】(onClickReport) cid或bid为空，跳过上报|cid=").append(clickCid)
                            .append("|bid=").append(clickBid).toString());
                    return;
                }

                flattenLogData(clickLab);
                TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onClickReport) 灵犀点击上报|bid=" + clickBid + "|cid=" + clickCid + "|lab="+clickLab);
                JudasManualManager.EventBuilder builderV2 = JudasManualManager.createClickEventWithKey(clickBid, clickCid, AppUtil.generatePageInfoKey(params));
                builderV2.addLabels(clickLab);
                builderV2.commitDefault();
                break;
            // A tag update is keyed by the "property" value and stores lab plus bid under the cid.
            // For example, cid C, bid B and lab {x:1} give {C: {x:1, bid:B}}.
            case "moduleClickTag":
                String tagCid = params.get("cid") instanceof String ? (String) params.get("cid") : "";
                String tagBid = params.get("bid") instanceof String ? (String) params.get("bid") : "";
                String tagId = params.get("property") instanceof String ? (String) params.get("property") : "";
                JSONObject tagLabJson = params.get("lab") instanceof JSONObject ? (JSONObject) params.get("lab") : null;
                HashMap<String, Object> tagLab = null;
                if (tagLabJson != null) {
                    tagLab = toMap(tagLabJson);
                }

                if (TextUtils.isEmpty(tagCid) || TextUtils.isEmpty(tagBid)) {
                    TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, new StringBuilder("【SailorHomePageReportByMTF-").append(this.hashCode())
                            .append("】(onTagReport) cid或bid为空，跳过上报|cid=").append(tagCid)
                            .append("|bid=").append(tagBid).toString());
                    return;
                }
                flattenLogData(tagLab);
                // An empty map is created so bid can always be attached, even without a lab.
                if(tagLab == null) {
                    tagLab = new HashMap<>();
                }
                tagLab.put("bid", tagBid);
                HashMap<String, Object> reportTag = new HashMap<>();
                reportTag.put(tagCid, tagLab);
                TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(onTagReport) 灵犀tag上报|tag="+tagId+"|bid=" + tagBid + "|cid=" + tagCid + "|lab="+tagLab);
                Statistics.getChannel("").updateTag(tagId, reportTag);
                break;
            // These custom events are recognised but deliberately produce no report.
            case "moduleCustomView":
                break;
            case "moduleCustomClick":
                break;
            case "moduleCustomClickTag":
                break;
        }
    }

    /**
     * 上报计费数据到MADS
     */
    public final void reportAdCharge(String chargeInfo, int adType, boolean isClick, String eventId) {
        // Build.MODEL is normalised to "" so the string "null" never enters the charge string.
        String model = Build.MODEL;
        model = TextUtils.isEmpty(model) ? "" : model;
        Map<String, Object> uuidMap = this.extraParams;
        // A missing uuid leaves out the whole wm_did parameter.
        String uuid = uuidMap != null && uuidMap.containsKey("uuid") ? (String)uuidMap.get("uuid") : "";
        Map<String, Object> versionMap = this.extraParams;
        // 拼接charge信息
        StringBuilder chargeStringBuilder = new StringBuilder();
        chargeStringBuilder.append("wm_ctype=c_android");
        chargeStringBuilder.append("&wm_dtype=");
        chargeStringBuilder.append(model);
        chargeStringBuilder.append("&container=daltavo");
        chargeStringBuilder.append("&app_version=");
        chargeStringBuilder.append((versionMap!=null && versionMap.containsKey("version")) ? (String) versionMap.get("version") : "");
        chargeStringBuilder.append(TextUtils.isEmpty(uuid) ? "" : "&wm_did=" + uuid);
        // No separator is added, so chargeInfo must start with its own "&" to stay a separate
        // parameter. For example, model M, version V, uuid U and chargeInfo "&k=1" give
        // "wm_ctype=c_android&wm_dtype=M&container=daltavo&app_version=V&wm_did=U&k=1".
        chargeStringBuilder.append(chargeInfo);
        // The values pass through this map and are read back with defaults before the AdRecord is
        // built.
        Map<String, Object> requiredKetMap = new HashMap<>();
        requiredKetMap.put("chargeInfo", chargeStringBuilder.toString());
        requiredKetMap.put("eventId", eventId);
        requiredKetMap.put("adType", adType);
        // Clicks map to action type 2 and views to action type 3.
        requiredKetMap.put("actType", isClick ? 2 : 3);
        String mchargeInfo = requiredKetMap.containsKey("chargeInfo") ? requiredKetMap.get("chargeInfo").toString() : "";
        String meventId = requiredKetMap.containsKey("eventId") ? requiredKetMap.get("eventId").toString() : "";
        int mType = requiredKetMap.containsKey("adType") ? ((int) requiredKetMap.get("adType")) : 0;
        int mActionType = requiredKetMap.containsKey("actType") ? ((int) requiredKetMap.get("actType")) : 0;
        Map<String, Object> extra = requiredKetMap.containsKey("extra") ? (Map) requiredKetMap.get("extra") : null;
        if (extra != null) {
            HashMap<String, String> labStringMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                labStringMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            mchargeInfo = AdChargeHelper.appendExtraParams(mchargeInfo, labStringMap);
        }
        // The final charge string, the event id (the bid passed in by callers) and the action type
        // form the record handed to MadsManager.
        AdRecord.AdRecordBuilder builder = new AdRecord.AdRecordBuilder(meventId, mchargeInfo, mActionType);
        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG, "【SailorHomePageReportByMTF-" + this.hashCode() + "】(adChargeReport) 计费上报成功");
        MadsManager.applyConfig(builder);
    }



    //=================================================================================================================//
    //                                                  工具方法                                                       //
    //=================================================================================================================//

    static String BIZ_ESSENTIALS_TAG = "new-ad-platinum";
    /**
     * The only "type" value in params that marks an event as an ad for charge reporting.
     */
    static String AD_TYPE = "ad";

    /**
     * Lifts the entries of a nested "logData" map into lab itself, in place. For example, {a:1,
     * logData:{bizTraceId:t, x:2}} becomes {a:1, bizTraceId:t, x:2, biz_trace_id:t, tab_key:-999}.
     * A null lab or a non-Map logData leaves the map unchanged.
     */
    public static void flattenLogData(HashMap<String, Object> lab) {
        if(lab == null) {
            return;
        }
        if(!(lab.get("logData") instanceof Map)) {
            return;
        }
        Map<String, Object> logData = (Map<String, Object>) lab.get("logData");
        if (logData != null) {
            Set<String> keys = logData.keySet();
            for (String key : keys) {
                // Entries from logData overwrite top-level lab entries that have the same name.
                lab.put(key, logData.get(key));
            }
            lab.remove("logData");
            // After the merge this check sees a bizTraceId from either level, but the value copied
            // always comes from logData.
            if(lab.containsKey("bizTraceId")) {
                lab.put("biz_trace_id", logData.get("bizTraceId"));
            } else {
                lab.put("biz_trace_id", "-999");
            }
            // tab_key is always forced to -999 whenever logData was flattened.
            lab.put("tab_key", "-999");
        }
    }

    /**
     * 将JSONObject转换为HashMap
     *
     * @param json 需要转换的JSONObject对象
     * @return 转换后的HashMap对象，如果输入为null则返回null
     */
    public static HashMap toMap(JSONObject json){
        // Turns nested JSONObjects and JSONArrays into HashMaps and ArrayLists, so callers such as
        // flattenLogData can test values with instanceof Map. JSON null values stay as
        // JSONObject.NULL.
        if(json==null){
            return null;
        }
        HashMap retMap = new HashMap();
        Iterator<String> keysItr = json.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            try {
                Object value = json.get(key);
                if(value instanceof JSONObject) {
                    value = toMap((JSONObject)value);
                } else if(value instanceof JSONArray) {
                    value = toList((JSONArray)value);
                }
                retMap.put(key, value);
            } catch (JSONException e) {
                // 解析失败的字段直接跳过
            }
        }
        return retMap;
    }

    /**
     * 将JSONArray转换为ArrayList
     *
     * @param array 需要转换的JSONArray对象
     * @return 包含转换后元素的ArrayList对象，如果输入为null则返回空列表
     * @throws JSONException 当JSONArray解析出错时抛出
     */
    public static ArrayList toList(JSONArray array) throws JSONException {
        // A JSONException from an element is not caught here and ends the whole list, which the
        // caller toMap turns into a skipped key.
        ArrayList list = new ArrayList();
        if(array==null){
            return list;
        }
        for (int i=0;i<array.length();i++) {
            Object value = array.get(i);
            if(value instanceof JSONObject) {
                value = toMap((JSONObject)value);
            } else if(value instanceof JSONArray) {
                value = toList((JSONArray)value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * 曝光去重：exposure-key缺失、为空或已记录时返回true，否则记录该key并返回false
     */
    public static boolean isDuplicateExposure(Map<String, Object> params, HashSet<String> exposureKeys) {
        // A null map or set also counts as a duplicate, so the caller skips the report instead of
        // failing.
        if(params == null || exposureKeys == null) {
            return true;
        }

        if (!(params.get("exposure-key") instanceof String)) {
            return true;
        }
        String exposureKey = (String) params.get("exposure-key");
        if (TextUtils.isEmpty(exposureKey)) {
            return true;
        }
        if (exposureKeys.contains(exposureKey)) {
            return true;
        }
        // The key is recorded at the moment of the check, so the caller's report is treated as
        // sent whether or not it later succeeds.
        exposureKeys.add(exposureKey);

        return false;
    }


    //=================================================================================================================//
    //                                               生命周期                                                          //
    //=================================================================================================================//

    @Override
    public final void onReceiveEvent(String eventName, Map<String, Object> params) {
        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG,"【SailorHomePageReportByMTF-"+this.hashCode()+"】(onReceiveEvent) 接收事件");
    }

    @Override
    public final void init() {
        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG,"【SailorHomePageReportByMTF-"+this.hashCode()+"】(init) 插件初始化");
        // super.init runs first, before pluginParams is read.
        super.init();
        RenderContext context = this.pluginParams;
        if (context == null) {
            return;
        }
        MTFPouchModel pouchModel = context.config;
        if(pouchModel == null){
            return;
        }
        // 使用容器配置中提供的去重集合
        HashSet<String> eventKeys = pouchModel.eventKeys;
        // The container's set is taken by reference, so keys recorded here are stored in the
        // config's set and seen by anything else that shares it. A null set keeps the instance's
        // own empty set.
        if(eventKeys != null) {
            this.moduleExposureKeys = eventKeys;
        }
        HashSet<String> reportKeys = pouchModel.reportKeys;
        // The ad charge set is replaced the same way, independently of moduleExposureKeys.
        if(reportKeys != null) {
            this.adExposureKeys = reportKeys;
        }
    }

    @Override
    public final void pageAppear() {
        // Lifecycle callbacks here only log and keep no state.
        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG,"【SailorHomePageReportByMTF-"+this.hashCode()+"】(pageAppear) 页面出现");
    }

    @Override
    public final void pageDisappear() {
        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG,"【SailorHomePageReportByMTF-"+this.hashCode()+"】(pageDisappear) 页面消失");
    }

    @Override
    public final void onScrollViewScroll(Rect visibleRect) {
        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG,"【SailorHomePageReportByMTF-"+this.hashCode()+"】(onScrollViewScroll) 列表滑动");
    }

    @Override
    public final void containerFromInvisibleToVisible() {
        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG,"【SailorHomePageReportByMTF-"+this.hashCode()+"】(containerFromInvisibleToVisible) 容器从不可见变可见");
    }

    @Override
    public final void containerFromVisibleToInvisible() {
        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG,"【SailorHomePageReportByMTF-"+this.hashCode()+"】(containerFromVisibleToInvisible) 容器从可见变不可见");
    }

    @Override
    public final void onDestroy() {
        TunnelLogger.logRawTagged(BIZ_ESSENTIALS_TAG,"【SailorHomePageReportByMTF-"+this.hashCode()+"】(onDestroy) 插件销毁");
    }
}
