/*
 * Builds StartupParams from Intent query parameters or a string map, writing each known "knb_" key
 * into a StartupParams.Builder through applyOption, and can also layer extra key-value pairs onto
 * an existing config. It reads page settings back out of a KnbPage, and every getter casts that
 * page to StartupParams, so any other KnbPage type throws ClassCastException. isValidOption states
 * which values each key accepts, but applyOption does not call it and parses values on its own.
 */
package com.meituan.android.knb.common;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.core.utils.IntentUtils;
import com.meituan.android.knb.protocol.KnbPage;

import java.util.HashMap;
import java.util.Map;

/**
 * KNB 页面参数聚合体反序列化工具类
 */
public final class RuntimeConfigUtils {

    /* ------------------ Intent 解析 ------------------ */

    /** 把 Intent 里的查询参数转换成 StartupParams，并做入口级参数修正 */
    public static StartupParams fromIntent(Intent intent) {
        Map<String, String> params = IntentUtils.getQueryParameters(intent);
        // If IntentUtils returns null, fromMap builds a default config.
        return fromMap(params);
    }

    /** 把 Map<String,String> 里的参数转换成 StartupParams，并做入口级参数修正 */
    public static StartupParams fromMap(Map<String, String> params) {
        // The legacy key "notitlebar" is consulted only when "knb_no_title_bar" is absent, and the
        // map is copied first so the caller's map is left unchanged. "1" or "true" in any case
        // become "true" and any other non-empty value becomes "false", so {notitlebar: "yes"}
        // yields knb_no_title_bar=false.
        if (params != null && !params.containsKey("knb_no_title_bar")) {
            String rawNoTitle = params.get("notitlebar");
            params = new HashMap<>(params);
            if (!TextUtils.isEmpty(rawNoTitle)){
                params.put("knb_no_title_bar", String.valueOf(("1".equals(rawNoTitle) || "true".equalsIgnoreCase(rawNoTitle))));
            }
        }
        StartupParams.Builder b = new StartupParams.Builder();
        // A null map yields the builder's defaults.
        if (params == null) return b.build();

        // Entries are applied in the map's iteration order. That order matters only for
        // "knb_request_guard" and "knb_request", which set the same field, so whichever of the two
        // comes last wins.
        for (String key : params.keySet()) {
            String value = params.get(key);
            applyOption(b, key, value);
        }
        return b.build();
    }

    /* ------------------ KV 扩展 ------------------ */

    /** 把额外的 KV 再写进已有 runtimeConfig */
    public static KnbPage withExtras(StartupParams cfg, Map<String, String> extra) {
        // With no extras, the same cfg instance is returned; otherwise a new config is built from
        // cfg's builder, with the extras overriding its values.
        if (extra == null || extra.isEmpty()) return cfg;
        StartupParams.Builder b = cfg.toBuilder();
        for (String key : extra.keySet()) {
            String value = extra.get(key);
            applyOption(b, key, value);
        }
        return b.build();
    }

    /* ------------------ 业务 getter ------------------ */

    public static String getTitle(KnbPage pageParams) {
        if (pageParams == null) {
            return null;
        }
        StartupParams runtimeConfig = (StartupParams) pageParams;
        // When this value is empty, the knb uid is returned instead; getSubtitle, getBackTitle and
        // getBarTitle use the same fallback with their own fields.
        String title = runtimeConfig.getBusinessParamId();
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return runtimeConfig.getKnbUid();
    }

    public static String getUrl(KnbPage pageParams) {
        if (pageParams == null) {
            return null;
        }
        StartupParams runtimeConfig = (StartupParams) pageParams;
        return runtimeConfig.getDefaultDomCacheKey();
    }

    public static String getSubtitle(KnbPage pageParams) {
        if (pageParams == null) {
            return null;
        }
        StartupParams runtimeConfig = (StartupParams) pageParams;
        String subtitle = runtimeConfig.getDomCacheId();
        if (!TextUtils.isEmpty(subtitle)) {
            return subtitle;
        }
        return runtimeConfig.getKnbUid();
    }

    public static String getBackTitle(KnbPage pageParams) {
        if (pageParams == null) {
            return null;
        }
        StartupParams runtimeConfig = (StartupParams) pageParams;
        String backTitle = runtimeConfig.getPrefetchId();
        if (!TextUtils.isEmpty(backTitle)) {
            return backTitle;
        }
        return runtimeConfig.getKnbUid();
    }

    public static String getBarTitle(StartupParams cfg) {
        // cfg must not be null, because it is not checked here.
        String barTitle = cfg.getPrerenderId();
        if (!TextUtils.isEmpty(barTitle)) {
            return barTitle;
        }
        return cfg.getKnbUid();
    }

