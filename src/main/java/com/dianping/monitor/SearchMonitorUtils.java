package com.dianping.monitor;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.camera.camera2.internal.o0;

import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.ksi.api.common.utils.JsonBundleConverter;
import com.sankuai.xm.base.service.ServiceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Func1;

public final class SearchMonitorUtils implements Func1<ErrorBody, Object> {

    public static String sessionKey = "";

    public SearchMonitorUtils() {
    }

    public SearchMonitorUtils(int unused) {
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static void setSessionKey(final String sk) {
        sessionKey = sk;
    }

    public static String getUserKey() {
        final String userId = ServiceManager.getInstance().getUserId(true);
        final String organizationId = ServiceManager.getInstance().getOrganizationId();
        // Null unless both the user id and the organization id are non-empty.
        return (!CommonUtils.isEmptyString(userId) && !CommonUtils.isEmptyString(organizationId))
                ? o0.a(userId, "_", organizationId)
                : null;
    }

    public static String channelName = "";

    public static void setChannelName(final String channel) {
        channelName = channel;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static String raptorUrl = "";

    public static void reportLogParams(Map<String, Object> paramsMap) {
        // A null or empty map changes nothing, neither the stored URL nor the switcher config.
        if (paramsMap != null && paramsMap.size() >= 1) {
            // Without this key the previous URL is kept. A value that is not a String throws
            // ClassCastException.
            if (paramsMap.containsKey("Raptor.url")) {
                raptorUrl = (String) paramsMap.get("Raptor.url");
                com.dianping.monitor.impl.MonitorConfig.setReportUrl(raptorUrl);
            }
            com.dianping.logreportswitcher.LogReportSwitcher.updateConfig(paramsMap);
        }
    }

    public static String getRaptorUrl() {
        return raptorUrl;
    }

    // Parses the body as JSON; a non-zero "code" marks the result as type "B".
    @Override
    public Object call(ErrorBody errorBody) {
        String json = "";
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> dataMap = null;
        // The "error" entry is always present and always null; only "data" varies between calls.
        data.put("error", null);
        try {
            if (errorBody != null) {
                json = errorBody.getContent();
            }
            // A null body or null content is parsed as empty text, which JSONObject rejects, so
            // "data" ends up null.
            dataMap = JsonBundleConverter.toHashMap(new JSONObject(json == null ? "" : json));
            // Concatenation turns a missing "code" into the text "null" before parsing. Any
            // failure from here on is swallowed, leaving the parsed map without "type".
            long code = CommonUtils.parseLongOrNull(dataMap.get("code") + "");
            if (code != 0) {
                dataMap.put("type", "B");
            }
        } catch (Throwable ignore) {
        }
        data.put("data", dataMap);
        return data;
    }

    public static String getSearchResultLaunchExpKey() {
        ABStrategy strategy = ABStrategyManager.getInstance(com.facebook.react.modules.storage.b.i()).findCachedStrategy(
                "android_search_result_launch_opt",
                "android_search_result_launch_opt_exp1"
        );
        // With no cached strategy the key is empty and matches none of the experiment checks.
        return strategy != null ? strategy.expKey : "";
    }

    public static boolean isSearchExpCOrD() {
        String key = getSearchResultLaunchExpKey();
        // A "D" key satisfies both this check and isSearchExpBOrD.
        return TextUtils.equals("C", key) || TextUtils.equals("D", key);
    }

    public static boolean isSearchExpBOrD() {
        String key = getSearchResultLaunchExpKey();
        return TextUtils.equals("B", key) || TextUtils.equals("D", key);
    }

    public static boolean isShopCardDynamicHeightExpB() {
        ABStrategy strategy = ABStrategyManager.getInstance(com.facebook.react.modules.storage.b.i()).findCachedStrategy(
                "search_shop_card_exp",
                "search_shop_card_dynamic_height_exp"
        );
        String key = strategy != null ? strategy.expKey : "";
        return TextUtils.equals("B", key);
    }

    public static SearchMonitorUtils newInstance() {
        return new SearchMonitorUtils(0);
    }

    public void fail() {
        // Throwing null raises a NullPointerException, so this method never returns normally.
        throw null;
    }

    /**
     * Depth-first search in child order, checking the view itself before its children. The first
     * match wins. A null view returns null.
     */
    public static AdapterView findAdapterView(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                AdapterView child = findAdapterView(viewGroup.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Same search order as findAdapterView: the view itself first, then its children depth-first.
     */
    public static ScrollView findScrollView(View view) {
        if (view instanceof ScrollView) {
            return (ScrollView) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                ScrollView scrollView = findScrollView(viewGroup.getChildAt(i));
                if (scrollView != null) {
                    return scrollView;
                }
            }
        }
        return null;
    }
}
