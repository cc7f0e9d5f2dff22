/*
 * Detects customer-service chat pages and finishes the previous chat page, so that only one stays
 * open. Once init has run with the switch on, an activity-lifecycle listener records each new
 * activity in a weak-reference entry list and checks its intent URI. The listener removes the
 * entry again when the activity is destroyed. Web pages reach the same check through
 * checkPageFromContext. A match happens on either of two things: a Mach page whose bundle is the
 * chat bundle, or a URL under the cached support URL with a "/chat" fragment. Each match tags the
 * new entry, finishes an earlier tagged page if one is alive, and reports a metric.
 */
package com.sankuai.sailor.infra.commons.page;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.trusted.h;
import androidx.camera.core.c;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.codelog.Utils.DioUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.uimanager.e0;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.infra.base.feedback.helper.ActivityLifecycleHelper;
import com.sankuai.sailor.infra.base.horn.commonConfig.InfraCommonConfigManager;
import com.sankuai.sailor.infra.base.monitor.SailorMonitorReporter;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.webcompat.IWebView;
import com.sankuai.waimai.machpro.container.MPActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import rx.functions.Action1;

/**
 * 单实例页面管理器
 */
public final class SinglePageManager {

    /**
     * Lazy holder: the JVM creates the instance once, on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        public static final SinglePageManager instance = new SinglePageManager();
    }

    /**
     * Weak reference so the list never keeps a destroyed activity alive; tags records whether this
     * page has been matched as a chat page.
     */
    public static final class ActivityEntry {
        public final WeakReference<Activity> activityRef;
        public final HashSet<String> tags = new HashSet<>();

        public ActivityEntry(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    public static SinglePageManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Kept in creation order with the newest activity last, which finishPreviewKFPages relies on
     * when it looks only at the tail.
     */
    public final LinkedList<ActivityEntry> entries = new LinkedList<>();

    /**
     * Replaced by the "dedupRuleSwitch" config in init and on every config change; while false,
     * both check methods return at once.
     */
    public boolean enabled = true;

    /**
     * Built lazily by getKfImUrl and reset to null on region change, so the next read uses the new
     * region's host.
     */
    public String kfImUrl;

    public SailorMonitorReporter monitor;

    private static final String KF_TAG = "kf-chat";

    /**
     * Lets the body of init run only once per process.
     */
    public boolean initialized = false;

    /**
     * 通过WebView的URL检查页面是否重复了
     */
    public final void checkPageFromContext(ITitansWebPageContext context, String url) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(url) || (context == null) || (context.getContainerContext() == null)) {
            return;
        }
        try {
            IWebView webView = context.getContainerContext().getWebView();
            if (webView != null) {
                // The check uses the web view's current URL; the url argument is used only for the
                // empty check and the error log.
                Uri uri = Uri.parse(webView.getUrl());
                Activity activity = context.getContainerContext().getActivity();
                checkSingleInstancePage(activity, uri);
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted(h.c("SinglePageManagercheckSingleInstancePage error: ", url), e);
        }
    }

    /**
     * 检查页面是否重复了
     */
    public final void checkSingleInstancePage(Activity activity, @Nullable Uri uri) {
        if (!enabled) {
            return;
        }
        if (!DioUtils.isActivityAlive(activity)) {
            return;
        }
        boolean hit = false;
        String identifier = "";
        // The lifecycle path passes null, so the activity's launch intent data is used instead.
        if (uri == null && activity.getIntent() != null) {
            uri = activity.getIntent().getData();
        }
        if (uri != null) {
            String path = uri.getQueryParameter("mach_bundle_name");
            String fragment = uri.getFragment();
            // A Mach chat page is matched by its bundle name, which also becomes the metric
            // identifier.
            if ("mach_pro_sailor_c_customer_service_chat".equals(path)) {
                identifier = path;
                hit = true;
            } else if (uri.toString().startsWith(getKfImUrl()) && !TextUtils.isEmpty(fragment) && fragment.startsWith("/chat")) {
                identifier = getKfImUrl();
                hit = true;
            }
        }
        if (hit) {
            TunnelLogger.logFormattedWithDefaultTag("SinglePageManager::checkSingleInstancePage kf im page hit: " + uri);
            finishPreviewKFPages(activity, identifier);
        }
    }

    /**
     * The value is computed once and cached until a region change clears it.
     */
    public final String getKfImUrl() {
        if (kfImUrl == null) {
            SailorInit.getSailorProps();
            // Reads the platform hosts map of the current region from the compass service.
            Map<String, String> stringMap = I18nInterfaceSDKFactory.create("Sailor.C.App").compassService().currentCompassInfo().getConfig().getPlatformtHostsMap();
            String prodUrl = stringMap.get("Keeta.CustomerServices.ProdUrl");
            e0.d();
            // The cached value is built from the region's customer-service prod host together with
            // "/init.html".
            kfImUrl = c.a(stringMap.get("Keeta.CustomerServices.ProdUrl"), "/init.html");
            androidx.compose.animation.c.a(new StringBuilder("mKfIMUrl = "), kfImUrl, "SinglePageManager");
        }
        return kfImUrl;
    }

