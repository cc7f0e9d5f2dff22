/*
 * Mutable holder for a link's parts: the raw Uri, its parsed components, a query map and an inner
 * URL, all filled by direct field assignment. toDebugString flattens it into a single log line
 * with " || " between fields and empty text for null parts. joinSegments renders the list values
 * in that line.
 */
package com.sankuai.sailor.kdoe.data;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * 链接信息
 * 包括原始链接、路径、参数等
 */
public final class LinkInfo {
    /**
     * 原始链接
     */
    @Nullable
    public Uri uri;

    public String scheme;

    @Nullable
    public String innerUrl;

    public String userInfo;
    public String host;
    public Integer port;
    public String path;
    public String queryString;
    public String fragment;
    public List<String> pathSegments;
    public Map<String, List<String>> queryParameters;

    /**
     * A null or empty list gives ""; null entries become empty text, e.g. ["a", null, "b"] gives
     * "a |  | b".
     */
    public static String joinSegments(List<String> segments) {
        if (segments == null || segments.isEmpty()) {
            return "";
        }
        StringBuilder segmentBuilder = new StringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            String seg = segments.get(i);
            if (seg == null) {
                seg = "";
            }
            segmentBuilder.append(seg);
            // The separator goes only between items, so ["x"] gives "x".
            if (i < segments.size() - 1) {
                segmentBuilder.append(" | ");
            }
        }
        return segmentBuilder.toString();
    }

    /**
     * Never null: a null innerUrl reads as "".
     */
    @NonNull
    public String getInnerUrl() {
        if (innerUrl == null) {
            return "";
        }
        return innerUrl;
    }

    /**
     * 获取调试信息字符串
     */
    public String toDebugString() {
        StringBuilder sb = new StringBuilder();
        sb.append("rawUrl=").append(uri != null ? uri.toString() : "");
        sb.append(" || ").append("scheme=").append(scheme != null ? scheme : "");
        sb.append(" || ").append("userInfo=").append(userInfo != null ? userInfo : "");
        sb.append(" || ").append("host=").append(host != null ? host : "");
        // port is an Integer, so null prints as "" and 8080 as "8080".
        sb.append(" || ").append("port=").append(port != null ? port : "");
        sb.append(" || ").append("path=").append(path != null ? path : "");
        sb.append(" || ").append("pathSegments=").append(joinSegments(pathSegments));
        sb.append(" || ").append("queryString=").append(queryString != null ? queryString : "");
        sb.append(" || ").append("queryParameters=");

        // 处理queryParameters
        String paramsStr = "";
        // Each entry prints as key=values, with " || " between entries, the same separator used
        // between fields; e.g. {q=[1, 2], t=[x]} gives "q=1 | 2 || t=x" in entrySet order, and a
        // null key prints as "=".
        if (queryParameters != null && !queryParameters.isEmpty()) {
            StringBuilder sb2 = new StringBuilder();
            int idx = 0;
            for (Map.Entry<String, List<String>> entry : queryParameters.entrySet()) {
                String key = entry.getKey();
                if (key == null) {
                    key = "";
                }
                sb2.append(key).append("=");
                List<String> value = entry.getValue();
                sb2.append(joinSegments(value));
                // idx counts entries so that no separator follows the last one.
                if (idx < queryParameters.size() - 1) {
                    sb2.append(" || ");
                }
                idx++;
            }
            paramsStr = sb2.toString();
        }
        sb.append(paramsStr);

        sb.append(" || ").append("fragment=").append(fragment != null ? fragment : "");
        sb.append(" || ").append("innerUrl=").append(getInnerUrl());
        return sb.toString();
    }
}
