/*
 * Launch screen that decides where the user goes first. onCreate stops at a blocking alert when
 * the package check fails. Otherwise it either shows the privacy prompt (first install without
 * consent) or runs HomeJumpAction at once. Every route converges on jumpMainPage, which requires
 * stored consent and then either opens the location chooser or starts MainTabActivity, directly or
 * after a delay posted on the shared handler. Location permission results re-enter the same
 * routing, and onPause or onDestroy clear that handler once, guarded by callbacksCancelled.
 */
package com.sankuai.sailor.shell;

import android.app.ComponentCaller;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvlbservice.MiscHelper;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.sdk.pike.service.DispatchRunnable;
import com.dianping.video.model.VideoSdkUtils;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.afooddelivery.DeliveryViewIds;
import com.sankuai.sailor.afooddelivery.LayoutResources;
import com.sankuai.sailor.baseadapter.monitor.CSplashMeter;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.baseadapter.utils.DeviceUtils;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.baseadapter.utils.MachPresetConfig;
import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.baseadapter.commons.statics.AppFirstInstallStatics;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.frontlocation.FirstInstallState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.location.HomeLocationManager;
import com.sankuai.sailor.homepage.location.LocationChangeRouter;
import com.sankuai.sailor.homepage.permission.PermissionHelper;
import com.sankuai.sailor.homepage.view.dialog.DisclosureDialog;
import com.sankuai.sailor.i18n.sdk.model.CompassRegionSource;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.monitor.SLLogType;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.commons.widget.dialog.SailorAlertDialog;
import com.sankuai.sailor.market.marketing.AdjustUtil;
import com.sankuai.sailor.market.marketing.api.MarketingAPIManager;
import com.sankuai.sailor.market.marketing.homepopup.DeeplinkManager;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.utils.NewUserDetector;
import com.sankuai.waimai.mach.utils.DeviceUtil2;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.io.File;
import java.util.HashMap;

public class SplashActivity extends AppCompatActivity {

    /**
     * Told whether the location permission asked for at launch was denied.
     */
    public interface LocationPermissionCallback {
        void onLocationPermissionResult(boolean denied);
    }

    public static final int INITIAL_VALUE = 0;
    /**
     * Always true; its string form is only sent with the degrade check in jumpMainPage.
     */
    public final boolean hasNativeContainer = true;
    /**
     * Created with no looper argument, so it binds to the thread that constructs the activity, the
     * main thread. Delayed work posted here, such as the deferred startMainTab, therefore runs on
     * the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * Set the first time pending handler work is cleared, so that onPause and onDestroy each clear
     * it at most once between them.
     */
    public boolean callbacksCancelled = false;
    /**
     * Both views are looked up only after the package check passes; after the early return in
     * onCreate they stay null.
     */
    public View splashContainer;
    public ImageView defaultImage;

    /**
     * Reports why launch headed toward or away from the location chooser, but only for a new user.
     * Example: completed 1 with type goToMain logs {type=goToMain} and sends metric value 1; the
     * permission-denied path passes 0.
     */
    public static void reportChooseLocationCause(int completed, String type) {
        if (NewUserDetector.isNewUser(SecurityHelper.getContext())) {
            HashMap<String, String> attrMap = new HashMap<>();
            attrMap.put("type", type);
            TunnelLogger.logRawTagged("reportGoToChooseLocation", attrMap.toString());
            MonitorReporter.getInstance().reportMetric("goToChooseLocationCause", completed, attrMap);
        }
    }

