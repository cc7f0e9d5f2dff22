package com.sankuai.sailor.market.marketing.resourcePosition.sdk.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description URL构造工具类，提供根据配置构造完整URL的功能
 */
@Keep
public class ClickUrlUtils {

    /**
     * Redirect target as delivered in JSON; its linkConfig is what constructUrl takes.
     */
    @Keep
    public static class RedirectUrlConfig {
        @SerializedName("configType")
        public String configType; // 配置类型
        @SerializedName("linkConfig")
        public LinkConfig linkConfig; // 组件链接配置
        @SerializedName("manualUrl")
        public String manualUrl; // 人工输入的URL
    }

    /**
     * constructUrl proceeds only when targetType is exactly keeta_app and keetaAppRedirectConfig
     * is non-null.
     */
    @Keep
    public static class LinkConfig {
        public String targetType; // 目标类型（如：keeta_app等）
        public KeetaAppRedirectConfig keetaAppRedirectConfig;
    }

    /**
     * linkType chooses which one nested config constructUrl reads. SerializedName is needed
     * because native is a Java keyword and cannot be a field name.
     */
    @Keep
    public static class KeetaAppRedirectConfig {
        public String linkType; // 跳转类型（如：native、h5、gundam等）
        public String appType; // 应用类型（如：c、d等）
        @SerializedName("native")
        public NativeLinkConfig nativeConfig; // native专用
        @SerializedName("h5")
        public H5LinkConfig h5Config; // h5专用
        @SerializedName("gundam")
        public GundamLinkConfig gundamConfig; // gundam专用
    }

    /**
     * With type native, path becomes the URL path, with a leading slash added if absent; with type
     * daltavo the path is fixed and bundle is passed as mach_bundle_name.
     */
    @Keep
    public static class NativeLinkConfig {
        public String type; // 跳转类型
        public String path; // 路径
        public String bundle; // 业务包
        public List<UrlParam> params; // 参数列表
    }

    /**
     * link becomes the inner_url parameter after its own params and the UTM values are merged into
     * it; hideTitlebar adds notitlebar=1 to the outer link.
     */
    @Keep
    public static class H5LinkConfig {
        public String link; // 内链链接地址
        public boolean hideTitlebar; // 是否隐藏标题栏
        public List<UrlParam> params; // 参数列表
    }

    /**
     * A non-empty machLink takes priority and supplies the outer path and query; otherwise h5Link
     * is wrapped like an H5 link, with hideTitlebar and needLocation applied.
     */
    @Keep
    public static class GundamLinkConfig {
        public String gdId; // 模板id
        public String h5Link; // H5链接地址
        public String machLink; // machlink链接地址
        public boolean hideTitlebar; // 是否隐藏标题栏
        public List<UrlParam> params;
    }

    /**
     * Entries whose key or value is null are skipped when written into a URL; a repeated key keeps
     * the last value merged.
     */
    @Keep
    public static class UrlParam {
        public String key;
        public String value;

