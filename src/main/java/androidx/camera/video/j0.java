/*
 * A Runnable that dispatches by selector to one of four actions on two stored objects. Cases 0 to
 * 2 forward the pair to VideoCapture.c, dn.h or RecceRootView.deliverResult. Any other selector
 * treats b as a SailorKnbInitialization and c as a label string, then syncs cookies. On first use
 * it creates the cookie service and sets up the sync whitelists. It then builds one cookie for
 * each supported key with a non-empty value and syncs them all in a single batch. Any exception in
 * the cookie path is logged and swallowed.
 */
package androidx.camera.video;

import android.text.TextUtils;

import androidx.camera.core.impl.DeferrableSurface;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facetec.sdk.bn;
import com.facetec.sdk.dn;
import com.meituan.android.cookiemanager.CookieData;
import com.meituan.android.cookiemanager.CookieSyncUtils;
import com.meituan.android.cookiemanager.MediaPreviewBuilder;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.recce.events.EventCallback2;
import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.views.RecceRootView;
import com.sankuai.sailor.infra.contianer.knb.titans.MTCookieService;
import com.sankuai.sailor.knb.adapter.SailorKnbInitialization;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class j0 implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    public final Object b;
    public final Object c;

    public j0(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.b;
        Object obj2 = this.c;
        switch (this.a) {
            case 0:
                VideoCapture.c((VideoCapture) obj, (DeferrableSurface) obj2);
                return;
            case 1:
                dn.h((dn) obj, (bn.b) obj2);
                return;
            case 2:
                RecceRootView.deliverResult((EventCallback2) obj, (RecceEventResult) obj2);
                return;
            default:
                String str = (String) obj2;
                SailorKnbInitialization instance = SailorKnbInitialization.instance;
                SailorKnbInitialization sailorKnbInitialization = (SailorKnbInitialization) obj;
                try {
                    ArrayList arrayList = new ArrayList();
                    // Cookies expire roughly ten years from now.
                    Date date = new Date(System.currentTimeMillis() + 314496000000L);
                    // The service and whitelists are set up only on the first run; later runs
                    // reuse the stored service, so the whitelists keep the domains and keys from
                    // that first call.
                    if (sailorKnbInitialization.cookieService == null) {
                        MTCookieService mTCookieService = new MTCookieService(SecurityHelper.getContext());
                        sailorKnbInitialization.cookieService = mTCookieService;
                        Set<String> supportDomains = mTCookieService.getSupportDomains(null);
                        // A null domain set falls back to an empty set, so the ArrayList copy
                        // below gets a collection.
                        if (supportDomains == null) {
                            supportDomains = new HashSet<>();
                        }
                        Set<String> supportKeys = sailorKnbInitialization.cookieService.getSupportKeys();
                        MediaPreviewBuilder mediaPreviewBuilder = new MediaPreviewBuilder(new ArrayList(supportDomains), new ArrayList(supportKeys));
                        CookieSyncUtils.initWhitelists(mediaPreviewBuilder);
                    }
                    // The cast expects getSupportKeys to return a HashSet; any other Set type
                    // throws ClassCastException, which the catch below logs.
                    Iterator it = ((HashSet) sailorKnbInitialization.cookieService.getSupportKeys()).iterator();
                    while (it.hasNext()) {
                        String str2 = (String) it.next();
                        // Null or empty key names are skipped, and a key whose value is null or
                        // empty produces no cookie.
                        if (!TextUtils.isEmpty(str2)) {
                            String cookieValue = sailorKnbInitialization.cookieService.getCookieValue(str2);
                            if (!TextUtils.isEmpty(cookieValue)) {
                                // These marker values are rewritten to an empty string, so such
                                // keys still yield a cookie with an empty value, unlike keys that
                                // have no value.
                                if ("KNB_COOKIE_EMPTY_VALUE".equals(cookieValue) || "TITANS_COOKIE_EMPTY_VALUE".equals(cookieValue)) {
                                    cookieValue = "";
                                }
                                CookieData.CookieDataBuilder cookieDataBuilder = new CookieData.CookieDataBuilder();
                                cookieDataBuilder.setName(str2);
                                // Domains are looked up for each key here, while the whitelist
                                // setup passed null.
                                cookieDataBuilder.setDomains(new ArrayList(sailorKnbInitialization.cookieService.getSupportDomains(str2)));
                                cookieDataBuilder.setValue(cookieValue);
                                cookieDataBuilder.setExpires(date);
                                arrayList.add(cookieDataBuilder.build());
                            }
                        }
                    }
                    // The end log, with the label from c appended, is written before the sync
                    // runs.
                    KnbLog.i("KeetaKnbAdapter", "SailorKnbInitialization", "setCookies:end " + str);
                    // All built cookies go out in one call, even when the list is empty.
                    CookieSyncUtils.syncCookies(arrayList);
                    return;
                } catch (Exception e) {
                    KnbLog.e("KeetaKnbAdapter", "SailorKnbInitialization", "setCookies", e);
                    return;
                }
        }
    }
}
