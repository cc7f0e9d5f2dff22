/*
 * Holds prerendered pages keyed by urlSetId and decides whether a request may start one. prerender
 * checks the switch, the arguments, the URL, the urlSetId and its match with the URL, the
 * blacklist and an existing entry, in that order, returning the first failing result; it then
 * hands a PrerenderParams to g.l or calls enqueue directly. enqueue cancels every stored session
 * and posts a PrerenderTask, which creates and stores the new session on the main thread. take
 * removes a session and hands its provider out, and cancel removes and destroys one.
 */
package com.meituan.android.knb.core.prerender;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.RuntimeConfigUtils;
import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.core.config.ConfigRegistry;
import com.meituan.android.knb.core.runtime.KnbWebViewProvider;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.prerender.config.PrerenderBlackListConfig;
import com.meituan.android.knb.prerender.config.PrerenderConfig;
import com.meituan.android.knb.protocol.PrerenderResult;

import java.util.concurrent.ConcurrentHashMap;

public final class PrerenderManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile PrerenderManager instance;
    /**
     * Keyed by urlSetId; every read and write in this package holds synchronized(tasks), so each
     * compound step such as take() stays atomic.
     */
    public final ConcurrentHashMap<String, PrerenderSession> tasks = new ConcurrentHashMap<>();

    public static PrerenderManager getInstance() {
        if (instance == null) {
            synchronized (PrerenderManager.class) {
                if (instance == null) {
                    instance = new PrerenderManager();
                }
            }
        }
        return instance;
    }

    public PrerenderResult prerender(final Activity activity, final String url, final StartupParams runtime) {
        // Only the first call registers, so calling it each time makes sure the configs are
        // registered before the reads below even if KnbInitializer.init has not run.
        ConfigRegistry.register();

        PrerenderConfig config = KnbRemoteConfigManager.getInstance().getConfig(PrerenderConfig.class, new PrerenderConfig());

        // 首先判断是否支持该功能
        if (!config.prerenderSwitch) {
            KnbLog.d("knb_core", "KnbPrerenderManager", "prerender is disabled");
            return PrerenderResult.PRERENDER_DISABLED;
        }

        // 判断url是否符合
        if (null == activity || TextUtils.isEmpty(url)) {
            KnbLog.d("knb_core", "KnbPrerenderManager", "prerender failed, invalid params");
            return PrerenderResult.INVALID_PARAMS;
        }

        Uri uri = UriUtils.parseUriSafely(url);
        if (null == uri) {
            KnbLog.d("knb_core", "KnbPrerenderManager", "prerender failed, invalid url");
            return PrerenderResult.INVALID_URL;
        }

        // 判断urlSetId是否符合并且url匹配
        String urlSetId = RuntimeConfigUtils.getBarTitle(runtime);
        if (TextUtils.isEmpty(urlSetId)) {
            KnbLog.d("knb_core", "KnbPrerenderManager", "prerender failed, invalid urlSetId");
            return PrerenderResult.INVALID_URL_SET_ID;
        }

        if (!com.meituan.android.knb.common.url_set_id.UrlSetIdChecker.matchesUrlSetId(url, urlSetId)) {
            KnbLog.d("knb_core", "KnbPrerenderManager", "prerender failed, url not matched urlSetId exactly");
            return PrerenderResult.URL_NOT_MATCHED;
        }

        PrerenderBlackListConfig prerenderBlackListConfig =
                KnbRemoteConfigManager.getInstance().getConfig(PrerenderBlackListConfig.class, new PrerenderBlackListConfig());

        // 判断是否命中黑名单
        if (prerenderBlackListConfig.isUrlInBlackList(urlSetId)) {
            KnbLog.d("knb_core", "KnbPrerenderManager", "prerender failed, urlSetId in blacklist");
            return PrerenderResult.PRERENDER_DISABLED;
        }

        // Only a session already stored counts; a task posted but not yet run is not in the map,
        // so a second call before it runs passes this check and PrerenderTask's own check decides.
        synchronized (this.tasks) {
            if (this.tasks.containsKey(urlSetId)) {
                return PrerenderResult.TASK_EXISTS;
            }
        }

        // With resourceDegradeSwitch on, the request is wrapped in PrerenderParams, whose
        // startPrerender enqueues it with keepAlive true; otherwise it is enqueued now with
        // keepAlive false.
        if (KnbRemoteConfigManager.getInstance().getConfig(PrerenderConfig.class, new PrerenderConfig()).resourceDegradeSwitch) {
            // urlSetId is passed both as the url and as the urlSetId, so getUrl() on these params
            // returns the urlSetId.
            PrerenderParams params = new PrerenderParams(this, urlSetId, activity, runtime, uri, urlSetId);
            com.google.mlkit.vision.text.pipeline.g.l(params);
        } else {
            this.enqueue(activity, runtime, uri, urlSetId, false);
        }
        // This result only means the work was queued or handed off; the page may still fail to
        // render.
        return PrerenderResult.CALL_SUCCESS;
    }

    /**
     * Removes the entry before checking it, so a session is handed out at most once; a session
     * whose prerender has not succeeded is destroyed and null is returned, and a kept-alive one
     * also has its key passed to g.p.
     */
    public KnbWebViewProvider take(final String key) {
        PrerenderSession delegate = null;
        synchronized (this.tasks) {
            delegate = this.tasks.remove(key);
            if (null == delegate) {
                return null;
            }

            // acquire() returns the provider only when isPrerenderSuccess() is true, activating it
            // before handing it back.
            KnbWebViewProvider runtime = delegate.acquire();
            if (null == runtime) {
                delegate.cancel();
                return null;
            }

            if (delegate.isKeepAlive()) {
                com.google.mlkit.vision.text.pipeline.g.p(key);
            }

            return runtime;
        }
    }

    /**
     * An unknown key does nothing; PrerenderExpiryTask and a failed PrerenderTask both end here.
     */
    public void cancel(final String key) {
        synchronized (this.tasks) {
            PrerenderSession delegate = this.tasks.remove(key);
            if (null != delegate) {
                delegate.cancel();
            }
        }
    }

    /**
     * Cancels every stored session whatever its key before queuing the new one, so a new prerender
     * replaces the pages stored so far.
     */
    public void enqueue(final Activity activity, final StartupParams runtime, final Uri uri,
                        final String key, boolean keepAlive) {
        synchronized (this.tasks) {
            for (PrerenderSession delegate : this.tasks.values()) {
                delegate.cancel();
            }
            this.tasks.clear();
        }

        KnbLog.i("knb_core", "KnbPrerenderManager", "prerender task add to queue: " + key);

        PrerenderTask task = new PrerenderTask(this, key, runtime, uri, activity, keepAlive);
        // The task re-checks the key on the main thread before creating the session, since the map
        // may have changed since prerender checked it.
        ThreadUtils.runOnMainThread(task);
    }
}
