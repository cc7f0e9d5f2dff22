/*
 * Application entry point that wires startup: attachBaseContext records launch steps, prepares
 * storage, network and environment, installs task delegates and starts process tasks; onAppCreate
 * applies the locale, runs launch tasks when allowed, initializes the app and registers lifecycle
 * callbacks. Those callbacks keep LaunchModeTracker, SailorInit, the network background mode, Mach
 * and dynamic-layout state in step with foreground, background and activity events, and report
 * activity events through reportActivityEvent. newActivityChecker adds a traffic event for
 * marketTransfer links, and applyLocale is shared by the application and each created activity.
 */
package com.sankuai.sailor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.base.push.pushservice.PushConfig;
import com.dianping.base.push.pushservice.dp.DPPushService;
import com.dianping.base.push.pushservice.util.ComponentUtils;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.util.exception.CryptoHelper;
import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.Aurora;
import com.meituan.android.dynamiclayout.api.DynamicLayoutGlobals;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.met.mercury.load.utils.LogUtils2;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.sailor.ability.common.DataProtectTask;
import com.sankuai.sailor.ability.common.InfraTask;
import com.sankuai.sailor.ability.common.JarvisTask;
import com.sankuai.sailor.ability.common.LocaleChangeTask;
import com.sankuai.sailor.ability.common.PassportTask;
import com.sankuai.sailor.ability.common.RouterTask;
import com.sankuai.sailor.baseadapter.commons.statics.AppFirstInstallStatics;
import com.sankuai.sailor.baseadapter.monitor.CSplashMeter;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.baseadapter.utils.WatermarkUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppConfigFactory;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.impl.EmptyHolder;
import com.sankuai.sailor.impl.JarvisConfigFactory;
import com.sankuai.sailor.impl.RouterRegistrar;
import com.sankuai.sailor.infra.commons.metrics.SailorMetricsEnv;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.commons.system.LaunchModeTracker;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.launcher.BaseSailorApplication;
import com.sankuai.sailor.market.marketing.ActivityStack;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.waimai.mach.lifecycle.LifecycleDispatcher;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;

import java.util.HashMap;

public class SailorApplication extends BaseSailorApplication {
    public static final int zeroValue = 0;

    @Override
    public final void attachBaseContext(Context baseContext) {
        // Launch meter steps are recorded only in the main process; other processes skip straight
        // to storage and network setup.
        if (ProcessUtils.isMainProcess(baseContext)) {
            CHomepageMeter.recordStep("launch_stat_app_will_finish_launching");
            CSplashMeter.recordStep("T0");
        }

        initStorageAndNetwork();

        SailorInit.registerEnvironment();

        boolean initialized = BaselineState.initialized;

        // Every start handled here is marked as a cold start in the baseline environment.
        BaselineState.getEnvironment().setColdStart(true);

        LaunchModeTracker.onAppAttach();

        // All task delegates are installed before super.attachBaseContext and before
        // startProcessTasks, so they are already set when those run.
        DataProtectTask.setImageConfig(new com.facebook.react.modules.image.a_2());
        InfraTask.setInfraDelegate(new AppProviders(this));

        JarvisTask.setJarvisDelegate(new JarvisConfigFactory());
        LocaleChangeTask.setLocaleDelegate(new EmptyHolder());
        PassportTask.setPassportDelegate(new AppConfigFactory());
        RouterTask.setRouterDelegate(new RouterRegistrar());

        super.attachBaseContext(baseContext);

        // Process tasks start only after the superclass attach has returned, using the shared
        // Aurora instance.
        ApplicationTaskManager.startProcessTasks(baseContext, Aurora.getInstance());
    }

