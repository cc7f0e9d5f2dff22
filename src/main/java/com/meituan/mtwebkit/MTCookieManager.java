/*
 * A single shared instance that forwards cookie removal to the platform CookieManager.
 */
package com.meituan.mtwebkit;

import android.webkit.CookieManager;

/**
 * The web views' cookies.
 */
public final class MTCookieManager {
    private static final MTCookieManager INSTANCE = new MTCookieManager();

    private MTCookieManager() {
    }

    public static MTCookieManager getInstance() {
        return INSTANCE;
    }

    public void removeAllCookie() {
        // With a null callback the removal runs asynchronously and reports no result.
        CookieManager.getInstance().removeAllCookies(null);
    }
}
