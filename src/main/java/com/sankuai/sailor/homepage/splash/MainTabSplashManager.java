/*
 * Decides at startup whether to show a configured splash (an image, GIF or Lottie file from the
 * local cache) or a bundled default animation, and handles its display, countdown, skip and jump.
 * The configuration is read once from CipStorage in the constructor. attach binds the container's
 * views and the MainTabActivity, then runs startSplash. startSplash falls back to
 * showDefaultAnimation whenever the config, region, display count, time window or cached file
 * fails a check. File lookups go through SplashResourceManager, monitoring goes to MonitorReporter
 * through the static report methods, and finishSplash tells the homepage worker the page appears
 * before release or releaseViews drop the view and activity references.
 */
package com.sankuai.sailor.homepage.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.d0;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.base.component.anim.GifSurfaceView;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.sailor.baseadapter.mach.WorkerEvent;
import com.sankuai.sailor.baseadapter.monitor.CSplashMeter;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.DeviceUtils;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.sailor.homepage.model.bean.LaunchPageResponse;
import com.sankuai.sailor.market.marketing.api.MarketingAPIManager;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.waimai.machpro.base.MachMap;
import com.android.meituan.multiprocess.TunnelLogger;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 启动页管理类
 */
public final class MainTabSplashManager {

    private static final String TAG = "MainTabSplashManager";

    // 状态控制变量
    public Boolean networkReady = null;
    /**
     * Set only by enableSkip and read through isSkipEnabled; nothing in this class clears it.
     */
    public boolean skipEnabled = false;
    /**
     * Gates routing in openPendingJump when that method is called with recover set to true.
     */
    public boolean jumpEnabled;
    /**
     * A null or empty value means no jump is pending; openPendingJump consumes it and sets it back
     * to null.
     */
    public String pendingJumpUrl;
    /**
     * Times the current splash id has been shown; it is loaded in startSplash, incremented by
     * recordDisplayCount, and stays 0 when no id is stored.
     */
    public int displayedCount;

    // UI元素
    public ViewGroup container;
    public ImageView splashImage;
    public LottieAnimationView lottieView;
    public ImageView defaultImage;
    public LinearLayout skipLayout;
    public TextView skipText;
    public TextView skipSecondText;
    public View backgroundView;

    // 依赖
    public MainTabActivity tabActivity;
    public Context appContext;
    /**
     * Same object as tabActivity; it serves as the GIF animation listener and receives
     * notifyAppear.
     */
    public MainTabActivity tabListener;
    /**
     * Created by startCountdown; finishSplash cancels it but keeps it, and only release sets it
     * back to null.
     */
    public SkipCountdownTimer countDownTimer;

    /**
     * Assigned in startSplash only on the configured-splash path; recordDisplayCount reads it, so
     * it must run after that assignment.
     */
    public d0 storage;

    /**
     * Null when nothing is stored or parsing fails; startSplash treats null as a reason to use the
     * default animation.
     */
    public final LaunchPageResponse splashConfig;

    /**
     * The config is read once here, so later changes to storage are not seen by this instance.
     */
    public MainTabSplashManager() {
        splashConfig = initSplashConfig();
    }

    /**
     * 初始化启动页配置
     */
    private LaunchPageResponse initSplashConfig() {
        // Any exception, including a JSON parse failure, is logged and leaves null. The region is
        // kept under its own key and copied onto the parsed object, so startSplash can compare it
        // with the current region.
        LaunchPageResponse config = null;
        try {
            d0 storage = CipStorage.F(SecurityHelper.getContext(), "splash_config_storage_key");
            String splashConfigInfo = storage.z("splash_config_info", "");
            String storageRegion = storage.z("splash_file_storage_region", "");
            if (!TextUtils.isEmpty(splashConfigInfo)) {
                config = GsonUtil.getGson().fromJson(splashConfigInfo, LaunchPageResponse.class);
                config.region = storageRegion;
            }
        } catch (Exception e) {
            TunnelLogger.logRawTagged(TAG, "initSplashConfig Exception, e = " + e.getMessage());
        }
        return config;
    }

