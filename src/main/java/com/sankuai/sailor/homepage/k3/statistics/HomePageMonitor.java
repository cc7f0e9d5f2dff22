/*
 * Static telemetry helpers for the home page: each method turns its arguments into a metrics map,
 * a tag map, or both, and passes them to one of two sinks. Info-request and home-pop events go to
 * the TrafficMonitor singleton, through dispatchEvent with a numeric value or through postEvent.
 * Most other events go through sendReport, which keeps only string, number and boolean tag values,
 * turns them all into strings and calls MonitorReporter. Several reports read static state at call
 * time, such as K3HomePageRepository.sHasCacheFirstLoading and MainTabActivity.createCount. The
 * class keeps no fields, so its methods can be called in any order.
 */
package com.sankuai.sailor.homepage.k3.statistics;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.s0;
import androidx.compose.animation.k;
import androidx.compose.ui.text.android.v;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.BooleanConfigBinder;
import com.meituan.android.dynamiclayout.api.ExecuteException;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.model.MarketParams;
import com.sankuai.sailor.homepage.k3.net.HomePageRequestValidity;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HomePageMonitor {
    /**
     * Sends homePageInfoRequestError through dispatchEvent with costTime as the event value, and
     * also adds costTime as a string tag. isCacheRepo is read from the repository's static flag at
     * this moment, so it shows the flag's value when the error is reported.
     */
    public static void reportInfoRequestError(@RequestEvent int requestEvent, long costTime, String requestType, String errorMsg, boolean startIsForeground) {
        HashMap params = androidx.compose.ui.graphics.colorspace.b.b("requestType", requestType);
        androidx.appcompat.graphics.drawable.a_2.c(requestEvent, requestEvent, "requestEvent", "scene", params);
        params.put("isCacheRepo", String.valueOf(K3HomePageRepository.sHasCacheFirstLoading));
        // isOpenHomePopOpt is the constant "true" on all three info-request events.
        params.put("isOpenHomePopOpt", String.valueOf(true));
        params.put("costTime", String.valueOf(costTime));
        params.put("errorMsg", errorMsg);
        params.put("startIsForeground", String.valueOf(startIsForeground));
        params.put("from", null);
        TrafficMonitor.getInstance().dispatchEvent("homePageInfoRequestError", costTime, params);
    }

    /**
     * Success counterpart of reportInfoRequestError: it dispatches homePageInfoRequestFinish with
     * costTime as the value, then writes the same payload to TunnelLogger. The home-pop tag key is
     * spelled "hasHomepop", the same spelling reportSendHomePop uses.
     */
    public static void reportInfoRequestFinish(String requestType, @RequestEvent int requestEvent, boolean hasHeader, boolean hasHomePop, long costTime, String dataId, boolean startIsForeground) {
        HashMap params = androidx.compose.ui.graphics.colorspace.b.b("requestType", requestType);
        androidx.appcompat.graphics.drawable.a_2.c(requestEvent, requestEvent, "requestEvent", "scene", params);
        params.put("hasHeader", String.valueOf(hasHeader));
        params.put("hasHomepop", String.valueOf(hasHomePop));
        params.put("dataId", dataId);
        params.put("isCacheRepo", String.valueOf(K3HomePageRepository.sHasCacheFirstLoading));
        params.put("isOpenHomePopOpt", String.valueOf(true));
        params.put("costTime", String.valueOf(costTime));
        params.put("startIsForeground", String.valueOf(startIsForeground));
        params.put("from", null);
        TrafficMonitor.getInstance().dispatchEvent("homePageInfoRequestFinish", costTime, params);
        // Printing the map uses HashMap.toString, so the order of keys in the log is not the order
        // in which they were put.
        TunnelLogger.logDefault("report Event : homePageInfoRequestFinish :{" + costTime + "}; payload:" + params);
    }

    /**
     * Start event: it goes through postEvent, so unlike the finish and error events it has no cost
     * value. scene carries the request event number as a string.
     */
    public static void reportInfoRequestStart(String requestType, @RequestEvent int requestEvent, @Nullable MarketParams marketParams) {
        HashMap params = androidx.compose.ui.graphics.colorspace.b.b("requestType", requestType);
        BooleanConfigBinder.putParam(requestEvent, "requestEvent", "from", "", params);
        params.put("scene", String.valueOf(requestEvent));
        // marketParams may be null here. It is passed unchanged to HomePageRequestValidity
        // together with the request event, and the boolean result is stored as "true" or "false".
        params.put("isValidHomepageRequest", String.valueOf(HomePageRequestValidity.isValidHomepageRequest(marketParams, requestEvent)));
        params.put("isOpenHomePopOpt", String.valueOf(true));
        params.put("isCacheRepo", String.valueOf(K3HomePageRepository.sHasCacheFirstLoading));
        TrafficMonitor.getInstance().postEvent("homePageInfoRequestStart", params);
        // The log text always shows "{ 1 }" as the value, because this event has no measured cost.
        TunnelLogger.logDefault("report Event : homePageInfoRequestStart :{ 1 }; payload:" + params);
    }

    /**
     * Dispatches with a fixed value of 1.0f, so each call counts as one occurrence. The int scene
     * is stored as its decimal string.
     */
    public static void reportSendHomePop(@RequestEvent int scene, String dataId, boolean hasHomePop) {
        HashMap<String, String> params = new HashMap<>();
        params.put("hasHomepop", String.valueOf(hasHomePop));
        params.put("dataId", dataId);
        params.put("scene", String.valueOf(scene));
        params.put("isCacheRepo", String.valueOf(K3HomePageRepository.sHasCacheFirstLoading));
        TrafficMonitor.getInstance().dispatchEvent("homePageSendHomePop", 1.0f, params);
    }

    /**
     * Unlike the request events, this encodes the flag as "1"/"0" rather than "true"/"false".
     */
    public static void reportStartSetupHomePop(boolean isHidden) {
        HashMap<String, String> params = new HashMap<>();
        params.put("isHidden", isHidden ? "1" : "0");
        params.put("isCacheRepo", String.valueOf(K3HomePageRepository.sHasCacheFirstLoading));
        TrafficMonitor.getInstance().dispatchEvent("homePageStartSetupHomePop", 1.0f, params);
    }

    /**
     * Reports one metric whose value is 1 on success and 0 on failure, with the locale and region
     * as tags.
     */
    public static void reportUpdateLanguage(String curLocale, String curRegion, boolean success) {
        HashMap metrics = new HashMap();
        metrics.put("HomePageUpdateLanguageEvent", success ? 1 : 0);
        HashMap tags = new HashMap();
        tags.put("curLocale", curLocale);
        android.support.v4.media.session.b.c(success ? 1 : 0, "curRegion", curRegion, "status", tags);
        sendReport(metrics, tags);
    }

    /**
     * The caller's value is reported as the metric. The tag map is empty, so sendReport forwards
     * no tags.
     */
    public static void reportAutoRefresh(int value) {
        HashMap metrics = new HashMap();
        metrics.put("HomePageAutoRefresh", value);
        sendReport(metrics, new HashMap());
    }

    /**
     * Posted without a value through TrafficMonitor.postEvent; isSaveState is encoded as "1" or
     * "0".
     */
    public static void reportVisible(String location, boolean isSaveState) {
        HashMap params = androidx.compose.ui.graphics.colorspace.b.b("location", location);
        params.put("isSaveState", isSaveState ? "1" : "0");
        TrafficMonitor.getInstance().postEvent("homePageVisible", params);
    }

    /**
     * intent must be non-null, because getData() is called on it directly.
     */
    public static void reportTabLaunch(String location, Intent intent, boolean isSaveState, boolean hasDeepLinkJumped, boolean isLaunchTaken, String curTabId) {
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "Launcher_MainTabActivity", metrics);
        // When the intent has no data URI this puts a null value; sendReport then drops it, since
        // null fails every instanceof check, so the uri tag is simply absent.
        tags.put("uri", intent.getData() != null ? intent.getData().toString() : null);
        v.e(isSaveState ? 1 : 0, "location", location, "isSaveState", tags);
        // Stored as Integer 1 or 0; sendReport turns it into the string "1" or "0".
        tags.put("isLaunchTaken", isLaunchTaken ? 1 : 0);
        tags.put("hasDeepLinkJumped", hasDeepLinkJumped ? 1 : 0);
        // MainTabActivity.createCount is read at the moment of the report, so it counts the
        // creations made up to this call.
        androidx.viewpager.widget.a_2.b(MainTabActivity.createCount, "createTimes", "curTabId", curTabId, tags);
        sendReport(metrics, tags);
    }

    /**
     * Writes a log line first, then counts one occurrence with no tags.
     */
    public static void reportLoadMoreEmptyBizTraceId() {
        TunnelLogger.logTagged("K3HomePageMonitor", "reportLoadMoreWithEmptyBizTraceId");
        HashMap metrics = new HashMap();
        metrics.put("FeedLoadMoreEmptyBizTraceId", 1);
        sendReport(metrics, new HashMap());
    }

    /**
     * Common sink for the MonitorReporter events. Metrics go through unchanged, but tags are
     * filtered: for example {"code": 200, "ok": true, "uri": null} becomes {"code": "200", "ok":
     * "true"}. Null values and any other types are dropped without warning.
     */
    public static void sendReport(HashMap metrics, HashMap tags) {
        // The loop runs over a copy, so the caller's tag map is only read here and never changed.
        HashMap tagsCopy = new HashMap(tags);
        HashMap<String, String> stringTags = new HashMap<>();
        // Only string, number and boolean values are forwarded, all as strings.
        for (Map.Entry entry : (Set<Map.Entry>) tagsCopy.entrySet()) {
            // Keys are cast to String, so a map with a non-String key throws ClassCastException
            // here.
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                stringTags.put(key, (String) value);
            } else if ((value instanceof Number) || (value instanceof Boolean)) {
                stringTags.put(key, String.valueOf(value));
            }
        }
        // The metrics map is passed as given, so its values keep their numeric types.
        MonitorReporter.getInstance().report(metrics, stringTags);
    }

    /**
     * Writes into the caller's metrics map, so that map is changed, and any existing
     * NewFBHomePageRenderCostTime entry is replaced.
     */
    public static void reportNewRenderCostTime(long costTime, HashMap metrics, HashMap tags) {
        metrics.put("NewFBHomePageRenderCostTime", costTime);
        sendReport(metrics, tags);
    }

    /**
     * status is stored as a string, so it passes sendReport's filter as it is.
     */
    public static void reportPollingStatus(int status) {
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "NuclearPollingStatus", metrics);
        tags.put("status", String.valueOf(status));
        sendReport(metrics, tags);
    }

    /**
     * String.valueOf turns a null code into the text "null", so the tag is reported rather than
     * dropped.
     */
    public static void reportPreheatClickExplore(String code) {
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "PreheatClickExplore", metrics);
        tags.put("code", String.valueOf(code));
        sendReport(metrics, tags);
    }

    /**
     * As in reportPreheatClickExplore, a null code is reported as "null".
     */
    public static void reportPreheatClickLogin(String code) {
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "PreheatClickLogin", metrics);
        tags.put("code", String.valueOf(code));
        sendReport(metrics, tags);
    }

    /**
     * Uses an empty version and no exception, so the failureType, message and stageName tags are
     * never added on this path.
     */
    public static void reportPuzzleItemError(String itemType, String name, String errorMsg) {
        reportPuzzleItemErrorDetail(itemType, name, "", errorMsg, null);
    }

    public static void reportPuzzleItemErrorDetail(String itemType, String name, String version, String errorMsg, ExecuteException executeException) {
        StringBuilder builder = s0.b("reportPuzzleContentItemError, itemType=", itemType, ", name=", name, ", version=");
        builder.append(version);
        builder.append(", errorMsg=");
        builder.append(errorMsg);
        // The log line is written before the metric is sent, so it appears even if reporting fails
        // afterwards.
        TunnelLogger.logTagged("K3HomePageMonitor", builder.toString());
        HashMap metrics = new HashMap();
        metrics.put("FBPuzzleContentItemError", 1);
        HashMap tags = new HashMap();
        tags.put("ItemType", itemType);
        tags.put("Name", name);
        tags.put("Version", version);
        tags.put("errorMsg", errorMsg);
        // Extra tags only when an exception is given. Its type, message and stateName go through
        // sendReport's filter, so a null message, for example, is dropped. The stateName field is
        // stored under the key "stageName".
        if (executeException != null) {
            tags.put("failureType", executeException.type);
            tags.put("message", executeException.getMessage());
            tags.put("stageName", executeException.stateName);
        }
        sendReport(metrics, tags);
    }

    /**
     * The metric is 1 on success and 0 on failure; bizLine and scene are added as tags as given.
     */
    public static void reportRefreshHomeAddress(String bizLine, String scene, boolean success) {
        HashMap metrics = new HashMap();
        metrics.put("SLRefreshHomeAddressSuccessRate", success ? 1 : 0);
        HashMap tags = new HashMap();
        tags.put("bizLine", bizLine);
        tags.put("scene", scene);
        sendReport(metrics, tags);
    }

    public static void reportRefreshOrderStatus(String from) {
        HashMap metrics = new HashMap();
        metrics.put("RefreshOrderStatusRequest", 1);
        HashMap tags = new HashMap();
        tags.put("from", from);
        // The second within the current minute, from 0 to 59, as a Long. For example, 125400 ms
        // gives 125 s, and 125 % 60 = 5, which sendReport sends as "5".
        tags.put("timestampSecond", (System.currentTimeMillis() / 1000) % 60);
        sendReport(metrics, tags);
    }

    /**
     * Logs both values, then reports costTime as the metric. firstRenderMarket is stored as an
     * Integer tag and turned into a string by sendReport.
     */
    public static void reportRenderCostTime(int firstRenderMarket, long costTime) {
        TunnelLogger.logTagged("K3HomePageMonitor", "reportRenderCostTime, costTime=" + costTime + ",firstRenderMarket=" + firstRenderMarket);
        HashMap metrics = new HashMap();
        metrics.put("FBHomePageRenderCostTime", costTime);
        HashMap tags = new HashMap();
        tags.put("firstRenderMarket", firstRenderMarket);
        sendReport(metrics, tags);
    }

    /**
     * Reads five keys from params and casts each value to String, so a value of another type
     * throws ClassCastException. params itself must be non-null.
     */
    public static void reportStoreCountryCollect(HashMap<String, Object> params) {
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "SLStoreCountryCollect", metrics);
        String storeCountry = (String) params.get("store_country");
        if (TextUtils.isEmpty(storeCountry)) {
            // A missing or empty value becomes "-999", so all five tags are always present in the
            // report.
            storeCountry = "-999";
        }
        tags.put("storeCountry", storeCountry);
        String localeCountry = (String) params.get("locale_country");
        if (TextUtils.isEmpty(localeCountry)) {
            localeCountry = "-999";
        }
        tags.put("localeCountry", localeCountry);
        String localeLanguage = (String) params.get("locale_language");
        if (TextUtils.isEmpty(localeLanguage)) {
            localeLanguage = "-999";
        }
        tags.put("localeLanguage", localeLanguage);
        String appLanguage = (String) params.get("app_language");
        if (TextUtils.isEmpty(appLanguage)) {
            appLanguage = "-999";
        }
        tags.put("appLanguage", appLanguage);
        String simRegion = (String) params.get("sim_region");
        if (TextUtils.isEmpty(simRegion)) {
            simRegion = "-999";
        }
        tags.put("simRegion", simRegion);
        sendReport(metrics, tags);
    }

    /**
     * The caller's tag map is passed straight on; sendReport copies it before filtering, so the
     * map is not changed.
     */
    public static void reportExecuteTaskAfterC2(HashMap tags) {
        HashMap metrics = new HashMap();
        metrics.put("execute_task_after_c2", 1);
        sendReport(metrics, tags);
    }

    /**
     * Each of the four flags is encoded as "1" or "0".
     */
    public static void reportWeatherDataSplit(boolean hasHeaderBg, boolean hasAddressBar, boolean hasSearchBar, boolean hasPromotionBanner) {
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "HomePageWeatherDataSplit", metrics);
        tags.put("hasHeaderBg", hasHeaderBg ? "1" : "0");
        tags.put("hasAddressBar", hasAddressBar ? "1" : "0");
        tags.put("hasSearchBar", hasSearchBar ? "1" : "0");
        tags.put("hasPromotionBanner", hasPromotionBanner ? "1" : "0");
        sendReport(metrics, tags);
    }

    /**
     * Base tags for the three component-refresh events, each of which adds its own keys to the
     * returned map. componentRefreshEnabled is always the text "true".
     */
    public static HashMap createComponentRefreshMap(String from, String componentId) {
        HashMap tags = androidx.concurrent.futures.a_2.a("from", from, "apiType", "componentRefresh");
        tags.put("componentRefreshEnabled", "true");
        tags.put("componentId", componentId);
        return tags;
    }

    /**
     * Makes a value fit to report. Null, or a value whose text is empty, becomes "-"; other values
     * become their String.valueOf text, cut to the first 128 characters. For example, Integer 7
     * becomes "7", and a 200-character string keeps its first 128 characters.
     */
    public static String truncateValue(Object value) {
        if (value == null) {
            return "-";
        }
        String text = String.valueOf(value);
        if (TextUtils.isEmpty(text)) {
            return "-";
        }
        return text.length() > 128 ? text.substring(0, 128) : text;
    }

    /**
     * Parameters come in the order (default, key, map). An existing non-empty value is always
     * rewritten as its truncated string, for example position 3 becomes "3". A missing or empty
     * value is replaced by the default object as it is, not as text: costMs defaults to Integer 0,
     * which sendReport later sends as "0".
     */
    public static void putOrDefault(Object defaultValue, String key, HashMap map) {
        Object current = map.get(key);
        map.put(key, TextUtils.isEmpty(current == null ? null : String.valueOf(current)) ? defaultValue : truncateValue(current));
    }

    /**
     * The error metric carries costTime as its value. costTime is also added as a Long tag, which
     * sendReport turns into a string.
     */
    public static void reportComponentRefreshError(String from, String componentId, String errorMsg, long costTime, boolean startIsForeground) {
        HashMap metrics = new HashMap();
        metrics.put("ComponentRefreshRequestError", costTime);
        HashMap tags = createComponentRefreshMap(from, componentId);
        tags.put("costTime", costTime);
        tags.put("errorMsg", errorMsg);
        tags.put("startIsForeground", String.valueOf(startIsForeground));
        sendReport(metrics, tags);
    }

    /**
     * Finish event: costTime is the metric value, and the three has-flags are stored as
     * "true"/"false". After reporting, the payload is also written to the log.
     */
    public static void reportComponentRefreshFinish(String from, String componentId, boolean hasModuleHeader, boolean hasModuleFloat, boolean hasOrderCard, long costTime, boolean startIsForeground) {
        HashMap metrics = new HashMap();
        metrics.put("ComponentRefreshRequestFinish", costTime);
        HashMap tags = createComponentRefreshMap(from, componentId);
        tags.put("hasModuleHeader", String.valueOf(hasModuleHeader));
        tags.put("hasModuleFloat", String.valueOf(hasModuleFloat));
        tags.put("hasOrderCard", String.valueOf(hasOrderCard));
        tags.put("costTime", costTime);
        tags.put("startIsForeground", String.valueOf(startIsForeground));
        sendReport(metrics, tags);
        TunnelLogger.logDefault("report Event : ComponentRefreshRequestFinish :{" + costTime + "}; payload:" + tags);
    }

    /**
     * Start event: it counts 1 and has no cost. It is logged after reporting, in the same way as
     * the finish event.
     */
    public static void reportComponentRefreshStart(String from, String componentId, boolean startIsForeground) {
        HashMap metrics = new HashMap();
        metrics.put("ComponentRefreshRequestStart", 1);
        HashMap tags = createComponentRefreshMap(from, componentId);
        tags.put("startIsForeground", String.valueOf(startIsForeground));
        sendReport(metrics, tags);
        TunnelLogger.logDefault("report Event : ComponentRefreshRequestStart :{ 1 }; payload:" + tags);
    }

    /**
     * A bare counter with no tags.
     */
    public static void reportCountDownSecondsRefresh() {
        HashMap metrics = new HashMap();
        metrics.put("CountDownSecondsRefresh", 1);
        sendReport(metrics, new HashMap());
    }

    /**
     * status is stored as a string tag, in the same way as reportPollingStatus.
     */
    public static void reportCountDownSecondsStatus(int status) {
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "CountDownSecondsStatus", metrics);
        tags.put("status", String.valueOf(status));
        sendReport(metrics, tags);
    }

    /**
     * Only duplicateCount is reported as a tag; the ids and bizTraceId appear only in the log
     * line.
     */
    public static void reportFeedDuplicateCards(int duplicateCount, String duplicateIds, String bizTraceId) {
        TunnelLogger.logTagged("K3HomePageMonitor", "reportFeedDuplicateCards, duplicateCount=" + duplicateCount + ", duplicateIds=" + duplicateIds + ", bizTraceId=" + bizTraceId);
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "FeedDuplicateCards", metrics);
        tags.put("duplicateCount", duplicateCount);
        sendReport(metrics, tags);
    }

    /**
     * The log line holds every argument. The report carries them as tags: hadMoreData is a
     * Boolean, which sendReport sends as "true"/"false", and code is an Integer.
     */
    public static void reportFeedResponseDataAvailable(String resultType, int code, boolean hadMoreData, int feedLength, String feedLengthError, int pageNo, String bizTraceId) {
        TunnelLogger.logTagged("K3HomePageMonitor", androidx.camera.video.internal.config.b.a(code, "reportFeedResponseDataAvailable, resultType=", resultType, ",code=", ",hadMoreData=")
                .append(hadMoreData).append(",feedLength=").append(feedLength).append(",feedLengthError=")
                .append(feedLengthError).append(",pageNo=").append(pageNo).append(",bizTraceId=").append(bizTraceId).toString());
        HashMap metrics = new HashMap();
        metrics.put("FeedResponseDataAvailable", 1);
        HashMap tags = new HashMap();
        tags.put("resultType", resultType);
        tags.put("code", code);
        tags.put("hadMoreData", hadMoreData);
        androidx.viewpager.widget.a_2.b(feedLength, "feedLength", "feedLengthError", feedLengthError, tags);
        androidx.viewpager.widget.a_2.b(pageNo, "pageNo", "bizTraceId", bizTraceId, tags);
        // The constant tag "3.0" is also set by reportHeaderResponseDataAvailable.
        tags.put("tag", "3.0");
        sendReport(metrics, tags);
    }

    /**
     * Turns a free-form event name and a parameter map into a fixed set of fifteen tags. source,
     * stage and result are derived from the event name, but only when the caller did not supply
     * them. Other keys are given "-" defaults, values are truncated, and a trace id is chosen.
     * Example: "host_render_start_timeout" gives source "host", stage "render" and result
     * "timeout".
     */
    public static void reportFeedSlotHostEvent(String eventName, HashMap params) {
        HashMap metrics = new HashMap();
        metrics.put("FeedSlotHostEvent", 1);
        // costMs becomes a second metric only when it is a Number. A string such as "12" is still
        // reported as a tag, but not as a metric.
        if (params.get("costMs") instanceof Number) {
            metrics.put("FeedSlotHostCostMs", (Number) params.get("costMs"));
        }
        HashMap slotParams = new HashMap();
        // Defaults and truncation are written into this copy, so the caller's params are left
        // unchanged.
        slotParams.putAll(params);
        slotParams.put("eventName", truncateValue(eventName));
        String source = "biz";
        // eventName must be non-null: truncateValue accepts null, but startsWith here would throw.
        if (!eventName.startsWith("biz_")) {
            source = eventName.startsWith("host_") ? "host" : "sdk";
        }
        // A non-empty source supplied by the caller wins over the one derived from the prefix.
        putOrDefault(source, "source", slotParams);
        // The first substring found in this fixed order decides the stage, so "sdk_bind_data_fail"
        // gets "data" even though it also contains "bind". Names containing none of the substrings
        // get "-".
        String stage = "data";
        if (!eventName.contains("data")) {
            stage = "process_options";
            if (!eventName.contains("process_options")) {
                stage = "create_view";
                if (!eventName.contains("create_view")) {
                    stage = "bind";
                    if (!eventName.contains("bind")) {
                        stage = "render";
                        // A name containing "dynamic" is also treated as the render stage.
                        if (!eventName.contains("render") && !eventName.contains("dynamic")) {
                            stage = "exposure";
                            if (!eventName.contains("exposure")) {
                                stage = "click";
                                if (!eventName.contains("click")) {
                                    stage = "-";
                                }
                            }
                        }
                    }
                }
            }
        }
        putOrDefault(stage, "stage", slotParams);
        // The result is checked in the order success, timeout, fail, start. For example,
        // "biz_click_start_success" gives "success", and a name with none of these words gives
        // "-".
        String result = "success";
        if (!eventName.contains("success")) {
            result = "timeout";
            if (!eventName.contains("timeout")) {
                result = "fail";
                if (!eventName.contains("fail") && !eventName.contains("failure")) {
                    result = "start";
                    if (!eventName.contains("start")) {
                        result = "-";
                    }
                }
            }
        }
        putOrDefault(result, "result", slotParams);
        putOrDefault("-", "bizName", slotParams);
        putOrDefault("-", "reason", slotParams);
        putOrDefault("-", "renderType", slotParams);
        putOrDefault("-", "componentId", slotParams);
        putOrDefault("-", "templateName", slotParams);
        putOrDefault("-", "dataId", slotParams);
        putOrDefault("-", "position", slotParams);
        // The default is the Integer 0, not text. A costMs supplied by the caller is reported as
        // its truncated string instead.
        putOrDefault(0, "costMs", slotParams);
        putOrDefault("-", "errorCode", slotParams);
        putOrDefault("-", "errorType", slotParams);
        // The first non-empty id among these becomes the trace id.
        Object[] ids = {slotParams.get("traceId"), slotParams.get("bizTraceId"), slotParams.get("dataId"), slotParams.get("componentId")};
        Object traceId = "-";
        int index = 0;
        while (true) {
            if (index >= 4) {
                break;
            }
            Object candidate = ids[index];
            if (candidate != null && !TextUtils.isEmpty(String.valueOf(candidate))) {
                traceId = candidate;
                break;
            }
            index++;
        }
        // The chosen id is truncated to at most 128 characters before it becomes the traceId tag.
        slotParams.put("traceId", truncateValue(traceId));
        // Only these fifteen keys are copied into the tags. Any other caller params, bizTraceId
        // included, are left out of the report.
        HashMap tags = new HashMap();
        tags.put("eventName", slotParams.get("eventName"));
        tags.put("source", slotParams.get("source"));
        tags.put("bizName", slotParams.get("bizName"));
        tags.put("stage", slotParams.get("stage"));
        tags.put("result", slotParams.get("result"));
        tags.put("reason", slotParams.get("reason"));
        tags.put("renderType", slotParams.get("renderType"));
        tags.put("componentId", slotParams.get("componentId"));
        tags.put("templateName", slotParams.get("templateName"));
        tags.put("traceId", slotParams.get("traceId"));
        tags.put("dataId", slotParams.get("dataId"));
        tags.put("position", slotParams.get("position"));
        tags.put("costMs", slotParams.get("costMs"));
        tags.put("errorCode", slotParams.get("errorCode"));
        tags.put("errorType", slotParams.get("errorType"));
        sendReport(metrics, tags);
    }

    public static void reportHeaderBgBeforeObserve() {
        HashMap metrics = new HashMap();
        metrics.put("HomePageHeaderBgBeforeObserve", 1);
        sendReport(metrics, new HashMap());
    }

    /**
     * status is always 1 here, and isDefault is encoded as "1" or "0".
     */
    public static void reportHeaderBgComponentObserve(String dataId, boolean isDefault) {
        HashMap metrics = new HashMap();
        metrics.put("HomePageHeaderBgComponentObserve", 1);
        HashMap tags = new HashMap();
        tags.put("status", 1);
        tags.put("dataId", dataId);
        tags.put("isDefault", isDefault ? "1" : "0");
        sendReport(metrics, tags);
    }

    /**
     * Every boolean state flag (isDefault, hasObservers, hasActiveObservers, isActive,
     * isMainThread) is encoded as "1" or "0" so they can be compared side by side.
     */
    public static void reportHeaderBgComponentSend(int status, String dataId, String oldDataId, String requestType, boolean isDefault, boolean hasObservers, boolean hasActiveObservers, boolean isActive, boolean isMainThread) {
        HashMap metrics = new HashMap();
        HashMap tags = k.b(status, "HomePageHeaderBgComponentSend", metrics);
        androidx.viewpager.widget.a_2.b(status, "status", "dataId", dataId, tags);
        tags.put("oldDataId", oldDataId);
        tags.put("requestType", requestType);
        tags.put("isDefault", isDefault ? "1" : "0");
        tags.put("hasObservers", hasObservers ? "1" : "0");
        tags.put("hasActiveObservers", hasActiveObservers ? "1" : "0");
        tags.put("isActive", isActive ? "1" : "0");
        tags.put("isMainThread", isMainThread ? "1" : "0");
        sendReport(metrics, tags);
    }

    /**
     * status and bgHeight are stored as Integers. A null URL is dropped by sendReport, so the tag
     * is then absent.
     */
    public static void reportHeaderBgDataStatus(int status, int bgHeight, String bgVideoUrl, String bgImageUrl) {
        HashMap metrics = new HashMap();
        HashMap tags = k.b(status, "HomePageHeaderBgDataStatus", metrics);
        tags.put("status", status);
        tags.put("bgHeight", bgHeight);
        tags.put("bgVideoUrl", bgVideoUrl);
        tags.put("bgImageUrl", bgImageUrl);
        sendReport(metrics, tags);
    }

    public static void reportHeaderBgDetached(boolean hadVideo) {
        TunnelLogger.logTagged("K3HomePageMonitor", "reportHeaderBgDetached hadVideo=" + hadVideo);
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "HomePageHeaderBgDetached", metrics);
        tags.put("hadVideo", hadVideo ? "1" : "0");
        sendReport(metrics, tags);
    }

    /**
     * The cost in ms is the metric value. An empty or null sceneType becomes "", so the tag is
     * still reported, and an empty materialType becomes "none".
     */
    public static void reportHeaderBgExpose(long cost, String sceneType, String materialType) {
        TunnelLogger.logTagged("K3HomePageMonitor", s0.b("reportHeaderBgExpose sceneType=", sceneType, " materialType=", materialType, " cost=").append(cost).append("ms").toString());
        HashMap metrics = new HashMap();
        metrics.put("HomePageHeaderBgExpose", cost);
        HashMap tags = new HashMap();
        tags.put("sceneType", TextUtils.isEmpty(sceneType) ? "" : sceneType);
        tags.put("materialType", TextUtils.isEmpty(materialType) ? "none" : materialType);
        sendReport(metrics, tags);
    }

    public static void reportHeaderBgHeightAbnormal(int bgHeight) {
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "HomePageHeaderBgHeightAbnormal", metrics);
        tags.put("bgHeight", bgHeight);
        sendReport(metrics, tags);
    }

    public static void reportHeaderBgImageLoadStart(int bgHeight, String url) {
        TunnelLogger.logTagged("K3HomePageMonitor", "reportHeaderBgImageLoadStart url=" + url + " bgHeight=" + bgHeight);
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "HomePageHeaderBgImageLoadStart", metrics);
        v.e(bgHeight, "url", TextUtils.isEmpty(url) ? "" : url, "bgHeight", tags);
        sendReport(metrics, tags);
    }

    /**
     * costTime is the metric. isSlow is "1" only when costTime is over 1500, so 1500 gives "0" and
     * 1501 gives "1". isBitmapNotNull is sent as "true"/"false", while the other flags use
     * "1"/"0".
     */
    public static void reportHeaderBgImageStatus(int status, String url, long costTime, boolean isBitmapNotNull, int bitmapWidth, int bitmapHeight, int imageHeight, boolean isVisible, boolean isRecycled, int slideType, String bgColor) {
        HashMap metrics = new HashMap();
        metrics.put("HomePageHeaderBgImageStatus", costTime);
        HashMap tags = new HashMap();
        androidx.viewpager.widget.a_2.b(status, "status", "url", url, tags);
        tags.put("isSlow", costTime > 1500 ? "1" : "0");
        tags.put("isBitmapNotNull", isBitmapNotNull);
        tags.put("bitmapWidth", bitmapWidth);
        tags.put("bitmapHeight", bitmapHeight);
        tags.put("imageHeight", imageHeight);
        tags.put("isVisible", isVisible ? "1" : "0");
        v.e(slideType, "isRecycled", isRecycled ? "1" : "0", "slideType", tags);
        tags.put("bgColor", bgColor);
        sendReport(metrics, tags);
    }

    /**
     * A null sceneType is reported as "" rather than dropped.
     */
    public static void reportHeaderBgRenderSkipped(String sceneType, boolean isDefault) {
        TunnelLogger.logTagged("K3HomePageMonitor", "reportHeaderBgRenderSkipped sceneType=" + sceneType);
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "HomePageHeaderBgRenderSkipped", metrics);
        tags.put("sceneType", TextUtils.isEmpty(sceneType) ? "" : sceneType);
        tags.put("isDefault", isDefault ? "1" : "0");
        sendReport(metrics, tags);
    }

    /**
     * Every argument is logged; the image and video flags become "1"/"0", and slideType is stored
     * as an Integer tag.
     */
    public static void reportHeaderBgRenderStart(boolean isDefault, boolean hasImage, boolean hasVideo, int bgHeight, int slideType, String sceneType) {
        TunnelLogger.logTagged("K3HomePageMonitor", "reportHeaderBgRenderStart isDefault=" + isDefault + " hasImage=" + hasImage + " hasVideo=" + hasVideo + " bgHeight=" + bgHeight + " slideType=" + slideType + " sceneType=" + sceneType);
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "HomePageHeaderBgRenderStart", metrics);
        tags.put("isDefault", isDefault ? "1" : "0");
        tags.put("hasImage", hasImage ? "1" : "0");
        v.e(bgHeight, "hasVideo", hasVideo ? "1" : "0", "bgHeight", tags);
        tags.put("slideType", slideType);
        tags.put("sceneType", TextUtils.isEmpty(sceneType) ? "" : sceneType);
        sendReport(metrics, tags);
    }

    /**
     * A null bgVideoUrl is dropped by sendReport, so the event is then reported with no tags.
     */
    public static void reportHeaderBgVideoLoadFail(String bgVideoUrl) {
        HashMap metrics = new HashMap();
        metrics.put("HomePageHeaderBgVideoLoadFail", 1);
        HashMap tags = new HashMap();
        tags.put("bgVideoUrl", bgVideoUrl);
        sendReport(metrics, tags);
    }

    /**
     * An empty or null videoUrl is replaced with "" so the tag is kept.
     */
    public static void reportHeaderBgVideoPlayStart(int bgHeight, String videoUrl) {
        TunnelLogger.logTagged("K3HomePageMonitor", "reportHeaderBgVideoPlayStart videoUrl=" + videoUrl + " bgHeight=" + bgHeight);
        HashMap metrics = new HashMap();
        HashMap tags = k.b(1, "HomePageHeaderBgVideoPlayStart", metrics);
        v.e(bgHeight, "videoUrl", TextUtils.isEmpty(videoUrl) ? "" : videoUrl, "bgHeight", tags);
        sendReport(metrics, tags);
    }

    /**
     * The same status is passed to the metric helper and to the tag helper.
     */
    public static void reportHeaderJsonDataStatus(int status, String dataId) {
        HashMap metrics = new HashMap();
        HashMap tags = k.b(status, "HomePageHeaderJsonDataStatus", metrics);
        androidx.viewpager.widget.a_2.b(status, "status", "dataId", dataId, tags);
        sendReport(metrics, tags);
    }

    /**
     * requestEvent is reported twice, once under requestEvent and once as the Integer scene tag,
     * to match the scene tag on the info-request events.
     */
    public static void reportHeaderResponseDataAvailable(int code, @RequestEvent int requestEvent, String resultType, String requestType) {
        TunnelLogger.logTagged("K3HomePageMonitor", "reportHeaderResponseDataAvailable, resultType=" + resultType + ",code=" + code);
        HashMap metrics = new HashMap();
        metrics.put("HomeHeaderResponseDataAvailable", 1);
        HashMap tags = new HashMap();
        tags.put("tag", "3.0");
        v.e(code, "resultType", resultType, "code", tags);
        v.e(requestEvent, "requestType", requestType, "requestEvent", tags);
        tags.put("scene", requestEvent);
        sendReport(metrics, tags);
    }
}
