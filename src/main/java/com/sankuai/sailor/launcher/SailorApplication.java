/*
 * Boots the application process in two phases and gates the second phase on a crash-protection
 * check. attachBaseContext records launch steps in the main process and may disable launch speed
 * measurement. It then starts LaunchDefender and caches in safeModeState whether it reports safe
 * mode. whenOnCreate reads that cached state and, outside safe mode, runs initAppComponents, which
 * applies the saved language and registers lifecycle callbacks. Those callbacks reapply the
 * language for each Activity, relay foreground and background switches to the networking, config
 * and Mach managers, and restart the push service when needed.
 */
package com.sankuai.sailor.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushServiceLauncher;
import com.dianping.base.push.pushservice.dp.DPPushService;
import com.dianping.base.push.pushservice.util.ServiceUtils;
import com.dianping.logreportswitcher.utils.ReportLocaleUtils;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.util.LogUtil;
import com.dianping.util.exception.CryptoHelper;
import com.dianping.video.videofilter.transcoder.engine.AppContextHolder;
import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.dynamiclayout.listener.ListenerInitializer;
import com.meituan.android.httpdns.HttpDnsManager;
import com.meituan.android.internationCashier.view.overscroll.StickyScheduler;
import com.meituan.metrics.LaunchDefender;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.sailor.baseadapter.commons.statics.AppFirstInstallStatics;
import com.sankuai.sailor.baseadapter.monitor.StartupMonitor;
import com.sankuai.sailor.baseadapter.utils.ActivityInitHelper;
import com.sankuai.sailor.infra.base.config.ConfigManager;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.infra.commons.metrics.tracker.ActivityMetricsTracker;
import com.sankuai.sailor.infra.commons.system.activity.ActivityTracker;
import com.sankuai.sailor.infra.middleware.dd.DdLaunchFlag;
import com.sankuai.sailor.launcher.env.LaunchEnvironment;
import com.sankuai.sailor.market.marketing.MarketingActivityTracker;
import com.sankuai.waimai.mach.lifecycle.MachEnvManager;
import com.rallavik.android.i18n.AppLocaleProvider;
import com.rallavik.android.i18n.client.locale.LocaleManager;
import com.rallavik.android.i18n.client.locale.SystemLocales;

import java.util.List;

public class SailorApplication extends AuroraApplication<SailorApplication> {
    // -1：未判断，1：安全模式，2：正常模式
    public int safeModeState = -1;
    public static final int INITIAL_FLAG = 0;

    /**
     * Reads the device locale, not the in-app choice, and hands its language code to I18nManager;
     * attachBaseContext calls this only outside safe mode.
     */
    public static void initLocaleSettings() {
        I18nManager.getInstance().setSystemLanguage(SystemLocales.getSystemLocale().getLanguage());
        LogUtil.log("application system language is: {0}", SystemLocales.getSystemLanguage());
    }