    public static boolean isNoTitleBar(KnbPage pageParams) {
        if (pageParams == null) {
            return false;
        }
        StartupParams runtimeConfig = (StartupParams) pageParams;
        return runtimeConfig.isDocPrefetch();
    }

    public static boolean isFullScreen(KnbPage pageParams) {
        // Unlike the other KnbPage getters, this one does not check for null, so a null page
        // throws NullPointerException.
        StartupParams runtimeConfig = (StartupParams) pageParams;
        return runtimeConfig.isRequestGuard();
    }

    public static boolean isPrerender(StartupParams cfg) {
        return cfg.isNoStatusBar();
    }

    public static boolean isOffline(StartupParams cfg) {
        return cfg.isNoTitleBar();
    }

    public static boolean isNotCached(KnbPage pageParams) {
        if (pageParams == null) {
            return false;
        }
        StartupParams runtimeConfig = (StartupParams) pageParams;
        return !runtimeConfig.isNoPrefetch();
    }

    /* ------------------ 内部：配置项名字映射 & 校验 ------------------ */

    public static boolean isValidOption(String name, String value) {
        // Flag keys accept only "true" or "false" in any case, text keys accept any non-empty
        // value, and unknown names are invalid. A null name throws NullPointerException from the
        // switch.
        switch (name) {
            case "knb_no_title_bar":
            case "knb_no_status_bar":
            case "knb_prerender_enable":
            case "knb_offline":
            case "knb_no_prefetch":
            case "knb_loading_enable":
            case "knb_domcache":
            case "knb_mixrender":
            case "knb_business_param":
            case "knb_enable_redirect":
            case "knb_request_guard":
            case "knb_request":
                return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
            case "knb_business_tag":
            case "knb_offline_id":
            case "knb_offline_mode":
            case "knb_monitor_id":
            case "knb_uid":
            case "knb_biz_default_domcache_key":
            case "knb_business_param_id":
            case "knb_domcache_id":
            case "knb_enable_plugins":
            case "knb_prefetch_id":
            case "knb_prerender_id":
                return !TextUtils.isEmpty(value);
            default:
                return false;
        }
    }

    /** 把 name/value 写进 Builder，保持原来的映射 */
    public static void applyOption(StartupParams.Builder b,
                                   String key, String value) {
        // A null or empty value is skipped, which leaves the builder's current setting in place.
        if (TextUtils.isEmpty(value)) return;
        switch (key) {
            case "knb_no_title_bar":        b.setNoTitleBar("true".equalsIgnoreCase(value));        break;
            case "knb_no_status_bar":       b.setNoStatusBar("true".equalsIgnoreCase(value));       break;
            // The two enable flags default to on: any value except "false" turns them on, so "0"
            // enables prerendering. For the other flags only "true" turns them on, so "1" sets
            // them to false.
            case "knb_prerender_enable":    b.setPrerenderEnabled(!"false".equalsIgnoreCase(value)); break;
            case "knb_offline":             b.setOfflineEnabled("true".equalsIgnoreCase(value));     break;
            case "knb_no_prefetch":         b.setNoPrefetch("true".equalsIgnoreCase(value));         break;
            case "knb_loading_enable":      b.setLoadingEnabled(!"false".equalsIgnoreCase(value));    break;
            case "knb_domcache":            b.setDomCache("true".equalsIgnoreCase(value));          break;
            case "knb_mixrender":           b.setPageLoadStrategy("true".equalsIgnoreCase(value));  break;
            case "knb_business_param":      b.setBusinessParam("true".equalsIgnoreCase(value));     break;
            case "knb_enable_redirect":     b.setRedirectEnabled("true".equalsIgnoreCase(value));   break;
            case "knb_request_guard":       b.setRequestGuard("true".equalsIgnoreCase(value));      break;
            // Both "knb_request" and "knb_request_guard" write the request guard setting.
            case "knb_request":             b.setRequestGuard("true".equalsIgnoreCase(value));        break;
            case "knb_business_tag":        b.setBusinessTag(value);      break;
            case "knb_offline_id":          b.setOfflineId(value);        break;
            case "knb_offline_mode":        b.setOfflineMode(value);      break;
            case "knb_monitor_id":          b.setMonitorId(value);        break;
            case "knb_uid":                 b.setKnbUid(value);           break;
            case "knb_biz_default_domcache_key": b.setDefaultDomCacheKey(value); break;
            case "knb_business_param_id":   b.setBusinessParamId(value);  break;
            case "knb_domcache_id":         b.setDomCacheId(value);       break;
            case "knb_enable_plugins":      b.setEnabledPlugins(value);   break;
            case "knb_prerender_id":        b.setPrerenderId(value);      break;
            case "knb_prefetch_id":         b.setPrefetchId(value);       break;

            default: break; // 未知 key 直接忽略
        }
    }
}