        public UrlParam(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Each non-empty field becomes a query parameter named after the field.
     */
    @Keep
    public static class UtmConfig {
        public String utm_source;
        public String utm_medium;
        public String utm_term;
        public String utm_content;
        public String utm_campaign;
    }

    /**
     * 构造完整的URL
     *
     * @param linkConfig 链接配置
     * @param utmConfig UTM配置（可为null）
     * @param additionalParams 额外的URL参数（可为null）
     * @param useRootMarketLink C端时是否使用 /marketTransfer 路径前缀
     * @return 构造完成的完整URL，失败返回null
     */
    public static String constructUrl(LinkConfig linkConfig, UtmConfig utmConfig,
            List<UrlParam> additionalParams, boolean useRootMarketLink) {
        if (linkConfig == null) {
            return null;
        }

        // UTM entries are built once and reused by whichever branch runs; a null utmConfig yields
        // an empty list.
        List<UrlParam> utmParams = convertUtmParams(utmConfig);
        // The caller's list is copied, so the adds below never change it; a null list starts
        // empty.
        List<UrlParam> videoExtitionParams = additionalParams != null ? new ArrayList<>(additionalParams) : new ArrayList<>();

        KeetaAppRedirectConfig redirectConfig = linkConfig.keetaAppRedirectConfig;
        if (redirectConfig == null) {
            return null;
        }

        String appType = redirectConfig.appType;
        String linkType = redirectConfig.linkType;
        NativeLinkConfig nativeConfig = redirectConfig.nativeConfig;
        H5LinkConfig h5Config = redirectConfig.h5Config;
        GundamLinkConfig gundamConfig = redirectConfig.gundamConfig;

        if (appType == null || linkType == null) {
            return null;
        }

        // 只解析 KEETA_APP 类型
        if (!"keeta_app".equals(linkConfig.targetType)) {
            return null;
        }

        // 解析应用类型：C端(c)、D端(d)
        String scheme;
        if ("c".equals(appType)) {
            scheme = "sailorc://";
        } else if ("d".equals(appType)) {
            scheme = "sailord://";
        } else {
            return null;
        }

        String path;
        // 额外参数在前，后续添加的同名参数会覆盖它们
        List<UrlParam> allParams = videoExtitionParams;

        // Precedence in every branch comes from list order, because setParamsToUrl lets a later
        // entry replace an earlier one with the same key. Caller extras are overridden by branch
        // params, and here native params are overridden in turn by UTM values.
        if ("native".equals(linkType)) {
            if (nativeConfig == null) {
                return null;
            }
            List<UrlParam> nativeParams = nativeConfig.params;
            if (nativeParams != null) {
                allParams.addAll(nativeParams);
            }
            allParams.addAll(utmParams); // 添加UTM参数

            if ("native".equals(nativeConfig.type)) {
                if (nativeConfig.path == null) {
                    return null;
                }
                if (nativeConfig.path.startsWith("/")) {
                    path = nativeConfig.path;
                } else {
                    path = "/" + nativeConfig.path;
                }
            } else if ("daltavo".equals(nativeConfig.type)) {
                path = "/daltavo";
                String bundle = nativeConfig.bundle;
                if (bundle != null) {
                    // Added last, so it replaces any mach_bundle_name from the caller, the native
                    // params or UTM.
                    allParams.add(new UrlParam("mach_bundle_name", bundle));
                }
            } else {
                return null;
            }
        } else if ("h5".equals(linkType)) {
            if (h5Config == null) {
                return null;
            }
            if (h5Config.hideTitlebar) {
                allParams.add(new UrlParam("notitlebar", "1"));
            }
            if (h5Config.link == null) {
                return null;
            }
            path = "/browser";

            // 构建最终的内联链接（需要对内联链接参数值进行URL编码）
            List<UrlParam> urlParams = new ArrayList<>(utmParams); // 先添加UTM参数到内联链接参数中
            // In the inner link the H5 params follow the UTM entries, so an H5 param overrides a
            // UTM value with the same key; both override any query already on link.
            List<UrlParam> h5Params = h5Config.params;
            if (h5Params != null) {
                List<UrlParam> innerParams = h5Params;
                urlParams.addAll(innerParams);
            }

            // This call is outside any try, so an empty or unparsable link makes constructUrl
            // throw rather than return null.
            String finalInnerLink = setParamsToUrl(h5Config.link, urlParams);
            allParams.add(new UrlParam("inner_url", finalInnerLink));
        } else if ("gundam".equals(linkType)) {
            if (gundamConfig == null) {
                return null;
            }
            String machLink = gundamConfig.machLink;
            // Example: machLink /page?x=1 yields path /page and adds x=1; its scheme and host are
            // discarded, since only the path and query are read.
            if (machLink != null && !machLink.isEmpty()) {
                try {
                    URI machUri = new URI(machLink);
                    path = machUri.getPath();
                    String query = machUri.getQuery();
                    if (query != null && !query.isEmpty()) {
                        // Pairs without an equals sign are skipped; keys and values are
                        // percent-decoded before being added.
                        String[] pairs = query.split("&");
                        for (String pair : pairs) {
                            if (pair != null && !pair.isEmpty()) {
                                String[] keyValue = pair.split("=", 2);
                                if (keyValue.length == 2) {
                                    allParams.add(new UrlParam(
                                            URLDecoder.decode(keyValue[0], "UTF-8"),
                                            URLDecoder.decode(keyValue[1], "UTF-8")));
                                }
                            }
                        }
                    }
                    // Order here is caller extras, then the machLink query, then UTM, then gundam
                    // params, each able to replace earlier keys.
                    allParams.addAll(utmParams);
                    List<UrlParam> gundamParams = gundamConfig.params;
                    if (gundamParams != null) {
                        allParams.addAll(gundamParams);
                    }
                } catch (Exception e) {
                    // Any exception in this branch, such as a malformed machLink, ends in null.
                    return null;
                }
            } else {
                // 使用对应的h5Link与params
                if (gundamConfig.hideTitlebar) {
                    allParams.add(new UrlParam("notitlebar", "1"));
                }
                if (gundamConfig.h5Link == null) {
                    return null;
                }
                path = "/browser";

                List<UrlParam> gdParams = new ArrayList<>(utmParams); // 先添加UTM参数到内联链接参数中
                // needLocation=1 sits after UTM and before the gundam params, so a gundam param
                // named needLocation replaces it.
                gdParams.add(new UrlParam("needLocation", "1"));
                List<UrlParam> gdH5Params = gundamConfig.params;
                if (gdH5Params != null) {
                    gdParams.addAll(gdH5Params);
                }
                // As in the H5 branch, an empty or unparsable h5Link throws here.
                String finalGdLink = setParamsToUrl(gundamConfig.h5Link, gdParams);
                allParams.add(new UrlParam("inner_url", finalGdLink));
            }
        } else {
            return null;
        }

        // Only C-side links get the prefix, so /browser becomes /marketTransfer/browser; D-side
        // links ignore useRootMarketLink.
        if ("c".equals(appType) && useRootMarketLink) {
            path = "/marketTransfer" + path;
        }
        String scheme_url = scheme + "keeta.com" + path;

        // 将参数添加到URL中
        String finalUrl = setParamsToUrl(scheme_url, allParams);
        return finalUrl;
    }

    /**
     * 将UtmConfig转换为UrlParam列表
     */
    private static List<UrlParam> convertUtmParams(UtmConfig utmConfig) {
        // A fresh list is returned even for null input, so callers can addAll without a null
        // check.
        List<UrlParam> params = new ArrayList<>();
        if (utmConfig == null) {
            return params;
        }
        // 按顺序添加参数，只添加非空参数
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
        // The order here is lost later, because setParamsToUrl collects the entries in a HashMap.
        return params;
    }


    /**
     * 为URL添加参数
     */
    private static String setParamsToUrl(String url, List<UrlParam> params) {
        // This check runs before the try, so it surfaces as IllegalArgumentException rather than
        // the wrapped RuntimeException below.
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("URL cannot be null or empty");
        }
        if (params == null) {
            params = new ArrayList<>();
        }

        try {
            // 解析原始URL
            URI originalUri = new URI(url);
            
            // 构建基础URL（scheme + host + port + path）
            StringBuilder urlBuilder = new StringBuilder();
            // Only scheme, host, port, path, query and fragment are rebuilt; any user-info part of
            // the URL is dropped.
            urlBuilder.append(originalUri.getScheme()).append("://");
            urlBuilder.append(originalUri.getHost());
            
            // 保留端口号（如果存在）
            if (originalUri.getPort() != -1) {
                urlBuilder.append(":").append(originalUri.getPort());
            }
            
            // 保留路径（path），但不包含fragment
            urlBuilder.append(originalUri.getPath());
            
            // 解析原始query参数，避免重复
            Map<String, String> existingParams = new HashMap<>();
            String originalQuery = originalUri.getQuery();
            if (originalQuery != null && !originalQuery.isEmpty()) {
                String[] queryParts = originalQuery.split("&");
                for (String queryPart : queryParts) {
                    if (queryPart != null && !queryPart.isEmpty()) {
                        String[] keyValue = queryPart.split("=", 2);
                        // A part with no equals sign is dropped; a= splits into key a and an empty
                        // value and is kept.
                        if (keyValue.length == 2) {
                            String key = java.net.URLDecoder.decode(keyValue[0], java.nio.charset.StandardCharsets.UTF_8.name());
                            String value = java.net.URLDecoder.decode(keyValue[1], java.nio.charset.StandardCharsets.UTF_8.name());
                            existingParams.put(key, value);
                        }
                    }
                }
            }
            
            // 添加新参数，直接覆盖原始参数
            for (UrlParam param : params) {
                // Null entries, keys or values are skipped silently; for duplicates the last
                // non-null value wins, including over the URL's original query.
                if (param != null && param.key != null && param.value != null) {
                    // 直接覆盖原始参数
                    existingParams.put(param.key, param.value);
                }
            }
            
            // 重新构造query参数
            if (!existingParams.isEmpty()) {
                urlBuilder.append("?");
                boolean first = true;
                StringBuilder queryBuilder = new StringBuilder();
                // HashMap iteration decides the parameter order, so it need not match the order of
                // the list.
                for (Map.Entry<String, String> entry : existingParams.entrySet()) {
                    if (!first) {
                        queryBuilder.append("&");
                    }
                    try {
                        // URLEncoder uses form encoding, so a space becomes + and characters such
                        // as / and : in an inner link are percent-escaped.
                        String encodedKey = java.net.URLEncoder.encode(entry.getKey(), java.nio.charset.StandardCharsets.UTF_8.name());
                        String encodedValue = java.net.URLEncoder.encode(entry.getValue(), java.nio.charset.StandardCharsets.UTF_8.name());
                        queryBuilder.append(encodedKey).append("=").append(encodedValue);
                    } catch (Exception e) {
                        // 如果编码失败，使用原始键值
                        queryBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                    }
                    first = false;
                }
                urlBuilder.append(queryBuilder.toString());
            }
            
            // 添加fragment（如果存在）
            if (originalUri.getFragment() != null) {
                urlBuilder.append("#").append(originalUri.getFragment());
            }
            
            return urlBuilder.toString();
            
        } catch (Exception e) {
            throw new RuntimeException("Error setting params to URL: " + url, e);
        }
    }

