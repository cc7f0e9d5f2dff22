package com.meituan.android.neohybrid.app.base.config;

import java.util.function.Predicate;

/**
 * Tells whether the cookie starts with a configured prefetch cookie name, so the names ["a"]
 * keep "a=1" and "ab=3" (the same prefix match as the international container's config).
 */
public final class CookieNameMatcher implements Predicate<String> {
    public final String cookieName;

    public CookieNameMatcher(String cookieName) {
        this.cookieName = cookieName;
    }

    @Override
    public boolean test(String name) {
        return cookieName.startsWith(name);
    }
}
