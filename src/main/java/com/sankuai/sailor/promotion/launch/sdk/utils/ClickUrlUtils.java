/*
 * Builds deep-link URLs on the sailorc and sailord schemes from a RedirectConfig. constructUrl
 * validates the config, picks the scheme by appType, and then collects a path and parameters for a
 * native path, the /daltavo path, a mach link's path, or an H5 link wrapped as inner_url of
 * /browser. setParamsToUrl then merges everything into the final URL. Parameters go through a map,
 * so a later entry for a key replaces an earlier one and pair order is not kept. A missing or
 * unknown field yields null, but setParamsToUrl failures throw.
 */
package com.sankuai.sailor.promotion.launch.sdk.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据给定的配置生成URL
 */
@Keep
public class ClickUrlUtils {

    @Keep
    public static class RedirectConfig {
        public String targetType;
        /**
         * Required; constructUrl returns null without it.
         */
        public KeetaAppRedirectConfig keetaAppRedirectConfig;
    }

    @Keep
    public static class KeetaAppRedirectConfig {
        public String appType; // "c" or "d"
        /**
         * One of "native", "h5" or "gundam"; only the matching nested config is read.
         */
        public String linkType;

        @SerializedName("native")
        public NativeLinkConfig nativeConfig;

        @SerializedName("h5")
        public H5LinkConfig h5Config;

        @SerializedName("gundam")
        public GundamLinkConfig gundamConfig;
    }

    @Keep
    public static class NativeLinkConfig {
        public String type; // "native" or "daltavo"
        /**
         * Read only for type "native"; a leading slash is added when it is absent.
         */
        public String path;
        /**
         * Read only for type "daltavo", where it is sent as mach_bundle_name.
         */
        public String bundle;
        public List<UrlParam> params;
    }

    @Keep
    public static class GundamLinkConfig {
        /**
         * When non-empty, its path and query are used and h5Link is ignored.
         */
        public String machLink;
        public String h5Link;
        public String gdId;
        public boolean hideTitlebar;
        public List<UrlParam> params;
    }

    @Keep
    public static class H5LinkConfig {
        public String link;
        /**
         * Adds notitlebar=1 to the outer URL, not to the inner link.
         */
        public boolean hideTitlebar;
        public List<UrlParam> params;
    }

    @Keep
    public static class UrlParam {
        public String key;
        public String value;

        public UrlParam(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    @Keep
    public static class UtmConfig {
        public String utm_source;
        public String utm_medium;
        public String utm_term;
        public String utm_content;
        public String utm_campaign;
    }

    /**
     * 将UTM配置转换为URL参数列表
     *
     * @param utmConfig UTM配置
     * @return URL参数列表
     */
    private static List<UrlParam> convertUtmParams(UtmConfig utmConfig) {
        // Fields are added in a fixed order and empty ones are skipped, so a null config gives an
        // empty list; only utm_source="push" gives [utm_source=push].
        List<UrlParam> params = new ArrayList<>();
        if (utmConfig == null) {
            return params;
        }
        if (!TextUtils.isEmpty(utmConfig.utm_source)) {
            params.add(new UrlParam("utm_source", utmConfig.utm_source));
        }
        if (!TextUtils.isEmpty(utmConfig.utm_medium)) {
            params.add(new UrlParam("utm_medium", utmConfig.utm_medium));
        }
        if (!TextUtils.isEmpty(utmConfig.utm_term)) {
            params.add(new UrlParam("utm_term", utmConfig.utm_term));
        }
        if (!TextUtils.isEmpty(utmConfig.utm_content)) {
            params.add(new UrlParam("utm_content", utmConfig.utm_content));
        }
        if (!TextUtils.isEmpty(utmConfig.utm_campaign)) {
            params.add(new UrlParam("utm_campaign", utmConfig.utm_campaign));
        }
        return params;
    }

    /**
     * 将参数设置到URL中
     *
     * @param url    基础URL
     * @param params 要添加的参数列表
     * @return 添加参数后的URL
     */
    private static String setParamsToUrl(String url, List<UrlParam> params) {
        // A null or empty URL throws here; any later parse failure is rethrown as a
        // RuntimeException below.
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("URL cannot be null or empty");
        }
        if (params == null) {
            params = new ArrayList<>();
        }
        try {
            URL parsedUrl = new URL(url);
            StringBuilder baseUrl = new StringBuilder();
            baseUrl.append(parsedUrl.getProtocol())
                    .append("://")
                    .append(parsedUrl.getHost());

            // 添加端口号（如果有）
            if (parsedUrl.getPort() != -1) {
                baseUrl.append(":").append(parsedUrl.getPort());
            }
            // 添加路径
            baseUrl.append(parsedUrl.getPath());

            // 解析原有参数
            Map<String, String> existingParams = new HashMap<>();
            String question = parsedUrl.getQuery();
            if (question != null && !question.isEmpty()) {
                // Pairs without '=' are dropped, and a repeated key keeps its last value;
                // "a=1&b&a=2" gives {a=2}.
                String[] pairs = question.split("&");
                for (String pair : pairs) {
                    if (pair != null && !pair.isEmpty()) {
                        String[] kv = pair.split("=", 2);
                        if (kv.length == 2) {
                            existingParams.put(
                                    URLDecoder.decode(kv[0], "UTF-8"),
                                    URLDecoder.decode(kv[1], "UTF-8")
                            );
                        }
                    }
                }
            }
            // 合并新参数
            for (UrlParam param : params) {
                if (param != null && param.key != null && param.value != null) {
                    // New params override existing query values with the same key; entries with a
                    // null key or value are skipped.
                    existingParams.put(param.key, param.value);
                }
            }
            // 构建查询字符串
            if (!existingParams.isEmpty()) {
                baseUrl.append("?");
                StringBuilder queryBuilder = new StringBuilder();
                boolean first = true;
                // HashMap iteration decides the pair order, so it can differ from the input order.
                for (Map.Entry<String, String> entry : existingParams.entrySet()) {
                    if (!first) {
                        queryBuilder.append("&");
                    }
                    try {
                        // URLEncoder form-encodes, so a space becomes '+' and a nested URL passed
                        // as a value is fully escaped.
                        queryBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append("=")
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    } catch (Exception e) {
                        // 如果编码出错，直接使用原始值
                        queryBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                    }
                    first = false;
                }
                baseUrl.append(queryBuilder.toString());
            }
            // 添加片段标识符（如果有）
            if (parsedUrl.getRef() != null) {
                // The fragment is appended as parsed, without re-encoding.
                baseUrl.append("#").append(parsedUrl.getRef());
            }

            return baseUrl.toString();
        } catch (Exception e) {
            throw new RuntimeException("Error setting params to URL: " + url, e);
        }
    }

