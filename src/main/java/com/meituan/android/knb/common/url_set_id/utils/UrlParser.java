/*
 * Parses a URL once at construction into scheme, host, port and path, then rebuilds a normalized
 * form from just those parts, so query, fragment and user info are dropped. When parsing fails or
 * scheme or host is missing, components stays null, isValid returns false and the normalized URL
 * is the raw input.
 */
package com.meituan.android.knb.common.url_set_id.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.url_set_id.type.UrlComponents;

/**
 * URI解析相关
 */
public final class UrlParser {
    public final String url;
    public final UrlComponents components;
    public final String normalizedUrl;

    public UrlParser(String url) {
        this.url = url;
        this.components = parseUrl(url);
        // Must run after components is assigned, since buildNormalizedUrl reads that field.
        this.normalizedUrl = buildNormalizedUrl();
    }

    private UrlComponents parseUrl(String url) {
        try {
            // If parseUriSafely returns null, the getScheme call throws and is caught below like
            // any other exception.
            Uri uri = UriUtils.parseUriSafely(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                return null;
            }

            UrlComponents components = new UrlComponents();
            components.scheme = uri.getScheme();
            components.host = uri.getHost();
            // Uri.getPort reports -1 when no port is given, stored here as an empty string.
            components.port = uri.getPort() == -1 ? "" : String.valueOf(uri.getPort());
            components.path = TextUtils.isEmpty(uri.getPath()) ? "/" : uri.getPath();
            return components;
        } catch (Exception e) {
            KnbLog.d(
                "UrlParser",
                "parseUrl",
                e.getMessage() != null ? e.getMessage() : "Unknown error"
            );
            return null;
        }
    }

    private String buildNormalizedUrl() {
        if (components == null) {
            return url; // 如果解析失败，返回原始URL
        }
        
        StringBuilder normalized = new StringBuilder();
        normalized.append(components.scheme)
                  .append("://")
                  .append(components.host);
        
        // 只有当端口不为空时才添加端口号
        if (!TextUtils.isEmpty(components.port)) {
            normalized.append(":").append(components.port);
        }
        
        normalized.append(components.path);
        return normalized.toString();
    }

    public boolean isValid() {
        return components != null 
            && !TextUtils.isEmpty(components.scheme) 
            && !TextUtils.isEmpty(components.host);
    }

    public UrlComponents getComponents() {
        return components;
    }

    public String getNormalizedUrl() {
        return normalizedUrl;
    }

    public String getUrl() {
        return url;
    }
}