    @Override
    public final void onAppCreate() {
        // The locale is applied before launch tasks and SailorInit.initialize run, so they run
        // under the chosen app locale.
        applyLocale(this);

        // Launch tasks start if the privacy agreement is accepted or this is not a first install;
        // for example a first install with no agreement yet skips them, while
        // SailorInit.initialize below still runs in every case.
        if (PrivacyAgreementStore.isPrivacyAgreed(this) || !AppFirstInstallStatics.isFirstInstall(this)) {
            ApplicationTaskManager.startAll(this, -1, getLaunchTasks());
        }

        SailorInit.initialize(this);

        if (AppFirstInstallStatics.isFirstInstall(this)) {
            CHomepageMeter.recordStep("launch_stat_first_install_app");
        }

        // One callback object handles both foreground and background switches and the per-activity
        // events for this application.
        registerActivityLifecycleCallbacks(new ActivitySwitchCallbacks() {
            /**
             * 后台 进入前台 通知
             */
            @Override
            public final void onForeground() {
                LogUtils2.recordForegroundLaunch();
                LaunchModeTracker.onAppForeground();

                SailorInit.onAppForeground();
                // Exceptions from the network layer are swallowed so a failure here never stops
                // the lifecycle dispatch that follows; setBackgroundMode is called only once
                // NVGlobal reports it is initialized.
                try {
                    if (NVGlobal.isInitialized()) {
                        NVGlobal.setBackgroundMode(false);
                    }
                } catch (Exception e) {
                    //do nothing
                }
                LifecycleDispatcher.getInstance().dispatchAppEnterForeground();
                // Paired with startLifecycle in onBackground: coming to the foreground stops the
                // dynamic layout lifecycle, and going to the background starts it.
                DynamicLayoutGlobals.stopLifecycle();

                // Push checks run only in the main process; until CryptoHelper.loaded is set the
                // app only logs that the home page has not been reached, otherwise it restarts the
                // DP push service if that service is not running.
                if (ProcessUtils.isMainProcess(SailorApplication.this)) {
                    if (!CryptoHelper.loaded) {
                        TunnelLogger.logRawTagged(BaselineState.getProps().appProps().appName(), "App可见，还未进入到首页");
                    } else {
                        Context applicationContext = SailorApplication.this;

                        //如果当前push service 不是活动状态，那么开启自研push服务
                        if (ComponentUtils.isServiceRunning(applicationContext, DPPushService.class.getName())) {
                            TunnelLogger.logRawTagged(BaselineState.getProps().appProps().appName(), "App重新可见，自研push服务处于存活状态");
                        } else {
                            TunnelLogger.logRawTagged(BaselineState.getProps().appProps().appName(), "App重新可见，自动重启自研push服务");
                            PushConfig.restartPushService(applicationContext);
                        }
                    }
                }
            }

            /**
             * 前台 进入后台 通知
             */
            @Override
            public final void onBackground() {
                LogUtils2.recordBackgroundLaunch();
                LaunchModeTracker.onAppBackground();

                SailorInit.onAppBackground();
                // Same guarded call as in onForeground, here switching the network layer to
                // background mode; errors are ignored.
                try {
                    if (NVGlobal.isInitialized()) {
                        NVGlobal.setBackgroundMode(true);
                    }
                } catch (Exception e) {
                }
                LifecycleDispatcher.getInstance().dispatchAppEnterBackground();
                DynamicLayoutGlobals.startLifecycle();
            }

            @Override
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);

                LogUtils2.recordFirstActivity(activity);
                LaunchModeTracker.onActivityCreated(activity.getIntent());

                TunnelLogger.logRawTagged("SailorActivityLifecycle", "onActivityCreated" + " activity=" + activity);

                // The locale is re-applied to each new activity before the two RTL checks read its
                // context.
                applyLocale(activity);
                // Mach and dynamic layout are both enabled exactly when the activity context is
                // right-to-left.
                MachUtils.setMachEnabled(AppLocaleHelper.isContextRtl(activity));
                DynamicLayoutGlobals.setEnabledFlag(AppLocaleHelper.isContextRtl(activity));
                WatermarkUtils.addWatermark(activity);

                // The URI is taken from intent data only when both the intent and its data are
                // non-null; a launch with no data reports the event without a uri entry.
                Uri uri = null;
                if (activity.getIntent() != null && activity.getIntent().getData() != null) {
                    uri = activity.getIntent().getData();
                }
                // ContextUtils is pointed at each newly created activity in turn.
                ContextUtils.setActivity(activity);

                if (uri != null) {
                    reportActivityEvent("onActivityCreated", activity.toString(), uri.toString());
                }else {
                    reportActivityEvent("onActivityCreated", activity.toString(), null);
                }
            }

            @Override
            public final void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                TunnelLogger.logRawTagged("SailorActivityLifecycle", "onActivityStopped" + " activity=" + activity);
                reportActivityEvent("onActivityStopped", activity.toString(), null);
            }

