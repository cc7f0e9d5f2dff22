/*
 * Singleton that drives home-page locating: initLocate chooses between a fresh locate, a
 * cache-based core-parameter request or a deferred first-login task, and scheduleRelocate keeps
 * one RxJava timer that calls relocateOnForeground after the configured interval. The constructor
 * registers a LocationCallbackHandler with LocateController, and those callbacks write back into
 * this object's fields (lastLocateTime, locateType, coreParamsFailed, addressType, scene) and
 * reschedule the timer after each locate. HomeForegroundCallbacks feeds homePageForeground and
 * runs the same interval check on each MainTabActivity resume. onAppBackground and
 * applyPendingLocate together retry a failed core-parameter request, and applyPendingLocate also
 * replays a locate that a region popup deferred to a settings screen.
 */
package com.sankuai.sailor.homepage.location;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.mss.net.SailorLocationCallback;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.locate.base.LocatePermissionManager;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.mach.container.SailorHomeMPFragment;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 首页定位管理器单例。
 * <p/>
 * 职责：
 * - 定位初始化（initLocate）
 * - 回到前台及轮询时的间隔重定位
 * - 待处理定位与核心参数请求的补发
 */
public final class HomeLocationManager {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built object;
     * destroy sets it back to null.
     */
    public static volatile HomeLocationManager instance;
    /**
     * addressType and scene are saved by onRequestCoreParamsFail so that applyPendingLocate can
     * retry refreshLocation with the same arguments; scene is also written by
     * RegionPopupClickListener for the deferred locate.
     */
    public int addressType;
    /**
     * Type of the last locate that LocateController reported starting; onAppBackground cancels
     * only type 3, and tryPrefetchHomePageData prefetches only for type 5.
     */
    public int locateType;
    public int scene;
    public boolean changeRegion;
    /**
     * Millis of the last locate success or failure; 0 means none yet, and relocateOnForeground
     * then does nothing.
     */
    public long lastLocateTime;
    /**
     * The single pending relocate timer; scheduleRelocate and destroy unsubscribe it before
     * replacing or dropping it.
     */
    public Subscription relocateSubscription;
    /**
     * Set by the timer callback just before relocateOnForeground runs; cleared when that check
     * decides not to locate, on locate failure and on core-parameter failure.
     */
    public volatile boolean intervalLocating;
    /**
     * coreParamsPending is set on every background and coreParamsFailed on a failed request;
     * applyPendingLocate retries only when both are true.
     */
    public boolean coreParamsPending;
    public boolean coreParamsFailed;
    /**
     * One-shot flag: when set, the next relocateOnForeground reschedules instead of locating, then
     * clears it.
     */
    public static boolean skipAutoRelocate;
    public boolean homePageForeground;
    /**
     * Set by RegionPopupClickListener before it opens a settings screen; applyPendingLocate
     * consumes it.
     */
    public boolean pendingLocate;
    public HomeForegroundCallbacks lifecycleCallbacks;
    public final LocationPermissionHelper permissionHelper;
    /**
     * When true, initLocate takes the full locate path even after an RTL restart, then clears it.
     */
    public static boolean firstInstallLocationPage;
    public HomeLocationManager() {
        scene = 0;
        intervalLocating = false;
        coreParamsPending = false;
        coreParamsFailed = false;
        permissionHelper = new LocationPermissionHelper();
        TrafficMonitor.getInstance().postEvent("initLocateController");
        // From here on, LocateController reports locate start, success and failure, and
        // core-parameter results, to this object through the handler.
        LocateController.getInstance().setLocationPage(new LocationCallbackHandler(this), new SailorLocationCallback(this));
    }

    public static Activity getActivity(HomeLocationManager m) {
        return CurrentActivityTracker.instance.getCurrentActivity();
    }

    /**
     * Compares the time since the last locate with the interval in ms. With 30 minutes the
     * threshold is 1,800,000, so after 20 minutes (1,200,000 ms) it only reschedules the timer,
     * while after 40 minutes it starts a locate. A zero or negative interval, or the skip flag,
     * also only reschedule.
     */
    public static void relocateOnForeground(HomeLocationManager m) {
      if (m.lastLocateTime == 0L) return;
      long elapsed = System.currentTimeMillis() - m.lastLocateTime;
      long threshold = getRelocateIntervalMinutes() * 60 * 1000L;
      if (threshold <= 0L || elapsed <= threshold || skipAutoRelocate) {
        m.scheduleRelocate();
        m.intervalLocating = false;
        skipAutoRelocate = false;
        return;
      }
      TunnelLogger.logFormattedTagged("LocateController",
          "App回到前台，距离上次定位间隔时间: {0}ms, 大于: {1}ms", elapsed, threshold);
      TunnelLogger.logRawTagged("LocateController",
          "isHomeFragmentVisible= " + isHomeFragmentVisible() + "--mIsHomePageForeground= " + m.homePageForeground);
      TunnelLogger.logRawTagged("LocateController",
          "App回到前台，getCurrentAddressType: " + LocationAddressManager.getInstance().getAddressType());
      // A foreground locate (type 2) runs only when the home fragment is visible, MainTabActivity
      // is in the foreground and the address type is 1, which the log treats as a located address;
      // every other case uses type 3, the type that onAppBackground cancels.
      if (isHomeFragmentVisible() && m.homePageForeground) {
        if (LocationAddressManager.getInstance().getAddressType() == 1) {
          TunnelLogger.logRawTagged("LocateController",
              "App位于前台，首页可见，地址为定位类型，触发前台自动定位");
          LocateController.getInstance().startLocate(2, 0, false, false, false);
        } else {
          TunnelLogger.logRawTagged("LocateController",
              "App位于前台，首页可见，地址为非定位类型，触发后台自动定位");
          LocateController.getInstance().startLocate(3, 0, false, false, false);
        }
      } else {
        TunnelLogger.logRawTagged("LocateController",
            "App位于前台，首页不可见，触发后台自动定位");
        LocateController.getInstance().startLocate(3, 0, false, false, false);
      }
    }

