/*
 * Adapts the WebView cookie-removal callback to a CookieClearCallback by casting the reported
 * value to Boolean and forwarding it.
 */
package com.meituan.android.cookiemanager;

import android.webkit.ValueCallback;

import com.sankuai.sailor.knb.adapter.CookieClearCallback;

public final class CookieRemoveCallback implements ValueCallback {
    public final CookieClearCallback callback;

    public CookieRemoveCallback(CookieClearCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        Boolean bool = (Boolean) obj;
        // getClass throws NullPointerException on null, so only non-null results are forwarded.
        bool.getClass();
        this.callback.onReceiveValue(bool);
    }
}
