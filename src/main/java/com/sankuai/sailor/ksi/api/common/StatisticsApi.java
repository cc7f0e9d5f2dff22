/*
 * Script-facing analytics bridge: each exposed method checks the identifiers it needs and asks
 * isInvalidLxEvent whether the event must be skipped. It then commits a click, view, order, page
 * or tag event to the requested statistics channel through JudasManualManager or Statistics.
 * Click, view and order events also pass through reportAdEvent, which raises a separate monitor
 * event when the labels carry a nonzero ad type. recordPageView stores the last page object and
 * cid in two instance fields, and lxPageDisappear falls back to them, so a page view should be
 * recorded before a disappear call that omits the page key or cid. Skipped events are answered
 * with onSuccess(null), while missing identifiers produce onError.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.ksi.api.common.utils.JsonElementConverter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatisticsApi implements IKsiApi {
    /**
     * Cid of the last page view that reached recording; lxPageDisappear uses it when its request
     * carries no cid.
     */
    public String currentCid;
    /**
     * Page object (an Activity, its visible Fragment or the caller's key) stored by the last
     * recorded page view, reused by lxPageDisappear when no pageInfoKey is sent.
     */
    public Object pageInfo;

    /**
     * Module click: cid and bid are both required, and the labels are converted from JSON first so
     * the ad check and the event share the same map.
     */
    @KsiApiMethod(name = "lxModuleClick", request = ModuleEventParam.class, scope = "ksi.default")
    public void lxModuleClick(final ModuleEventParam param, final KsiApiContext callback) {
        String cid = param.cid;
        String bid = param.bid;
        String channel = param.channel;
        LinkedHashMap<String, Object> lab = JsonElementConverter.toLinkedHashMap(param.lab);
        // An empty cid or bid is a caller error, while a skipped event below is still answered as
        // success, so filtering is not reported to the script as a failure.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
            callback.onError("cid or bid is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        if (isInvalidLxEvent(cid, bid, channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        reportAdEvent(cid, bid, "click", lab);
        // The page key is built from the calling activity, so the click is attributed to whichever
        // page hosts the script.
        JudasManualManager.EventBuilder builder = JudasManualManager.createClickEventWithKey(bid, cid, com.meituan.android.common.statistics.utils.AppUtil.generatePageInfoKey(callback.getActivity()));
        builder.addLabels(lab);
        builder.commitToChannel(channel);
        callback.onSuccess(null);
    }

    /**
     * Same flow as lxModuleClick, but it commits a module-view event and also adds the script
     * bundle's referrer to the labels as dynBundleId.
     */
    @KsiApiMethod(name = "lxModuleView", request = ModuleEventParam.class, scope = "ksi.default")
    public void lxModuleView(final ModuleEventParam param, final KsiApiContext callback) {
        String cid = param.cid;
        String bid = param.bid;
        String channel = param.channel;
        LinkedHashMap<String, Object> lab = JsonElementConverter.toLinkedHashMap(param.lab);
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
            callback.onError("cid or bid is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        if (isInvalidLxEvent(cid, bid, channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        reportAdEvent(cid, bid, "view", lab);
        // This runs after reportAdEvent, so the ad monitor event is built from the labels as sent,
        // before dynBundleId is added.
        putReferrer(lab, callback);
        JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey(bid, cid, AppUtil.generatePageInfoKey(callback.getActivity()));
        builder.addLabels(lab);
        builder.commitToChannel(channel);
        callback.onSuccess(null);
    }

    /**
     * Mergeable module-view variant: unlike lxModuleView, it sends no ad monitor event and no
     * referrer label, and it marks the builder mergeable before committing.
     */
    @KsiApiMethod(name = "lxModuleViewME", request = ModuleEventParam.class, scope = "ksi.default")
    public void lxModuleViewME(final ModuleEventParam param, final KsiApiContext callback) {
        String cid = param.cid;
        String bid = param.bid;
        String channel = param.channel;
        LinkedHashMap<String, Object> lab = JsonElementConverter.toLinkedHashMap(param.lab);
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
            callback.onError("cid or bid is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        if (isInvalidLxEvent(cid, bid, channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey(bid, cid, AppUtil.generatePageInfoKey(callback.getActivity()));
        builder.setMergeable();
        builder.addLabels(lab);
        builder.commitToChannel(channel);
        callback.onSuccess(null);
    }

    /**
     * Order event: it uses the same validation and ad check as a click but is committed through
     * createOrderEvent.
     */
    @KsiApiMethod(name = "lxOrder", request = ModuleEventParam.class, scope = "ksi.default")
    public void lxOrder(final ModuleEventParam param, final KsiApiContext callback) {
        String cid = param.cid;
        String bid = param.bid;
        String channel = param.channel;
        LinkedHashMap<String, Object> lab = JsonElementConverter.toLinkedHashMap(param.lab);
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
            callback.onError("cid or bid is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        if (isInvalidLxEvent(cid, bid, channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        reportAdEvent(cid, bid, "order", lab);
        JudasManualManager.EventBuilder builder = JudasManualManager.createOrderEvent(bid, cid, AppUtil.generatePageInfoKey(callback.getActivity()));
        builder.addLabels(lab);
        builder.commitToChannel(channel);
        callback.onSuccess(null);
    }

    /**
     * Page disappear event: the page object and cid may both be omitted, and then the ones stored
     * by the last recordPageView are used.
     */
    @KsiApiMethod(name = "lxPageDisappear", request = PageEventParam.class, scope = "ksi.default")
    public void lxPageDisappear(final PageEventParam param, final KsiApiContext callback) {
        Object pageInfoKey = param.pageInfoKey;
        String cid = param.cid;
        String channel = param.channel;
        Object pageInfo = pageInfoKey != null ? pageInfoKey : this.pageInfo;
        if (pageInfo == null) {
            callback.onError("pageInfo is null", KsiErrorCode.ofKind1(58997));
            return;
        }
        // The skip check runs with the request's own cid, which may still be null at this point,
        // and with an empty bid.
        if (isInvalidLxEvent(cid, "", channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        cid = cid != null ? cid : this.currentCid;
        if (cid == null) {
            callback.onError("cid is null", KsiErrorCode.ofKind2(29999));
            return;
        }
        // The second argument is 1 here, while recordPageView passes 0 for its page-view commits;
        // no labels are sent with a disappear event.
        JudasManualManager.newMPTBuilder(cid, 1, pageInfo, null).commitWithChannel(channel);
        callback.onSuccess(null);
    }

    /**
     * Page view with isPV true; recordPageView decides whether that leads to the automatic path or
     * to the manual commit.
     */
    @KsiApiMethod(name = "lxPageView", request = PageEventParam.class, scope = "ksi.default")
    public void lxPageView(final PageEventParam param, final KsiApiContext callback) {
        String cid = param.cid;
        LinkedHashMap<String, Object> lab = JsonElementConverter.toLinkedHashMap(param.lab);
        Object pageInfoKey = param.pageInfoKey;
        String channel = param.channel;
        recordPageView(cid, lab, true, pageInfoKey, channel, callback);
    }

    /**
     * Same as lxPageView but with isPV false, so recordPageView always reports the PV itself and
     * disables automatic PV for the page.
     */
    @KsiApiMethod(name = "lxPageViewM", request = PageEventParam.class, scope = "ksi.default")
    public void lxPageViewM(final PageEventParam param, final KsiApiContext callback) {
        String cid = param.cid;
        LinkedHashMap<String, Object> lab = JsonElementConverter.toLinkedHashMap(param.lab);
        Object pageInfoKey = param.pageInfoKey;
        String channel = param.channel;
        recordPageView(cid, lab, false, pageInfoKey, channel, callback);
    }

    /**
     * Updates a tag on the channel. Only the key is required, and the skip check runs with an
     * empty cid and bid.
     */
    @KsiApiMethod(name = "setLXTag", request = TagEventParam.class, scope = "ksi.default")
    public void setLXTag(final TagEventParam param, final KsiApiContext callback) {
        String key = param.key;
        LinkedHashMap<String, Object> lab = JsonElementConverter.toLinkedHashMap(param.lab);
        String channel = param.channel;
        if (TextUtils.isEmpty(key)) {
            callback.onError("cey is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        if (isInvalidLxEvent("", "", channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        // The channel is passed as sent; the check above lets it be empty only when the referrer
        // is empty or starts with mach_pro_sailor.
        Statistics.getChannel(channel).updateTag(key, lab);
        callback.onSuccess(null);
    }

    /**
     * Returns true when the event must be skipped: when there is no callback or request, or when
     * no channel is given and the referrer is non-empty and does not start with mach_pro_sailor.
     * For example, channel "" with referrer "foo" gives true plus a monitor event, channel "" with
     * referrer "mach_pro_sailor_x" gives false, and any non-empty channel gives false.
     */
    public static boolean isInvalidLxEvent(String cid, String bid, String channelBuzz, KsiApiContext callback) {
        if (callback == null || callback.request == null) {
            return true;
        }
        String referrer = callback.request.getReferrer();
        // 未指定 channel 且来自非 mach_pro_sailor 的 referrer 时，上报监控并跳过本次埋点
        boolean isValid = TextUtils.isEmpty(channelBuzz) && !TextUtils.isEmpty(referrer) && !referrer.startsWith("mach_pro_sailor");
        // Only skipped events are monitored, and the event records the bundle name with the cid
        // and bid that were dropped.
        if (isValid) {
            HashMap eventMap = new HashMap<>();
            eventMap.put("bundleName", referrer);
            eventMap.put("bid", bid);
            eventMap.put("cid", cid);
            MonitorReporter.getInstance().reportEvent("SLStatisticsLXValid", eventMap);
        }
        return isValid;
    }

    /**
     * Shared by both page-view entry points. It resolves the page object and stores it with the
     * cid for later disappear events. It then either reports the PV itself and disables automatic
     * PV, or renames the page for the automatic path and re-enables it.
     */
    public final void recordPageView(final String cid, final LinkedHashMap<String, Object> lab, Boolean isPV, Object pageInfoParam, String channel, final KsiApiContext callback) {
        if (TextUtils.isEmpty(cid)) {
            callback.onError("cid is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        if (isInvalidLxEvent(cid, "", channel, callback)) {
            callback.onSuccess(null);
            return;
        }
        // A null pageInfoParam, or one whose toString is empty, falls back to the calling
        // activity; any other value is used as the page object as it is.
        Object pageInfo = TextUtils.isEmpty(pageInfoParam != null ? pageInfoParam.toString() : null) ? callback != null ? callback.getActivity() : null : pageInfoParam;
        if (pageInfo != null) {
            if (pageInfo instanceof Activity) {
                Activity activity = (Activity) pageInfo;
                // 主 tab 页以当前可见的 Fragment 作为页面
                if (TextUtils.equals(((Activity) pageInfo).getComponentName().getClassName(), "com.sankuai.sailor.homepage.MainTabActivity") && activity instanceof FragmentActivity) {
                    // The first visible fragment in manager order becomes the page; if none is
                    // visible, the activity itself remains the page.
                    List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                    if (fragments != null) {
                        for (Fragment fragment : fragments) {
                            if (fragment.isVisible()) {
                                pageInfo = fragment;
                                break;
                            }
                        }
                    } else {
                        // A null fragment list clears the page, so the call ends in the pageInfo
                        // error below.
                        pageInfo = null;
                    }
                }
            }
        }

        if (pageInfo == null) {
            callback.onError("pageInfo is null", KsiErrorCode.ofKind1(58997));
            return;
        }

        // These are stored before the PV branch so that lxPageDisappear can reuse them whichever
        // branch runs.
        this.pageInfo = pageInfo;
        this.currentCid = cid;
        // 传入主 tab 页 Activity 时不按手动 PV 处理
        boolean isIndex = pageInfoParam instanceof Activity && TextUtils.equals(((Activity) pageInfoParam).getComponentName().getClassName(), "com.sankuai.sailor.homepage.MainTabActivity");
        // The automatic path is taken only when isPV is true and the caller did not pass the main
        // tab activity itself; lxPageViewM, or the main tab activity passed as the key, takes the
        // branch that disables automatic PV.
        boolean isManualPV = isPV && !isIndex;
        if (!isManualPV) {
            String key = AppUtil.generatePageInfoKey(pageInfo);
            // 非手动 PV 的场景下：主动上报一次 PV 埋点，然后关闭 SDK 自动上报的 PV
            HashMap<String, Object> _lab = lab != null ? new HashMap<>(lab) : new HashMap<>();
            putReferrer(_lab, callback);
            JudasManualManager.newMPTBuilder(cid, 0, pageInfo, _lab).commitWithChannel(channel);
            // Disabling automatic PV after the manual commit keeps the SDK from reporting a second
            // PV for the same page key.
            Statistics.disableAutoPVPD(key);
            callback.onSuccess(null);
            return;
        }
        String key = AppUtil.generatePageInfoKey(pageInfo);
        // A cid already registered for this key means the page has been named before.
        String oldCid = PageInfoManager.getInstance().getCid(key);
        // A manual PV is sent only when the page is neither an Activity with automatic PV enabled
        // nor already registered with a cid; a Fragment page without an earlier cid, for example,
        // always gets one here.
        if (!((pageInfo instanceof Activity && Statistics.isAutoPVEnabled(key)) || !TextUtils.isEmpty(oldCid))) {
            // 页面既没有自动 PV 也没有记录过 cid 时，主动上报一次 PV 埋点
            HashMap<String, Object> _lab = lab != null ? new HashMap<>(lab) : new HashMap<>();
            putReferrer(_lab, callback);
            JudasManualManager.newMPTBuilder(cid, 0, pageInfo, _lab).commitWithChannel(channel);
        }
        // The page is renamed to the new cid before automatic PV is switched back on for this key.
        Statistics.resetPageName(key, this.currentCid);
        if (lab != null && pageInfo instanceof Activity) {
            // 埋点参数写入 Activity 的 intent extras
            ((Activity) pageInfo).getIntent().putExtras(toBundle(lab));
        }
        Statistics.enableAutoPVPD(key);
        callback.onSuccess(null);
    }

    /**
     * Raises a SailorAdsEvent monitor event when the labels hold an "ad" map whose adType parses
     * to a nonzero int. An adType of "2" is reported, while a missing ad map, an adType of "0" or
     * a non-numeric adType such as "x" reports nothing.
     */
    public static void reportAdEvent(String cid, String bid, String lxType, LinkedHashMap<String, Object> lab) {
        if (lab == null) {
            return;
        }
        Map<String, Object> adInfo = null;
        Object adObj = lab.get("ad");
        if (adObj instanceof Map) {
            //noinspection unchecked
            adInfo = (Map<String, Object>) adObj;
        }
        if (adInfo == null || !adInfo.containsKey("adType")) {
            return;
        }
        String adType = String.valueOf(adInfo.get("adType"));
        int adTypeNum = 0;
        // A parse failure leaves adTypeNum at 0, which is handled the same as no ad.
        try {
            adTypeNum = Integer.parseInt(adType);
        } catch (Exception e) {
            // ignore
        }
        if (adTypeNum == 0) {
            return;
        }
        HashMap eventMap = new HashMap<>();
        eventMap.put("lx_type", lxType);
        eventMap.put("cid", cid);
        eventMap.put("bid", bid);
        // The original adType text is sent, not the parsed number; missing shop fields are sent as
        // the string "null" by String.valueOf.
        eventMap.put("ad_type", adType);
        eventMap.put("shop_id", String.valueOf(lab.get("shop_id")));
        eventMap.put("shop_index", String.valueOf(lab.get("shop_index")));
        MonitorReporter.getInstance().reportEvent("SailorAdsEvent", eventMap);
    }

    /**
     * Converts label maps into a Bundle for intent extras. Nested maps recurse into child bundles,
     * lists are copied into an ArrayList and stored as Serializable, and any value whose type is
     * not tested below, including null, is dropped.
     */
    public static Bundle toBundle(Map<String, Object> data) {
        if (data == null) {
            return null;
        }
        Bundle b = new Bundle();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value instanceof Map<?, ?>) {
                //noinspection unchecked
                b.putBundle(key, toBundle((Map<String, Object>) value));
                continue;
            }
            if (value instanceof List) {
                b.putSerializable(key, new ArrayList((List<?>) value));
                continue;
            }
            if (value instanceof Double) {
                b.putDouble(key, (Double) value);
                continue;
            }
            if (value instanceof Integer) {
                b.putInt(key, (Integer) value);
                continue;
            }
            if (value instanceof String) {
                b.putString(key, (String) value);
                continue;
            }
            if (value instanceof Boolean) {
                b.putBoolean(key, (Boolean) value);
                continue;
            }
            if (value instanceof Float) {
                b.putFloat(key, (Float) value);
                continue;
            }
            if (value instanceof Long) {
                b.putLong(key, (Long) value);
            }
        }
        return b;
    }

    /**
     * Adds the calling bundle's referrer as dynBundleId; a null referrer leaves the map unchanged.
     */
    public static void putReferrer(HashMap<String, Object> lab, KsiApiContext callback) {
        if (lab == null || callback == null || callback.request == null) {
            return;
        }
        String referrer = callback.request.getReferrer();
        if (referrer != null) {
            lab.put("dynBundleId", referrer);
        }
    }

    /**
     * Request body of the module events; lab arrives as JSON and each handler converts it to an
     * ordered map.
     */
    @KsiSupport
    public static final class ModuleEventParam {
        String cid;
        String bid;
        String channel;
        JsonObject lab;
    }

    /**
     * Request body of the page events; pageInfoKey is an untyped page object, judged by its string
     * form when deciding whether to fall back to the activity.
     */
    @KsiSupport
    public static final class PageEventParam {
        String cid;
        String channel;
        Object pageInfoKey;
        JsonObject lab;
    }

    @KsiSupport
    public static final class TagEventParam {
        String key;
        String channel;
        JsonObject lab;
    }
}