    /**
     * 初始化做的任务
     */
    public final void init() {
        // Double-checked guard: the unlocked test returns fast, and the locked test stops a second
        // concurrent caller from passing as well.
        if (initialized) {
            return;
        }
        synchronized (SinglePageManager.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }

        // 监听 Horn 配置变化
        InfraCommonConfigManager.getInstance().observeConfig()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Re-reads the switch on each config change, passing the current value as
                        // the default so a missing key keeps it.
                        enabled = (Boolean) InfraCommonConfigManager.getConfig("dedupRuleSwitch",
                                Boolean.class, enabled);
                        TunnelLogger.logFormattedWithDefaultTag("SinglePageManager::init on horn config change: "
                                + "mEnabled: " + enabled);
                    }
                });
        // Read once now; the subscription above covers later changes. If the switch is off here,
        // no listeners are registered, and a later change only flips the flag, because initialized
        // is already true.
        enabled = (Boolean) InfraCommonConfigManager.getConfig("dedupRuleSwitch",
                Boolean.class, enabled);
        TunnelLogger.logFormattedWithDefaultTag("SinglePageManager::init "
                + "mEnabled: " + enabled);
        if (!enabled) {
            return;
        }
        if (monitor == null) {
            monitor = new SailorMonitorReporter(SecurityHelper.getContext(), SailorInit.getSailorProps().appProps().appId());
        }

        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ActivityLifecycleHelper() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    try {
                        // The entry is added before the check so that finishPreviewKFPages finds
                        // and tags the new activity itself.
                        entries.add(new ActivityEntry(activity));
                        checkSingleInstancePage(activity, null);
                    } catch (Exception e) {
                        // 逻辑异常，只打印
                        TunnelLogger.logFormattedThrowable("SinglePageManager",
                                "checkSingleInstancePage when onActivityCreated", e, activity);
                    }
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    try {
                        //清理过期的 activity
                        Iterator<ActivityEntry> iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            ActivityEntry next = iterator.next();
                            // Removes every entry that points to the destroyed activity; entries
                            // whose referent was only collected are not removed here.
                            if (next == null || next.activityRef.get() == activity) {
                                iterator.remove();
                            }
                        }
                    } catch (Exception e) {
                        // 逻辑异常，只打印
                        TunnelLogger.logFormattedThrowable("SinglePageManager",
                                "onActivityDestroyed remove activity failed", e);
                    }
                }
            };

            // Callbacks are registered only when the context is an Application; otherwise entries
            // stays empty and only web checks run.
            if (SecurityHelper.getContext() instanceof Application) {
                ((Application) SecurityHelper.getContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }

        // 切换国家地区的时候，清除一下缓存
        CompassUtil.getSdk().listenCompassChangeEvent(new I18nInterfaceSDK.OnCompassChangeListener() {
            @Override
            public void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
                // Clearing the cache makes the next getKfImUrl rebuild the URL from the new
                // region's host map.
                kfImUrl = null;
                TunnelLogger.logFormattedWithDefaultTag("SinglePageManager::init "
                                + "onOnCompassChange: clear mKfIMUrl");
            }
        });
    }

    @Nullable
    public ActivityLifecycleHelper lifecycleCallbacks;

    /**
     * 结束重复的页面
     */
    private void finishPreviewKFPages(Activity activity, String identifier) {
        if (TextUtils.isEmpty(KF_TAG) || !DioUtils.isActivityAlive(activity)) {
            return;
        }
        boolean hasDupPage = false;
        // Only the last two entries are scanned. For example, with 5 entries minIndex is 3, so
        // indices 4 and 3 are checked, and with 1 entry only index 0 is checked. A chat page two
        // or more pages back is left open.
        int minIndex = 0;
        if (entries.size() > 1) {
            minIndex = entries.size() - 2;
        }
        for (int i = entries.size() - 1; i >= minIndex; i--) {
            ActivityEntry entry = entries.get(i);
            if (entry == null) {
                continue;
            }
            Activity candidate = entry.activityRef.get();
            HashSet<String> tags = entry.tags;
            if (activity == candidate) {
                // Tagging the new page lets a later chat page find and finish it.
                tags.add(KF_TAG);
            } else if (tags.contains(KF_TAG)) {
                if (DioUtils.isActivityAlive(candidate)) {
                    try {
                        candidate.finish();
                        TunnelLogger.logFormattedWithDefaultTag("SinglePageManager:: finish preview page: " + candidate);
                    } catch (Exception innerException) {
                    }
                    hasDupPage = true;
                }
            }
        }

        // Records SLDedupRuleMatch as 1 when a page was finished and 0 when the page matched but
        // had no duplicate, with the container set to mach for MPActivity and web otherwise.
        if (monitor != null) {
            HashMap tags = androidx.concurrent.futures.a_2.a("dedupruleid", "kf", "identifier", identifier);
            if (activity instanceof MPActivity) {
                tags.put("container", "mach");
            } else {
                tags.put("container", "web");
            }
            monitor.recordValue("SLDedupRuleMatch", hasDupPage ? 1.0F : 0.0F, tags);
        }
    }
}
