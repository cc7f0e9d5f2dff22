package com.facebook.yoga;

import com.meituan.android.knb.common.url_set_id.UrlSetIdChecker;

/**
 * The app's helpers that the minified build put under this Yoga name: whether a URL belongs to a
 * url_set_id (h) and the comparisons of the map's EGL config keys (c, d).
 */
public final class b {

    private b() {
    }

    public static boolean h(String url, String urlSetId) {
        return UrlSetIdChecker.matchesUrlSetId(url, urlSetId);
    }

    public static int c(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int d(boolean a, boolean b) {
        return Boolean.compare(a, b);
    }
}