    // ---- 定位初始化与前后台触发 ----

    public final void initLocate(boolean isRtlChangeRestart) {
        // Starts the relocate timer first, so polling runs whichever branch follows, including the
        // cache-only one.
        scheduleRelocate();
        String msg = "isRtlChangeRestart= " + isRtlChangeRestart + "--isFirstInstallOpenLocationPage= " + firstInstallLocationPage;
        TunnelLogger.logRawTagged("LocateController", msg);
        // An RTL-change restart reuses the cached address unless the first-install location page
        // flag is set; every other start shows the locating text and picks a locate path.
        if (!isRtlChangeRestart || firstInstallLocationPage) {
            firstInstallLocationPage = false;
            I18nClient client = I18nFacade.getClientByKey(BaselineState.getProps().i18nProps().projectId(), BaselineState.getProps().i18nProps().namespaceId());
            LocationUtils2.notifyLocationChanged(0, client.getText("shouye_address_locating"));
            if (!LoginManager.getInstance().isLoggedIn()) {
                TunnelLogger.logRawTagged("LocateController", "initLocate，no login");
                LocateController.getInstance().startLocate(4, 2, false, false, false);
            } else if (!LocationUtils2.isFirstLogin(SecurityHelper.getContext()) || LocationAddressManager.getInstance().hasValidAddress()) {
                String msg2 = "initLocate，startLocate hasCache";
                TunnelLogger.logRawTagged("LocateController", msg2);
                LocateController.getInstance().startLocate(4, 2, false, false, false);
            } else {
                // First login without a valid address: the first-login marker is cleared before
                // posting, so a later initLocate takes the branch above; if there is no activity
                // or window, nothing is posted.
                LocationUtils2.clearFirstLogin(SecurityHelper.getContext());
                Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
                if (activity != null && activity.getWindow() != null) {
                    activity.getWindow().getDecorView().post(new FirstLoginLocateTask());
                }
            }
        } else {
            // Restart path: no new locate, only a core-parameter request from the cache with the
            // stored address type.
            int addressType = LocationAddressManager.getInstance().getAddressType();
            TunnelLogger.logFormattedTagged("SailorLocationV2", "initLocate，updateCoreParamsByCache addressType:{0}", addressType);
            LocateController.getInstance().requestCoreParamsByCache(addressType, 2, false);
        }
    }

    /**
     * Cancels any running timer before starting a new one, so at most one relocate is pending; a
     * non-positive interval leaves none. The timer fires on a background scheduler, and observeOn
     * moves the callback to the main thread.
     */
    public final void scheduleRelocate() {
        long interval = getRelocateIntervalMinutes();
        TunnelLogger.logFormattedTagged("LocateController", "开启延时定位，relocateInterval:{0} 分钟", interval);
        if (relocateSubscription != null && !relocateSubscription.isUnsubscribed()) {
            relocateSubscription.unsubscribe();
        }
        if (interval <= 0L) {
            TunnelLogger.logRawTagged("SailorLocationV2", "非法延时时长，无法启动延时定位");
            return;
        }
        relocateSubscription = Observable.timer(interval, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Long>() {
                @Override
                public final void call(Long tick) {
                    TunnelLogger.logFormattedWithTag("LocateController", "开启轮询");
                    // Marks the resulting locate as interval-driven so onLocateSuccess sends
                    // daltavo the refresh event.
                    HomeLocationManager.this.intervalLocating = true;
                    relocateOnForeground(HomeLocationManager.this);
                }
            });
    }

    // ---- 生命周期管理 ----

