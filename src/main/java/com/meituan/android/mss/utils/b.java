package com.meituan.android.mss.utils;

import android.net.Uri;

import com.dianping.titans.js.JsBean;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.kdoe.data.LinkInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Short-named helpers: the parts of an entry link, whether a bridge call came with arguments, and
 * whether the app is a release build.
 */
public final class b {

    private b() {
    }

    /** The link's parts; a null link gives empty info. The inner link is the "inner_url" parameter. */
    public static LinkInfo h(Uri uri) {
        LinkInfo info = new LinkInfo();
        info.uri = uri;
        if (uri == null) {
            return info;
        }
        info.scheme = uri.getScheme();
        info.userInfo = uri.getUserInfo();
        info.host = uri.getHost();
        info.port = uri.getPort() >= 0 ? uri.getPort() : null;
        info.path = uri.getPath();
        info.queryString = uri.getQuery();
        info.fragment = uri.getFragment();
        info.pathSegments = new ArrayList<>(uri.getPathSegments());
        Map<String, List<String>> parameters = new LinkedHashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                parameters.put(name, new ArrayList<>(uri.getQueryParameters(name)));
            }
            info.innerUrl = uri.getQueryParameter("inner_url");
        }
        info.queryParameters = parameters;
        return info;
    }

    /** Whether the bridge call has its arguments as JSON. */
    public static boolean k(JsBean bean) {
        return bean != null && bean.argsJson != null;
    }

    /**
     * Whether the app is a release build: the home's and the list's error answers then carry the
     * default text, as the first commit's CommonListResponseMapper decides on isReleaseBuild.
     */
    public static boolean e() {
        return BaselineState.getBuild().isRelease();
    }
}
