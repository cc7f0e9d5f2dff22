package com.dianping.titans.offline.util;

import android.webkit.MimeTypeMap;

/**
 * The mime type an offline resource is served with: text/html for pages, else by the extension of
 * its URL, and application/octet-stream when the extension is unknown.
 */
public final class MimeUtil {
    private MimeUtil() {
    }

    public static String getDefaultMime(String url, boolean isHtml) {
        if (isHtml) {
            return "text/html";
        }
        String path = url == null ? "" : url;
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        path = path.substring(0, end);
        int dot = path.lastIndexOf('.');
        String extension = dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase();
        if ("js".equals(extension)) {
            return "application/javascript";
        }
        if ("css".equals(extension)) {
            return "text/css";
        }
        String mime = extension.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mime == null ? "application/octet-stream" : mime;
    }
}