            @Override
            public final void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                TunnelLogger.logRawTagged("SailorActivityLifecycle", "onActivityPaused" + " activity=" + activity);
                reportActivityEvent("onActivityPaused", activity.toString(), null);
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                // Resume updates both the launch-mode tracker and CurrentActivityTracker, so the
                // tracked current activity is the most recently resumed one.
                LaunchModeTracker.onActivityResumed(activity);
                TunnelLogger.logRawTagged("SailorActivityLifecycle", "onActivityResumed" + " activity=" + activity);
                CurrentActivityTracker.instance.setCurrentActivity(activity);

                reportActivityEvent("onActivityResumed", activity.toString(), null);
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                // LaunchModeTracker is only told that some activity was destroyed; the activity
                // itself is not passed.
                LaunchModeTracker.onActivityDestroyed();
                TunnelLogger.logRawTagged("SailorActivityLifecycle", "onActivityDestroyed" + " activity=" + activity);
                reportActivityEvent("onActivityDestroyed", activity.toString(), null);
            }
        });

        // This main-process step is recorded after the first lifecycle callbacks are registered
        // and before the ActivityStack and metrics callbacks are added.
        if (ProcessUtils.isMainProcess(this)) {
            CHomepageMeter.recordStep("launch_stat_app_did_finish_launching");
        }
        registerActivityLifecycleCallbacks(ActivityStack.createCallbacks());

        // ensureInstance is called first, then the holder's instance is registered; three callback
        // sets are registered in all: the anonymous one above, ActivityStack's, and the
        // first-activity metrics callbacks.
        SailorMetricsEnv.FirstActivityCallbacks.ensureInstance();
        registerActivityLifecycleCallbacks(SailorMetricsEnv.FirstActivityCallbacks.Holder.INSTANCE);
    }

    /**
     * Builds the event payload with the activity string under name and adds uri only when it is
     * non-empty, so null and "" are treated alike; for example ("onActivityPaused",
     * "MainActivity@1a", null) reports {name=MainActivity@1a}. Any exception from building or
     * reporting is swallowed, so monitoring never interrupts a lifecycle callback.
     */
    public static void reportActivityEvent(String name, String activityName, String uri) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("name", activityName);
            if (!TextUtils.isEmpty(uri)) {
                params.put("uri", uri);
            }
            MonitorReporter.getInstance().reportEvent(name, params);
        } catch (Exception e) {
        }
    }

    /**
     * After the superclass check, posts a traffic event when the intent's data URI has a path
     * containing marketTransfer; for example a path of /r/marketTransfer/x posts
     * newActivityChecker, while a null intent, missing data or null path posts nothing.
     */
    @Override
    public final void newActivityChecker(String activityName, @Nullable Intent intent) {
        super.newActivityChecker(activityName, intent);

        Uri uri = null;
        if (intent != null && intent.getData() != null) {
            uri = intent.getData();
        }
        if (uri != null
                && uri.getPath() != null
                && uri.getPath().contains("marketTransfer")) {
            TrafficMonitor.getInstance().postEvent("newActivityChecker");
        }
    }

    /**
     * Used both for the application and for each created activity. When the stored custom locale
     * equals the Hong Kong Chinese language tag, only that locale's language is set as the app
     * locale; any other value, including none, goes through applyCustomAppLocale.
     */
    public static void applyLocale(ContextWrapper activityContext) {
        String customAppLocale = AppLocaleHelper.getCustomAppLocale(activityContext);
        if (TextUtils.equals(customAppLocale, MLocale.CHINESE_HONG_KONG.getLocale().toLanguageTag())) {
            AppLocaleHelper.setAppLocale(activityContext, MLocale.CHINESE_HONG_KONG.getLocale().getLanguage());
        } else {
            AppLocaleHelper.applyCustomAppLocale(activityContext);
        }
    }
}