    /**
     * Overload that takes a ComponentCaller; it refreshes marketing data after the super call, as
     * the two-argument overload at the end of the class does.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data, @NonNull ComponentCaller caller) {
        super.onActivityResult(requestCode, resultCode, data, caller);
        MarketingAPIManager.refresh();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TunnelLogger.logFormattedWithTag("SplashActivity", "SplashActivity onCreate");
        // 创建splash页面的时候开始记录启动耗时
        CHomepageMeter.recordStep("launch_stat_splash_page_load");
        CHomepageMeter.setPrintStartup(false);
        MetricsSpeedMeterTask splashMeter = CSplashMeter.speedMeterTask;
        TrafficMonitor.getInstance().setGlobalParam("coldStart", "1");
        TrafficMonitor.getInstance().postEvent("splashActivityOnCreate");
        // The layout is set before the broken-package check, so the alert appears over the splash
        // layout and later findViewById calls have views to find.
        setContentView(LayoutResources.activity_splash_layout);
        // 安装包不完整时弹窗提示，不再继续启动流程
        if (SystemUtils.isSoFileCheckFailed() &&
                !SystemUtils.skipSoCheck) {
            String name = BaselineState.getProps().appProps().appName();
            TunnelLogger.logFormattedWithTag(name, "安装包不完整，弹窗提示不可使用");
            I18nClient i18nClient = I18nFacade.getClientByKey(BaselineState.getProps().i18nProps().projectId(), BaselineState.getProps().i18nProps().namespaceId());
            // Each label falls back to the given English text when the i18n client returns nothing
            // for its key.
            SailorAlertDialog.Builder alertDialogBuilder = new SailorAlertDialog.Builder(this);
            alertDialogBuilder.setTitle(i18nClient.getTextOrDefault("app_popup_download_reminder_title", "Warning"));
            alertDialogBuilder.setMessage(i18nClient.getTextOrDefault("app_popup_download_reminder_content", "Your app may be damaged, please download the app in the official app store."));
            alertDialogBuilder.setNegativeButton(i18nClient.getTextOrDefault("app_popup_download_reminder_cancel", "Cancel"),
                    new ExitDialogListener(this));
            // Download opens the app market and keeps the splash open, so the user can still
            // cancel afterwards.
            alertDialogBuilder.setPositiveButton(i18nClient.getTextOrDefault("app_popup_download_reminder_download", "Download"),
                    new ReportDialogListener(this));
            alertDialogBuilder.create().show();
            HashMap<String, String> tags = new HashMap<>();
            SystemUtils.addDeviceInfo(tags);
            MonitorReporter.getInstance().reportEvent("showPackageBrokenDialog", tags);
            // Returning here skips all routing: no views are bound, no prompt or jump runs, and
            // neither the launch type nor the marketing attach is recorded for this launch.
            return;
        }
        splashContainer = findViewById(DeliveryViewIds.iv_splash_container);
        defaultImage = findViewById(DeliveryViewIds.iv_splash_default);
        // Low-end devices without the splash image optimisation get the static splash background;
        // high-end devices and the optimised path keep whatever the layout sets.
        if (!DeviceUtils.isHighEndDevice(getApplication())
                && !HomePageOptFlags.isSplashImgOptEnabled(this)) {
            splashContainer.setBackgroundResource(DrawableIds.keeta_bg_splash);
        }
        HomeJumpAction jumpAction = new HomeJumpAction(this);
        // Prompts only when both hold: consent is not yet stored and this is a first install. If
        // consent is missing but it is not a first install, the else branch runs and jumpMainPage
        // returns at its consent check.
        if (!PrivacyAgreementStore.isPrivacyAgreed(getApplicationContext()) && AppFirstInstallStatics.isFirstInstall(this)) {
            // The prompt path uses the static background whatever the device class.
            splashContainer.setBackgroundResource(DrawableIds.keeta_bg_splash);
            DisclosureDialog dialog = new DisclosureDialog(this);
            dialog.setReportPage("install_splash");
            // From here the dialog drives the flow: agreeing stores consent and calls
            // enterMainPage, and declining finishes the activity.
            AgreementDialogs.showAgreementDialog(this, jumpAction);
            CHomepageMeter.recordStep("launch_stat_auth_guide_load");
            Metrics.getInstance().launchIfFirst(true);
        } else {
            // Records that splash continued without a prompt, tagged with the launch URI (empty
            // when the intent has no data) and type 1.
            HashMap<String, String> attrMap = new HashMap<>();
            Intent it = getIntent();
            if (it != null) {
                attrMap.put("uri", it.getData() != null ? it.getData().toString() : "");
            }

            attrMap.put("type", String.valueOf(1));
            MonitorReporter.getInstance().reportMetric("splashLocatePermission", 1.0f, attrMap);
            // Goes through HomeJumpAction, which reports app start and jump type 1 before calling
            // jumpMainPage.
            AgreementDialogs.runJumpAction(jumpAction);
        }

        if (BaselineState.getEnvironment().isColdStart()) {
            // 冷启动
            Metrics.getInstance().launchType("cold");
        } else {
            Metrics.getInstance().launchType("hot");
        }
        MarketingAPIManager.refresh();
        // Marketing is refreshed and attached on both routing paths, after the prompt or the jump
        // has already begun.
        MarketingAPIManager.attach(this, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This guard is shared with onPause: if onPause already cleared the queue while finishing,
        // the second clear is skipped.
        if (!callbacksCancelled) {
            callbacksCancelled = true;
            // Passing null removes every pending runnable and message, including the 10-second
            // DispatchRunnable and any delayed startMainTab, so none of them runs against a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null); // cancel all callbacks
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clears early only when the activity is really finishing, for example after startMainTab
        // or openChooseLocation call finish(). An ordinary pause, such as a permission dialog
        // shown on top, keeps the delayed work queued.
        if (isFinishing() && !callbacksCancelled) {
            callbacksCancelled = true;
            handler.removeCallbacksAndMessages(null); // cancel all callbacks
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper reads the result and calls back with whether location was denied. Both
        // outcomes report app start.
        PermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults, new LocationPermissionCallback() {
            @Override
            public final void onLocationPermissionResult(boolean denied) {
                TunnelLogger.logFormattedTagged(BaselineState.getProps().appProps().appName(), "定位权限是否被拒绝, {0}", denied);
                // Permission granted: jump type 3, then the normal routing through jumpMainPage,
                // which still needs stored consent.
                if (!denied) {
                    MonitorReporter.getInstance().reportAppStart();
                    AdjustUtil.trackEvent("dwiqqf");
                    // 进入首页的时候记录跳转页面的类型
                    reportJumpHome(3);
                    jumpMainPage();
                } else {
                    MonitorReporter.getInstance().reportAppStart();
                    LocationAddressManager.getInstance().markLocationRefused();
                    reportChooseLocationCause(0, "permissionDenied");
                    // Without stored consent nothing more happens once the refusal has been
                    // recorded.
                    if (PrivacyAgreementStore.isPrivacyAgreed(getApplicationContext())) {
                        I18nCompassInfo currentCompassInfo = com.facebook.react.common.network.a_2.i();
                        // Only a region that came from the system sends the user to pick a
                        // location (source 1, type 0). A null info or any other region source goes
                        // home with jump type 4.
                        if (currentCompassInfo != null && currentCompassInfo.regionSource == CompassRegionSource.COMPASS_REGION_FROM_SYSTEM) {
                            openChooseLocation(false);
                        } else {
                            reportJumpHome(4);
                            jumpMainPage();
                        }
                    }
                }
            }
        });
    }

    //从splash进入定位页
    public final void openChooseLocation(boolean isFromFirstInstall) {
        // Reports splashToChooseLocation with the launch URI and type 1 for the first-install
        // route or 0 for the permission-denied route.
        HashMap<String, String> attrMap = new HashMap<>();
        Intent it = getIntent();
        if (it != null) {
            attrMap.put("uri", it.getData() != null ? it.getData().toString() : "");
        }
        attrMap.put("type", isFromFirstInstall ? "1" : "0");
        MonitorReporter.getInstance().reportMetric("splashToChooseLocation", 1.0f, attrMap);
        // Passing getIntent() makes the copy target that same intent, so the visible effect is
        // storing the deep link's query params and recording the step.
        applyDeepLink(getIntent());
        // Example: openChooseLocation(true) from jumpMainPage sets the first-install flag and
        // source 7. openChooseLocation(false) after a refused permission keeps source 1 and tracks
        // an event instead.
        int source = 1;
        if (isFromFirstInstall) {
            HomeLocationManager.firstInstallLocationPage = true;
            source = 7;
        } else {
            AdjustUtil.trackEvent("pzzjla");
        }
        HomeLocationManager.getInstance();
        CHomepageMeter.recordStep("launch_stat_select_region_page_load");
        LocationChangeRouter.openLocationChangeFromSplash(this, source);
        // Splash finishes right after the hand-off, so back navigation does not return to it, and
        // the finishing onPause clears pending handler work.
        finish();
    }

    public final void applyDeepLink(Intent it) {
        // Copies this activity's launch URI into it only when that URI yields a non-empty target
        // page URL; otherwise it is left untouched and no params are stored. The source is always
        // getIntent(), never the data of it itself.
        if (getIntent() != null && getIntent().getData() != null && !TextUtils.isEmpty(UriUtils.getTargetPageUrl(getIntent().getData()))) {
            Uri deepLinkUri = getIntent().getData();
            it.setData(deepLinkUri);
            DeeplinkManager.getInstance().storeQueryParams(deepLinkUri);
            CHomepageMeter.recordStep("launch_stat_full_screen_ad_page_load");
        }
    }

    public final boolean isRtlRestart() {
        // True when the launch intent carries the rtlChange extra equal to the rtlRestart value,
        // meaning the activity was relaunched after a language change. A null intent gives false.
        return getIntent() != null && TextUtils.equals(getIntent().getStringExtra(BaselineState.getProps().uriProps().rtlChange()), BaselineState.getProps().uriProps().rtlRestart());
    }

    public final void jumpMainPage() {
        // Stored consent is the precondition for every route out of here. Without it the method
        // logs and returns, leaving the splash on screen.
        if (!PrivacyAgreementStore.isPrivacyAgreed(getApplicationContext())) {
            VideoSdkUtils.logFormattedWarn("jumpMainPage not agreePrivacy return");
            return;
        }
        I18nCompassInfo currentCompassInfo = com.facebook.react.common.network.a_2.i();
        boolean isFirstInstall = AppFirstInstallStatics.isFirstInstall(this);
        // The main-page route needs both tests to pass: the region info is null or came from the
        // business side, and this is either an RTL relaunch or not a first install. Example: a
        // first install with no RTL extra fails the second test and goes to
        // openChooseLocation(true); a system-sourced region fails the first test.
        if ((currentCompassInfo == null || currentCompassInfo.regionSource == CompassRegionSource.COMPASS_REGION_FROM_BIZ) && (isRtlRestart() || !isFirstInstall)) {
            FirstInstallState.getInstance();
            FirstInstallState.getInstance();
            FirstInstallState.getInstance();
            isRtlRestart();
            FirstInstallState.getInstance();
            // Stays false unless the new-home branch finds neither a preset nor a downloaded main
            // bundle.
            boolean isGuidePageDegrade = false;
            HornConfigManager.getInstance().isAppStartCntEnabled();
            if (HornConfigManager.getInstance().isNewHome()) {
                boolean isInner = DeviceUtil2.isTestEnv(this);
                // Example: outside the test env this resolves to
                // <filesDir>/cips/common/wm_mach/assets/daltavo/template/prod/mach_pro_sailor_c_home_page_main.
                String mainPageBundlePath = "cips/common/wm_mach/assets/daltavo/template/" + (!isInner ? "prod" : "test") + "/mach_pro_sailor_c_home_page_main";
                File mainPageBundle = new File(getFilesDir(), mainPageBundlePath);
                // The existence result goes into MachPresetConfig.bundleExist before the degrade
                // flag is derived from it.
                boolean bundleExist = mainPageBundle.exists();
                MachPresetConfig.bundleExist = bundleExist;
                // Degraded only when no preset is in use and the bundle file is missing. Example:
                // usePreset false with no file gives true; usePreset true gives false whether or
                // not the file exists.
                isGuidePageDegrade = !MachPresetConfig.usePreset && !bundleExist;
                com.google.i18n.phonenumbers.a_2.z(isGuidePageDegrade);
                HashMap<String, String> attr = new HashMap<>();
                attr.put("MainBundleExist", String.valueOf(bundleExist));
                com.google.zxing.datamatrix.encoder.f.u("SplashActivityCheckMainBundleExist", attr);
                if (!bundleExist && !MachPresetConfig.usePreset) {
                    MonitorReporter.getInstance().reportHomePageDowngrade(1, 6, 1);
                }
            } else {
                MonitorReporter.getInstance().reportHomePageDowngrade(0, 0, 0);
            }
            HashMap<String, String> attr = new HashMap<>();
            attr.put("hasNativeContainer", String.valueOf(hasNativeContainer));
            com.google.zxing.datamatrix.encoder.f.u("SplashActivityCheckDegrade", attr);
            com.google.i18n.phonenumbers.a_2.z(isGuidePageDegrade);
            reportChooseLocationCause(1, "goToMain");
            // Posted on every main-page route, 10 000 ms out; if still pending, it is removed when
            // the activity finishes or is destroyed.
            handler.postDelayed(new DispatchRunnable(this, 3), 10000L);
            // Example: a high-end device starts the main tab at once. A low-end device with the
            // image optimisation flag also starts it at once, after recording its step. A low-end
            // device without the flag shows the default image and waits
            // ShellUtils.getSplashDelayMs() on the handler.
            if (!DeviceUtils.isHighEndDevice(getApplication())) {
                if (HomePageOptFlags.isSplashImgOptEnabled(this)) {
                    CHomepageMeter.recordStep("open_splash_default_IMG_opt_key");
                    startMainTab();
                } else {
                    defaultImage.setVisibility(View.VISIBLE);
                    long delayMs = ShellUtils.getSplashDelayMs();
                    if (delayMs != 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startMainTab();
                            }
                        }, delayMs);
                    }
                }
            } else {
                startMainTab();
            }
        } else {
            openChooseLocation(true);
        }
    }

    public final void startMainTab() {
        // Final hop out of splash; each main-page route in this class ends here.
        CHomepageMeter.recordStep("launch_stat_splash_page_load_end");
        MiscHelper.launchFinishPending = true;
        Intent maintabIntent = new Intent(this, MainTabActivity.class);
        // The launch deep link, when it has a target page, is copied onto the main tab intent so
        // MainTabActivity receives it.
        applyDeepLink(maintabIntent);
        // 切换语言重启时，把rtlChange参数传给MainTabActivity
        if (getIntent() != null && TextUtils.equals(getIntent().getStringExtra(BaselineState.getProps().uriProps().rtlChange()), BaselineState.getProps().uriProps().rtlRestart())) {
            maintabIntent.putExtra(BaselineState.getProps().uriProps().rtlChange(), BaselineState.getProps().uriProps().rtlRestart());
        }
        startActivity(maintabIntent);
        // finish after startActivity takes the splash off the back stack; the finishing onPause
        // then clears pending handler work, including the 10-second runnable.
        finish();
        SailorErrorReporter.logErrorCode(SplashActivity.class, SLLogType.MARKETINVITE, "Enter app by Universal Links");
    }

    public final void reportJumpHome(int type) {
        // Type values passed in this class: 1 from HomeJumpAction, 3 after location permission is
        // granted, and 4 after a refusal without a system region. The uri attribute is empty when
        // the intent has no data and absent when there is no intent.
        HashMap<String, String> attrMap = new HashMap<>();
        Intent it = getIntent();
        if (it != null) {
            attrMap.put("uri", it.getData() != null ? it.getData().toString() : "");
        }

        attrMap.put("type", String.valueOf(type));
        MonitorReporter.getInstance().reportMetric("splashJumpHome", 1.0f, attrMap);
    }

    /**
     * Two-argument overload; it runs the same marketing refresh after the super call.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MarketingAPIManager.refresh();
    }
}