    /**
     * 构造完整的URL（不使用UTM配置、额外参数和 /marketTransfer 前缀）
     *
     * @param linkConfig 链接配置
     * @return 构造完成的完整URL，失败返回null
     */
    public static String constructUrl(LinkConfig linkConfig) {
        return constructUrl(linkConfig, null, new ArrayList<>(), false);
    }

    /**
     * 构造完整的URL（使用UTM配置，不使用额外参数和 /marketTransfer 前缀）
     *
     * @param linkConfig 链接配置
     * @param utmConfig UTM配置
     * @return 构造完成的完整URL，失败返回null
     */
    public static String constructUrl(LinkConfig linkConfig, UtmConfig utmConfig) {
        return constructUrl(linkConfig, utmConfig, new ArrayList<>(), false);
    }

    /**
     * 构造完整的URL（使用UTM配置和额外参数，不使用 /marketTransfer 前缀）
     *
     * @param linkConfig 链接配置
     * @param utmConfig UTM配置
     * @param additionalParams 额外的URL参数
     * @return 构造完成的完整URL，失败返回null
     */
    public static String constructUrl(LinkConfig linkConfig, UtmConfig utmConfig, List<UrlParam> additionalParams) {
        return constructUrl(linkConfig, utmConfig, additionalParams, false);
    }
}
