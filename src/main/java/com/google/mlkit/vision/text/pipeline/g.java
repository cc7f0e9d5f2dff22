package com.google.mlkit.vision.text.pipeline;

import android.app.Application;

import com.meituan.android.knb.core.prerender.PrerenderParams;

import java.util.HashMap;

/**
 * KNB's kept-alive prerenders, which the minified build put under this ML Kit name: a prerender
 * handed off under resource degrade is kept by its url set id and started with keep-alive (l);
 * when a page takes that prerendered view, the same prerender starts again, so one stays ready
 * for the next page (p). q is the i18n set-up's step that sets a text pipe delegate when the
 * launch is not delayed; no file shows what that delegate is, so q sets none.
 */
public final class g {
    private static final HashMap<String, PrerenderParams> KEPT = new HashMap<>();

    private g() {
    }

    public static void l(PrerenderParams params) {
        synchronized (KEPT) {
            KEPT.put(params.getUrl(), params);
        }
        params.startPrerender();
    }

    public static void p(String key) {
        PrerenderParams params;
        synchronized (KEPT) {
            params = KEPT.get(key);
        }
        if (params != null) {
            params.startPrerender();
        }
    }

    public static void q(Application application) {
    }
}
