/*
 * Carries one prerender request from PrerenderManager.prerender to a later startPrerender call,
 * which enqueues it. The static wrap helper only builds a YogaNode from a config and uses none of
 * the stored fields.
 */
package com.meituan.android.knb.core.prerender;

import android.app.Activity;
import android.net.Uri;

import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.recce.yoga.YogaConfig;
import com.meituan.android.recce.yoga.YogaNode;

public final class PrerenderParams {
    public final PrerenderManager manager;
    public final Activity activity;
    public final StartupParams runtime;
    public final Uri uri;
    public final String urlSetId;
    public final String url;

    public PrerenderParams(PrerenderManager manager, String url, Activity activity,
            StartupParams runtime, Uri uri, String urlSetId) {
        this.manager = manager;
        this.activity = activity;
        this.runtime = runtime;
        this.uri = uri;
        this.urlSetId = urlSetId;
        this.url = url;
    }

    public static YogaNode wrap(YogaConfig config) {
        return new YogaNode(config);
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Passes keepAlive true, unlike the direct enqueue in prerender, which passes false.
     */
    public void startPrerender() {
        this.manager.enqueue(this.activity, this.runtime, this.uri, this.urlSetId, true);
    }
}
