package com.sankuai.globalpay.service.util.uri;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Reads pay URLs: their query parameters, path and the web kernel they ask for, and opens them.
 */
public final class UriHelper {

    /** Query parameter that names the container kernel of a pay page. */
    public static final String KEY_CONTAINER = "nb_container";

    private UriHelper() {
    }

    /** Takes the query parameters one by one. */
    public interface ParamCallback {
        void putIfAbsentNonNull(String key, String value);
    }

    /** Every query parameter of the uri into params; the first value wins for a repeated key. */
    public static void parseQuery(Uri uri, final Map<String, String> params) {
        forEachParam(uri, new ParamCallback() {
            @Override
            public void putIfAbsentNonNull(String key, String value) {
                if (!params.containsKey(key) && value != null) {
                    params.put(key, value);
                }
            }
        });
    }

    public static void forEachParam(Uri uri, ParamCallback callback) {
        if (uri == null || uri.isOpaque()) {
            return;
        }
        for (String key : uri.getQueryParameterNames()) {
            List<String> values = uri.getQueryParameters(key);
            callback.putIfAbsentNonNull(key, values.isEmpty() ? null : values.get(0));
        }
    }

    /** Every query parameter of the uri as a String extra of bundle. */
    public static void putQueryParams(Uri uri, final Bundle bundle) {
        forEachParam(uri, new ParamCallback() {
            @Override
            public void putIfAbsentNonNull(String key, String value) {
                if (!bundle.containsKey(key) && value != null) {
                    bundle.putString(key, value);
                }
            }
        });
    }

    /** The path of url without its slashes, or "" when it has none. */
    public static String getPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        return path.replaceAll("^/+|/+$", "");
    }

    /** The kernel the url asks for: its container parameter, else its scheme (recce://...). */
    public static String getKernelName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String container = uri.isOpaque() ? null : uri.getQueryParameter(KEY_CONTAINER);
        String scheme = uri.getScheme();
        return !TextUtils.isEmpty(container) ? container : scheme == null ? "" : scheme;
    }

    /** Opens url in whatever activity handles it; false when none does. */
    public static boolean open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