    /**
     * 根据跳转配置生成最终的URL
     *
     * @param redirectConfig 跳转配置
     * @param utmConfig UTM配置，用于生成UTM参数
     * @param commonParams 通用参数，可为null，也可为最终要在URL上add的参数列表
     * @param needMixApp 在目标为Sailor C端App时，是否需要混合进【营销中心】的URL内
     * @return 生成的URL
     */
    public static String constructUrl(
            RedirectConfig redirectConfig,
            UtmConfig utmConfig,
            List<UrlParam> commonParams,
            boolean needMixApp
    ) {
        // Checks run in this order: null config, missing app config, null appType or linkType,
        // targetType not "keeta_app", unknown appType; each returns null before any URL is built.
        if (redirectConfig == null) {
            return null;
        }

        // 将UTM配置转换为URL参数并添加到通用参数中
        List<UrlParam> utmParams = convertUtmParams(utmConfig);
        // A copy, so the caller's list is never changed; caller params come first and are
        // overridden by any later param with the same key.
        List<UrlParam> mergedParams = commonParams != null ? new ArrayList<>(commonParams) : new ArrayList<>();

        KeetaAppRedirectConfig keetaAppRedirectConfig = redirectConfig.keetaAppRedirectConfig;
        if (keetaAppRedirectConfig == null) {
            return null;
        }
        String appType = keetaAppRedirectConfig.appType;
        String linkType = keetaAppRedirectConfig.linkType;
        NativeLinkConfig nativeConfig = keetaAppRedirectConfig.nativeConfig;
        H5LinkConfig h5Config = keetaAppRedirectConfig.h5Config;
        GundamLinkConfig gundamConfig = keetaAppRedirectConfig.gundamConfig;
        if (appType == null || linkType == null) {
            return null;
        }

        String domain = "app.example";
        if (!"keeta_app".equals(redirectConfig.targetType)) {
            return null;
        }
        String baseUrl;
        if ("c".equals(appType)) {
            baseUrl = "sailorc://";
        } else if ("d".equals(appType)) {
            baseUrl = "sailord://";
        } else {
            return null;
        }

        String path = null;
        if ("native".equals(linkType)) {
            if (nativeConfig == null) {
                return null;
            }
            // 合并native配置中的参数
            if (nativeConfig.params != null) {
                // On native links, precedence from low to high is caller params, native params,
                // then UTM params.
                mergedParams.addAll(nativeConfig.params);
            }
            // 合并UTM参数
            mergedParams.addAll(utmParams);

            if ("native".equals(nativeConfig.type)) {
                if (nativeConfig.path == null) {
                    return null;
                }

                // Both "home" and "/home" become "/home".
                if (nativeConfig.path.startsWith("/")) {
                    path = nativeConfig.path;
                } else {
                    path = "/" + nativeConfig.path;
                }
            } else if ("daltavo".equals(nativeConfig.type)) {
                // A missing bundle still yields "/daltavo", just without mach_bundle_name.
                if (nativeConfig.bundle != null) {
                    // Added last, so it replaces any mach_bundle_name from caller, native or UTM
                    // params.
                    mergedParams.add(new UrlParam("mach_bundle_name", nativeConfig.bundle));
                }
                path = "/daltavo";
            } else {
                return null;
            }
        } else if ("h5".equals(linkType)) {
            if (h5Config == null) {
                return null;
            }
            if (h5Config.hideTitlebar) {
                mergedParams.add(new UrlParam("notitlebar", "1"));
            }
            if (h5Config.link == null) {
                return null;
            }
            // 合并H5配置中的参数
            List<UrlParam> h5Params = new ArrayList<>(utmParams); // 先添加UTM参数
            if (h5Config.params != null) {
                h5Params.addAll(h5Config.params);
            }
            String innerUrl = setParamsToUrl(h5Config.link, h5Params);
            // The encoded inner URL travels as one param of the /browser URL; a malformed link
            // throws here instead of returning null.
            mergedParams.add(new UrlParam("inner_url", innerUrl));
            path = "/browser";
        } else if ("gundam".equals(linkType)) {
            if (gundamConfig == null) {
                return null;
            }
            String machLink = gundamConfig.machLink;
            // An empty or null machLink takes the H5 route, which works like the h5 case plus
            // needLocation=1.
            if (machLink == null || machLink.isEmpty()) {
                if (gundamConfig.hideTitlebar) {
                    mergedParams.add(new UrlParam("notitlebar", "1"));
                }
                if (gundamConfig.h5Link == null) {
                    return null;
                }
                // 合并Gundam配置中的参数
                List<UrlParam> gundamParams = new ArrayList<>(utmParams); // 先添加UTM参数
                // Placed after UTM and before gundam params, so gundam params can override it.
                gundamParams.add(new UrlParam("needLocation", "1")); // 添加Gundam特有的参数

                if (gundamConfig.params != null) {
                    gundamParams.addAll(gundamConfig.params);
                }
                String innerUrl = setParamsToUrl(gundamConfig.h5Link, gundamParams);
                mergedParams.add(new UrlParam("inner_url", innerUrl));
                path = "/browser";
            } else {
                // mach不需要设置needLocation参数
                // 解析machLink中的参数
                try {
                    URL url = new URL(gundamConfig.machLink);
                    // Only the path of machLink is kept; its scheme and host give way to the app
                    // scheme and domain.
                    path = url.getPath();
                    String queryParams = url.getQuery();
                    if (queryParams != null && !queryParams.isEmpty()) {
                        String[] params = queryParams.split("&");
                        for (String param : params) {
                            if (param != null && !param.isEmpty()) {
                                String[] kv = param.split("=", 2);
                                if (kv.length == 2) {
                                    // machLink query pairs come after caller params and before UTM
                                    // and gundam params, which override them.
                                    mergedParams.add(new UrlParam(
                                            URLDecoder.decode(kv[0], "UTF-8"),
                                            URLDecoder.decode(kv[1], "UTF-8")
                                    ));
                                }
                            }
                        }
                    }
                    // 合并UTM参数
                    mergedParams.addAll(utmParams);
                    // 合并Gundam配置中的参数
                    if (gundamConfig.params != null) {
                        mergedParams.addAll(gundamConfig.params);
                    }
                } catch (Exception e) {
                    // A malformed machLink or a decode failure returns null, unlike the H5 routes.
                    return null;
                }
            }
        } else {
            return null;
        }

        String path2 = path;
        if ("c".equals(appType) && needMixApp) {
            path2 = "/marketTransfer" + path;
        }
        // 最后将所有参数设置到URL中
        return setParamsToUrl(baseUrl + domain + path2, mergedParams);
    }

    /**
     * 根据跳转配置生成最终的URL
     */
    public static String constructUrl(
            RedirectConfig redirectConfig,
            UtmConfig utmConfig,
            List<UrlParam> commonParams
    ) {
        // Same as the four-argument form with needMixApp false.
        return constructUrl(redirectConfig, utmConfig, commonParams, false);
    }

    /**
     * 根据跳转配置生成最终的URL（不包含UTM参数）
     */
    public static String constructUrl(
            RedirectConfig redirectConfig
    ) {
        // No UTM params and no caller params.
        return constructUrl(redirectConfig, null, new ArrayList<>(), false);
    }

    /**
     * 根据跳转配置生成最终的URL（包含UTM参数）
     */
    public static String constructUrl(
            RedirectConfig redirectConfig,
            UtmConfig utmConfig
    ) {
        // UTM params only, with no caller params and no market wrapping.
        return constructUrl(redirectConfig, utmConfig, new ArrayList<>(), false);
    }
}
