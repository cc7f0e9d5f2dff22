package com.meituan.android.neohybrid.app.base.config;

import java.util.function.Predicate;

/**
 * Keeps a "name=value" piece of the page's cookie string when it matches one of the config's
 * prefetch cookie names.
 */
public final class PrefetchCookieFilter implements Predicate<String> {
    public final DocPrefetchConfig config;

    public PrefetchCookieFilter(DocPrefetchConfig config) {
        this.config = config;
    }

    @Override
    public boolean test(String cookie) {
        return DocPrefetchConfig.matchesPrefetchCookie(config, cookie);
    }
}