    /**
     * 启动页管理器附加到视图
     *
     * @param splashContainer 启动页容器
     * @param activity        主Tab Activity
     */
    public void attach(ViewGroup splashContainer, MainTabActivity activity) {
        // Both arguments are required; if either is null, nothing is bound and no splash starts.
        if (splashContainer == null || activity == null) {
            return;
        }

        container = splashContainer;
        defaultImage = container.findViewById(HomepageViewIds.iv_splash_default);
        splashImage = container.findViewById(HomepageViewIds.splash_img);
        lottieView = container.findViewById(HomepageViewIds.splash_lottie);
        skipLayout = container.findViewById(HomepageViewIds.ll_splash_skip);
        skipText = container.findViewById(HomepageViewIds.tv_splash_skip);
        skipSecondText = container.findViewById(HomepageViewIds.tv_splash_skip_second);
        backgroundView = container.findViewById(HomepageViewIds.v_background);
        appContext = activity.getApplicationContext();
        tabActivity = activity;
        // The activity fills both roles: host for runOnMachQueue, and listener for GIF events and
        // notifyAppear.
        tabListener = activity;
        // Any exception while choosing or starting the splash ends it at once through
        // finishSplash. This includes the RuntimeException that playLottie throws for a missing
        // file.
        try {
            startSplash();
        } catch (Exception e) {
            TunnelLogger.logRawTagged(TAG, "startSplash exception message : " + e.getMessage());
            finishSplash();
        }
    }

    /**
     * 启动引导页
     */
    public void startSplash() {
        TrafficMonitor.getInstance().postEvent("splashPageCreate");
        MachMap params = new MachMap();
        params.put("appear", false);
        // Tells the homepage worker the page is not visible yet; finishSplash later sends the same
        // event with appear set to true.
        MPWorkServiceManager.getInstance().sendEvent(new WorkerEvent("homepage_appear_to_worker", params));
        if (backgroundView != null) {
            backgroundView.setVisibility(View.GONE);
        }
        CHomepageMeter.recordStep("launch_home_AnimationStart");
        CSplashMeter.recordStep("launch_home_AnimationStart");
        // When MarketingAPIManager.c() returns non-null, the configured splash is replaced by the
        // default, and this return also skips the page tracking at the end of the method.
        if (MarketingAPIManager.c() != null) {
            showDefaultAnimation();
            return;
        }
        String newRegion = K3HomeUtils.getCompassRegion();
        // 检查配置是否有效
        if (splashConfig == null || splashConfig.type < 0 || !TextUtils.equals(newRegion, splashConfig.region)) {
            showDefaultAnimation();
        } else {
            // 检查展示次数
            storage = CipStorage.F(SecurityHelper.getContext(), "splash_config_storage_key");
            String splashId = storage.z("splash_config_info_id", "");
            if (!TextUtils.isEmpty(splashId)) {
                // A limit of -999 means unlimited. Example: with displayCount 3 and 3 displays
                // already stored, the default animation is shown instead.
                displayedCount = storage.o(splashId, 0);
                if (splashConfig.displayCount != -999 && displayedCount >= splashConfig.displayCount) {
                    showDefaultAnimation();
                    return;
                }
            }
            // 检查时间范围
            if (!SplashResourceManager.getInstance().isInTimeRange(splashConfig.startTime, splashConfig.endTime)) {
                showDefaultAnimation();
                return;
            }
            // 获取文件路径
            String resourcePath = SplashResourceManager.getInstance().getCachePath(splashConfig.type, splashConfig.resource, true);
            if (TextUtils.isEmpty(resourcePath)) {
                showDefaultAnimation();
                return;
            }
            // 检查文件是否存在
            if (!SplashResourceManager.getInstance().isValidFile(resourcePath)) {
                showDefaultAnimation();
                return;
            }
            // 加载启动页图片,对图片进行校验
            boolean validate = true;
            // The extra validation applies only to static images (type 0), and only when
            // ImageValidateCheck.c() is true. On failure, ImageValidateCheck.a receives the path
            // before the fallback.
            if (ImageValidateCheck.c()) {
                if (splashConfig.type == 0) {
                    validate = ImageValidateCheck.d(resourcePath);
                }
            }
            if (!validate) {
                TunnelLogger.logRawTagged(TAG, "startSplash ImageValidateCheck = false");
                ImageValidateCheck.a(resourcePath);
                showDefaultAnimation();
                return;
            }
            TunnelLogger.logRawTagged(TAG, "startSplash mSplashConfigInfo.type = " + splashConfig.type);
            CSplashMeter.setResourceType(splashConfig.type);
            switch (splashConfig.type) {
                case 0: // 图片
                case 1: // Gif
                    if (splashConfig.showMilSeconds <= 0) { //启动页动画倒计时小于等于0时不展示动画
                        // This case is still reported to monitoring, with result 0.
                        reportPlayResult(splashConfig.type, splashConfig.resource, "倒计时<=0", 0, resourcePath);
                        showDefaultAnimation();
                    } else {
                        if (defaultImage != null) {
                            defaultImage.setVisibility(View.GONE);
                        }
                        if (splashImage != null) {
                            splashImage.setVisibility(View.VISIBLE);
                        }
                        b0 builder = Picasso.Z(appContext).K(resourcePath);
                        // With validation on, static images load with MemoryPolicy.NO_STORE and
                        // DiskCacheStrategy.NONE, so Picasso keeps no cached copy of them.
                        if (ImageValidateCheck.c()) {
                            if (splashConfig.type == 0) {
                                builder.P(MemoryPolicy.NO_STORE);
                                builder.o(DiskCacheStrategy.NONE);
                            }
                        }
                        // SplashPicassoCallback gets this manager, the type and the path for the
                        // load outcome.
                        builder.F(splashImage, new SplashPicassoCallback(this, splashConfig.type, resourcePath));
                        if (splashImage != null) {
                            // Fallback start of the countdown 800 ms after the load is requested.
                            // If a timer already exists by then this does nothing, so it never
                            // replaces one started earlier.
                            splashImage.postDelayed(() -> {
                                if (countDownTimer == null) {
                                    startCountdown(this);
                                }
                            }, 800);
                        }
                        TunnelLogger.logRawTagged(TAG, "startSplash loadImageOrGif path = " + resourcePath);
                        // The display is counted as soon as the load is requested, not when the
                        // image finishes loading.
                        recordDisplayCount();
                    }
                    break;
                case 2: // lottie
                    // playLottie counts the display itself, and falls back to the default on an
                    // empty file name or a failed parse.
                    playLottie(resourcePath, this);
                    break;
                default:
                    showDefaultAnimation();
                    break;
            }
        }
        // Reached only when no early return above fired, that is, after the first config check
        // falls back or after the switch. When log data is missing, every field gets -999,
        // matching buildSplashLogParams.
        if (splashConfig != null && splashConfig.splashLogData != null) {
            JudasManualManager.MPTBuilder mptb = JudasManualManager.createMPTBuilder(appContext, "c_sailor_c_adf4kjph");
            mptb.putCustomParam("open_material_name", valueOrPlaceholder(splashConfig.splashLogData.openMaterialName));
            mptb.putCustomParam("open_module_scheme_id", valueOrPlaceholder(splashConfig.splashLogData.openModuleSchemeId));
            mptb.putCustomParam("open_page_scheme_id", valueOrPlaceholder(splashConfig.splashLogData.openPageSchemeId));
            mptb.commit();
        } else {
            JudasManualManager.MPTBuilder mptb = JudasManualManager.createMPTBuilder(appContext, "c_sailor_c_adf4kjph");
            mptb.putCustomParam("open_material_name", "-999");
            mptb.putCustomParam("open_module_scheme_id", "-999");
            mptb.putCustomParam("open_page_scheme_id", "-999");
            mptb.commit();
        }
    }