    public final void destroy() {
        // Clears the singleton last, so the next getInstance builds a new manager that registers a
        // new handler with LocateController.
        LocateController.getInstance().release();
        if (lifecycleCallbacks != null) {
            AuroraApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        if (relocateSubscription != null && !relocateSubscription.isUnsubscribed()) {
            relocateSubscription.unsubscribe();
        }
        instance = null;
    }

    // ---- 定位入口 ----

    public final void applyPendingLocate() {
        // Replays the locate that a region popup left pending when the user went to settings: it
        // starts the locate if permission is now granted, otherwise it asks for permission again
        // with the stored scene.
        if (pendingLocate) {
            pendingLocate = false;
            changeRegion = false;
            if (LocatePermissionManager.hasLocatePermission(com.facebook.react.modules.storage.b.i())) {
                LocateController.getInstance().startLocate(1, scene, false, false, changeRegion);
            } else {
                LocateController.getInstance().requestLocatePermission(scene, true, changeRegion);
            }
        }
        // Retries the core-parameter request only when a background (pending) comes together with
        // a failed request (failed), using the addressType and scene saved by
        // onRequestCoreParamsFail.
        if (coreParamsPending && coreParamsFailed) {
            coreParamsPending = false;
            LocateController.getInstance().refreshLocation(addressType, scene);
        }
    }
    public final void onAppBackground() {
        // Cancels an in-flight locate only when its type is 3; the pending flag is set either way
        // for the retry check in applyPendingLocate.
        if (locateType == 3) {
            LocateController.getInstance().cancelLocate();
        }
        coreParamsPending = true;
    }

    // ---- 辅助方法 ----

    public static int getRelocateIntervalMinutes() {
        // Returns minutes: the Horn default, unless the AB switch is on and the cached strategy
        // for the region's keys has a positive integer commonParam. For example, commonParam "15"
        // gives 15, while "0", "abc" or a missing value fall back to the default.
        JSONObject abConfig = HornConfigManager.getInstance().getHornAllConfig();
        boolean enableABTest;
        try {
            enableABTest = abConfig.optBoolean("homeRelocateIntervalABTestEnable", false);
        } catch (Exception e) {
            enableABTest = false;
        }
        I18nCompassInfo compassInfo = com.facebook.react.common.network.a_2.i();
        String region = compassInfo != null ? compassInfo.region : null;
        String sceneKey;
        String expGroupKey;
        // Region HK, in any letter case, selects the HK keys; every other region, and missing
        // compass info, selects the KSA keys.
        if (region != null && region.equalsIgnoreCase("HK")) {
            sceneKey = "HK_homepage_address_refresh_frequency_time";
            expGroupKey = "HK_homepage_address_refresh_frequency_time_exp1";
        } else {
            sceneKey = "KSA_homepage_address_refresh_frequency_time";
            expGroupKey = "KSA_homepage_address_refresh_frequency_time_exp1";
        }
        String akLogInfo = "sceneKey = {0}, expGroupKey = {1}";
        TunnelLogger.logFormattedTagged("SailorLocationV2", akLogInfo, sceneKey, expGroupKey);
        Context context = com.facebook.react.modules.storage.b.i();
        ABStrategy abStrategy = ABStrategyManager
                .getInstance(context)
                .findCachedStrategy(sceneKey, expGroupKey);
        int defaultInterval = HornConfigManager.getInstance().getRelocateInterval();
        if (enableABTest && abStrategy != null && abStrategy.param != null) {
            Object testIntervalObj = abStrategy.param.get("commonParam");
            if (testIntervalObj == null) {
                TunnelLogger.logRawTagged("SailorLocationV2", "testInterval is null");
                return defaultInterval;
            }
            try {
                int testIntervalValue = Integer.parseInt(testIntervalObj.toString());
                if (testIntervalValue <= 0) {
                    TunnelLogger.logRawTagged("SailorLocationV2", "testInterval <= 0");
                    return defaultInterval;
                }
                TunnelLogger.logFormattedTagged("SailorLocationV2", "testIntervalValue = {0}", testIntervalValue);
                return testIntervalValue;
            } catch (Exception e) {
                return defaultInterval;
            }
        }
        TunnelLogger.logFormattedTagged("SailorLocationV2", "enableABTest = {0}, abStrategy is null = {1}", enableABTest, abStrategy == null);
        return defaultInterval;
    }

    public static HomeLocationManager getInstance() {
      // Double-checked locking: the unsynchronized read skips the lock once an instance exists.
      if (instance == null) {
        synchronized (HomeLocationManager.class) {
          if (instance == null) {
            instance = new HomeLocationManager();
          }
        }
      }
      return instance;
    }
    public static boolean isHomeFragmentVisible() {
      // True only when the current activity is MainTabActivity and its fragment tagged "home" is
      // one of the two home fragment types and is visible; a null activity or any other fragment
      // gives false.
      Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
      if (activity == null) {
        return false;
      }
      boolean isVisible = false;
      if (activity instanceof MainTabActivity) {
        Fragment target = ((MainTabActivity) activity).getSupportFragmentManager().findFragmentByTag("home");
        boolean act = (target instanceof SailorHomeMPFragment) || (target instanceof K3HomeFragment);
        if (act) {
          isVisible = target.isVisible();
        }
      }
      return isVisible;
    }
    public static boolean isHomePageForeground() {
      // Unlike the homePageForeground field, this reads the current activity from the tracker; it
      // returns false while no manager exists.
      if (instance == null) return false;
      return getActivity(instance) instanceof MainTabActivity;
    }

    public final void registerLifecycleCallbacks() {
      // destroy unregisters only the callbacks stored here.
      lifecycleCallbacks = new HomeForegroundCallbacks(this);
      AuroraApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
