package com.meituan.android.knb.core.runtime;

import androidx.annotation.NonNull;

import com.alvotia.internal.c5;
import com.alvotia.internal.i5;
import com.alvotia.internal.x0;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.config.KnbCoreConfig;
import com.meituan.android.knb.docPrefetch.DocPrefetchModule;
import com.meituan.android.knb.domcache.DomCacheModule;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.sankuai.android.jarvis.JarvisExecutors;

import rx.Observable;
import rx.internal.operators.CachedObservable;

/**
 * Builds the non-blocking startup graph. Every task is cached and subscribed in the constructor,
 * so work starts at construction and later subscribers share the same results.
 */
public final class StartupPipeline {

    /**
     * All startup tasks run on this scheduler, which is backed by JarvisExecutors' parallel
     * executor.
     */
    public static final rx.internal.schedulers.e scheduler = rx.schedulers.a_2.b(JarvisExecutors.getParallelExecutor());

    public final CachedObservable cachedBundle;
    public final CachedObservable cachedUrl;
    public final Observable<Void> startupSignal;

    public StartupPipeline(@NonNull KnbContextImpl container) {
        KnbCoreConfig coreConfig = container.getOrDefault(KnbCoreConfig.class, new KnbCoreConfig());

        cachedBundle = Observable.g(new OfflineBundleLoader(container)).U(scheduler).b();

        // With startupOptimizeEnable, the URL is processed on the constructing thread, so the app
        // id is set before the constructor returns. Otherwise it is processed on the scheduler.
        if (coreConfig.startupOptimizeEnable) {
            String url = processUrl(container);
            cachedUrl = Observable.B(url).b();
        } else {
            cachedUrl = Observable.h(new ProcessUrlTask(container)).U(scheduler).b();
        }

        // Starts only after the processed URL is available.
        Observable prefetchTask = cachedUrl.v(new x0(container)).U(scheduler).b();

        // Fires once both the offline bundle and the processed URL have emitted.
        Observable zipTask = Observable.h0(
                cachedBundle,
                cachedUrl,
                new com.dianping.nvnetwork.tnold.zip.hpack.d()
        ).v(new c5(container)).U(scheduler).b();

        Observable bridgeTask = Observable.g(new TaskDispatcher(container, 0)).U(scheduler).b();

        Observable domCacheTask = Observable.h(new DomCacheTask(container)).U(scheduler).b();

        // Not cached and not subscribed here. It depends only on cachedUrl, so subscribing to it
        // never re-runs URL processing.
        startupSignal = cachedUrl.v(new androidx.camera.core.processing.util.a_2(4));

        // Subscribe eagerly so every cached startup task begins running now.
        cachedBundle.P();
        cachedUrl.P();
        prefetchTask.P();
        zipTask.P();
        bridgeTask.P();
        domCacheTask.P();
    }

    public static StartupPipeline create(KnbContextImpl container) {
        return new StartupPipeline(container);
    }

    /**
     * Legacy path. Side tasks are subscribed here, but the returned zip is neither cached nor
     * subscribed, so the caller must cache and subscribe it.
     */
    @Deprecated
    public static Observable createLegacyStartup(KnbContextImpl container) {

        CachedObservable offlineTask = Observable.g(new OfflineBundleLoader(container)).U(scheduler).b();

        // Cached so the document prefetch, the prefetch zip and the returned zip all share one
        // processUrl run.
        Observable finalUrl = Observable.h(new ProcessUrlCachedTask(container)).U(scheduler).b();

        KnbModule docPrefetchModule = container.getModule(KnbModuleType.KNB_PREFETCH_DOC);
        // Document prefetch runs only when a DocPrefetchModule is registered and its offline
        // config is enabled.
        if (docPrefetchModule instanceof DocPrefetchModule) {
            boolean shouldPrefetch = ((DocPrefetchModule) docPrefetchModule).isOfflineConfigEnabled();
            if (shouldPrefetch) {
                finalUrl.v(new DocumentPrefetchTask((DocPrefetchModule) docPrefetchModule)).U(scheduler).P();
            }
        }

        Observable.h0(
                offlineTask,
                finalUrl,
                new com.dianping.nvnetwork.tnold.zip.hpack.d()
        ).v(new PrefetchTask(container)).U(scheduler).P();

        Observable.g(new i5(container)).U(scheduler).P();

        KnbModule domCacheModule = container.getModule(KnbModuleType.KNB_DOM_CACHE);
        if (domCacheModule instanceof DomCacheModule) {
            Observable.h(new DomCacheStartupTask((DomCacheModule) domCacheModule)).U(scheduler).P();
        }

        return Observable.h0(
                offlineTask,
                finalUrl,
                new androidx.browser.trusted.h()
        );
    }

    /**
     * Sets the container's app id as a side effect. Code reading getAppId must run after this.
     */
    public static String processUrl(KnbContextImpl container) {
        KnbLog.g(container, "knb_core", "StartupTask", "start process url");
        String processedUrl = com.dianping.base.push.pushservice.util.PushUtils.prepareKnbUrl(container, container.getUrl());
        container.setAppId(processedUrl);
        KnbLog.g(container, "knb_core", "StartupTask", "end process url");
        return processedUrl;
    }

    public final Observable<Void> getStartupSignal() {
        return startupSignal;
    }

    public final CachedObservable getCachedBundle() {
        return cachedBundle;
    }
}
