/*
 * Builds the KNB startup work as RxJava Observables run on a parallel executor scheduler. The
 * constructor wires the offline bundle load, URL processing, prefetch, base library script
 * injection and dom cache prefetch as cached Observables and subscribes each at once;
 * KnbWebViewProvider later reads only cachedBundle and startupSignal. createLegacyStartup builds a
 * similar set of tasks and returns a bundle-and-URL zip for its caller to cache and subscribe.
 * processUrl stores the processed URL as the context's app id, which the later URL load reads.
 */
package com.meituan.android.knb.core.runtime;

import androidx.annotation.NonNull;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.config.KnbCoreConfig;
import com.meituan.android.knb.docPrefetch.DocPrefetchModule;
import com.meituan.android.knb.domcache.DomCacheModule;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.sankuai.android.jarvis.JarvisExecutors;

import rx.Observable;
import rx.functions.Func2;

public final class StartupPipeline {

    public static final rx.Scheduler scheduler = rx.schedulers.Schedulers.from(JarvisExecutors.getParallelExecutor());

    /**
     * Joins the offline bundle and the processed URL into the URL, once both have emitted.
     */
    public static final Func2<Object, Object, Object> URL_AFTER_BUNDLE = (bundle, url) -> url;

    public final Observable cachedBundle;
    public final Observable cachedUrl;
    public final Observable<Void> startupSignal;

    public StartupPipeline(@NonNull KnbContextImpl container) {
        KnbCoreConfig coreConfig = container.getOrDefault(KnbCoreConfig.class, new KnbCoreConfig());

        cachedBundle = Observable.create(new OfflineBundleLoader(container)).subscribeOn(scheduler).cache();

        // With startupOptimizeEnable the URL is processed inline on the constructing thread, so
        // the app id is set before the constructor returns. Otherwise processing is deferred to
        // the scheduler and starts with the eager subscription below.
        if (coreConfig.startupOptimizeEnable) {
            String url = processUrl(container);
            cachedUrl = Observable.just(url).cache();
        } else {
            cachedUrl = Observable.defer(new ProcessUrlTask(container)).subscribeOn(scheduler).cache();
        }

        Observable prefetchTask = cachedUrl.flatMap(new com.alvotia.internal.PrefetchTask(container)).subscribeOn(scheduler).cache();

        // The runtime PrefetchTask starts only after both the bundle and the URL have emitted, and
        // it receives the URL.
        Observable zipTask = Observable.zip(
                cachedBundle,
                cachedUrl,
                URL_AFTER_BUNDLE
        ).flatMap(new PrefetchTask(container)).subscribeOn(scheduler).cache();

        Observable bridgeTask = Observable.create(new TaskDispatcher(container, 0)).subscribeOn(scheduler).cache();

        Observable domCacheTask = Observable.defer(new DomCacheTask(container)).subscribeOn(scheduler).cache();

        // Emits one null once cachedUrl emits. It is neither cached nor subscribed here, so its
        // subscribers reuse cachedUrl's cached value rather than processing the URL again.
        startupSignal = cachedUrl.flatMap(url -> Observable.just(null));

        // Subscribe eagerly so every cached startup task begins running now.
        cachedBundle.subscribe();
        cachedUrl.subscribe();
        prefetchTask.subscribe();
        zipTask.subscribe();
        bridgeTask.subscribe();
        domCacheTask.subscribe();
    }

    public static StartupPipeline create(KnbContextImpl container) {
        return new StartupPipeline(container);
    }

    /**
     * Only offlineTask and finalUrl are cached and shared. Document prefetch, bundle-gated
     * prefetch, script injection and dom cache prefetch are subscribed here but not returned, so
     * the returned zip does not wait for them.
     */
    @Deprecated
    public static Observable createLegacyStartup(KnbContextImpl container) {

        Observable offlineTask = Observable.create(new OfflineBundleLoader(container)).subscribeOn(scheduler).cache();

        Observable finalUrl = Observable.defer(new ProcessUrlCachedTask(container)).subscribeOn(scheduler).cache();

        KnbModule docPrefetchModule = container.getModule(KnbModuleType.KNB_PREFETCH_DOC);
        if (docPrefetchModule instanceof DocPrefetchModule) {
            boolean shouldPrefetch = ((DocPrefetchModule) docPrefetchModule).isOfflineConfigEnabled();
            if (shouldPrefetch) {
                finalUrl.flatMap(new DocumentPrefetchTask((DocPrefetchModule) docPrefetchModule)).subscribeOn(scheduler).subscribe();
            }
        }

        Observable.zip(
                offlineTask,
                finalUrl,
                URL_AFTER_BUNDLE
        ).flatMap(new PrefetchTask(container)).subscribeOn(scheduler).subscribe();

        Observable.create(new TaskDispatcher(container, 0)).subscribeOn(scheduler).subscribe();

        KnbModule domCacheModule = container.getModule(KnbModuleType.KNB_DOM_CACHE);
        if (domCacheModule instanceof DomCacheModule) {
            Observable.defer(new DomCacheStartupTask((DomCacheModule) domCacheModule)).subscribeOn(scheduler).subscribe();
        }

        // Emits once both the bundle and the URL have emitted. The caller must subscribe for it to
        // run, and because its sources are cached, their work is not repeated.
        return Observable.zip(
                offlineTask,
                finalUrl,
                new com.facetec.sdk.c1()
        );
    }

    /**
     * The result is stored as the context's app id before it is returned, and both startup paths
     * read that app id when loading the URL.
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

    public final Observable getCachedBundle() {
        return cachedBundle;
    }
}