    /**
     * Compares the saved language tag with the current app locale tag. When they match, for
     * example both en-US, only the language part en is applied. On any mismatch, including when
     * there is no saved tag, the saved setting is reset instead.
     */
    public static void applyAppLanguage(ContextWrapper ctx) {
        String locale = LocaleManager.getSavedLanguageTag(ctx);
        String appLocale = AppLocaleProvider.INSTANCE.getAppLocale().toLanguageTag();
        if (TextUtils.equals(locale, appLocale)) {
            String language = AppLocaleProvider.INSTANCE.getAppLocale().getLanguage();
            LocaleManager.applyLanguage(ctx, language);
        } else {
            LocaleManager.resetLanguage(ctx);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Launch steps are recorded only in the main process, and before super.attachBaseContext,
        // so they are stamped ahead of any superclass setup.
        if (ProcessUtils.isMainProcess(base)) {
            Metrics.getInstance().recordLaunchStep("launch_stat_app_will_finish_launching");
            CHomepageMeter.recordStep("launch_stat_app_will_finish_launching");
            StartupMonitor.recordStep("T0");
            DdLaunchFlag.appAttached = true;
            // 根据 topActivity 判断是否要禁用启动测速
            try {
                ActivityManager activityManager = (ActivityManager) base.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    // Measurement is turned off when the top task's activity belongs to another
                    // package, when that task has no top activity, or when no task is returned. A
                    // missing ActivityManager leaves it on, and any exception is ignored so launch
                    // never fails here.
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
                    if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
                        ComponentName topActivity = runningTaskInfos.get(0).topActivity;
                        if (topActivity != null) {
                            if (!topActivity.getPackageName().equals(base.getPackageName())) {
                                Metrics.getInstance().disableLaunchSpeedMeter();
                            }
                        } else {
                            Metrics.getInstance().disableLaunchSpeedMeter();
                        }
                    } else {
                        Metrics.getInstance().disableLaunchSpeedMeter();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // The superclass and these holders are set up before LaunchDefender, which receives this
        // application and a LaunchEnvironment built from the base context.
        super.attachBaseContext(base);
        ListenerInitializer.init(this);
        AppContextHolder.init(this);

        LaunchDefender instance = LaunchDefender.instance();
        instance.init(this, new LaunchEnvironment(base));
        instance.start();
        // Decided once here; whenOnCreate later reads this same value, so safe mode cannot change
        // between the two phases.
        if (safeModeState == -1) {
            safeModeState = instance.nowInSafeMode() ? 1 : 2;
        }
        if (safeModeState == 1) {
            // In safe mode the superclass is told to skip its own initialization, and the locale
            // setup below is skipped too.
            super.setShouldNotInitTrue();
            return;
        }
        initLocaleSettings();
        com.google.zxing.datamatrix.a_2.x();
    }

    @Override
    public final void whenOnCreate() {
        // Fallback for when attachBaseContext did not decide the state; in safe mode
        // initAppComponents never runs, so no lifecycle callbacks are registered.
        if (safeModeState == -1) {
            safeModeState = LaunchDefender.instance().nowInSafeMode() ? 1 : 2;
        }
        if (safeModeState == 1) {
            LogUtil.print("SafeMode whenOnCreate");
            return;
        }
        initAppComponents();
    }

    @Override
    public final Context getApplicationContext() {
        Context ctx = super.getApplicationContext();
        // Falls back to the application instance itself when the superclass returns null, so
        // callers never receive null.
        if (ctx == null) {
            return SailorApplication.this;
        }
        return ctx;
    }

    public final void initAppComponents() {
        applyAppLanguage(this);
        // Runs on every launch that is not a first install, and on a first install only when r
        // returns true.
        if (com.google.zxing.datamatrix.a_2.r(this) || !AppFirstInstallStatics.isFirstInstall(this)) {
            com.google.zxing.datamatrix.a_2.s(-1);
        }
        if (AppFirstInstallStatics.isFirstInstall(this)) {
            CHomepageMeter.recordStep("launch_stat_first_install_app");
        }
        //注册Application级别的Activity生命周期监听
        registerActivityLifecycleCallbacks(new ActivitySwitchCallbacks() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                // The language is applied to the Activity before its locale is read, so both
                // setters below get the locale just applied.
                applyAppLanguage(activity);
                StickyScheduler.setLocale(LocaleManager.getLocale(activity));
                ReportLocaleUtils.setLocale(LocaleManager.getLocale(activity));
                ActivityInitHelper.init(activity);
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                ActivityTracker.onActivityResumed(activity);
            }

            @Override
            public final void onBackground() {
                HttpDnsManager.onAppBackground();
                ConfigManager.getInstance().onAppBackground();
                // NVGlobal is notified only once it is initialized, and any exception is swallowed
                // so the Mach manager below is still told.
                try {
                    if (NVGlobal.isInitialized()) {
                        NVGlobal.setBackground(true);
                    }
                } catch (Exception e) {
                }
                MachEnvManager.getInstance().onAppBackground();
            }

            @Override
            public final void onForeground() {
                HttpDnsManager.onAppForeground();
                ConfigManager.getInstance().onAppForeground();
                try {
                    if (NVGlobal.isInitialized()) {
                        NVGlobal.setBackground(false);
                    }
                } catch (Exception e) {
                }
                MachEnvManager.getInstance().onAppForeground();
                //app后台切换到前台，如果已进入首页则检测下自研push服务是否存活
                SailorApplication application = SailorApplication.this;
                // Outside the main process nothing more happens. In the main process the check
                // stops early while CryptoHelper.loaded is false, which the log treats as the home
                // page not yet reached. Otherwise it relaunches DPPushService only when that
                // service is not already running.
                if (ProcessUtils.isMainProcess(application)) {
                    if (!CryptoHelper.loaded) {
                        LogUtil.log("Sailor", "App可见，还未进入到首页");
                        return;
                    }
                    if (ServiceUtils.isServiceRunning(application, DPPushService.class.getName())) {
                        LogUtil.log("Sailor", "App重新可见，自研push服务处于存活状态");
                    } else {
                        LogUtil.log("Sailor", "App重新可见，自动重启自研push服务");
                        PushServiceLauncher.launch(application);
                    }
                }
            }
        });
        // Main-process launch steps end here, after the callbacks are registered, pairing with the
        // will-finish steps recorded in attachBaseContext.
        if (ProcessUtils.isMainProcess(this)) {
            Metrics.getInstance().recordLaunchStep("launch_stat_app_did_finish_launching");
            CHomepageMeter.recordStep("launch_stat_app_did_finish_launching");
        }

        registerActivityLifecycleCallbacks(MarketingActivityTracker.getInstance());
        // The tracker is initialized before its holder instance is registered, and both trackers
        // are added after the switch callbacks, so they run after them for each lifecycle event.
        ActivityMetricsTracker.init();
        registerActivityLifecycleCallbacks(ActivityMetricsTracker.Holder.INSTANCE);
    }
}
