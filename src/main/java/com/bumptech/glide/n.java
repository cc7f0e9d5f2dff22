package com.bumptech.glide;

import com.meituan.android.cookiemanager.protocol.CookieInfo;
import com.sankuai.kmp.liveactiviry.LiveActivityBridge;
import com.sankuai.kmp.liveactivity.LiveActivityHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's own helper that the minified build put under this Glide name: the cookie line that
 * the web view's cookie manager is given for a synced cookie.
 */
public final class n {
    private n() {
    }

    /**
     * "name=value", with "; expires=" and the date in the cookie date form (GMT) when the cookie
     * has one; a cookie without a date lasts for the session.
     */
    public static String b(CookieInfo cookie) {
        StringBuilder sb = new StringBuilder();
        sb.append(cookie.getName()).append('=').append(cookie.getValue());
        Date expires = cookie.getExpires();
        if (expires != null) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            sb.append("; expires=").append(format.format(expires));
        }
        return sb.toString();
    }

    /** Injects the KMP live activity bridge. */
    public static void k() {
        LiveActivityBridge.instance.setAdapter(LiveActivityHandler.instance);
    }
}
