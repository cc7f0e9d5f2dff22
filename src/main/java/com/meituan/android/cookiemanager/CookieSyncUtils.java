/*
 * Writes cookies into the Android WebView CookieManager, but only those whose name and domain pass
 * two whitelists. The whitelists start from fixed domain and name lists. initWhitelists can extend
 * them with domains from getSources and names from getItems of a MediaPreviewBuilder, and only its
 * first call has any effect. syncCookies filters each cookie's domains, stores the filtered list
 * back on the cookie, and sets the cookie once per remaining domain. clearAllCookies removes every
 * WebView cookie and reports the outcome through a CookieClearCallback.
 */
package com.meituan.android.cookiemanager;

import android.webkit.CookieManager;

import com.bumptech.glide.n;
import com.meituan.android.cookiemanager.protocol.CookieInfo;
import com.sankuai.sailor.knb.adapter.CookieClearCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CookieSyncUtils {
    public static final List<String> COOKIE_NAMES;
    public static final ArrayList cookieNameWhitelist;
    public static final List<String> DOMAINS;
    public static final ArrayList domainWhitelist;
    /**
     * Flips to true on the first initWhitelists call; compareAndSet lets only one caller through.
     */
    public static final AtomicBoolean initialized;

    static {
        List<String> asList = Arrays.asList(".food.example", ".courier.example", ".corp.example");
        DOMAINS = asList;
        List<String> asList2 = Arrays.asList("latlng", "cityid", "token", "mt_c_token", "uuid", "network");
        COOKIE_NAMES = asList2;
        // Mutable copies, so the fixed Arrays.asList lists stay untouched when entries are added.
        domainWhitelist = new ArrayList(asList);
        cookieNameWhitelist = new ArrayList(asList2);
        initialized = new AtomicBoolean(false);
    }

    // Only the first call extends the whitelists.
    public static void initWhitelists(MediaPreviewBuilder prefetchControllerCacheSettings) {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        if (!((ArrayList) prefetchControllerCacheSettings.getSources()).isEmpty()) {
            domainWhitelist.addAll(prefetchControllerCacheSettings.getSources());
        }
        if (!((ArrayList) prefetchControllerCacheSettings.getItems()).isEmpty()) {
            cookieNameWhitelist.addAll(prefetchControllerCacheSettings.getItems());
        }
    }

    public static void syncCookies(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return;
        }
        arrayList.size();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            CookieInfo cookieinfo = (CookieInfo) it.next();
            List<String> domains = cookieinfo.getDomains();
            ArrayList arrayList2 = domainWhitelist;
            ArrayList arrayList3 = new ArrayList();
            int i = 0;
            // Without domains the cookie goes to every whitelisted domain.
            if (domains == null || domains.isEmpty()) {
                arrayList3 = new ArrayList(arrayList2);
            } else {
                for (String str : domains) {
                    // Domains match as exact strings; for example "a.food.example" is dropped
                    // unless that exact value is whitelisted.
                    if (arrayList2.contains(str)) {
                        arrayList3.add(str);
                    }
                }
            }
            // The cookie's own domain list is overwritten with the filtered one, so callers see
            // the narrowed list afterwards.
            cookieinfo.setDomains(arrayList3);
            List<String> domains2 = cookieinfo.getDomains();
            // A cookie is written only when at least one domain survived and its name is
            // whitelisted; i serves as that flag.
            if (domains2 != null && !domains2.isEmpty()) {
                if (cookieNameWhitelist.contains(cookieinfo.getName())) {
                    i = 1;
                }
            }
            if (i != 0) {
                String b = n.b(cookieinfo);
                for (String str2 : cookieinfo.getDomains()) {
                    CookieManager.getInstance().setCookie(str2, b);
                }
            }
        }
    }

    public static void clearAllCookies(CookieClearCallback cookieClearCallback) {
        CookieManager.getInstance().removeAllCookies(new CookieRemoveCallback(cookieClearCallback));
    }
}
