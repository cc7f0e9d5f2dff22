/*
 * Drives one KNB web container from creation to teardown. The constructor resolves the final URL
 * and startup parameters through the page-load strategy, builds the context, module manager,
 * WebView delegate and KnbWebView, and starts the startup tasks at once. enableOfflineNoBlock
 * chooses between the StartupPipeline path and the cached legacy Observable. onCreate later
 * subscribes to that work once, on the main scheduler, to hide the loading view and call loadUrl
 * with the context's app id, which StartupPipeline.processUrl sets. Startup failures from either
 * path go to handleStartupError, and the lifecycle methods forward to moduleManager dispatch calls
 * and to the crash and ANR info providers.
 */
package com.meituan.android.knb.core.runtime;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.facetec.sdk.c1;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.metricx.KnbAnrInfoProvider;
import com.meituan.android.knb.common.metricx.KnbCrashInfoProvider;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.common.raptor.KnbRaptorManager;
import com.meituan.android.knb.core.KnbWebView;
import com.meituan.android.knb.core.StandardKnbActivity;
import com.meituan.android.knb.core.config.KnbCoreConfig;
import com.meituan.android.knb.core.utils.KnbServiceInitializer;
import com.meituan.android.knb.offline.config.KnbOfflineConfig;
import com.meituan.android.knb.pageLoadStrategy.KnbPageLoadResult;
import com.meituan.android.knb.pageLoadStrategy.KnbPageLoadStrategyUtils;
import com.meituan.android.knb.prerender.PrerenderModule;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.protocol.KnbPage;
import com.meituan.android.knb.protocol.PrerenderStatus;
import com.meituan.android.knb.viewManager.KnbLoadingManager;
import com.meituan.crashreporter.CrashReporterManager;
import com.meituan.metrics.Metrics;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;

public final class KnbWebViewProvider {

    public final KnbContextImpl container;
    public final rx.android.schedulers.b mainScheduler = rx.android.schedulers.a_2.a();

    public final KnbPage launchParams;

    public final KnbLoadingManager viewManager;

    public final KnbWebViewDelegate urlLoader;

    public final KnbWebView webView;

    public final ModuleManager moduleManager;

    public final KnbRaptorLinker raptor;

    public final StartupPipeline startupPipeline;

    public final KnbOfflineConfig offlineConfig;

    /**
     * Set only when enableOfflineNoBlock is off, and null otherwise, when startupPipeline is set
     * instead. It is cached, so the subscription made in the constructor and the one made in
     * onCreate share one run, and onCreate receives the replayed result.
     */
    public final Observable cachedStartup;
    /**
     * Guards onCreate so the startup result is subscribed and the URL loaded at most once, even if
     * onCreate runs again.
     */
    public final AtomicBoolean startupStarted = new AtomicBoolean(false);

    /**
     * Crash info provider rebuilt on each onResume and kept in this field so that onPause removes
     * the same instance it registered.
     */
    public KnbCrashInfoProvider metrics;

    public final AppSwitchListener lifecycleCallback;

    @UiThread
    public KnbWebViewProvider(StandardKnbActivity context, String url, StartupParams startupParams) {
        this(context, url, startupParams, false, null);
    }

