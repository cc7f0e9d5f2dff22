/*
 * Turns dynamic-layout analytics callbacks into statistics events and ad charge reports. report
 * dispatches on the event name. Click and view events convert the "lab" JSON into a label map,
 * fold its "logData" entries in through mergeLogData, add the home window id and the subclass hook
 * params, and commit a click or module-view event. Custom ad events extract a charge string and
 * hand it to reportAdEvent, and tag clicks update a statistics tag. View-type events first pass
 * isDuplicateExposure, whose exposureKeys set lives as long as this object or until
 * clearExposureKeys, and the per-component needParse flag from shouldTrack switches null handling
 * and trace-parameter filling throughout.
 */
package com.sankuai.sailor.flash.dynamic;

import android.os.Build;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.daltavo.map.util.ErrorLogger;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.sankuai.mads.AdChargeHelper;
import com.sankuai.mads.AdRecord;
import com.sankuai.sailor.ad.mads.MadsManager;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.base.statistics.DiscoveryTraceParams;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.waimai.daltavo.DaltaVoEngine;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.daltavo.monitor.DaltaVoMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicEventReporter implements IDynamicReporter {

    /**
     * Exposure keys already reported by this instance. It grows with each new key and only
     * clearExposureKeys empties it, so a view with a given key is reported once per clear.
     */
    public final HashSet exposureKeys = new HashSet<>();

    @Override
    public final void report(String eventName, HashMap attrs, Map eventParams) {
        TunnelLogger.logTagged("GlobalReporter", "onEvent: " + eventName + " " + attrs);
        // Without attrs no field can be read, so every event name is dropped here after the log
        // line.
        if(attrs == null) {
            return;
        }

        Object cid = attrs.get("cid");
        // The component id is passed only when cid is a String; any other type passes null to
        // shouldTrack. The resulting flag controls JSONObject.NULL conversion, the log-data merge
        // rule and whether trace params are filled.
        boolean needParse = shouldTrack(cid instanceof String ? (String) cid : null);

        switch (eventName) {
            case "moduleClick":
                String bid = (String) attrs.get("bid");
                String cidValue = (String) attrs.get("cid");

                JSONObject labObj = (JSONObject) attrs.get("lab");
                HashMap labMap1 = null;
                if (labObj != null) {
                    // Nested objects and arrays become maps and lists; with needParse, JSON nulls
                    // become Java null.
                    labMap1 = jsonObjectToMap(labObj, needParse);
                }

                // Both cid and bid must be non-empty or the click is dropped without a report,
                // even though the lab conversion above has already run.
                if (!TextUtils.isEmpty(cidValue) && !TextUtils.isEmpty(bid)) {
                    // The merge runs before the null fallback, so a missing lab yields an empty
                    // label map with no log data.
                    mergeLogData(labMap1, needParse);

                    if (labMap1 == null) {
                        labMap1 = new HashMap();
                    }
                    // The window id and the subclass hooks write after the merge, so they
                    // overwrite any log-data keys of the same name.
                    appendHomeWindowId(labMap1);
                    appendCustomParams(bid, labMap1);
                    appendLabExtra(bid, labMap1);
                    JudasManualManager.EventBuilder builder = JudasManualManager.createClickEventWithKey(bid, cidValue,
                            AppUtil.generatePageInfoKey(attrs));
                    // With needParse the labels go through DiscoveryTraceParams.fillTraceParams;
                    // otherwise the map is passed as built.
                    builder.addLabels(needParse
                            ? DiscoveryTraceParams.fillTraceParams(cidValue, bid, labMap1)
                            : labMap1);
                    builder.commitDefault();
                }
                break;
            case "moduleView":
                // Views are deduplicated before any attr is read, and a missing or empty exposure
                // key also counts as a duplicate, so such views are never reported.
                if (isDuplicateExposure(eventParams)) {
                    return;
                }
                bid = (String) attrs.get("bid");
                cidValue = (String) attrs.get("cid");

                labObj = (JSONObject) attrs.get("lab");
                labMap1 = null;
                if (labObj != null) {
                    labMap1 = jsonObjectToMap(labObj, needParse);
                }

                if (!TextUtils.isEmpty(cidValue) && !TextUtils.isEmpty(bid)) {
                    mergeLogData(labMap1, needParse);

                    if (labMap1 == null) {
                        labMap1 = new HashMap();
                    }
                    appendHomeWindowId(labMap1);
                    appendCustomParams(bid, labMap1);
                    appendLabExtra(bid, labMap1);
                    // Same pipeline as moduleClick, except that the builder creates a module-view
                    // event.
                    JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey(bid, cidValue,
                            AppUtil.generatePageInfoKey(attrs));
                    builder.addLabels(needParse
                            ? DiscoveryTraceParams.fillTraceParams(cidValue, bid, labMap1)
                            : labMap1);
                    builder.commitDefault();
                }
                break;
            case "moduleCustomClick":
                String type = (String) attrs.get("type");
                bid = (String) attrs.get("bid");

                labObj = (JSONObject) attrs.get("lab");
                labMap1 = null;
                if (labObj != null) {
                    labMap1 = jsonObjectToMap(labObj, needParse);
                }

                // Only ad events with a non-empty bid and a lab object go on, and the label map
                // must then carry hitAd equal to the Integer 1.
                if (!TextUtils.isEmpty(bid) && "ad".equals(type) && labMap1 != null) {
                    Integer result = (Integer) labMap1.get("hitAd");
                    if (result != null && result == 1) {
                        mergeLogData(labMap1, needParse);

                        // An empty result, from a missing adShopInfo, unparsable JSON or an empty
                        // chargeInfo, skips the ad report.
                        String chargeInfo = getChargeInfo(labMap1);
                        if (!TextUtils.isEmpty(chargeInfo)) {
                            int adType = 0;
                            // adType stays 0 when the label is absent or is not an Integer.
                            if (labMap1.get("adType") != null
                                    && labMap1.get("adType") instanceof Integer) {
                                adType = (int) labMap1.get("adType");
                            }
                            // true makes reportAdEvent send actType 2, and bid serves as the event
                            // id.
                            reportAdEvent(chargeInfo, adType, true, bid);
                        }
                    }
                }
                break;
            case "moduleCustomView":
                if (isDuplicateExposure(eventParams)) {
                    return;
                }
                // Unlike the click branch, this one checks the types up front and returns on a
                // wrong one, after isDuplicateExposure has already recorded the key.
                if(!(attrs.get("type") instanceof String) || !(attrs.get("bid") instanceof String) || !(attrs.get("lab") instanceof JSONObject)) {
                    return;
                }
                type = (String) attrs.get("type");
                bid = (String) attrs.get("bid");

                labObj = (JSONObject) attrs.get("lab");
                labMap1 = null;
                if (labObj != null) {
                    labMap1 = jsonObjectToMap(labObj, needParse);
                }

                if (!TextUtils.isEmpty(bid) && "ad".equals(type) && labMap1 != null) {
                    Integer result = (Integer) labMap1.get("hitAd");
                    if (result != null && result == 1) {
                        mergeLogData(labMap1, needParse);

                        String chargeInfo = getChargeInfo(labMap1);
                        if (!TextUtils.isEmpty(chargeInfo)) {
                            int adType = 0;
                            if (labMap1.get("adType") != null
                                    && labMap1.get("adType") instanceof Integer) {
                                adType = (int) labMap1.get("adType");
                            }
                            // false selects actType 3 for this exposure.
                            reportAdEvent(chargeInfo, adType, false, bid);
                        }
                    }
                }
                break;
            case "moduleClickTag":
                bid = (String) attrs.get("bid");
                cidValue = (String) attrs.get("cid");
                String property = (String) attrs.get("property");

                labObj = (JSONObject) attrs.get("lab");
                labMap1 = null;
                if (labObj != null) {
                    labMap1 = jsonObjectToMap(labObj, needParse);
                }

                if (!TextUtils.isEmpty(cidValue) && !TextUtils.isEmpty(bid)) {
                    mergeLogData(labMap1, needParse);

                    if (labMap1 == null) {
                        labMap1 = new HashMap();
                    }
                    appendHomeWindowId(labMap1);

                    // bid is written into the labels themselves because the tag value is keyed by
                    // cid alone.
                    labMap1.put("bid", bid);
                    HashMap<String, Object> valMap = new HashMap<>();
                    // The tag value maps cid to the labels, e.g. cid "x" gives {x: labels}.
                    valMap.put(cidValue, needParse
                            ? DiscoveryTraceParams.fillTraceParams(cidValue, bid, labMap1)
                            : labMap1);
                    // Tag clicks update the statistics tag named by property instead of committing
                    // an event; the subclass hooks are not applied on this path.
                    Statistics.getChannel("").updateTag(property, valMap);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Not final, so a subclass can replace which components get trace handling; the base class
     * delegates to DiscoveryTraceParams.
     */
    public boolean shouldTrack(String componentId) {
        return DiscoveryTraceParams.shouldTrack(componentId);
    }

    /**
     * 子类可重写此方法，往 labMap 中写入自定义参数
     * 基类默认不写入任何参数
     */
    public void appendCustomParams(String bid, HashMap labMap) { }

    /**
     * 子类可重写此方法，按 bid 往 labExtra 中写入自定义参数
     * 基类默认不写入任何参数
     */
    public void appendLabExtra(String bid, HashMap labExtra) { }

    /**
     * Adds home_window_id only when one exists; otherwise the map is left as it was.
     */
    public void appendHomeWindowId(HashMap map) {
        String homeWindowId = K3HomeUtils.getHomeWindowId();
        if (TextUtils.isEmpty(homeWindowId)) {
            return;
        }
        map.put("home_window_id", homeWindowId);
    }

    // 无曝光 key 或该 key 已上报过时返回 true
    public final boolean isDuplicateExposure(Map<String, Object> eventParams) {
        // A null map counts as a duplicate, so the caller drops the event.
        if (eventParams == null) {
            return true;
        }

        String exposureKey = (String) eventParams.get("exposure-key");
        if (TextUtils.isEmpty(exposureKey)) {
            return true;
        }

        // The first call with a key records it and returns false, and every later call with that
        // key returns true until clearExposureKeys.
        if (exposureKeys.contains(exposureKey)) {
            return true;
        } else {
            exposureKeys.add(exposureKey);
            return false;
        }
    }

    public final void clearExposureKeys() {
        exposureKeys.clear();
    }

    /**
     * Reads adShopInfo as a JSON string and returns its chargeInfo field, e.g.
     * {"chargeInfo":"&a=1"} gives "&a=1". A missing value, a failed parse or an empty field
     * returns an empty string.
     */
    public static String getChargeInfo(HashMap labMap) {
        String adShopInfo = (String) (labMap.get("adShopInfo"));
        if (!TextUtils.isEmpty(adShopInfo)) {
            try {
                String chargeInfo = new JSONObject(adShopInfo).getString("chargeInfo");
                if (!TextUtils.isEmpty(chargeInfo)) {
                    return chargeInfo;
                }
            } catch (JSONException e) {
                TunnelLogger.logMessageWithThrowable("GlobalReporter", "adShopInfo parse failed", e);
            }
        }
        return "";
    }

    /**
     * Builds the charge query string, for example model M, uuid u and chargeInfo "&k=v" give
     * "wm_ctype=c_android&wm_dtype=M&container=daltavo&app_version=...&wm_did=u&k=v". chargeInfo
     * is appended with no separator of its own.
     */
    public static void reportAdEvent(String chargeInfo, int adType, boolean isClick,
                                     String eventId) {
        // A null or empty model becomes an empty wm_dtype value.
        String deviceName = Build.MODEL;
        boolean empty = TextUtils.isEmpty(deviceName);
        String deviceForReport = empty ? "" : deviceName;
        String uuid = BaselineState.getEnvironment().getUuid();
        // wm_did is appended only when a uuid exists, so the parameter is absent rather than
        // empty.
        String wmDid = TextUtils.isEmpty(uuid) ? ""
                : "&wm_did=" + uuid;
        // The fields are packed into a MachMap and read back through getJavaMap, and any key
        // missing there falls back to an empty string or 0.
        MachMap uriBuilder = new MachMap();
        String URL_CHARGING_INFO = "wm_ctype=c_android&wm_dtype=" + deviceForReport + "&container=daltavo"
                + "&app_version=" + BaselineState.getBuild().versionName()
                + wmDid
                + chargeInfo;

        uriBuilder.put("chargeInfo", URL_CHARGING_INFO + "");
        uriBuilder.put("eventId", eventId);
        uriBuilder.put("adType", adType);
        uriBuilder.put("actType", isClick ? 2 : 3);
        Map<String, Object> map = uriBuilder.getJavaMap();
        String chargeInfo2 = map.containsKey("chargeInfo") ? map.get("chargeInfo").toString() : "";
        String eventId2 = map.containsKey("eventId") ? map.get("eventId").toString() : "";
        int adType2 = map.containsKey("adType") ? (Integer) map.get("adType") : 0;
        int actType2 = map.containsKey("actType") ? (Integer) map.get("actType") : 0;
        // When the map holds an extra MachMap, its values are turned into strings and appended to
        // the charge string through AdChargeHelper.
        MachMap extra = map.containsKey("extra") ? (MachMap) map
                .get("extra") : null;
        if (extra != null && extra.getJavaMap() != null) {
            final Map<String, String> parseExtra = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) extra.getJavaMap()).entrySet()) {
                parseExtra.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            chargeInfo2 = AdChargeHelper.appendExtraParams(chargeInfo2, parseExtra);
        }
        AdRecord.AdRecordBuilder adRecord =
                new AdRecord.AdRecordBuilder(eventId2, chargeInfo2, actType2);
        // The record built from the event id, charge string and actType is handed to
        // MadsManager.applyConfig.
        MadsManager.applyConfig(adRecord);

        // One monitor metric counts this report, tagged with adType, eventId, platform and app
        // version.
        Map<String,Object> metricMap =  new HashMap<>();
        metricMap.put("MadsReportMonitor", 1);
        Map<String, String> tagMap = new HashMap<>();
        tagMap.put("adType", String.valueOf(adType));
        tagMap.put("eventId", eventId);
        tagMap.put("platform", "c_android");
        tagMap.put("app_version", BaselineState.getBuild().versionName());

        // A monitor failure is caught and logged, so the ad record above has already been applied.
        try {
            DaltaVoMonitor monitor = DaltaVoEngine.getInstance().getMonitor();
            if (monitor != null) {
                Set<Map.Entry<String, Object>> metricSet = metricMap.entrySet();
                // The loop breaks after the first non-null metric, so with the single entry above
                // it sends MadsReportMonitor = 1 once.
                for (Map.Entry<String, Object> entry : metricSet) {
                    if (entry.getValue() != null) {
                        Map<String, Number> localMetricMap = new HashMap<>();
                        localMetricMap.put(
                                entry.getKey(), (Number) entry.getValue());
                        monitor.reportMetrics(localMetricMap, tagMap);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("reportMetrics-->failed! "));
        }
    }

    /**
     * Copies labMap's logData entries into labMap itself, removes logData, then reconciles the two
     * trace-id spellings. Non-parse mode copies only non-null, non-JSON-null values. Parse mode
     * copies a value when hasValue accepts it or the existing label fails hasValue, e.g. logData
     * {a:"", b:"2"} over labels {a:"1"} keeps a="1" and sets b="2".
     */
    public static void mergeLogData(HashMap labMap, boolean needParse) {
        if (labMap == null) {
            return;
        }
        Object logDataObj = labMap.get("logData");
        // A missing or non-map logData returns here, leaving labMap and its trace ids unchanged.
        if (!(logDataObj instanceof Map)) {
            return;
        }
        Map logDataMap = (Map) logDataObj;
        if (logDataMap == null) {
            return;
        }
        Iterator entryIterator = logDataMap.keySet().iterator();
        while (entryIterator.hasNext()) {
            String key = (String) entryIterator.next();
            Object value = logDataMap.get(key);
            boolean shouldMerge = needParse
                    ? hasValue(value) || !hasValue(labMap.get(key))
                    : (value != null && value != JSONObject.NULL);
            if (shouldMerge) {
                labMap.put(key, value);
            }
        }
        // logData is removed so the nested map is not sent along as a label.
        labMap.remove("logData");

        // In parse mode a log-data trace id, with biz_trace_id preferred over bizTraceId, is
        // written under both names.
        if (needParse) {
            Object bizTraceIdValue = logDataMap.get("biz_trace_id");
            if (!hasValue(bizTraceIdValue)) {
                bizTraceIdValue = logDataMap.get("bizTraceId");
            }
            if (hasValue(bizTraceIdValue)) {
                labMap.put("biz_trace_id", bizTraceIdValue);
                labMap.put("bizTraceId", bizTraceIdValue);
            }
        }

        // Non-parse mode removes bizTraceId and keeps its value only by copying it into an empty
        // biz_trace_id; parse mode reads it without removing. Either way, biz_trace_id is removed
        // when it ends up without a value, e.g. bizTraceId "t" with no biz_trace_id yields
        // biz_trace_id "t".
        Object bizTraceId = needParse ? labMap.get("bizTraceId") : labMap.remove("bizTraceId");
        Object bizTraceIdAlt = labMap.get("biz_trace_id");
        if (hasValue(bizTraceId) && !hasValue(bizTraceIdAlt)) {
            labMap.put("biz_trace_id", bizTraceId);
        } else if (!hasValue(bizTraceIdAlt)) {
            labMap.remove("biz_trace_id");
        }
    }

    /**
     * Treats null, JSONObject.NULL, text that is blank after trim and the literal "-999" as no
     * value; anything else, including 0 or false, counts.
     */
    public static boolean hasValue(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return false;
        }
        String text = String.valueOf(value).trim();
        return !TextUtils.isEmpty(text) && !"-999".equals(text);
    }

    /**
     * Converts a JSONObject recursively. A key whose get throws is logged and skipped, so the
     * result may hold fewer keys, and null input returns null, which callers treat as no labels.
     */
    public static HashMap jsonObjectToMap(JSONObject jsonObject, boolean needParse) {
        if (jsonObject == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                Object obj = jsonObject.get(key);
                if (obj instanceof JSONObject) {
                    hashMap.put(key, jsonObjectToMap((JSONObject) obj, needParse));
                } else if (obj instanceof JSONArray) {
                    hashMap.put(key, jsonArrayToList((JSONArray) obj, needParse));
                } else {
                    // Without needParse, JSONObject.NULL stays in the map, and mergeLogData's
                    // non-parse rule then declines to copy it.
                    if (needParse && obj == JSONObject.NULL) {
                        obj = null;
                    }
                    hashMap.put(key, obj);
                }
            } catch (JSONException e) {
                TunnelLogger.logTagged("GlobalReporter", "convertToMap error");
            }
        }
        return hashMap;
    }

    /**
     * Same conversion for arrays, but a null array gives an empty list, and a JSONException
     * propagates to the enclosing jsonObjectToMap, which drops the whole key.
     */
    public static ArrayList jsonArrayToList(JSONArray jsonArray, boolean needParse) throws JSONException {
        ArrayList arrayList = new ArrayList();
        if (jsonArray == null) {
            return arrayList;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj = jsonArray.get(i);
            if (obj instanceof JSONObject) {
                arrayList.add(jsonObjectToMap((JSONObject) obj, needParse));
            } else if (obj instanceof JSONArray) {
                arrayList.add(jsonArrayToList((JSONArray) obj, needParse));
            } else {
                if (needParse && obj == JSONObject.NULL) {
                    obj = null;
                }
                arrayList.add(obj);
            }
        }

        return arrayList;
    }
}
