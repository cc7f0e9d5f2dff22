/*
 * Forwards analytics events from the script runtime to JudasManualManager and Statistics: page
 * views, module views and clicks, orders, page-leave events and tags. Each handler reads cid, bid,
 * channel and a lab label map from the request. It then runs reportInvalidLx, which can turn the
 * call into a silent success, and otherwise builds an event and commits it to the given channel.
 * reportPageView stores the resolved page object and cid in pageInfo and pageCid, and
 * lxPageDisappear falls back to them when its request omits them, so a page view must come first
 * for that fallback to work. View, click and order events also send ad labels separately through
 * reportAdEvent.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.constraintlayout.core.motion.utils.a_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计 API：LX 页面/模块事件上报与 Tag 设置。
 */
public class StatisticsApi implements IKsiApi {
    /**
     * Both fields are written only by reportPageView, once a page object has been resolved, and
     * are read by lxPageDisappear; they hold the last page view handled by this instance.
     */
    public String pageCid;
    public Object pageInfo;

    /**
     * 校验 LX 上报的来源：未传 channel 且来源不以 sailor 开头时上报非法 LX。
     * @param cid     LX cid
     * @param bid     LX bid
     * @param channel LX channel
     * @param callback 回调，用于获取 Referrer
     * @return true 表示应跳过本次上报（包括无法获取请求信息时）
     */
    public static boolean reportInvalidLx(String cid, String bid, String channel, KsiApiContext callback) {
        // Without a context or request there is no referrer to check, so the method returns true
        // and the caller skips reporting.
        if (callback != null && callback.request != null) {
            String referrer = callback.request.getReferrer();
            // A non-empty channel always passes, as does a null or empty referrer. Otherwise a
            // referrer such as "sailor_home" passes, while "shop_bundle" is reported and blocked.
            if (channel == null || channel.isEmpty()) {
                if (referrer != null && !referrer.isEmpty() && !referrer.startsWith("sailor")) {
                    HashMap<String, String> ev = a_2.c("bundleName", referrer, "bid", bid);
                    ev.put("cid", cid);
                    // Sends the monitor event under SLStatisticsLXValid, with cid added to the
                    // map.
                    MonitorReporter.getInstance().reportEvent("SLStatisticsLXValid", ev);
                    return true;//不存在的时候上报非法lx
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 将 Map<String, Object> 转为 Android Bundle，不支持的值类型会被忽略。
     */
    public static Bundle toBundle(Map<String, Object> params) {
        // A null map gives null; nested maps recurse, so a lab map becomes a tree of Bundles.
        if (params == null) {
            return null;
        }

        Bundle bundle = new Bundle();

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // The checks run in this order. A value that matches none of them, such as null or a
            // Short, is left out of the Bundle.
            if (value instanceof Map) {
                bundle.putBundle(key, toBundle((Map) value));
            } else if (value instanceof List) {
                // Lists are copied into an ArrayList, which is Serializable, so they can be stored
                // with putSerializable.
                bundle.putSerializable(key, new ArrayList<>((List) value));
            } else if (value instanceof Double) {
                // Each numeric type keeps its own Bundle type; for example, an Integer is stored
                // with putInt and is not widened to double.
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            }
        }

        return bundle;
    }

    /**
     * 广告 LX 独立上报: SailorAdsEvent
     * lab 中含 ad 字典且 adType 非 0 时触发。
     */
    public static void reportAdEvent(String cid, String bid, String lxType, Map labMap) {
        if (labMap == null) return;
        // Uses a pattern-matching instanceof, so an ad value that is not a map is treated as
        // absent.
        Map<String, Object> adDict = (labMap.get("ad") instanceof Map<?, ?> adObj)
                ? (Map<String, Object>) adObj
                : null;
        if (adDict == null || !adDict.containsKey("adType")) return;
        // adType can be any type. String.valueOf turns the Double 2.0 into "2.0", which fails
        // Integer.parseInt, leaves adTypeValue at 0 and so sends no event.
        String adType = String.valueOf(adDict.get("adType"));
        int adTypeValue = 0;
        try {
            adTypeValue = Integer.parseInt(adType);
        } catch (java.lang.Exception ignored) {
        }
        // A zero or unparseable adType stops here; "0" and "abc" both skip the event.
        if (adTypeValue == 0) return;
        HashMap<String, String> ev = a_2.c("lx_type", lxType, "cid", cid);
        ev.put("bid", bid);
        ev.put("ad_type", adType);
        // Missing shop keys are sent as the text "null".
        ev.put("shop_id", String.valueOf(labMap.get("shop_id")));
        ev.put("shop_index", String.valueOf(labMap.get("shop_index")));
        MonitorReporter.getInstance().reportEvent("SailorAdsEvent", ev);
    }

    /**
     * LX 页面浏览上报，开启自动 PV/PD
     */
    @KsiApiMethod(name = "lxPageView",
            scope = "ksi.default", request = HashMap.class)
    public void lxPageView(HashMap<String, Object> data, KsiApiContext callback) {
        // Passes true for enablePV, so automatic PV/PD can be turned on for this page.
        String cid = (String) data.get("cid");
        Map<String, Object> params = (Map<String, Object>) data.get("lab");
        Object pageInfoObject = data.get("pageInfoKey");
        String channel = (String) data.get("channel");
        reportPageView(cid, params, true, pageInfoObject, channel, callback);
    }

    /**
     * Same as lxPageView but passes false, so automatic PV/PD is never enabled and a manual page
     * view is posted unless an earlier check ends the call.
     */
    @KsiApiMethod(name = "lxPageViewM",
            scope = "ksi.default", request = HashMap.class)
    public void lxPageViewM(HashMap<String, Object> data, KsiApiContext callback) {
        String cid = (String) data.get("cid");
        Map<String, Object> params = (Map<String, Object>) data.get("lab");
        Object pageInfoObject = data.get("pageInfoKey");
        String channel = (String) data.get("channel");
        reportPageView(cid, params, false, pageInfoObject, channel, callback);
    }

    /**
     * Reports a module view: it checks the ids and the source, sends the ad event, tags the labels
     * with the referrer and commits a model-view event keyed to the callback's context.
     */
    @KsiApiMethod(name = "lxModuleView",
            scope = "ksi.default", request = HashMap.class)
    public void lxModuleView(HashMap<String, Object> data, KsiApiContext callback) {
        String cid = (String) data.get("cid");
        String bid = (String) data.get("bid");
        String channel = (String) data.get("channel");
        Map<String, Object> params = (Map<String, Object>) data.get("lab");
        // cid and bid are both required. Because reportInvalidLx runs only after this check, an
        // empty id fails instead of being silently skipped.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
            callback.onError("cid or bid is empty", KsiErrors.getCode(29999));
            return;
        }
        // A blocked source still gets onSuccess, so the caller cannot tell the event was dropped.
        if (reportInvalidLx(cid, bid, channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        reportAdEvent(cid, bid, "view", params);
        // Puts the referrer as dynBundleId straight into the caller's lab map, after the ad event
        // has been sent, so the ad event does not carry it.
        if (params != null && callback != null && callback.request != null) {
            String referrer = callback.request.getReferrer();
            if (referrer != null) {
                params.put("dynBundleId", referrer);
            }
        }
        // The page key comes from the callback's context; module events take no pageInfoKey from
        // the request.
        JudasManualManager.EventBuilder judas = JudasManualManager.createModelViewEventWithKey(bid, cid, AppUtil.generatePageInfoKey(callback.getContext()));
        judas.addLabels(params);
        judas.commitToChannel(channel);
        callback.onSuccess(null);
    }

    /**
     * Same flow as lxModuleView, but the builder is marked mergeable and neither the ad event nor
     * dynBundleId is added.
     */
    @KsiApiMethod(name = "lxModuleViewME",
            scope = "ksi.default", request = HashMap.class)
    public void lxModuleViewME(HashMap<String, Object> data, KsiApiContext callback) {
        String cid = (String) data.get("cid");
        String bid = (String) data.get("bid");
        String channel = (String) data.get("channel");
        Map<String, Object> params = (Map<String, Object>) data.get("lab");
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
            callback.onError("cid or bid is empty", KsiErrors.getCode(29999));
            return;
        }
        if (reportInvalidLx(cid, bid, channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        JudasManualManager.EventBuilder judas = JudasManualManager.createModelViewEventWithKey(bid, cid, AppUtil.generatePageInfoKey(callback.getContext()));
        judas.setMergeable();
        judas.addLabels(params);
        judas.commitToChannel(channel);
        callback.onSuccess(null);
    }

    /**
     * Reports a module click: it sends the ad event with type click, then commits a click event
     * without adding dynBundleId.
     */
    @KsiApiMethod(name = "lxModuleClick",
            scope = "ksi.default", request = HashMap.class)
    public void lxModuleClick(HashMap<String, Object> data, KsiApiContext callback) {
        String cid = (String) data.get("cid");
        String bid = (String) data.get("bid");
        String channel = (String) data.get("channel");
        Map<String, Object> params = (Map<String, Object>) data.get("lab");
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
            callback.onError("cid or bid is empty", KsiErrors.getCode(29999));
            return;
        }
        if (reportInvalidLx(cid, bid, channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        reportAdEvent(cid, bid, "click", params);
        JudasManualManager.EventBuilder judas = JudasManualManager.createClickEventWithKey(bid, cid, AppUtil.generatePageInfoKey(callback.getContext()));
        judas.addLabels(params);
        judas.commitToChannel(channel);
        callback.onSuccess(null);
    }

    /**
     * Reports an order event: it sends the ad event with type order, then commits the builder from
     * createOrderEvent.
     */
    @KsiApiMethod(name = "lxOrder",
            scope = "ksi.default", request = HashMap.class)
    public void lxOrder(HashMap<String, Object> data, KsiApiContext callback) {
        String cid = (String) data.get("cid");
        String bid = (String) data.get("bid");
        String channel = (String) data.get("channel");
        Map<String, Object> params = (Map<String, Object>) data.get("lab");
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
            callback.onError("cid or bid is empty", KsiErrors.getCode(29999));
            return;
        }
        if (reportInvalidLx(cid, bid, channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        reportAdEvent(cid, bid, "order", params);
        JudasManualManager.EventBuilder judas = JudasManualManager.createOrderEvent(bid, cid, AppUtil.generatePageInfoKey(callback.getContext()));
        judas.addLabels(params);
        judas.commitToChannel(channel);
        callback.onSuccess(null);
    }

    /**
     * 页面离开事件上报。
     * 未传 pageInfoKey 或 cid 时，使用上次页面浏览上报记录的值。
     */
    @KsiApiMethod(name = "lxPageDisappear",
            scope = "ksi.default", request = HashMap.class)
    public void lxPageDisappear(HashMap<String, Object> data, KsiApiContext callback) {
        // 优先使用参数中的 pageInfoKey，为 null 时使用上次记录的 pageInfo
        Object contextPageInfo = data.get("pageInfoKey");
        String cid = (String) data.get("cid");
        String channel = (String) data.get("channel");
        // A pageInfoKey in the request wins over the stored page. For example, after lxPageView
        // stored an activity, a request without pageInfoKey uses that activity.
        Object pageInfo = contextPageInfo != null ? contextPageInfo : this.pageInfo;
        if (pageInfo == null) {
            callback.onError("pageInfo is null", KsiErrors.getCode(58997));
            return;
        } else {
            // The source check uses the request cid, which may still be null, before the fallback
            // to pageCid below.
            if (reportInvalidLx(cid, "", channel, callback)) {
                callback.onSuccess(null);
                return;
            }
            cid = cid != null ? cid : this.pageCid;
            // Fails with code 29999 only if neither the request nor an earlier page view gave a
            // cid.
            if (cid == null) {
                callback.onError("cid is null", KsiErrors.getCode(29999));
                return;
            }
            // Passes 1 as the second argument and no extras, where reportPageView passes 0 and its
            // extras map.
            JudasManualManager.newMPTBuilder(cid, 1, pageInfo, null).commitWithChannel(channel);
        }
        callback.onSuccess(null);
    }

    /**
     * 设置 LX Tag，可指定 channel。
     */
    @KsiApiMethod(name = "setLXTag",
            scope = "ksi.default", request = HashMap.class)
    public void setLXTag(HashMap<String, Object> data, KsiApiContext callback) {
        String key = (String) data.get("key");
        Map<String, Object> params = (Map<String, Object>) data.get("lab");
        String channel = (String) data.get("channel");
        // key is required; lab may be null and is passed on as is.
        if (TextUtils.isEmpty(key)) {
            callback.onError("cey is empty", KsiErrors.getCode(29999));
            return;
        }
        // Only the channel and referrer matter here, because cid and bid are empty strings.
        if (reportInvalidLx("", "", channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        // Updates the tag on the channel named by the request.
        Statistics.getChannel(channel).updateTag(key, params);
        callback.onSuccess(null);
    }

    /**
     * 页面浏览上报。
     * enablePV 为 true 且 pageInfoKey 不是主 Tab Activity 时开启自动 PV/PD；
     * 此时若 SDK 中该页面已有 cid，则不再手动上报。
     */
    public final void reportPageView(String cid, Map<String, Object> params, Boolean enablePV, Object pageInfoKey, String channel, KsiApiContext callback) {
        // Fails when cid is empty, before the source check, just as the module handlers do with
        // cid and bid.
        if (TextUtils.isEmpty(cid)) {
            callback.onError("cid is empty", KsiErrors.getCode(29999));
            return;
        }
        if (reportInvalidLx(cid, "", channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        // 未传 pageInfoKey 时使用当前页面
        Object pageInfo = (pageInfoKey != null && !TextUtils.isEmpty(pageInfoKey.toString())) ? pageInfoKey : (callback != null ? callback.getContext() : null);
        // 主 Tab Fragment 级处理：MainTabActivity 中使用可见的 Fragment 作为 pageInfo
        if (null != pageInfo) {
            // When the resolved page is the main tab activity, the first visible fragment replaces
            // it, so the page key below is built from that fragment.
            if (pageInfo instanceof Activity) {
                Activity activity = (Activity) pageInfo;
                // 检查是否是主 Tab Activity
                if (TextUtils.equals(activity.getComponentName().getClassName(), "com.sankuai.sailor.homepage.MainTabActivity")) {
                    if (activity instanceof FragmentActivity) {
                        androidx.fragment.app.FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                        List<Fragment> fragments = fm.getFragments();
                        Fragment visibleFragment = null;
                        // If getFragments returns null, the page becomes null and the call fails
                        // below with code 58997. If no fragment is visible, the activity itself
                        // stays the page.
                        if (fragments != null) {
                            for (Fragment fragment : fragments) {
                                if (fragment.isVisible()) {
                                    visibleFragment = fragment;
                                    break;
                                }
                            }
                        } else {
                            pageInfo = null;
                        }
                        if (visibleFragment != null) {
                            pageInfo = visibleFragment;
                        }
                    }
                }
            }
        }
        if (pageInfo == null) {
            callback.onError("pageInfo is null", KsiErrors.getCode(58997));
            return;
        }
        // Stored only after the page has been resolved, for lxPageDisappear to use.
        this.pageInfo = pageInfo;
        this.pageCid = cid;
        // 检测是否来自主 Tab 页面
        boolean fromTabPage = pageInfoKey instanceof Activity && TextUtils.equals(((Activity) pageInfoKey).getComponentName().getClassName(), "com.sankuai.sailor.homepage.MainTabActivity");
        // fromTabPage tests the passed pageInfoKey, not the resolved page, so it is true only when
        // the caller supplied the main tab activity itself. For example, enablePV true with that
        // activity gives enableAutoPVPD false.
        boolean enableAutoPVPD = enablePV && !fromTabPage;
        // The page key is derived from the resolved page, which may be a fragment, the context or
        // the passed key.
        String pageUrl = AppUtil.generatePageInfoKey(pageInfo);
        // SDK 中该页面已记录的 cid
        String preCid = PageInfoManager.getInstance().getCid(pageUrl);
        // 自动 PV 开启且已有 cid 时跳过手动上报
        boolean skipManualPost = enableAutoPVPD && !TextUtils.isEmpty(preCid);
        // Posts manually unless automatic PV/PD is on and the SDK already holds a cid for this
        // page key. lxPageView for a page the SDK knows skips the post; lxPageViewM never skips.
        if (!skipManualPost) {
            // Copies params, so dynBundleId goes into the posted extras without touching the
            // caller's map.
            Map<String, Object> extras = params != null ? new HashMap<>(params) : new HashMap<>();
            if (callback != null && callback.request != null) {
                String referrer = callback.request.getReferrer();
                if (referrer != null) {
                    extras.put("dynBundleId", referrer);
                }
            }
            JudasManualManager.newMPTBuilder(cid, 0, pageInfo, extras).commitWithChannel(channel);
        }
        // Runs whether or not the manual post was skipped, using the cid just stored in pageCid.
        Statistics.resetPageName(pageUrl, pageCid);
        // For an activity page the lab labels are also merged into its intent as a Bundle; a
        // fragment page gets nothing here.
        if (params != null && pageInfo instanceof Activity) {
            ((Activity) pageInfo).getIntent().putExtras(toBundle(params));
        }
        // Enabled last, after the page name has been reset.
        if (enableAutoPVPD) {
            Statistics.enableAutoPVPD(pageUrl);
        }
        callback.onSuccess(null);
    }
}
