/*
 * Hosts the home page's dynamic bundle and connects it to native app events. Local broadcasts
 * drive scroll and refresh events into the render delegate, and a flag set by a region-change
 * broadcast suppresses the network-detour check until the next pause. Bundle load failures,
 * matched JS errors and a "degradation" JS event become a throttled degrade broadcast. On every
 * pass from hidden to shown, the page sends an appear event to the worker, logs a page view and
 * re-checks the network-detour setting; onPause sends the matching disappear event. onCreate
 * registers the receiver and listeners; onDestroy removes them.
 */
package com.sankuai.sailor.baseadapter.mach.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.compose.animation.k;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvlbservice.MiscHelper;
import com.dianping.nvnetwork.NVGlobal;
import com.google.i18n.phonenumbers.a_2;
import com.google.zxing.datamatrix.encoder.f;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.sailor.baseadapter.mach.WorkerEvent;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.MachPresetConfig;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.bean.SLTheme;
import com.sankuai.sailor.i18n.sdk.I18nCompassService;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.network.util.CollectionUtils2;
import com.sankuai.sailor.infra.base.network.util.NetRequestDetour;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.JSEventListener;
import com.sankuai.waimai.machpro.RenderListenerAdapter;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.MPLoadThemeParams;
import com.sankuai.waimai.machpro.container.MPTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SailorHomeMPFragment extends SailorCMPFragment {
    /**
     * Page id used both for the page-view builder and for resetting the statistics page name.
     */
    public static final String CID = "c_waimai_c_overseas_aatucy3n";
    /**
     * Action of the broadcast that only raises the region-changing flag; the fragment takes no
     * other action on it.
     */
    public static final String EVENT_CHANGE_REGION_NATIVE = "com.keeta.changed.region.native";
    public static final String EVENT_REFRESH_HOME_PAGE = "refresh_home_action";
    public static final String EVENT_SCROLL_TO_OFFSET = "scroll_to_offset";

    /**
     * Action of the outgoing degrade broadcast; its extras are the degrade type and the main
     * bundle type under the two keys below.
     */
    public static final String EVENT_HOME_PAGE_DEGRADE = "homePageDegradeToNative";
    public static final String KEY_DEGRADE_TYPE = "degradeType";
    public static final String KEY_DEGRADE_MAIN_BUNDLE_TYPE = "degradeMainBundleType";
    private static final String KEY_DALTAVO_DEGRADE_TO_NATIVE = "degradation";
    private static final String EVENT_API_LOAD_FINISH = "apiLoadFinish";
    private MPTheme theme;
    private BroadcastReceiver mReceiver;
    /**
     * Set in the constructor, before onCreate, so the "pageInit" value in the custom env is
     * earlier than the "loadBundle" value.
     */
    private long mPageInitTime;

    public SailorHomeMPFragment() {
        super();
        mPageInitTime = System.currentTimeMillis();
        TunnelLogger.logFormattedWithDefaultTag("SailorHomeMPFragment.new " + System.currentTimeMillis());
    }

    /**
     * Static so that it can serve as a method reference for delegate.onLoadTheme without capturing
     * the fragment.
     */
    public static MPTheme createTheme(MPLoadThemeParams params) {
        return buildTheme(params);
    }

    /**
     * Runs each time the page becomes visible again, from onResume or onHiddenChanged.
     */
    private void checkNetRequestDetour() {
        if (getContext() == null) {
            return;
        }
        // onCreate sets this flag, so the first visibility after creation only clears it; later
        // visibilities run the full check.
        if (mIsCreated) { // 第一次创建，不作判断
            mIsCreated = false;
            TunnelLogger.logFormattedWithTag("NetRequestDetour", "首页可见, 属于首次创建，return");
            return;
        }
        // getRegion returns an empty string when no compass data exists, so an unknown region
        // takes this branch too.
        if (!TextUtils.equals(getRegion(), "HK")) { // 如果不是港区则修正请求配置，
            // Outside HK, either leftover host IPs or a stored enabled flag counts as bad state:
            // it is reported, then both are cleared.
            if (!CollectionUtils2.isEmpty(NVGlobal.getHostIps()) ||
                    NetRequestDetour.isDetourEnabled(getContext())) {
                reportSANetRequestDetourError();
                // 修复配置
                NetRequestDetour.resetHostIps();
                NetRequestDetour.setDetourEnabled(getContext(), false);
            }
            TunnelLogger.logFormattedWithTag("NetRequestDetour", "首页重新可见, 非香港地区请求，return");
            return;
        }

        // Set by the region-change broadcast and cleared in onPause, so the check is skipped until
        // the page is paused once.
        if (mIsChangedRegion) { // 用户正在切换地区,return
            TunnelLogger.logFormattedWithTag("NetRequestDetour", "首页重新可见, 当前用户正在切换region，return");
            return;
        }

        // 是否已经开启网络绕点请求
        boolean isDetourEnabled = NetRequestDetour.isDetourEnabled(getContext());
        // 用户最新命中的实验
        String detourKey = NetRequestDetour.getStoredExpKey(getContext());
        // 代码中缓存的实验
        String expKey = NetRequestDetour.getExpKey(getContext());
        // 是否命中有效的实验
        boolean isValidExpKey = NetRequestDetour.isValidExpKey(detourKey);

        // Four cases. If detour is off and the key is valid, detour is turned on. If detour is on
        // and the key is invalid, it is turned off. In the other two cases, a hit is reported only
        // when the stored key differs from the cached key.
        if (!isDetourEnabled) {
            if (isValidExpKey) {
                // 用户最新命中有效实验
                // 设置网络绕点请求
                TunnelLogger.logFormattedWithTag("NetRequestDetour", "首页重新可见,用户命中实验:{0}，设置网络绕点请求，立即生效", detourKey);
                NetRequestDetour.enableHostIps();
                NetRequestDetour.setDetourEnabled(getContext(), true);
                NetRequestDetour.reportHit(detourKey, "1", true);
            } else {
                // 用户未命中有效实验
                if (!TextUtils.equals(detourKey, expKey)) {
                    // 并且实验变更，仅上报实验数据
                    TunnelLogger.logFormattedWithTag("NetRequestDetour", "首页重新可见,用户未命中实验:{0},且实验信息变更,缓存实验:{1}，仅上报实验数据", detourKey, expKey);
                    NetRequestDetour.reportHit(detourKey, "1", true);
                }
            }
        } else {
            // 已经设置网络绕点请求
            if (!isValidExpKey) {
                // 用户未命中有效实验
                // 恢复网络正常请求
                TunnelLogger.logFormattedWithTag("NetRequestDetour", "首页重新可见,用户未命中实验:{0}，设置网络正常请求，立即生效", detourKey);
                NetRequestDetour.resetHostIps();
                NetRequestDetour.setDetourEnabled(getContext(), false);
                NetRequestDetour.reportHit(detourKey, "1", false);
            } else {
                // 用户命中有效实验
                if (!TextUtils.equals(detourKey, expKey)) {
                    // 并且实验变更，仅上报实验数据
                    TunnelLogger.logFormattedWithTag("NetRequestDetour", "首页重新可见,用户命中实验:{0},且实验信息变更,缓存实验:{1}，仅上报实验数据", detourKey, expKey);
                    NetRequestDetour.reportHit(detourKey, "1", true);
                }
            }
        }
    }

    /**
     * The bundle name goes under "bundle_name" in the arguments; the overload below also adds
     * "bundle_params".
     */
    public static SailorHomeMPFragment getInstance(String bundleName) {
        SailorHomeMPFragment fragment = new SailorHomeMPFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_name", bundleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Falls back to an empty string if either the compass service or its current info is null.
     */
    private String getRegion() {
        I18nCompassService compassService = com
                .sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory.create(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().compassAppId()).compassService();
        if (compassService == null) {
            return "";
        }
        I18nCompassInfo compassInfo = compassService.currentCompassInfo();
        return compassInfo != null ? compassInfo.getRegion() : "";
    }

    /**
     * Also true when the fragment has no context, so broadcasts that arrive while it is detached
     * are dropped.
     */
    private boolean isActivityFinished() {
        return getContext() == null || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    /**
     * The bundle id and version stay null in the page view when no bundle is loaded yet.
     */
    private void pvHome() {
        String bundleId = null;
        String bundleVersion = null;
        MPBundle bundle = getBundle();
        if (bundle != null) {
            bundleId = bundle.getBundleId();
            bundleVersion = bundle.getBundleVersion();
        }
        JudasManualManager.MPTBuilder pageViewBuilder = JudasManualManager.createMPTBuilder(this, CID);
        pageViewBuilder.putPageParam("channel_from", "-999");
        pageViewBuilder.putCustomParam("dynBundleId", bundleId);
        pageViewBuilder.putCustomParam("dynBundleVer", bundleVersion);
        pageViewBuilder.commit();

        // Re-binds this fragment's page key to CID, so later statistics events are attributed to
        // the home page.
        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), CID);
    }

    private void registerEventReceiver() {
        // The receiver object is created once and reused, so repeated registration reuses the same
        // instance.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // This receiver maps the scroll and refresh actions onto delegate events; the
                    // region action only sets a flag.
                    if (context == null || intent == null) {
                        return;
                    }

                    if (isActivityFinished()) {
                        TunnelLogger.logFormattedWithTag(((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName(), "SailorHomeMPFragment onReceive() activity is finished");
                        return;
                    }

                    // 处理收到的通知
                    if (TextUtils.equals(intent.getAction(), EVENT_SCROLL_TO_OFFSET)) {
                        // Forwards x, y and businessType as strings, read straight from the
                        // intent; a missing extra becomes null in the map.
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            MachMap machMap = new MachMap();
                            machMap.put("y", intent.getStringExtra("y"));
                            machMap.put("x", intent.getStringExtra("x"));
                            machMap.put("businessType", intent.getStringExtra("businessType"));
                            getRenderDelegate().sendEvent("scrollToOffset", machMap);
                        }
                    } else if (TextUtils.equals(intent.getAction(), EVENT_REFRESH_HOME_PAGE)) {
                        getRenderDelegate().sendEvent("refreshHomePage", new MachMap());
                    } else if (TextUtils.equals(intent.getAction(), EVENT_CHANGE_REGION_NATIVE)) {
                        mIsChangedRegion = true;
                    }
                }
            };
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EVENT_SCROLL_TO_OFFSET);
        intentFilter.addAction(EVENT_REFRESH_HOME_PAGE);
        intentFilter.addAction(EVENT_CHANGE_REGION_NATIVE);
        // Registered against the activity's LocalBroadcastManager, and unregistered through the
        // same manager in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * The numerical map stays empty; the string map returned by k.b gets the stored key and the
     * cached key, so the two can be compared in the report.
     */
    private void reportSANetRequestDetourError() {
        HashMap<String, Number> numericalMap = new HashMap<>(1);
        HashMap strMap = k.b(1, "NetRequestDetourError", numericalMap);
        String detourKey = NetRequestDetour.getStoredExpKey(getContext());
        String expKey = NetRequestDetour.getExpKey(getContext());
        strMap.put("expKey", detourKey);
        strMap.put("expKeyCache", expKey);
        MonitorReporter.getInstance().reportMetrics(numericalMap, strMap);
    }

    /**
     * Called with true when the page is shown and with false in onPause and when it is hidden.
     */
    private void sendMPWorkAppearEvent(boolean isAppear) {
        MachMap machMap = new MachMap();
        machMap.put("appear", isAppear);
        WorkerEvent workerEvent = new WorkerEvent("homepage_appear_to_worker", machMap);
        MPWorkServiceManager.getInstance().sendEvent(workerEvent);
    }

    private void unRegisterEventReceiver() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
    }

    /**
     * True from onCreate until the first visibility check consumes it.
     */
    private boolean mIsCreated;
    private boolean mIsChangedRegion;

    /**
     * Replaced in onCreate with keywords from the Horn config; each keyword is matched as a
     * substring of a JS error message.
     */
    private List<String> mJsExceptionList = new ArrayList<>();
    /**
     * Passed as errFrom by onJSError; the other key is not used in this class.
     */
    private String KEY_FROM_LOAD = "loadBundleFailedLoad";
    private String KEY_FROM_RENDER = "loadBundleFailedError";

    /**
     * Degrades only when the app-start switch is on and the error message contains a listed
     * keyword. The first match sends type 3 and stops. For example, the keyword "undefined"
     * matches the message "x is undefined". Any exception thrown while checking is swallowed.
     */
    public void checkException(Throwable throwable, String errFrom) {
        try {
            String error = throwable.getMessage();
            if (appStartCntSwitch && mJsExceptionList != null && mJsExceptionList.size() > 0 && error != null) {
                for (String keyword : mJsExceptionList) {
                    if (error.contains(keyword)) {
                        f.t("onBundleDegradeFromJs", errFrom);
                        a_2.x();
                        sendDegradeEvent(3);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Degrade type 5 marks a main bundle load failure, type 3 a matched JS exception and type 2 a
     * DaltaVo degradation event.
     */
    @Override
    public void onBundleLoadFailed(CacheException e) {
        // The failure step is recorded before the parent handles the failure.
        CHomepageMeter.recordStep("launch_stat_home_mach_init_failed");
        super.onBundleLoadFailed(e);
        Map<String, Object> map = new HashMap<String, Object>();
        if (e != null) {
            map.put("error", e.toString());
        }
        f.u("onBundleLoadFailed", map);

        // Type 5 is subject to the same 2000 ms throttle as the other degrade types.
        sendDegradeEvent(5);
    }

    @Override
    public void onBundleLoadSuccess(MPBundle bundle) {
        // Only the main home bundle records the init-end step; sub-bundles reaching this method do
        // not.
        String currentName = bundle.getBundleName();
        if (TextUtils.equals(currentName, "mach_pro_sailor_c_home_page_main")) {
            CHomepageMeter.recordStep("launch_stat_home_mach_init_end");
        }
        super.onBundleLoadSuccess(bundle);
        a_2.x();
        MonitorReporter.getInstance().reportHomePageDowngrade(0, 0, 1);    // 埋点，正常加载

        f.s("onBundleLoadSuccess", bundle);

        // Runs for every bundle name; the name is not filtered here.
        MachPresetConfig.reportPresetLoad(bundle.getBundleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets checkNetRequestDetour skip the first visibility after creation.
        mIsCreated = true; // 标识首页刚刚创建
        mJsExceptionList = HornConfigManager.getInstance().getJsExceptionSwitchList();
        AbstractRenderDelegate delegate = getRenderDelegate();
        // Captured before listeners are attached, so "loadBundle" marks when setup started, not
        // when the bundle finished loading.
        long timeStart = System.currentTimeMillis();
        if (delegate != null) {
            String currentName = getBundleName();
            if (TextUtils.equals(currentName, "mach_pro_sailor_c_home_page_main")) {
                CHomepageMeter.recordStep("launch_stat_home_mach_init_start");
            }
            MachMap customEnv = new MachMap();
            customEnv.put("pageInit", mPageInitTime);
            customEnv.put("loadBundle", timeStart);
            delegate.setCustomEnv(customEnv);

            // Both callbacks read getBundle() at call time, so they report whichever bundle is
            // loaded then.
            delegate.addRenderListener(new RenderListenerAdapter() {
                @Override
                public void onJsError(Throwable throwable) {
                    super.onJsError(throwable);
                    Map<String, Object> map = new HashMap<String, Object>();
                    if (throwable != null) {
                        map.put("error", throwable.toString());
                    }

                    f.r(SailorHomeMPFragment.this.getBundle(), map);
                }

                @Override
                public void onRenderCompleted() {
                    super.onRenderCompleted();
                    f.s("onBundleRenderComplete", SailorHomeMPFragment.this.getBundle());
                }
            });

            // Cleared in onDestroy so that the delegate no longer points at the theme factory
            // after teardown.
            delegate.onLoadTheme = SailorHomeMPFragment::createTheme;
        }
        // The receiver is registered once per onCreate; the matching unregister is in onDestroy.
        registerEventReceiver();
        delegate.addJSEventListener(mOnJSEventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AbstractRenderDelegate delegate = getRenderDelegate();
        if (delegate != null) {
            // The delegate is cleaned up after super.onDestroy, removing the JS listener and theme
            // hook added in onCreate.
            delegate.setModalLifeCycleListener(null);
            delegate.removeJSEventListener(mOnJSEventListener);
            delegate.onLoadTheme = null;
        }
        unRegisterEventReceiver();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sends an appear or disappear event for every hidden-state change, but only the shown
        // case logs a page view and re-checks the detour.
        sendMPWorkAppearEvent(!hidden);
        if (!hidden) {
            pvHome();
            checkNetRequestDetour();
        }
    }

    @Override
    public void onJSError(Throwable e) {
        super.onJSError(e);
        Map<String, Object> map = new HashMap<String, Object>();
        if (e != null) {
            map.put("error", e.toString());

            // Keyword matching runs only for non-null errors; the report below is sent either way,
            // without an "error" entry when the error is null.
            checkException(e, KEY_FROM_LOAD);
        }
        f.u("onBundleLoadJsError", map);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the region-change suppression, so the next resume checks the detour again.
        mIsChangedRegion = false;
        sendMPWorkAppearEvent(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still resumes with its activity, so the page view and check wait for
        // onHiddenChanged instead.
        if (!isHidden()) {
            pvHome();
            sendMPWorkAppearEvent(true);
            checkNetRequestDetour();
        }
    }

    @Override
    public void onSubBundleLoadFailed(String bundleName, CacheException e) {
        super.onSubBundleLoadFailed(bundleName, e);
        // The map returned by this call is filled with the bundle name and, when present, the
        // error text.
        HashMap map = androidx.compose.ui.graphics.colorspace.b.b("bundleName", bundleName);
        if (e != null) {
            map.put("error", e.toString());
        }
        f.u("onSubBundleLoadFailed", map);
    }

    @Override
    public void onSubBundleLoadSuccess(MPBundle bundle) {
        super.onSubBundleLoadSuccess(bundle);
        f.s("onSubBundleLoadSuccess", bundle);
    }

    /**
     * Handles the DaltaVo degradation event and the API-load-finish event; other event names are
     * only logged.
     */
    private JSEventListener mOnJSEventListener = new JSEventListener() {
        @Override
        public void onReceiveEvent(String eventName, MachMap param) {
            TunnelLogger.logFormattedTagged("LauncherCnt","Worker接收到事件，eventName: {0}",eventName);
            if (KEY_DALTAVO_DEGRADE_TO_NATIVE.equals(eventName)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("event", eventName);
                a_2.x();
                // Stays 0 when param is null or its "type" value is not an Integer, so a value
                // such as the Long 1 is sent as main bundle type 0.
                int degradType = 0;
                if (param != null) {
                    map.put("params", param.toString());
                    Object degradObj = param.get("type");
                    if (degradObj instanceof Integer) {
                        degradType = (int) degradObj;
                    }
                }
                f.u("onBundleDegradeFromDaltaVo", map);
                // Sent as degrade type 2, carrying the "type" value from the event.
                sendDegradeEvent(2, degradType);
            } else if (TextUtils.equals(EVENT_API_LOAD_FINISH, eventName)) {
                // Called on every "apiLoadFinish" event; the code here does not limit it to the
                // first one.
                MiscHelper.reportLaunchFinish();
            }
        }

    };

    /**
     * Time of the last degrade broadcast actually sent. Dropped calls do not update it.
     */
    private long mLastClickTime = 0;
    /**
     * Throttle window in milliseconds for degrade broadcasts.
     */
    private final int DOUBLE_SEND_EVENT = 2000;

    /**
     * Sends main bundle type 0.
     */
    public void sendDegradeEvent(int type) {
        sendDegradeEvent(type, 0);
    }
    public void sendDegradeEvent(int type, int mainBundleType){
        long currentTime = System.currentTimeMillis();
        // 防止短时间内重复发送降级事件
        if (currentTime - mLastClickTime <= DOUBLE_SEND_EVENT) {
            return;
        }
        // For example, a send at 10000 ms sets this value. A call at 11500 is dropped because 1500
        // <= 2000, while a call at 12001 is sent because 2001 > 2000.
        mLastClickTime = currentTime;
        Intent intent = new Intent(EVENT_HOME_PAGE_DEGRADE);
        intent.putExtra(KEY_DEGRADE_TYPE, type);
        intent.putExtra(KEY_DEGRADE_MAIN_BUNDLE_TYPE, mainBundleType);
        // The degrade broadcast goes through the activity's LocalBroadcastManager and carries both
        // extras.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Read once when the fragment is constructed, so config changes after that do not affect
     * checkException.
     */
    boolean appStartCntSwitch = HornConfigManager.getInstance().isAppStartCntEnabled();
    /**
     * Same as the single-argument factory, plus the MachMap stored as a Serializable under
     * "bundle_params".
     */
    public static SailorHomeMPFragment getInstance(String bundleName, MachMap machMap) {
        SailorHomeMPFragment machFragment = new SailorHomeMPFragment();
        Bundle args = new Bundle();
        args.putString("bundle_name", bundleName);
        args.putSerializable("bundle_params", machMap);

        machFragment.setArguments(args);
        return machFragment;
    }
}