    @UiThread
    public KnbWebViewProvider(Context context, String appId, StartupParams startupParams, boolean isPrerender, KnbRaptorLinker existRaptorLinker) {
        // The appId argument is treated as the page URL. It is logged as the URL and passed to the
        // page-load strategy, which may rewrite both it and the startup parameters; only appId2
        // and startupParams2 are used from here on.
        KnbLog.i("knb_core", "KnbWebViewProvider", "KnbPageLoadStrategy决策入口 URL: " + appId);
        KnbLog.i("knb_core", "KnbWebViewProvider", "KnbPageLoadStrategy决策入口 KNB启动参数: " + startupParams);
        KnbPageLoadResult entryResult = KnbPageLoadStrategyUtils.getPageLoadResult(appId, startupParams, isPrerender, context);
        String appId2 = entryResult.getFinalUrl();
        KnbPage startupParams2 = entryResult.getStartupParams();
        KnbLog.i("knb_core", "KnbWebViewProvider", "KnbPageLoadStrategy决策结果 URL: " + appId2);
        KnbLog.i("knb_core", "KnbWebViewProvider", "KnbPageLoadStrategy决策结果 KNB启动参数: " + startupParams2);
        this.launchParams = startupParams2;
        KnbServiceInitializer.initServicesOnce(context);
        // A caller-supplied linker is reused so its trace continues; otherwise a new one is built
        // from the final params and URL.
        this.raptor = existRaptorLinker == null ? new KnbRaptorLinker(this.launchParams, appId2) : existRaptorLinker;
        KnbRaptorLinker knbRaptorLinker = this.raptor;

        // container is still unassigned at this point, so getMetricsParams passes a null context
        // to getRaptorTags. The returned map is a fresh copy, so adding isPrerenderMode leaves the
        // manager's own map unchanged.
        HashMap<String, Object> tags = getMetricsParams();
        tags.put("isPrerenderMode", isPrerender);
        knbRaptorLinker.sendRequest(tags);
        KnbRaptorLinker knbRaptorLinker2 = this.raptor;
        if (entryResult.isEnabled()) {
            String reason = entryResult.getReason();
            knbRaptorLinker2.setGlobalTag(entryResult.getReasonValue(), "knb.load.strategy.hit.reason", reason);
        }
        this.raptor.reportEvent("knb.load.container.onCreate");
        this.container = new KnbContextImpl(context, appId2, this.launchParams, isPrerender, this.raptor);
        this.moduleManager = new ModuleManager(this.container);
        this.urlLoader = new KnbWebViewDelegate(this.container, this.moduleManager);
        this.container.setCoreRef(this.urlLoader);
        Application application = AuroraApplication.getInstance();
        this.lifecycleCallback = new AppSwitchListener(this);
        // AuroraApplication may return null; then no lifecycle listener is registered, and
        // onDestroy's matching null check skips unregistering it.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this.lifecycleCallback);
        }
        KnbOfflineConfig defaultOfflineConfig = new KnbOfflineConfig();
        this.offlineConfig = this.container.getOrDefault(KnbOfflineConfig.class, defaultOfflineConfig);
        // getOrDefault falls back to a fresh KnbOfflineConfig, so the flag alone decides the path.
        // The non-blocking path lets StartupPipeline subscribe its own tasks. The legacy zip is
        // cached and subscribed at once so bundle and URL work start now; onCreate later
        // subscribes to the same cached result.
        if (this.offlineConfig.enableOfflineNoBlock) {
            this.startupPipeline = StartupPipeline.create(this.container);
            this.cachedStartup = null;
        } else {
            this.startupPipeline = null;
            Observable legacySubscription = StartupPipeline.createLegacyStartup(this.container).cache();
            this.cachedStartup = legacySubscription;
            legacySubscription.subscribe();
        }
        // Startup work is already subscribed on the parallel scheduler when the WebView is built,
        // so the two proceed together. The exception is processUrl, which StartupPipeline runs
        // inline on this thread when startupOptimizeEnable is set.
        KnbLog.g(this.container, "knb_core", "KnbWebViewProvider", "new KnbWebView begin");
        this.container.getRaptor().reportEvent("knb.load.web.view.onCreate");
        this.webView = new KnbWebView(context, this.urlLoader);
        this.container.getRaptor().reportEvent("knb.load.web.view.success");
        KnbLog.g(this.container, "knb_core", "KnbWebViewProvider", "new KnbWebView end");
        this.viewManager = new KnbLoadingManager();
        // The loading view is shown over the WebView only when the context's startup params exist
        // and enable it; the cast assumes they are StartupParams. It is hidden when startup emits,
        // or in onDestroy.
        if (this.container.getStartupParams() != null && ((StartupParams) this.container.getStartupParams()).isLoadingEnabled()) {
            this.viewManager.setParentView(this.webView);
            this.viewManager.showLoading();
        }
    }

    public final void activatePrerender() {
        KnbModuleType prerenderType = KnbModuleType.KNB_PRERENDER;
        KnbModule iML = this.moduleManager.getModule(prerenderType);
        if (iML instanceof PrerenderModule) {
            ((PrerenderModule) iML).markUsed();
        }
    }

    public final void handlePhoneNumber(com.google.i18n.phonenumbers.a_2 containerInitializer) {
        this.container.setConfigHolder(containerInitializer);
    }

    public final boolean isContainerReady() {
        return this.urlLoader.isWebViewReady();
    }

    /**
     * Copies the tags from KnbRaptorManager into a new map, so callers can add entries without
     * changing the manager's map.
     */
    public final HashMap<String, Object> getMetricsParams() {
        KnbRaptorManager knbRaptorManager = KnbRaptorManager.getInstance();
        KnbContextImpl knbContext = this.container;
        KnbPage startupParams = this.launchParams;
        HashMap<String, Object> metricsTags = knbRaptorManager.getRaptorTags(knbContext, startupParams);
        return new HashMap<>(metricsTags);
    }

    /**
     * pagePath is the context URL without its query, or an empty string when there is no context
     * or the result is empty. knbAppId is the raptor monitor id, or an empty string when there is
     * no linker.
     */
    public final HashMap getPageInfo() {
        HashMap pageInfo = new HashMap();
        KnbContextImpl knbContextImpl = this.container;
        String url = "";
        if (knbContextImpl != null) {
            url = UriUtils.toStringWithoutQuery(UriUtils.parseUriSafely(knbContextImpl.getUrl()));
        }
        String pagePath = url;
        if (TextUtils.isEmpty(pagePath)) {
            pagePath = "";
        }
        pageInfo.put("pagePath", pagePath);
        pageInfo.put("knbAppId", this.raptor != null ? this.raptor.getMonitorId() : "");
        return pageInfo;
    }

    public final KnbWebView getWebView() {
        return this.webView;
    }

    public final void startContainer() {
        this.urlLoader.resumeWebView();
    }

    public final boolean isContainerClosed() {
        return this.container.isReady();
    }

    public final boolean isPrerenderSuccess() {
        KnbModuleType prerenderType = KnbModuleType.KNB_PRERENDER;
        KnbModule iML = this.moduleManager.getModule(prerenderType);
        return iML instanceof PrerenderModule && ((PrerenderModule) iML).getStatus() == PrerenderStatus.SUCCESS;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.moduleManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    public final void onCreate() {
        KnbLog.g(this.container, "knb_core", "KnbWebViewProvider", "onCreate");
        this.moduleManager.dispatchPause();
        // compareAndSet lets only the first call subscribe and load. Later calls still dispatch to
        // modules but start nothing, and exceptions thrown while subscribing go to
        // handleStartupError.
        if (this.startupStarted.compareAndSet(false, true)) {
            try {
                if (this.offlineConfig != null && this.offlineConfig.enableOfflineNoBlock) {
                    startLoading();
                } else {
                    // cachedStartup was already subscribed in the constructor, so this subscriber
                    // gets the cached result whether it arrived before or after this call.
                    this.cachedStartup.observeOn(this.mainScheduler).subscribe(new UrlLoadSubscriber(this));
                }
            } catch (Exception e) {
                handleStartupError(e);
            }
        }
    }

    public final void reportFirstFramePaint() {
        if (this.raptor != null) {
            this.raptor.reportEventWithTags("knb.page.ffp.end", null);
        }
    }

    /**
     * Each call creates new crash and ANR info providers tagged with the page's KNB uid and the
     * raptor trace id. Either value is null when its source is missing.
     */
    public final void onResume() {
        KnbLog.i("knb_core", "KnbWebViewProvider", "onResume");
        this.moduleManager.dispatchRestart();
        String appUid = null;
        KnbPage startupParams = this.launchParams;
        if (startupParams != null) {
            appUid = ((StartupParams) startupParams).getKnbUid();
        }
        String uuid = this.raptor != null ? this.raptor.getTraceId() : null;
        this.metrics = new KnbCrashInfoProvider(appUid, uuid);
        CrashReporterManager.getInstance().addCrashInfoProvider(this.metrics);
        Metrics.getInstance().registerAnrInfoProvider(new KnbAnrInfoProvider(appUid, uuid));
    }

    public final void registerHandler(NavigationController controller) {
        this.container.setNavigationController(controller);
    }

    public final void attachActivity(@NonNull StandardKnbActivity activity) {
        this.container.setActivity(activity);
    }

    public final void setUrl(String url) {
        this.container.setAppName(url);
    }

    public final void onDestroy() {
        KnbLog.i("knb_core", "KnbWebViewProvider", "onDestroy");
        this.viewManager.hideLoading(false);
        Application application = AuroraApplication.getInstance();
        if (application != null && this.lifecycleCallback != null) {
            application.unregisterActivityLifecycleCallbacks(this.lifecycleCallback);
        }
        this.moduleManager.dispatchStop();
        this.urlLoader.pauseWebView();
    }

    public final void onPause() {
        KnbLog.i("knb_core", "KnbWebViewProvider", "onPause");
        this.moduleManager.dispatchCreate();
        CrashReporterManager.getInstance().removeCrashInfoProvider(this.metrics);
    }

    public final void onStart() {
        KnbLog.i("knb_core", "KnbWebViewProvider", "onStart");
        this.moduleManager.dispatchSaveState();
    }

    public final void onStop() {
        KnbLog.i("knb_core", "KnbWebViewProvider", "onStop");
        this.moduleManager.dispatchDestroy();
    }

    /**
     * Non-blocking startup, used by onCreate when enableOfflineNoBlock is on, and it needs
     * startupPipeline to be non-null. Hiding the loading view and loading the URL are split. The
     * view is hidden once both the offline bundle and the startup signal have emitted, while the
     * URL load waits only for the signal, or for nothing when startupOptimizeEnable is set.
     */
    public final void startLoading() {
        StartupPipeline pipeline = this.startupPipeline;
        // first() takes one item from each cached stream, so the zip emits at most once, when the
        // slower of the two arrives.
        Observable bundleTask = pipeline.getCachedBundle().first();
        Observable signalTask = pipeline.getStartupSignal().first();
        Observable.zip(bundleTask, signalTask, new c1()).observeOn(this.mainScheduler).subscribe(new Subscriber<Void>() {
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable e) {
                KnbWebViewProvider.this.handleStartupError(e);
            }

            @Override
            public final void onNext(Void unused) {
                KnbLog.g(KnbWebViewProvider.this.container, "knb_core", "KnbWebViewProvider", "启动任务执行完成，隐藏LoadingView");
                KnbWebViewProvider.this.viewManager.hideLoading(true);
            }
        });
        // When startupOptimizeEnable is set, the URL is loaded on the main thread without waiting
        // for any startup task. This relies on StartupPipeline having already run processUrl
        // inline in its constructor under the same flag, so getAppId holds the processed URL.
        KnbCoreConfig config = new KnbCoreConfig();
        boolean shouldDelayLoadUrl = this.container.getOrDefault(KnbCoreConfig.class, config).startupOptimizeEnable;
        if (shouldDelayLoadUrl) {
            KnbLog.g(this.container, "knb_core", "KnbWebViewProvider", "启动任务执行完成，开始加载URL");
            ThreadUtils.runOnMainThread(() -> {
                this.urlLoader.loadUrl(this.container.getAppId());
                this.container.getRaptor().reportEvent("knb.load.loadUrl");
            });
        } else {
            // Otherwise the load waits for the startup signal, which emits only after processUrl
            // has stored the processed URL as the app id.
            signalTask.observeOn(this.mainScheduler).subscribe(new Subscriber<Void>() {
                @Override
                public final void onCompleted() {
                }

                @Override
                public final void onError(Throwable e) {
                    KnbWebViewProvider.this.handleStartupError(e);
                }

                @Override
                public final void onNext(Void unused) {
                    KnbLog.g(KnbWebViewProvider.this.container, "knb_core", "KnbWebViewProvider", "启动任务执行完成，开始加载URL");
                    String appId = KnbWebViewProvider.this.container.getAppId();
                    KnbWebViewProvider.this.urlLoader.loadUrl(appId);
                    KnbWebViewProvider.this.container.getRaptor().reportEvent("knb.load.loadUrl");
                }
            });
        }
    }

    /**
     * Logs the failure and reports webViewLoadError with CONTAINER_START_UP_FAIL to raptor, adding
     * exceptionMessage only for a non-null exception with a non-empty message. It then reports the
     * same error to the delegate as fatal.
     */
    public final void handleStartupError(Throwable exception) {
        KnbLog.c(this.container, "knb_core", "KnbWebViewProvider", "KNB容器启动任务执行失败", exception);
        HashMap<String, Object> info = new HashMap<>();
        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            info.put("exceptionMessage", exception.getMessage());
        }
        this.container.getRaptor().reportErrorWithExtras("webViewLoadError", KnbError.CONTAINER_START_UP_FAIL, info);
        this.urlLoader.reportFatalError(KnbError.CONTAINER_START_UP_FAIL);
    }
}