    /**
     * Increments and persists the count only while it is below a finite limit; with -999 nothing
     * is recorded. Example: with limit 2 and count 1, the value 2 is stored under the splash id.
     * Needs storage from startSplash and a non-null splashConfig.
     */
    public void recordDisplayCount() {
        // 增加展示次数
        if (splashConfig.displayCount != -999 && displayedCount < splashConfig.displayCount) {
            String splashId = storage.z("splash_config_info_id", "");
            if (!TextUtils.isEmpty(splashId)) {
                displayedCount++;
                storage.f0(displayedCount, splashId);
            }
        }

    }

    /**
     * 显示默认动画
     */
    public void showDefaultAnimation() {
        // 只显示一次默认gif图逻辑，每天只显示一次
        Calendar localCalendar = Calendar.getInstance();
        // The once-a-day rule compares strings: the stored date must equal today's date formatted
        // as yyyy-MM-dd in the default locale.
        String nowDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                localCalendar.getTime());
        d0 defaultAnimStorage = CipStorage.F(SecurityHelper.getContext(), "splash_config_storage_key");
        String lastShowTime = defaultAnimStorage.z("splash_default_anim_show_time",
                "");
        // Already shown today: every splash view is hidden and the activity is told to appear at
        // once, with no animation.
        if (TextUtils.equals(nowDate, lastShowTime)) {
            CSplashMeter.setResourceType(0);
            if (splashImage != null) {
                splashImage.setVisibility(View.GONE);
            }
            if (container != null) {
                GifSurfaceView gifView = container.findViewById(
                        HomepageViewIds.splash_gif_surface_view);
                gifView.setVisibility(View.GONE);
            }
            if (defaultImage != null) {
                defaultImage.setVisibility(View.GONE);
            }
            if (lottieView != null) {
                lottieView.setVisibility(View.GONE);
            }
            if (tabListener != null) {
                tabListener.notifyAppear();
            }
            CSplashMeter.setResourceType(0);
        } else {
            // First time today: the bundled GIF plays with tabListener as its listener, and
            // today's date is stored after the views are set up.
            if (container != null) {
                GifSurfaceView gifView = container.findViewById(
                        HomepageViewIds.splash_gif_surface_view);
                if (gifView != null) {
                    gifView.setGifAssetsName("fullscreen_gif_default.gif");
                    gifView.setOnGifAnimationListener(tabListener);
                    gifView.setVisibility(View.VISIBLE);
                }
            }
            if (splashImage != null) {
                splashImage.setVisibility(View.GONE);
            }
            if (defaultImage != null) {
                defaultImage.setVisibility(View.GONE);
            }
            if (lottieView != null) {
                lottieView.setVisibility(View.GONE);
            }
            // Here the reported resource type is 1; the same-day path reports 0.
            CSplashMeter.setResourceType(1);
            defaultAnimStorage.n0("splash_default_anim_show_time", nowDate);
        }
    }

    /**
     * 播放lottie
     *
     * @param resPath 资源路径
     */
    private void playLottie(String resPath, MainTabSplashManager manager) {
        // The bundled asset name skips file parsing and reports success with the resource
        // "default". Any other path is parsed synchronously from the file on the calling thread.
        if (TextUtils.equals("splash_lottie_default.json", resPath)) {
            if (lottieView != null) {
                lottieView.setAnimation("splash_lottie_default.json");
            }
            reportPlayResult(2, "default", "成功", 1, resPath);
        } else {
            File file = new File(resPath);
            // An empty file name, such as a path that ends in a separator, is reported and falls
            // back to the default.
            if (TextUtils.isEmpty(file.getName())) {
                reportPlayResult(2, splashConfig.resource, "本地文件为空", 0, resPath);
                showDefaultAnimation();
                return;
            }
            LottieResult<LottieComposition> composition = null;
            try {
                composition = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(file), file.getName());
            } catch (FileNotFoundException e) {
                TunnelLogger.logRawTagged(TAG, "playLottie FileNotFoundException, e = " + e.getMessage());
                // A missing file is rethrown as an unchecked exception; when reached through
                // attach, this ends in finishSplash.
                throw new RuntimeException(e);
            }
            // A parse that yields no composition is reported as a failure and falls back to the
            // default.
            if (composition.getValue() == null) {
                reportPlayResult(2, splashConfig.resource, "lottie解析为空", 0, resPath);
                showDefaultAnimation();
                return;
            }
            if (lottieView != null) {
                lottieView.setComposition(composition.getValue());
            }
        }
        if (lottieView != null) {
            // The animation plays once, and SplashAnimatorListener is given this manager for the
            // animation's events.
            lottieView.loop(false);
            lottieView.useHardwareAcceleration(true);
            lottieView.addAnimatorListener(new SplashAnimatorListener(manager));
        }
        if (defaultImage != null) {
            defaultImage.setVisibility(View.GONE);
        }
        if (lottieView != null) {
            lottieView.setVisibility(View.VISIBLE);
            lottieView.playAnimation();
        }
        TunnelLogger.logRawTagged(TAG, "startSplash playLottie path = " + resPath);
        recordDisplayCount();
    }

    /**
     * 启动倒计时
     */
    public static void startCountdown(MainTabSplashManager manager) {
        // With no config, or a duration of zero or less, the splash ends at once.
        if (manager.splashConfig == null || manager.splashConfig.showMilSeconds <= 0) {
            // 无倒计时直接完成启动页
            manager.finishSplash();
            return;
        }
        // Any running timer is cancelled first, so only one is active.
        if (manager.countDownTimer != null) {
            manager.countDownTimer.cancel();
        }
        // The array holds whole seconds, truncated: 3500 ms gives {3}.
        manager.countDownTimer = new SkipCountdownTimer(manager, manager.splashConfig.showMilSeconds,
                new int[]{(int) (manager.splashConfig.showMilSeconds / 1000)});

        manager.countDownTimer.start();

        // 设置跳过点击监听并上报曝光
        if (manager.splashConfig.showCountdown) {
            if (manager.skipLayout != null) {
                manager.skipLayout.setOnClickListener(new SkipClickListener(manager));
                HashMap<String, Object> splashLogParams = manager.buildSplashLogParams();
                JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createModelViewEvent(manager.appContext,
                        "b_sailor_c_m5ih6jkq_mv", "c_sailor_c_adf4kjph");
                eventBuilder.addLabels(splashLogParams);
                eventBuilder.commitDefault();
            }
        }

        // 设置跳转点击监听
        if (manager.container != null) {
            // A click anywhere on the container goes to JumpClickListener; this is set whether or
            // not the skip is shown.
            manager.container.setOnClickListener(new JumpClickListener(manager));
        }
    }

    /**
     * Builds the same three fields, with the same -999 placeholders, as the page event in
     * startSplash, for use as event labels.
     */
    public HashMap<String, Object> buildSplashLogParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (splashConfig != null && splashConfig.splashLogData != null) {
            params.put("open_material_name", valueOrPlaceholder(splashConfig.splashLogData.openMaterialName));
            params.put("open_module_scheme_id", valueOrPlaceholder(splashConfig.splashLogData.openModuleSchemeId));
            params.put("open_page_scheme_id", valueOrPlaceholder(splashConfig.splashLogData.openPageSchemeId));
        } else {
            params.put("open_material_name", "-999");
            params.put("open_module_scheme_id", "-999");
            params.put("open_page_scheme_id", "-999");
        }
        return params;
    }


    /**
     * A null or empty value becomes -999, so tracking fields are never blank.
     */
    public static String valueOrPlaceholder(String value) {
        return TextUtils.isEmpty(value) ? "-999" : value;
    }


    /**
     * 监控日志失败类型，资源类型，失败原因，资源url
     */
    public static void reportPlayResult(int type, String resId, String reason, int result, String url) {
        HashMap<String, Number> metricDimensions = new HashMap<>(1);
        // result 0 reports 0 and any other value reports 1. Example: reportPlayResult(2, res,
        // reason, 1, path) sends SLLaunchPlaySuccess=1 with type "2".
        if (result == 0) {
            metricDimensions.put("SLLaunchPlaySuccess", 0);
        } else {
            metricDimensions.put("SLLaunchPlaySuccess", 1);
        }
        HashMap<String, String> serviceDimensions = new HashMap<>();
        serviceDimensions.put("type", String.valueOf(type));
        serviceDimensions.put("resource", resId);
        serviceDimensions.put("errorMsg", reason);
        serviceDimensions.put("url", url);
        MonitorReporter.getInstance().report(metricDimensions, serviceDimensions);
    }

    /**
     * 监控图片加载状态
     */
    public static void reportImageLoad(int type, int result, String resPath) {
        HashMap<String, Number> metricDimensions = new HashMap<>(1);
        // Same mapping of 0 versus any other value, under SLLaunchImageLoadSuccess; the path goes
        // in the resource dimension.
        if (result == 0) {
            metricDimensions.put("SLLaunchImageLoadSuccess", 0);
        } else {
            metricDimensions.put("SLLaunchImageLoadSuccess", 1);
        }
        HashMap<String, String> serviceDimensions = new HashMap<>();
        serviceDimensions.put("type", String.valueOf(type));
        serviceDimensions.put("resource", resPath);
        MonitorReporter.getInstance().report(metricDimensions, serviceDimensions);
    }

    /**
     * 获取页面请求结果
     */
    public static void reportPageRequest(int result) {
        HashMap<String, Number> metricDimensions = new HashMap<>(1);
        if (result == 0) {
            metricDimensions.put("SLLaunchPageRequestSuccess", 0);
        } else {
            metricDimensions.put("SLLaunchPageRequestSuccess", 1);
        }
        // Only the success flag is sent; no service dimensions are attached.
        HashMap<String, String> serviceDimensions = new HashMap<>();
        MonitorReporter.getInstance().report(metricDimensions, serviceDimensions);
    }

    /**
     * 监控获取资源结果
     */
    public static void reportResourceLoad(int type, int code, int result, String url) {
        HashMap<String, Number> metricDimensions = new HashMap<>(1);
        if (result == 0) {
            metricDimensions.put("SLLaunchResourceLoadSuccess", 0);
        } else {
            metricDimensions.put("SLLaunchResourceLoadSuccess", 1);
        }
        HashMap<String, String> serviceDimensions = new HashMap<>();
        serviceDimensions.put("type", String.valueOf(type));
        // code is sent as text alongside type and url; onDownloadSuccess passes code 0.
        serviceDimensions.put("code", String.valueOf(code));
        serviceDimensions.put("url", url);
        MonitorReporter.getInstance().report(metricDimensions, serviceDimensions);
    }

    /**
     * 监控跳转url和跳转结果
     */
    public static void reportJump(String url, String resId) {
        HashMap<String, Number> metricDimensions = new HashMap<>(1);
        // Always reports 1; the outcome of the routing call is not checked.
        metricDimensions.put("SplashJumpSuccess", 1);
        HashMap<String, String> serviceDimensions = new HashMap<>();
        serviceDimensions.put("resource", resId);
        serviceDimensions.put("url", url);
        MonitorReporter.getInstance().report(metricDimensions, serviceDimensions);
    }

    /**
     * 释放视图引用
     */
    public void releaseViews() {
        // Unlike release, this keeps the timer, skip views, background view and storage.
        container = null;
        splashImage = null;
        defaultImage = null;
        lottieView = null;
        tabActivity = null;
        tabListener  = null;
        appContext = null;
    }

    /**
     * 处理点击跳转
     */
    public void openPendingJump(Activity activity, boolean recover) {
        // With recover true, the route opens only if jumps were enabled; otherwise it opens
        // unconditionally. Either way the jump is reported and the URL cleared, so a pending URL
        // is used once.
        if (!TextUtils.isEmpty(pendingJumpUrl)) {
            if (recover) {
                if (jumpEnabled) {
                    RouterHelper.c(activity, pendingJumpUrl, null);
                }
            } else {
                RouterHelper.c(activity, pendingJumpUrl, null);
            }
            if (splashConfig != null) {
                reportJump(pendingJumpUrl, splashConfig.resource);
            } else {
                reportJump(pendingJumpUrl, "");
            }
            pendingJumpUrl = null;
        }
    }

    /**
     * 检查网络是否准备就绪
     */
    public boolean checkNetworkReady(Context context) {
        // Computed on the first call and cached for the life of this manager, so later calls
        // ignore their context. True when both DeviceUtils checks pass or when
        // launch-resource rollback is on.
        if (networkReady == null) {
            networkReady = (DeviceUtils.isHighEndDevice(context) && DeviceUtils.isHighMemory(context)) || HornConfigManager.getInstance().isLaunchResRollbackEnabled();
        }
        return networkReady;
    }


    /**
     * 启用跳转功能
     */
    public void enableJump() {
        this.jumpEnabled = true;
    }

    /**
     * 启用跳过功能
     */
    public void enableSkip() {
        this.skipEnabled = true;
    }

    public boolean isJumpEnabled() {
        return jumpEnabled;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    /**
     * 完成启动页，切换到主界面
     */
    public void finishSplash() {
        MachMap params = new MachMap();
        params.put("appear", true);
        MPWorkServiceManager.getInstance().sendEvent(new WorkerEvent("homepage_appear_to_worker", params));
        if (tabActivity != null) {
            tabActivity.runOnMachQueue();
        }
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        if (splashImage != null) {
            splashImage.setVisibility(View.GONE);
        }
        if (skipLayout != null) {
            skipLayout.setVisibility(View.GONE);
        }
        // The timer is cancelled but kept, so the 800 ms fallback in startSplash sees it as
        // non-null and does nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取跳转类型
     */
    public int getJumpType() {
        // Returns 0 when there is no config.
        if (splashConfig != null) {
            return splashConfig.jumpPageType;
        }
        return 0;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Drops every reference that releaseViews does, plus the timer, skip views, background
        // view and storage, after stopping any running animation.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        tabActivity = null;
        tabListener = null;
        container = null;
        defaultImage = null;
        splashImage = null;
        lottieView = null;
        skipLayout = null;
        skipText = null;
        skipSecondText = null;
        backgroundView = null;
        appContext = null;
        storage = null;
    }
}
