package com.dianping.titans.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Local ids hand the page a local file without its path: knb-media://client?url=&lt;file or
 * content uri&gt;, with the sceneToken of the call that made it.
 */
public final class LocalIdUtils {
    static final String SCHEME = "knb-media";
    static final String HOST = "client";

    private LocalIdUtils() {
    }

    public static boolean isValid(String localId) {
        if (TextUtils.isEmpty(localId)) {
            return false;
        }
        Uri uri = Uri.parse(localId);
        return SCHEME.equalsIgnoreCase(uri.getScheme()) && HOST.equalsIgnoreCase(uri.getHost())
                && uri.isHierarchical() && !TextUtils.isEmpty(uri.getQueryParameter("url"));
    }

    public static String getParam(String localId, String name) {
        if (TextUtils.isEmpty(localId)) {
            return null;
        }
        Uri uri = Uri.parse(localId);
        return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }

    /**
     * The uri the id stands for, or null for an invalid id.
     */
    public static Uri getUri(String localId) {
        return isValid(localId) ? Uri.parse(getParam(localId, "url")) : null;
    }

    /**
     * The file the id stands for; null for a content uri or an invalid id. The token is the
     * caller's privacy token, not matched against the id's: the first commit's readers pass "" or
     * the app's own token for ids its camera stamps with the page's.
     */
    public static File getFile(String localId, String sceneToken) {
        Uri uri = getUri(localId);
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            // a plain path is the id's url itself: parsed as a uri, a '#', '?' or '%' in a file
            // name would cut or change it
            String path = scheme == null ? getParam(localId, "url") : uri.getPath();
            return TextUtils.isEmpty(path) ? null : new File(path);
        }
        return null;
    }

    public static final class Builder {
        private final String path;
        private String token;

        public Builder(String path) {
            this.path = path;
        }

        public Builder appendToken(String sceneToken) {
            this.token = sceneToken;
            return this;
        }

        /**
         * The id, or "" without a path.
         */
        public String build() {
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(HOST).appendQueryParameter("url", path);
            if (!TextUtils.isEmpty(token)) {
                builder.appendQueryParameter("sceneToken", token);
            }
            return builder.build().toString();
        }
    }
}
