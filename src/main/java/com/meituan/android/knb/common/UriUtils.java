/*
 * Reads and rewrites Android Uri query parameters for page launching, with parseUriSafely as the
 * shared entry that turns empty or unparseable strings into null. A container URI may nest a page
 * URL in its "url" parameter; getUrlParamsMap, extractParamsByPrefix and getKnbParams pull that
 * nested URL's "knb_" parameters and merge them over the outer query. mergeQueryParams overwrites
 * or removes, while appendQueryParams only adds names not already present. getMonitorId and
 * getRaptorProject pick an id from the page first, then from the url.
 */
package com.meituan.android.knb.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.android.knb.protocol.KnbPage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UriUtils {
    /**
     * Prefix getUrlParamsMap filters nested-URL parameters by; getKnbParams spells the same prefix
     * inline.
     */
    private static final String PREFIX_KNB = "knb_";

    /**
     * Opens the page for uri from the host's context; inner keeps the intent to this app's own
     * pages. False when the host has no context or no page answers the intent.
     */
    public static boolean startActivity(KnbHost host, Uri uri, boolean inner) {
        Context context = host.getContext();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (inner) {
            intent.setPackage(context.getPackageName());
        }
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only a missing target becomes false; any other exception from startActivity reaches the
        // caller.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * 修改URL中的query，返回修改后的URL
     * @param uri URL
     * @param paramsToAdd 要修改的query，value为null表示移除query参数
     * @return 修改后的URL
     */
    public static Uri mergeQueryParams(Uri uri, Map<String, String> paramsToAdd) {
        // Opaque URIs such as mailto: have no query Uri can read, so they come back unchanged, as
        // does null.
        if (uri == null || !uri.isHierarchical()) {
            return uri;
        }
        if (paramsToAdd == null || paramsToAdd.isEmpty()) {
            return uri;
        }
        // Union of new and existing names, so the query can be cleared and rebuilt without losing
        // parameters the map doesn't touch.
        HashSet<String> allParamName = new HashSet<>(paramsToAdd.keySet());
        allParamName.addAll(uri.getQueryParameterNames());

        final Uri.Builder builder = uri.buildUpon();
        // The rebuilt query follows HashSet order, not the original order, and a repeated name
        // keeps only its first value. Example: a=1&b=2 merged with {b: null, c: 3} gives a=1 and
        // c=3, with b removed.
        builder.clearQuery();

        for (String name : allParamName) {
            if (null == name) {
                continue;
            }
            // containsKey rather than a null check on get, so a key mapped to null removes the
            // parameter instead of falling back to the old value.
            final String value = paramsToAdd.containsKey(name)
                    ? paramsToAdd.get(name)
                    : uri.getQueryParameter(name);
            if (value != null) {
                builder.appendQueryParameter(name, value);
            }
        }

        uri = builder.build();
        return uri;
    }

    /**
     * 给 uri 设置 mt_force_ssr=0
     */
    public static Uri disableForceSsr(Uri uri) {
        return mergeQueryParams(uri, Collections.<String, String>singletonMap("mt_force_ssr", "0"));
    }

    public static Map<String, String> getAllParamsFromUri(Uri uri) {
        if (uri == null || !uri.isHierarchical()) {
            KnbLog.d("knb_common", "UriUtils", "getAllParamsFromUri: uri is null");
            return Collections.emptyMap();
        }

        // Outer query parameters first, then the knb_ parameters of the nested url, which win on a
        // name clash because they are put last.
        Map<String, String> queryParamsMap = getQueryParamsMap(uri);
        Map<String, String> urlParamsMap = getUrlParamsMap(uri);

        Map<String, String> allParams = new HashMap<>(queryParamsMap);
        // getUrlParamsMap returns null, not an empty map, when the nested url is missing or not
        // http(s).
        if (urlParamsMap != null) {
            allParams.putAll(urlParamsMap);
        }
        return allParams;
    }

    /**
     * 当 url 参数为 http/https 链接时，提取其中 knb_ 前缀的参数，否则返回 null
     *
     * @param uri    指定的 uri
     * @return 返回 Map
     */
    public static Map<String, String> getUrlParamsMap(Uri uri) {
        Map<String, String> knbParams = null;
        String urlInfo = uri.getQueryParameter("url");
        Uri urlInfoUri = parseUriSafely(urlInfo);
        // Only checks that the nested url is http or https; extractParamsByPrefix parses it again
        // to do the extraction.
        if (urlInfoUri != null && isHttpScheme(urlInfoUri.getScheme())) {
            knbParams = extractParamsByPrefix(uri, PREFIX_KNB);
        }
        return knbParams;
    }

    /**
     * 提取 uri 的 url 参数所指链接中有特定前缀的query参数并转为Map
     *
     * @param uri    指定的 uri
     * @param prefix 字段前缀
     * @return 返回 Map
     */
    @NonNull
    public static Map<String, String> extractParamsByPrefix(Uri uri, final String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            // prefix 不应该为空
            return Collections.emptyMap();
        }
        Uri urlUri = parseUriSafely(uri.getQueryParameter("url"));
        // The nested url must be hierarchical for its query to be read; a missing, empty or opaque
        // url yields an empty map.
        if (urlUri == null || !urlUri.isHierarchical() || TextUtils.isEmpty(prefix)) {
            return Collections.emptyMap();
        }
        Map<String, String> result = new HashMap<>();
        try {
            Set<String> names = urlUri.getQueryParameterNames();
            for (String name : names) {
                // Case-sensitive match: with prefix knb_, knb_title is kept and KNB_title is not;
                // values come back decoded, first value per name.
                if (name != null && name.startsWith(prefix)) {
                    String value = urlUri.getQueryParameter(name);
                    result.put(name, value);
                }
            }
        } catch (Exception e) {
            KnbLog.e("knb_common", "UriUtils", "extractParamsByPrefix error", e);
        }
        return result;
    }

    public static boolean isResourceOfflineDisabled(Uri uri) {
        if (uri == null) {
            return false;
        }
        // Only the exact lowercase value false disables offline resources; an absent parameter,
        // FALSE or 0 leaves them enabled.
        final String offlineFlag = uri.getQueryParameter("knb_resource_offline");
        return "false".equals(offlineFlag);
    }

    @NonNull
    public static Map<String, String> getQueryParamsFromString(String url) {
        if (TextUtils.isEmpty(url)) {
            return Collections.emptyMap();
        }

        Uri uri = parseUriSafely(url);
        return getQueryParamsMap(uri);
    }

    @NonNull
    public static Map<String, String> getQueryParamsMap(Uri uri) {
        if (uri == null) {
            return Collections.emptyMap();
        }
        // One entry per name holding its first decoded value; exceptions, such as the one an
        // opaque URI throws, are swallowed, leaving the map empty or partial.
        Map<String, String> queryParamsMap = new HashMap<>();
        try {
            Set<String> queryParamNames = uri.getQueryParameterNames();
            for (String name : queryParamNames) {
                queryParamsMap.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception ignored) {
        }
        return queryParamsMap;
    }

    /**
     * The KNB options ("knb_" parameters) of a page URI: those of its own query and, for a
     * container URI, those of the page URL nested in its "url" parameter. The nested page wins.
     */
    @NonNull
    public static Map<String, String> getKnbParams(Uri uri) {
        Map<String, String> result = new HashMap<>();
        if (uri == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : getQueryParamsMap(uri).entrySet()) {
            if (entry.getKey() != null && entry.getKey().startsWith("knb_")) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        // extractParamsByPrefix calls getQueryParameter on the outer uri, which throws for an
        // opaque URI, hence the guard; the loop above is covered by getQueryParamsMap swallowing
        // errors.
        if (uri.isHierarchical()) {
            result.putAll(extractParamsByPrefix(uri, "knb_"));
        }
        return result;
    }

    public static boolean hasPrefetchId(String url) {
        if (url == null) {
            return false;
        }

        Uri uri = parseUriSafely(url);
        // Presence is what counts: prefetch_id= with an empty value still returns true, since
        // getQueryParameter gives an empty string then.
        String prefetchId = uri == null ? null : uri.getQueryParameter("prefetch_id");
        return prefetchId != null;
    }

    public static boolean isHttps(String scheme) {
        return "https".equals(scheme);
    }

    /**
     *
     * @param scheme 需要比较的url的scheme
     * @return scheme是否是属于http/https
     */
    public static boolean isHttpScheme(String scheme) {
        boolean isHttp = false;
        List<String> httpList = Arrays.asList("https", "http");
        // Case-sensitive lookup, so HTTP and null both give false.
        if (httpList.contains(scheme)) {
            isHttp = true;
        }
        return isHttp;
    }

    /**
     * 给 url 添加一个 query 参数，已存在的参数不覆盖
     *
     * @param url url
     * @param key  key
     * @param value  value
     */
    public static String appendQueryParam(String url, @NonNull String key, @NonNull String value) {
        HashMap<String, String> pairsOfQueryParam = new HashMap<>();
        pairsOfQueryParam.put(key, value);
        return appendQueryParams(url, pairsOfQueryParam);
    }

    /**
     * 给 url 添加 PairsOfQueryParam，已存在的参数不覆盖
     *
     * @param url            url
     * @param pairsOfQueryParam  需要添加的键值对
     */
    public static String appendQueryParams(String url, @NonNull HashMap<String, String> pairsOfQueryParam) {
        Uri uri = parseUriSafely(url);
        // An empty or unparseable url, or an empty map, returns the input string untouched.
        if (uri != null && !pairsOfQueryParam.isEmpty()) {
            Uri.Builder newUriBuilder = uri.buildUpon();

            // Names already in the url are dropped from the additions, so an existing value is
            // never overwritten. Example: a?x=1 plus {x: 2, y: 3} gives a?x=1&y=3.
            Set<String> paramNameSetOfUri = uri.getQueryParameterNames();
            HashMap<String, String> pairsToAppend = new HashMap<>(pairsOfQueryParam);
            for (String name : paramNameSetOfUri) {
                pairsToAppend.remove(name);
            }
            for (Map.Entry<String, String> entry : pairsToAppend.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Empty keys and null values are skipped rather than written as bare parameters.
                if (!TextUtils.isEmpty(key) && value != null) {
                    newUriBuilder.appendQueryParameter(key, value);
                }
            }
            url = newUriBuilder.build().toString();
        }
        return url;
    }

    public static String toStringWithoutQuery(Uri uri) {
        if (uri == null) {
            return "";
        }

        String scheme = uri.getScheme();
        String authority = uri.getEncodedAuthority();
        String path = uri.getEncodedPath();

        StringBuilder result = new StringBuilder();

        if (scheme != null) {
            result.append(scheme).append(':');
        }

        // An opaque URI keeps its whole scheme-specific part, so mailto:a@b stays as is.
        if (uri.isOpaque()) {
            result.append(uri.getEncodedSchemeSpecificPart());
            return result.toString();
        }

        if (authority != null) {
            result.append("//").append(authority);
        }

        if (path != null && !path.isEmpty()) {
            result.append(path);
        }

        return result.toString();
    }

    public static Uri parseUriSafely(String url) {
        try {
            // Empty input gives null; Uri.parse does no validation, so a non-empty string normally
            // yields a Uri.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            return Uri.parse(url);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * The page's monitor id: the startup param knb_monitor_id, else the knb_monitor_id query
     * parameter of the url; null when neither has one.
     */
    public static String getMonitorId(KnbPage page, String url) {
        if (page != null && !TextUtils.isEmpty(page.getMonitorId())) {
            return page.getMonitorId();
        }
        Uri uri = parseUriSafely(url);
        // Opaque URIs cannot be queried, so they count as having no id.
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        String monitorId = uri.getQueryParameter("knb_monitor_id");
        // An empty knb_monitor_id is treated as absent, so getRaptorProject falls back to the app
        // name.
        return TextUtils.isEmpty(monitorId) ? null : monitorId;
    }

    /**
     * The raptor project of a page: its monitor id, else the app's name.
     */
    public static String getRaptorProject(KnbPage page, String url, String appName) {
        String monitorId = getMonitorId(page, url);
        return TextUtils.isEmpty(monitorId) ? appName : monitorId;
    }
}
