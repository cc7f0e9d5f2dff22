/*
 * Runs the home tab: it builds request parameters from the current location, feed options and
 * filter, passes them to the view model through firstLoad, refresh and loadMorePage, and reacts to
 * list changes by choosing scroll or render actions, ending loading indicators and measuring the
 * first screen (C1 and C2). onCreate and onViewCreated set up views, observers, receivers and the
 * first load. With the startup optimisation flag on, much of that binding waits for
 * executeDelayLoadHomeTask, which runs once after C2, after certain list changes, or from a timed
 * fallback. Session flags such as mIsHasHidden and mIsStateSaved decide whether first-screen
 * timing is computed at all. Receivers and listeners added during view creation are removed again
 * in onDestroyView and onDestroy.
 */
package com.sankuai.sailor.homepage.k3;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.video.render.RenderUtils;
import com.facetec.sdk.l1;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.config.DefaultRxErrorHandler;
import com.meituan.android.dynamiclayout.controller.RefreshTask;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.meituan.android.mrn.utils.MrnTaskRunnable;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.locate.LocateStatus;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.sailor.baseadapter.mach.WorkerEvent;
import com.sankuai.sailor.baseadapter.monitor.CSplashMeter;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.baseadapter.utils.WhiteScreenUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.common.page.FragmentEventObserver;
import com.sankuai.sailor.common.page.SwitchObserver;
import com.sankuai.sailor.feedslot.api.PageState;
import com.sankuai.sailor.flash.FlashBaseListFragment;
import com.sankuai.sailor.flash.FlashBaseListViewModel;
import com.sankuai.sailor.flash.ListDataSource;
import com.sankuai.sailor.flash.displayready.DisplayReadyTracker;
import com.sankuai.sailor.flash.dynamic.custom.HandlerRegistry;
import com.sankuai.sailor.flash.dynamic.custom.NotificationBarCloseHandler;
import com.sankuai.sailor.flash.list.CardRenderResult;
import com.sankuai.sailor.flash.list.ItemHeightRecorder;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.MiuiVersionCheckTask;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.list.sticky.RecyclerViewStickyHelper2;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.flash.state.FlashPageStateWrapper;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.R;
import com.sankuai.sailor.homepage.StartupTaskRunner;
import com.sankuai.sailor.homepage.k3.bottomorder.BottomNotificationBar;
import com.sankuai.sailor.homepage.k3.bottomorder.DynamicControllerFactory;
import com.sankuai.sailor.homepage.k3.bottomorder.OrderStatusBottomView;
import com.sankuai.sailor.homepage.k3.bottomorder.TaskBannerController;
import com.sankuai.sailor.homepage.k3.bottomoverlay.BottomOverlayContainer;
import com.sankuai.sailor.homepage.k3.config.DynamicConfig;
import com.sankuai.sailor.homepage.k3.headerbackground.HeaderBgView;
import com.sankuai.sailor.homepage.k3.model.FeedListParams;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.model.MarketParams;
import com.sankuai.sailor.homepage.k3.model.OptionalComponent;
import com.sankuai.sailor.homepage.k3.model.OptionalComponentWrapper;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.k3.module.RegionPopupChecker;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.homepage.k3.net.HomePageRequestValidity;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;
import com.sankuai.sailor.homepage.k3.newuser.utils.CouponStatsReporter;
import com.sankuai.sailor.homepage.k3.searchbar.SearchBar;
import com.sankuai.sailor.homepage.k3.spcialbusiness.StickyManager;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.statistics.JudasEventReporter;
import com.sankuai.sailor.homepage.k3.statistics.displayready.DisplayReadyRegistrar;
import com.sankuai.sailor.homepage.k3.toolbar.FarAwayDialogController;
import com.sankuai.sailor.homepage.k3.toolbar.Toolbar;
import com.sankuai.sailor.homepage.k3.utils.HomePageGridAbStrategy;
import com.sankuai.sailor.homepage.k3.utils.I18nStrings;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.sailor.homepage.k3.widget.SaigonAppBarLayout;
import com.sankuai.sailor.homepage.k3.widget.SaigonAppBarLayoutBehavior;
import com.sankuai.sailor.homepage.k3.widget.SaigonPullToRefreshView;
import com.sankuai.sailor.homepage.k3.widget.SkeletonLoadingView;
import com.sankuai.sailor.homepage.model.HomeViewModel;
import com.sankuai.sailor.homepage.model.bean.EventFlag;
import com.sankuai.sailor.homepage.splash.MainTabSplashManager;
import com.sankuai.sailor.homepage.splash.SplashResourceManager;
import com.sankuai.sailor.homepage.statistics.IndexPair;
import com.sankuai.sailor.homepage.statistics.KingkongStatisticsTracker;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.statistics.StartInfoCollector;
import com.sankuai.sailor.homepage.utils.DynamicScaleConfig;
import com.sankuai.sailor.homepage.view.k3filterbar.PopupCallback;
import com.sankuai.sailor.homepage.view.k3filterbar.data.LxFilterParams;
import com.sankuai.sailor.homepage.view.k3filterbar.window.K3FilterBarPanelView;
import com.sankuai.sailor.homepage.view.k3filterbar.window.PanelActionListener;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.base.i18n.LocaleChangeDispatcher;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.resourcePosition.api.ResPosAPI;
import com.sankuai.waimai.machpro.base.MachMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class K3HomeFragment extends FlashBaseListFragment<K3HomeRequestParams, K3HomeResponse> {

    private static final String TAG = "Flash_K3HomeFragment";
    private static final String TAG_FILTER_BAR = "K3FilterBar";

    /** 二级面板 */
    public K3FilterBarPanelView mFilterBarPanelView;

    /**
     * Created only in onViewCreated when the flexbox render optimisation flag is on, and otherwise
     * left null, in which case findViewByName always returns null. onDestroy empties it.
     */
    public ConcurrentHashMap<String, View> mPendingViewCache;

    /**
     * Assigned in createViewModel, so it is null until the base fragment has asked for the view
     * model; almost every lifecycle method dereferences it.
     */
    public K3HomeViewModel mK3ViewModel;
    public HomeViewModel mHomeViewModel;

    /**
     * Set in onCreate and used by reportC2 as the start point for the page render cost it reports.
     */
    public long mStartTimeMillis;
    @Nullable
    public K3HomePageRepository mDataRequester;
    /**
     * Static, so it is shared by every instance: true from onCreate until onDestroy of whichever
     * instance ran last.
     */
    public static boolean sIsFragmentActive;

    public SaigonPullToRefreshView mSaigonPullToRefreshView;
    public RecyclerViewStickyHelper2 mStickyHeaderHelper;

    /**
     * Built on the first refreshHome call with loading style 1 and reshown on later calls; the
     * list callbacks dismiss it, and onDestroy or the locale listener drop the reference so the
     * next style 1 refresh builds a new one.
     */
    public AlertDialog mLoadingDialog;

    /**
     * The sign-in and sign-out reload, kept by the view model, which outlives a recreated screen.
     */
    public rx.Subscription mAccountSubscription;

    /**
     * Stopped by the list-diff actions (StopAction, RenderErrorAction).
     */
    public final K3LoadingController loadingController = new K3LoadingController(this);

    /**
     * Created once by bindBottomOrderSection and reused when that method runs again; onStart and
     * onHiddenChanged forward lifecycle signals to it only when it exists.
     */
    public TaskBannerController mTaskBannerController;
    // 底部浮动通知栏
    public BottomNotificationBar mBottomNotificationBar;
    public K3NotificationViewModel mNotificationViewModel;
    public DynamicControllerFactory mBottomOrderManager;
    /**
     * Static, so the compass region seen by the last buildHomeRequest call survives when the
     * fragment is recreated; comparing it with the current region decides whether a restarted
     * screen sends request event 3.
     */
    public static String lastLocateCode;

    public OrderStatusBottomView mOrderStatusBottomView;
    /**
     * These two flags make registration and unregistration of the two local broadcast receivers
     * happen at most once each; they turn true only after registration succeeds and false only
     * after unregistration succeeds.
     */
    public boolean mIsFloatReceiverRegistered = false;
    public boolean mIsNotificationReceiverRegistered = false;
    // 浮动订单状态广播接收器
    public BroadcastReceiver mFloatOrderStatusReceiver;
    public OrderStatusPushReceiver mOrderStatusPushReceiver;

    // 刷新页面广播
    public final ResumeEventReceiver mRefreshAllPageReceiver = new ResumeEventReceiver(this);
    public final FilterStatusReceiver mRefreshHomepageInfoReceiver = new FilterStatusReceiver(this);

    // 最新订单信息广播
    public final LatestOrderInfoReceiver mLatestOrderInfoReceiver = new LatestOrderInfoReceiver(this);

    // 通知栏移除广播接收器
    public BroadcastReceiver mNotificationBarReceiver;
    public HeaderBgView mHeaderBgView;

    public LinearLayout mSpecialBusinessView;

    public StickyManager mSpecialBusinessHelper;

    /**
     * Its checkRegionPopup runs from loadHomeData when the startup optimisation is off, and from
     * executeDelayLoadHomeTask when it is on.
     */
    public final RegionPopupChecker mDynamicManager = new RegionPopupChecker();
    /**
     * 记录是否已追踪滚动 Feeds，用于 onPreUpdateDataToStore 和 onCardBound 之间的通信
     */
    public boolean mIsScrollingFeedsTracked = false;
    /**
     * Set in onListChanged for banner change reasons and cleared for reasons 21 and 30; while feed
     * tracking is off, bindCard adds positions to mLastPreRenderPositions only when this is true,
     * and onHeightChanged keeps counting past the MARKET section only when it is true.
     */
    public boolean mIsHeaderLoadTracked = false;

    /**
     * mIsStateSaved, mIsHasHidden, mIsHasScrolling and mIsLoadRefresh each mark a session whose
     * first screen is not measured: when any is true, onHeightChanged returns at once and
     * onListDataLoaded runs the deferred setup directly instead of waiting for reportC2.
     */
    public boolean mIsStateSaved = false;
    public boolean mIsHasHidden = false;
    public boolean mIsHasScrolling = false;
    public boolean mIsLoadRefresh = false;
    /**
     * Positions bound while feed tracking is on. The TreeSet keeps them sorted without duplicates,
     * and onHeightChanged only sums heights for a run of positions that starts at 0 and has no
     * gaps.
     */
    public final TreeSet<Integer> mPreRenderPositions = new TreeSet<>();
    /**
     * Positions bound while only header tracking is on; reportC1 uses only the size of this set.
     */
    public final TreeSet<Integer> mLastPreRenderPositions = new TreeSet<>();

    /**
     * One-shot guard for executeDelayLoadHomeTask; nothing in this class clears it, so repeated
     * triggers after the first do nothing.
     */
    public boolean mIsDelayLoadTaskRunning = false;

    /**
     * Captured when the fragment object is constructed; the locale listener compares
     * MachUtils.getMachEnabled() against it to tell whether the layout direction setting changed.
     */
    public final boolean mIsRtlEnabledAtStart = MachUtils.getMachEnabled();

    /**
     * Set by the locale listener when the direction setting changed; once true, the refresh
     * receiver ignores every broadcast.
     */
    public boolean mIsRtlChanged = false;

    /**
     * Set in onCreate when the launching intent carries the restart value in its direction-change
     * extra; buildHomeRequest and the refresh receiver read it.
     */
    public boolean mIsRtlChangeRestart = false;

    /**
     * Listens for "refresh_home_action". It is registered in onCreate or onViewCreated, depending
     * on the startup flags, and unregistered in onDestroy. The current page state picks the
     * action: INITIAL starts the first load, FIRST_LOADING under the background switch resets the
     * state and loads again, and any other state runs a dialog-style refresh.
     */
    public final BroadcastReceiver mRefreshHomeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FlashPageStateWrapper wrapper = viewModel.stateLiveData.getValue();
            boolean isChangeRegion = intent.getBooleanExtra("isChangeRegion", false);
            int addressType = intent.getIntExtra("addressType", 0);
            int scene = intent.getIntExtra("scene", 0);
            // 接收到刷新首页广播，重新加载首页
            TunnelLogger.logRawTagged(TAG, "receive refreshHome, wrapper=" + wrapper + ",isChangeRegion:" + isChangeRegion
                    + ",addressType:" + addressType + ", isRTLWillChange:" + mIsRtlChanged);
            // With no published page state yet, nothing can be chosen, so the broadcast is
            // dropped.
            if (wrapper == null) {
                return;
            }

            if (mIsRtlChanged) {
                return;
            }

            if (wrapper.currentState == FlashPageState.INITIAL) {
                if (HomePageHornSwitches.isDebounceFirstLoad()) {
                    // Removing before posting collapses bursts into one load: three broadcasts 20
                    // ms apart give a single loadHomeData call 50 ms after the last one.
                    mainHandler.removeCallbacks(delayLoadRunnable);
                    mainHandler.postDelayed(delayLoadRunnable, 50L);
                } else {
                    loadHomeData();
                }
            } else if (HomePageHornSwitches.isK3HomeFixBackground() && wrapper.currentState == FlashPageState.FIRST_LOADING && !mIsRtlChangeRestart) {
                // The page state is replaced with a wrapper built from UNKNOWN and INITIAL before
                // loading again, so the page no longer reports FIRST_LOADING while the new load is
                // issued.
                viewModel.stateLiveData.setValue(new FlashPageStateWrapper(FlashPageState.UNKNOWN, FlashPageState.INITIAL));
                if (!mIsLoadRefresh) {
                    // Marking mIsLoadRefresh disables first-screen timing for the rest of this
                    // fragment's life and makes primary and secondary list loads run the deferred
                    // setup directly.
                    mIsLoadRefresh = true;
                }
                loadHomeData();
            } else {
                // Loading style 1 shows the dialog; the request event is 3 for a region change,
                // otherwise the repository's address classification.
                refreshHome(1, isChangeRegion ? 3 : K3HomePageRepository.getAddressClassify());
            }
        }
    };

    /**
     * Runs on every global layout pass of the toolbar container and publishes its measured height
     * to loadMoreLiveData only when c1.g of that height is above 20; updateHeaderBackground reads
     * this value as its first height. onDestroy removes the listener.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutToolbarListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int measuredHeight = mToolbarContainer.getMeasuredHeight();
            if (c1.g(SecurityHelper.getContext(), measuredHeight) > 20) {
                mK3ViewModel.loadMoreLiveData.setValue(measuredHeight);
            }
        }
    };

    /**
     * Publishes the search bar container's measured height on every layout pass, including 0 while
     * it is empty; updateHeaderBackground reads it as its second height.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutSearchBarListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int measuredHeight = mSearchBarContainer.getMeasuredHeight();
            mK3ViewModel.feedLiveData.setValue(measuredHeight);
        }
    };

    /**
     * Added in onViewCreated and removed in onDestroy.
     */
    public final LocaleChangeDispatcher.LocaleChangeListener mLocaleChangeListener = new LocaleChangeDispatcher.LocaleChangeListener() {
        @Override
        public void onLocaleChanged(String locale) {
            if (HomePageHornSwitches.isK3HomeFixShowLoading()) {
                // Only the reference is dropped, without dismissing the dialog, so the next style
                // 1 refresh builds a new dialog through LoadingDialogs.show instead of reshowing
                // this one.
                mLoadingDialog = null;
            }

            // RTL 方向未变时直接刷新，否则标记 RTL 已变化
            if (MachUtils.getMachEnabled() == mIsRtlEnabledAtStart) {
                // Style 1 shows the loading dialog and request event 8 is sent. In the other case
                // no refresh happens here, and the flag that is set makes the refresh receiver
                // ignore later broadcasts.
                refreshHome(1, 8);
            } else {
                mIsRtlChanged = true;
            }
            // Runs whether or not the direction changed.
            SplashResourceManager.getInstance().requestLaunchInfo();
        }
    };

    /**
     * Created on the main looper in onCreate and null before that; onDestroy removes every pending
     * callback and message from it.
     */
    public Handler mainHandler = null;

    /**
     * The debounced first load that the refresh receiver posts.
     */
    public final Runnable delayLoadRunnable = new Runnable() {
        @Override
        public void run() {
            loadHomeData();
        }
    };

    /**
     * Timed fallback posted in onViewCreated; it runs the deferred setup with type 3 if neither C2
     * nor a list change has already run it. executeDelayLoadHomeTask and onDestroyView remove it.
     */
    public final Runnable delayLoadTask = new Runnable() {
        @Override
        public void run() {
            executeDelayLoadHomeTask(3);
        }
    };
    /**
     * One-shot guards so C1 and C2 are each reported at most once per fragment instance.
     */
    public boolean mIsReportC1Done = false;
    public boolean mIsReportC2Done = false;
    public FrameLayout mToolbarContainer;
    public SaigonAppBarLayoutBehavior mAppBarLayoutBehavior;
    public SaigonAppBarLayout mAppBarLayout;
    public FrameLayout mSearchBarContainer;
    public FarAwayDialogController mFarAwayDialogController;
    public View mToolbarPlaceholder;
    public Toolbar mToolbar;
    public SearchBar mSearchBar;
    public SkeletonLoadingView mSkeletonLoadingView;

    /**
     * Tells the worker service whether the home page is showing: onPause sends false, and onResume
     * sends true for a visible tab unless the splash manager still holds the page.
     */
    public static void sendAppearEvent(boolean isAppear) {
        MachMap machMap = new MachMap();
        machMap.put("appear", isAppear);
        MPWorkServiceManager.getInstance().sendEvent(
                new WorkerEvent("homepage_appear_to_worker", machMap));
    }

    /**
     * Combines c1.b for 56f, c1.f and, only when the search bar exists and is VISIBLE, the search
     * bar's current height. The layout provider subtracts the result from the fragment view's
     * height.
     */
    public static int getTopOffset(K3HomeFragment fragment) {
        boolean searchBarVisible = fragment.mSearchBar != null && fragment.mSearchBar.getVisibility() == View.VISIBLE;
        int toolbarHeight = c1.b(fragment.getContext(), 56f);
        int topOffset = searchBarVisible ? fragment.mSearchBar.getHeight() + c1.f(fragment.getContext()) : c1.f(fragment.getContext());
        topOffset += toolbarHeight;
        return topOffset;
    }

    /**
     * Called from onViewCreated when the startup optimisation is off and from
     * executeDelayLoadHomeTask when it is on; the flag makes the second call do nothing. If
     * registration throws, the flag stays false and a later call tries again. onDestroyView
     * unregisters the receiver.
     */
    public final void registerNotificationReceiver() {
        if (!mIsNotificationReceiverRegistered) {
            try {
                mNotificationBarReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent != null && "com.sailor.remove.notification.bar".equals(intent.getAction())) {
                            // 移除NotificationBar
                            try {
                                // The bar is null until bindNotificationBar finds it in the view,
                                // so a broadcast that arrives earlier is ignored.
                                if (mBottomNotificationBar != null) {
                                    mBottomNotificationBar.reset();
                                }
                            } catch (Exception e) {
                                TunnelLogger.logFormattedDefault(TAG, e, "移除NotificationBar失败");
                            }
                        }
                    }
                };

                IntentFilter filter = new IntentFilter("com.sailor.remove.notification.bar");
                LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mNotificationBarReceiver, filter);
                mIsNotificationReceiverRegistered = true;
            } catch (Exception e) {
                TunnelLogger.logFormattedDefault(TAG, e, "注册NotificationBar广播接收器失败");
            }
        }
    }

    /**
     * Records C1 once. If positions were bound while only header tracking was on, it then adds
     * that many positions to mPreRenderPositions, starting at its size minus one: with {0,1,2} and
     * two header positions it adds 2 and 3, giving {0,1,2,3}.
     */
    public final void reportC1() {
        if (mIsReportC1Done) {
            return;
        }
        mIsReportC1Done = true;
        TunnelLogger.logRawTagged(TAG, "Report C1.");

        CHomepageMeter.recordC1();

        int addNumber = mLastPreRenderPositions.size();
        if (addNumber == 0) {
            return;
        }
        int preRenderLastPosition = mPreRenderPositions.size() - 1;
        for (int i = 0; i < addNumber; i++) {
            mPreRenderPositions.add(preRenderLastPosition + i);
        }
    }

    /**
     * position is the last card that counts toward the first screen, and isHasFeedItem tells
     * whether feed cards beyond the MARKET section were needed to fill it. Runs once; it records
     * C2, starts the deferred setup and reports per-card render costs. It then saves the flexbox
     * card types, reports the activity fully drawn and schedules startup tasks.
     */
    public final void reportC2(int position, boolean isHasFeedItem) {
        if (mIsReportC2Done) {
            return;
        }
        mIsReportC2Done = true;
        // 投放参考指标
        HashMap<String, Object> params = new HashMap<>();
        IndexPair indexPair = StartInfoCollector.INSTANCE.collect(SecurityHelper.getContext());

        params.put("startReason", indexPair.getPrimaryIndex());
        params.put("startType", indexPair.getSecondaryIndex());
        // 为 C2 添加参数
        CHomepageMeter.recordC2(params);

        // Type 0 marks the deferred setup as started by C2; when the startup optimisation is on,
        // this is where the postponed binding normally happens.
        executeDelayLoadHomeTask(0);

        long totalRenderCost = 0L;
        long flexboxRenderCost = 0L;

        FlashDataStore flashDataStore = getAdapter().getDataSource();
        ArrayList<String> flexBoxTypes = new ArrayList<>();
        HashMap<Object, Object> costMap = new HashMap<>();
        // The range includes position. A card's cost is updatedAt minus createdAt, and bindCard
        // stamps updatedAt. With costs 10, 30 and 20 where only card 1 has category
        // dynamic_layout, the total is 60, the flexbox cost 30 and the flexbox count 1.
        for (int i = 0; i <= position; i++) {
            FlashData cardData = flashDataStore.getVisibleCard(i);
            String cardCategory = cardData.getCardCategory();
            String cardType = cardData.getType();
            long height = cardData.updatedAt - cardData.createdAt;
            totalRenderCost += height;
            if (TextUtils.equals(cardCategory, "dynamic_layout")) {
                flexboxRenderCost += height;
                flexBoxTypes.add(cardType);
            }
            costMap.put("pos_" + i + "_category", cardCategory);
            costMap.put("pos_" + i + "_type", cardType);
            costMap.put("pos_" + i + "_cost", height);
        }
        // These durations come from meter steps recorded elsewhere under these names; the log
        // below subtracts the list's first-render step from each.
        long c1 = CHomepageMeter.getDuration("c_homepage_cache_render_end");
        long c2 = CHomepageMeter.getDuration("c_homepage_net_render_end");
        long redrawCost = CHomepageMeter.getDuration("home_fragment_list_first_render");
        costMap.put("c1", c1);
        costMap.put("c2", c2);
        costMap.put("totalRenderCost", totalRenderCost);
        costMap.put("flexBoxRenderCost", flexboxRenderCost);
        costMap.put("flexBoxRenderCount", flexBoxTypes.size());
        costMap.put("pageRenderCost", System.currentTimeMillis() - mStartTimeMillis);
        costMap.put("isHasFeedItem", isHasFeedItem);
        costMap.put("business", "keeta_homepage");
        HomePageMonitor.reportNewRenderCostTime(c2, new HashMap<>(), costMap);
        TunnelLogger.logRawTagged(TAG, "c1:" + c1 + ",c2:" + c2 + ", render:" + (c1 - redrawCost) + "|" + (c2 - redrawCost));
        BaselineState.getBuild();
        // 缓存首页的 flexbox 卡片类型
        FlexboxResourceManager.getInstance().saveLastHomePageNames(flexBoxTypes);
        FragmentActivity activity = getActivity();
        // reportFullyDrawn is called only while the activity is alive, and any exception from it
        // is dropped so that reporting continues.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            try {
                activity.reportFullyDrawn();
            } catch (Exception e) {
                // ignore
            }
        }

        CSplashMeter.reportStep("T3", params);
        HomePageMonitor.reportRenderCostTime(isHasFeedItem ? 1 : 0, System.currentTimeMillis() - mStartTimeMillis);
        StartupTaskRunner.INSTANCE.scheduleTasks(getActivity());
        CHomepageMeter.dump();
    }

    @NonNull
    @Override
    public final DisplayReadyTracker createDisplayReadyHelper() {
        // The tracker is keyed "home" and is enabled by a remote switch;
        // onDisplayReadyHelperCreated then registers the page's handlers on it.
        return new DisplayReadyTracker("home", HomePageHornSwitches.isComponentDisplayReadyEnabled());
    }

    /**
     * Queues two runnables built from this fragment, one on the app bar and one on the list view,
     * so they run after the current layout pass; each is skipped when its view does not exist.
     * refreshHome and onListLoadMore call this.
     */
    public final void postLayoutUpdates() {
        if (mAppBarLayout != null) {
            mAppBarLayout.post(new l1(this, 2));
        }
        if (listView != null) {
            listView.post(new androidx.camera.lifecycle.b(this, 2));
        }
    }

    /**
     * Bundles the base view model's refresh and event live data with a filter panel listener and a
     * layout provider for the list's cards.
     */
    @NonNull
    @Override
    public final K3HomeDependencies createItemStyle() {
        return new K3HomeDependencies(viewModel.refreshEventLiveData, viewModel.eventLiveData, new PanelActionListener() {
            @Override
            public void onItemClicked(PanelItemVo panelItem, int position) {
            }

            @Override
            public void clearSelection() {
                // The panel is built by initBottomTabBarLayout, which runs during
                // createContentView without the startup optimisation and during the deferred setup
                // with it; until then the call is logged and ignored.
                if (mFilterBarPanelView == null) {
                    TunnelLogger.logFormattedWithTag(TAG_FILTER_BAR, "K3HomeInjector showPanelView, mPopupWindow is null, return");
                    return;
                }

                mFilterBarPanelView.hidePanel();
                // 恢复 AppBarLayout 滚动事件
                mAppBarLayoutBehavior.setScrollEnabled(true);
            }

            @Override
            public void onOptionSelected(PanelItemVo panelItem, String subTabText) {

            }

            @Override
            public void onSubItemSelected(PanelItemVo panelItem, PopupCallback popupCallback, LxReportSourceModel lxReportSourceModel) {
                if (mFilterBarPanelView == null) {
                    TunnelLogger.logFormattedWithTag(TAG_FILTER_BAR, "K3HomeInjector showPanelView, mPopupWindow is null, return");
                    return;
                }

                TunnelLogger.logRawTagged(TAG_FILTER_BAR, "K3HomeInjector showPanelView, mPopupWindow is null, return");
                mFilterBarPanelView.show(panelItem, popupCallback, lxReportSourceModel);
                // 禁止 AppBarLayout 滚动事件，使其无法收起
                mAppBarLayoutBehavior.setScrollEnabled(false);
            }

            @Override
            public void applyFilterOptions(PanelItemVo panelItem, FeedOptions defaultFeedOptions, LxFilterParams filterBarParams) {
                // The tab key is replaced with "-999" before the parameters are stored;
                // buildHomeRequest copies it into extraMap.tab_key of the next feed request.
                filterBarParams.setTabKey("-999");
                if (!(viewModel instanceof K3HomeViewModel)) {
                    TunnelLogger.logFormattedWithTag(TAG_FILTER_BAR, "K3HomeInjector onFilterOptionsChanged, mBaseViewModel is not K3HomeViewModel, return");
                    return;
                }

                K3HomeViewModel horseViewModel = (K3HomeViewModel) viewModel;
                horseViewModel.setFeedOptions(defaultFeedOptions);
                horseViewModel.setFilterParams(filterBarParams);
                // As after a market refresh (K3ListPostRunnable), the filtered feed's arrival
                // re-posts the layout updates.
                MiuiVersionCheckTask callback = new MiuiVersionCheckTask(K3HomeFragment.this, 1);
                // Resetting the page counter makes buildHomeRequest send page 0 with an empty
                // trace id, so the filtered feed restarts from its first page.
                mK3ViewModel.refreshCounter.setValue(0);
                K3HomeRequestParams buildHomeRequestParams = buildHomeRequest();
                mK3ViewModel.refreshFeed(buildHomeRequestParams, callback);
            }

            @Override
            public LxReportSourceModel getReportSourceModel() {
                return createReportSourceModel();
            }

            @Nullable
            @Override
            public FeedOptions getFeedOptions() {
                return ((K3HomeViewModel) viewModel).getFeedOptions();
            }

            @Override
            public boolean isFilterChanged() {
                // Reports the view model's canRefresh flag: the refresh start, refresh end, empty
                // and load-more callbacks set it true, and the error and scroll-idle callbacks set
                // it false.
                boolean canFilterClick = ((K3HomeViewModel) viewModel).getCanRefresh();
                TunnelLogger.logRawTagged(TAG_FILTER_BAR, "canFilterClick: " + canFilterClick);
                return canFilterClick;
            }
        }, new K3HomeLayoutProvider() {
            @Override
            public View findViewByName(String viewName) {
                // Because remove both returns and drops the entry, each cached view is handed out
                // at most once; a name that is missing also gives null.
                if (mPendingViewCache != null) {
                    // 找到后，立即从 Map 中移除，这是一种一次性消耗的模式
                    return mPendingViewCache.remove(viewName);
                }

                // 如果 map 不存在，返回 null
                return null;
            }

            @Override
            public int getHeight() {
                // Returns -1 until the fragment has a view; otherwise it returns the view height
                // minus getTopOffset.
                View view = getView();
                if (view == null) {
                    return -1;
                }
                return view.getHeight() - getTopOffset(K3HomeFragment.this);
            }

            @Override
            public int getContentHeight() {
                View view = getView();
                if (view == null) {
                    return -1;
                }
                // Gives the height of the footer area below the feed cards, or -1 when there is no
                // view or the four counted feed card types already fill the visible area.
                int parentHeight = view.getHeight() - getTopOffset(K3HomeFragment.this);
                final float NO_MORE_DATA_TIPS_TEXT_OFFSET = 0.5f;
                int height = c1.b(getContext(), 128f);
                // With parentHeight 1000 and a card height of 300, count is ceil(1000/300) = 4.
                // Two cards give 1000 - 600 + 150 = 550, kept unless the footer text and margins
                // need more; four or more cards give -1.
                int count = (int) Math.ceil((float) parentHeight / height);
                int itemCount = adapter.getDataSource().countOfType("kflexbox_sailor_c_home_page_feeds_card_golden") +
                        adapter.getDataSource().countOfType("kflexbox_sailor_c_home_page_feeds_grocery_card") +
                        adapter.getDataSource().countOfType("kflexbox_sailor_c_home_page_feeds_theme_card") +
                        adapter.getDataSource().countOfType("kflexbox_sailor_c_home_page_feeds_card_with_dishes_golden");
                if (itemCount >= count) {
                    return -1;
                }
                Resources resources = K3HomeFragment.this.getContext().getResources();
                int noMoreStrTopMargin = resources.getDimensionPixelOffset(R.dimen.no_more_tips_text_top_margin);
                int noMoreStrHeight = resources.getDimensionPixelOffset(R.dimen.no_more_tips_text_size);
                int noMoreStrBottomMargin = resources.getDimensionPixelOffset(R.dimen.no_more_tips_text_bottom_margin);
                int noMoreStrWholeHeight = noMoreStrHeight + noMoreStrTopMargin;
                // 加载更多文本区域下移0.5倍item高度
                return Math.max(parentHeight - itemCount * height + (int) (height * NO_MORE_DATA_TIPS_TEXT_OFFSET),
                        noMoreStrWholeHeight + noMoreStrBottomMargin);
            }
        });
    }

    @Override
    public final IDynamicReporter createDynamicReporter() {
        // Hands back the base fragment's dynamicCallbacks; refreshHome and onDestroy clear its
        // exposure keys.
        return dynamicCallbacks;
    }

    /**
     * The container starts hidden and its controller is registered with the dynamic layout host.
     * After that, BottomOverlayObserver drives it from each home response, for as long as the view
     * lifecycle lasts.
     */
    public final void bindBottomOverlay(View rootView) {
        if (rootView == null) {
            return;
        }
        BottomOverlayContainer container = rootView.findViewById(R.id.bottom_overlay_container);
        container.setVisibility(View.GONE);
        registerDynamicLayout(container.getController());

        viewModel.homeResponseLiveData.observe(getViewLifecycleOwner(), new BottomOverlayObserver(container));
    }

    @NonNull
    @Override
    public final ListDataSource<K3HomeRequestParams, K3HomeResponse> createRequestParams() {
        // The repository doubles as the list data source; createViewModel hands the same lazily
        // built instance to the view model factory.
        return getK3HomePageRepository();
    }

    /**
     * The controller is kept across calls, but init runs every time with a registrar that forwards
     * each non-null dynamic controller to registerDynamicLayout or unregisterDynamicLayout; home
     * responses then reach K3HomeResponseObserver.
     */
    public final void bindBottomOrderSection() {
        if (mTaskBannerController == null) {
            mTaskBannerController = new TaskBannerController();
        }
        mTaskBannerController.init(getActivity(), getView(), new TaskBannerController.DynamicManagerRegistrar() {
            @Override
            public void unregisterAll(DynamicController[] controllers) {
                for (DynamicController controller : controllers) {
                    if (controller != null) {
                        unregisterDynamicLayout(controller);
                    }
                }
            }

            @Override
            public void registerAll(DynamicController[] controllers) {
                for (DynamicController controller : controllers) {
                    if (controller != null) {
                        registerDynamicLayout(controller);
                    }
                }
            }
        });
        viewModel.homeResponseLiveData.observe(getViewLifecycleOwner(), new K3HomeResponseObserver(this));
    }

    @Override
    public final FlashBaseListViewModel<K3HomeRequestParams, K3HomeResponse> createViewModel(ListDataSource<K3HomeRequestParams, K3HomeResponse> listDataSource) {
        // ViewModelProviders uses the factory only when this fragment's store holds no
        // K3HomeViewModel yet; an existing instance is returned as it is, together with the
        // repository it was first built with.
        K3HomeViewModelFactory factory = new K3HomeViewModelFactory(getK3HomePageRepository());
        K3HomeViewModel k3HomeViewModel = ViewModelProviders.of(this, factory).get(K3HomeViewModel.class);
        mK3ViewModel = k3HomeViewModel;
        return k3HomeViewModel;
    }

    /**
     * Requires the fragment view. The status view starts hidden, and SwitchObserver then drives it
     * from floatOrderLiveData for the view's lifetime.
     */
    public final void bindOrderStatusView() {
        mOrderStatusBottomView = getView().findViewById(R.id.float_order_status);
        mOrderStatusBottomView.setVisibility(View.GONE);
        mOrderStatusBottomView.setCallback(new androidx.lifecycle.viewmodel.compose.d(this));
        mK3ViewModel.floatOrderLiveData.observe(getViewLifecycleOwner(), new SwitchObserver(this, 1));
    }

    @NonNull
    @Override
    public final com.meituan.android.dynamiclayout.api.DynamicConfig.Builder configureLayoutBuilder(@NonNull com.meituan.android.dynamiclayout.api.DynamicConfig.Builder builder, int position, DynamicData data) {
        super.configureLayoutBuilder(builder, position, data);
        // Set after the super call, so this converter replaces any converter the base
        // configuration put on the builder.
        builder.setDimensionConverter(DynamicScaleConfig.INSTANCE);
        return builder;
    }

    /**
     * Returns false without a context; otherwise it compares the absolute list scroll distance
     * plus the absolute app bar offset with twice c1.d(context).
     */
    public final boolean isScrolledPastThreshold() {
        if (getContext() == null) {
            return false;
        }
        int scrollOffsetSum = getScrollOffsetSum();
        return scrollOffsetSum >= c1.d(getContext()) * 2;
    }

    @Override
    public final String getBizKey() {
        return "keeta_homepage";
    }

    /**
     * Scrolls so the common filter bar card sits at the computed offset, and does nothing unless
     * the adapter, its data source, its holder listener and the sticky banner view all exist.
     */
    public final void scrollToFilterBar(int offset) {
        if (adapter != null && adapter.getDataSource() != null && adapter.getHolderListener() != null && mSpecialBusinessView != null) {
            int filterBarPosition = adapter.getDataSource().indexOfType("native_sailor_c_common_filter_bar");
            int positionTop = adapter.getHolderListener().getItemOffset(filterBarPosition);
            // The banner counts as 0 when GONE, otherwise as the larger of its own height and the
            // sticky manager's overlay height.
            int bannerHeight = mSpecialBusinessView.getVisibility() == View.GONE ? 0 : Math.max(mSpecialBusinessView.getHeight(), mSpecialBusinessHelper.getOverlayHeight());
            int overlayHeight = mStickyHeaderHelper != null ? mStickyHeaderHelper.getStickyHeight() : 0;
            if (filterBarPosition >= 0) {
                // Example: item offset 40, caller offset 10, banner 120 and sticky header 60 give
                // -(40 + 10) + 120 + 60 = 130 as the layout manager offset for the filter bar's
                // position.
                int distance = -(positionTop + offset) + bannerHeight + overlayHeight;
                listView.stopScroll();
                RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(filterBarPosition, distance);
                }
                // The RefreshTask is posted to the app bar so it runs after the scroll request has
                // been handled.
                mAppBarLayout.post(new RefreshTask(1, false, this));
            }
        }
    }

    @NonNull
    @Override
    public final Map<String, Object> getExtraParams() {
        Map<String, Object> feedSlotHostContext = new HashMap<>();
        feedSlotHostContext.put("home_window_id", K3HomeUtils.getHomeWindowId());
        try {
            BaselineState.getEnvironment();
            String uuid = BaselineState.getEnvironment().getUuid();
            if (uuid != null) {
                feedSlotHostContext.put("uuid", uuid);
            }
            BaselineState.getBuild();
            String version = BaselineState.getBuild().versionName();
            if (version != null) {
                feedSlotHostContext.put("version", version);
            }

            if (HandlerRegistry.getInstance() != null) {
                ArrayList<String> eventTypes = HandlerRegistry.getInstance().getHandlers();
                if (eventTypes != null) {
                    feedSlotHostContext.put("mtf_event_handlers", eventTypes);
                }
            }
        } catch (Throwable e) {
            TunnelLogger.logMessageWithThrowable(TAG, "getFeedSlotHostContext failed", e);
        }
        return feedSlotHostContext;
    }

    /**
     * Runs the order status recovery only while recovery is pending, the user has not closed the
     * status, and nothing is showing yet.
     */
    public final void refreshOrderStatus() {
        boolean isShowOrderStatusView = isOrderStatusShowing();
        TunnelLogger.logRawTagged(TAG, "tryRefreshOrderStatus: isOrderStatusRecovering=" + mK3ViewModel.isOrderStatusRecovering
                + ", isOrderStatusClosed=" + mK3ViewModel.isOrderStatusClosed + ", isShowOrderStatusView=" + isShowOrderStatusView);
        if (mK3ViewModel.isOrderStatusRecovering && !mK3ViewModel.isOrderStatusClosed && !isShowOrderStatusView) {
            // Returning here leaves the recovering flag set, so the next onResume or tab show
            // tries again once the MARKET section has loaded.
            if (adapter.getDataSource().getMarketSection() == null) {
                TunnelLogger.logFormattedWithTag(TAG, "tryRefreshOrderStatus: MARKET section is missing, wait retry");
                return;
            }
            // The flag is cleared before the request so recovery is started only once.
            mK3ViewModel.isOrderStatusRecovering = false;
            mK3ViewModel.refreshOrderStatusRecover();
        }
    }

    @Override
    public final LxReportSourceModel createReportSourceModel() {
        // Every report from this page carries this page id and user_get_mode "1".
        LxReportSourceModel model = new LxReportSourceModel("c_waimai_c_overseas_aatucy3n");
        HashMap<String, Object> commonParams = new HashMap<>();
        commonParams.put("user_get_mode", "1");
        model.setCommonParams(commonParams);
        return model;
    }

    @Override
    public final void onDisplayReadyHelperCreated(@NonNull DisplayReadyTracker tracker) {
        DisplayReadyRegistrar.registerHandlers(tracker);
    }

    @Override
    public final View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // With the startup optimisation, the new layout is inflated and the filter panel is built
        // later in the deferred setup; without it, the panel is built first and then the full
        // layout is inflated.
        CHomepageMeter.recordStep("home_fragment_view_inflate");
        View view;
        if (HomePageOptFlags.isHomePageStartupOptEnabled(getContext())) {
            view = inflater.inflate(R.layout.fragment_k3_home_new, container, false);
        } else {
            initBottomTabBarLayout();
            view = inflater.inflate(R.layout.fragment_k3_home, container, false);
        }
        return view;
    }

    @Override
    public final void onListDataLoaded(ArrayList newCards, FlashDataStore.ChangeInfoHolder changeInfoHolder) {
        FlashListChangeInfo changeInfo = changeInfoHolder.changeInfo;
        // Reason 21 appears in two of the checks below, so one change can both mark that no render
        // is needed and start the deferred setup with type 2.
        int changeReason = changeInfo.changeReason;
        // A rendered load-more page (reason 30) releases the page state its request waits on.
        if (changeReason == 30) {
            mK3ViewModel.pushCurrentTime();
        }
        // For tertiary reasons and reason 21, the view model learns when none of the new cards is
        // of type mach_pro_common.
        if (K3HomeConstants.tertiaryIds.contains(changeReason) || 21 == changeReason) {
            // 列表中没有 mach_pro_common 卡片时通知 ViewModel
            boolean hasDaltaVoCard = false;
            for (Object card : newCards) {
                if (TextUtils.equals(((FlashData) card).getType(), "mach_pro_common")) {
                    hasDaltaVoCard = true;
                    break;
                }
            }
            if (!hasDaltaVoCard) {
                mK3ViewModel.markNoNeedRender();
            }
        }
        // Primary and secondary reasons run the deferred setup with type 1 only when C2 can no
        // longer trigger it: the meter has already reported, or one of the session flags disables
        // timing. For other reasons, only 21 starts the setup, with type 2.
        if (!K3HomeConstants.primaryIds.contains(changeReason) && !K3HomeConstants.secondaryIds.contains(changeReason)) {
            if (changeReason == 21) {
                executeDelayLoadHomeTask(2);
            }
        } else if (CHomepageMeter.hasReported() || mIsHasHidden || mIsHasScrolling || mIsLoadRefresh || mIsStateSaved) {
            executeDelayLoadHomeTask(1);
        }
    }

    @Override
    public final void onListRefreshStart() {
        mK3ViewModel.setCanRefresh(true);
        Toast.makeText(getContext(), I18nStrings.getDefaultErrorMessage(), Toast.LENGTH_SHORT).show();
        if (mSaigonPullToRefreshView != null) {
            mSaigonPullToRefreshView.setScrollEnable(true);
            mSaigonPullToRefreshView.finishRefresh();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mSkeletonLoadingView != null) {
            mSkeletonLoadingView.setVisibility(View.GONE);
            mSkeletonLoadingView.stopAnimation();
        }
    }

    @Override
    public final void onListRefreshEnd() {
        mK3ViewModel.setCanRefresh(true);
        if (mSaigonPullToRefreshView != null) {
            mSaigonPullToRefreshView.setScrollEnable(true);
            mSaigonPullToRefreshView.finishRefresh();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mSkeletonLoadingView != null) {
            mSkeletonLoadingView.setVisibility(View.GONE);
            mSkeletonLoadingView.stopAnimation();
        }
    }

    @Override
    public final void onListEmpty() {
        mK3ViewModel.setCanRefresh(true);

        if (mSaigonPullToRefreshView != null) {
            mSaigonPullToRefreshView.finishRefresh();
        }
    }

    @Override
    public final void onListLoadMore() {
        mK3ViewModel.setCanRefresh(true);
        if (mSaigonPullToRefreshView != null) {
            mSaigonPullToRefreshView.setScrollEnable(true);
            mSaigonPullToRefreshView.finishRefresh();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mSkeletonLoadingView != null) {
            mSkeletonLoadingView.setVisibility(View.GONE);
            mSkeletonLoadingView.stopAnimation();
        }

        postLayoutUpdates();
    }

    @Override
    public final void onListError() {
        mK3ViewModel.setCanRefresh(false);
        setPageState(PageState.LOAD_MORE);
    }

    @Override
    public final void onListChanged(@NonNull FlashListChangeInfo changeInfo) {
        // Order matters: tracking flags are set first, and reasons 21 and 30 clear both flags
        // afterwards, so a reason in both a tracking set and {21, 30} ends with tracking off.
        int changeReason = changeInfo.changeReason;
        if (K3HomeConstants.promotionIds.contains(changeReason)) {
            if (mStickyHeaderHelper != null) {
                mStickyHeaderHelper.clearStickyViews();
            }
        }
        if (K3HomeConstants.primaryIds.contains(changeReason)) {
            mIsScrollingFeedsTracked = true;
        }
        if (K3HomeConstants.bannerIds.contains(changeReason)) {
            mIsHeaderLoadTracked = true;
        }
        if (21 == changeReason || 30 == changeReason) {
            mIsScrollingFeedsTracked = false;
            mIsHeaderLoadTracked = false;
        }
        if (changeReason == 30) {
            // Reason 30 reports feed items that repeat across pages, with the repository's current
            // trace id.
            K3HomeUtils.reportRepeatedFeedItems(adapter.getDataSource(), changeInfo, mDataRequester.getBizTraceId());
        }

        K3HomeResponse response = viewModel.homeResponseLiveData.getValue();
        if (response != null) {
            PuzzleResponse puzzleResponse = response.feedListData;
            // Only a successful feed puzzle response is copied into the view model; a failed one
            // leaves the previous value.
            if (puzzleResponse != null && puzzleResponse.isSuccess()) {
                mK3ViewModel.setPuzzleResponse(response.feedListData);
            }
        }

        int reason = changeInfo.changeReason;
        String changeType = changeInfo.changeType;
        TunnelLogger.logRawTagged(TAG, "onPreUpdateDataToStore: changeReason: " + reason + ", changeType: " + changeType);
        if (TextUtils.equals(changeType, "updateAll")) {
            TunnelLogger.logRawTagged(TAG, "onPreUpdateDataToStore: mDynamicManager reset");
            // A full update resets every dynamic layout in the list engine. A section update with
            // reason 41 keeps the engine entries at the positions the data source returns for the
            // new sections and clears the rest.
            dynamicHolder.getListEngine().clearAll();
        } else if (TextUtils.equals(changeType, "updateSection") && reason == 41) {
            ArrayList keepPositions = adapter.getDataSource().getKeepPositions(changeInfo.flashListWrapper);
            dynamicHolder.getListEngine().clearExcept(keepPositions);
            TunnelLogger.logRawTagged(TAG, "onPreUpdateDataToStore keepPositions: " + keepPositions);
        }
    }

    @Override
    public final void onListScrollIdle() {
        // Blocks refreshing, sends REFRESH to the adapter and disables pull-to-refresh scrolling.
        mK3ViewModel.setCanRefresh(false);
        setPageState(PageState.REFRESH);
        if (mSaigonPullToRefreshView != null) {
            mSaigonPullToRefreshView.setScrollEnable(false);
        }
    }

    @Override
    public final void updateVisibleRange() {
        // After the base update, the toolbar gets the latest float component and the search bar
        // the latest market component, or null when the state holds none.
        super.updateVisibleRange();
        if (mToolbar != null) {
            OptionalComponentWrapper floatComponent = mK3ViewModel.floatState.getValue();
            mToolbar.setToolbarData(floatComponent != null ? floatComponent.component : null);
        }
        if (mSearchBar != null) {
            OptionalComponent marketComponent = mK3ViewModel.marketState.getValue();
            mSearchBar.setSearchBarData(marketComponent != null ? marketComponent.component : null);
        }
    }

    @NonNull
    @Override
    public final rx.Completable computeListDiff(DiffUtil.DiffResult result, ArrayList newCards,
                                      FlashDataStore.ChangeInfoHolder changeInfoHolder) {

        // The base diff result is the default; the labelled block below may replace it with an
        // action, and every path then gets StopAction on completion and RenderErrorAction on
        // error.
        rx.Completable observable = super.computeListDiff(result, newCards, changeInfoHolder);

        // 各分支选定最终的 observable 后跳出，统一追加完成与错误处理
        diff:
        {
            // Without a dynamic holder or change info, the base result is used unchanged.
            if (dynamicHolder == null) {
                break diff;
            }
            FlashListChangeInfo changeInfo = changeInfoHolder.changeInfo;
            if (changeInfo == null) {
                break diff;
            }
            FlashListWrapper sections = changeInfo.flashListWrapper;
            boolean isHomePageOpt = HomePageOptFlags.isFlexboxRenderOptEnabled(getContext());
            int changeReason = changeInfo.changeReason;
            // With the render optimisation on, tertiary reasons may truncate the MARKET section
            // and most default reasons run ModuleRefreshAction; without it, default reasons either
            // reload modules or scroll to a range.
            if (isHomePageOpt) {
                if (K3HomeConstants.tertiaryIds.contains(changeReason)) {
                    FlashDataStore.SectionData mk = sections.findSectionById("MARKET");
                    // A missing or empty MARKET section keeps the base result and skips the reason
                    // 30 check.
                    if (mk == null || mk.isEmpty()) {
                        break diff;
                    }
                    int preloadSize = HomePageHornSwitches.getK3HomeMarkFirstRenderSize();
                    // MARKET sections larger than the configured first-render size are truncated
                    // by ScrollToLastAction. Sections at or below that size fall out of this
                    // chain and reach the reason 30 check below.
                    if (mk.size() > preloadSize) {
                        mk.size();
                        observable = rx.Completable.fromAction(new ScrollToLastAction(this, preloadSize, mk));
                        break diff;
                    }
                } else if (K3HomeConstants.defaultIds.contains(changeReason) && changeReason != 21 && changeReason != 41) {
                    FlashDataStore.SectionData feedBody = sections.findSectionById("FEED_BODY");
                    if (feedBody != null && !feedBody.isEmpty()) {
                        String targetCardId = ((FlashData) feedBody.getCards().get(0)).getId();
                        for (int i = 0; i < newCards.size() && !((FlashData) newCards.get(i)).getId().equals(targetCardId); i++) {
                        }
                        feedBody.getCards().size();
                        observable = rx.Completable.fromAction(new ModuleRefreshAction(this));
                    }
                    break diff;
                }
            } else if (K3HomeConstants.defaultIds.contains(changeReason)) {
                // Reasons other than 11 and 15 reload the modules; 11 and 15 target the first
                // FEED_BODY card instead.
                if (changeReason != 11 && changeReason != 15) {
                    observable = rx.Completable.fromAction(new ModuleReloadAction(this));
                    break diff;
                }

                FlashDataStore.SectionData feedBody = sections.findSectionById("FEED_BODY");
                if (feedBody != null && !feedBody.isEmpty()) {
                    String targetCardId = ((FlashData) feedBody.getCards().get(0)).getId();
                    // 在列表中找到 targetCardId 的位置
                    int targetIndex = -1;
                    for (int i = 0; i < newCards.size(); i++) {
                        if (((FlashData) newCards.get(i)).getId().equals(targetCardId)) {
                            targetIndex = i;
                            break;
                        }
                    }

                    // Example: the first feed card at list index 7 gives a target of 9 when
                    // FEED_BODY holds 20 cards, and 7 when it holds 5. If the card is not found,
                    // the target is 1 for sections of two or more cards.
                    int resetExposeTarget = targetIndex + 2;
                    resetExposeTarget = resetExposeTarget < feedBody.getCards().size() ? resetExposeTarget : targetIndex;
                    feedBody.getCards().size();
                    observable = rx.Completable.fromAction(new ScrollToRangeAction(this, resetExposeTarget, feedBody));
                }
                break diff;
            }

            // Reached without the render optimisation for non-default reasons, and with it for
            // reasons no earlier branch handled.
            if (changeReason == 30) {
                FlashDataStore.SectionData feedBody = sections.findSectionById("FEED_BODY");
                if (feedBody != null && !feedBody.isEmpty()) {
                    String targetCardId = ((FlashData) feedBody.getCards().get(0)).getId();

                    // 在列表中找到 targetCardId 的位置
                    int targetIndex = -1;
                    for (int i = 0; i < newCards.size(); i++) {
                        if (((FlashData) newCards.get(i)).getId().equals(targetCardId)) {
                            targetIndex = i;
                            break;
                        }
                    }

                    if (targetIndex != -1) {
                        int cardsSize = feedBody.getCards().size();
                        // Example: 10 feed cards and a configured load-more preload count of 6
                        // give min(10, 5) = 5.
                        int preloadSize = Math.min(cardsSize, DynamicConfig.getInstance().getLoadMorePreloadCount() - 1);
                        // The scroll action is created on the computation scheduler and its result
                        // is delivered on the main thread.
                        observable = rx.Completable.create(new ScrollToPositionAction(this, targetIndex, preloadSize, changeReason))
                                .subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                    }
                }
            }
        }

        return observable.doOnCompleted(new StopAction(this)).doOnError(new RenderErrorAction(this));
    }

    @Override
    public final void bindCard(FlashBaseViewHolder holder, int position, CardRenderResult renderResult) {
        if (holder.getCardData() != null) {
            holder.getCardData().updatedAt = System.currentTimeMillis();
        }

        onCardRendered(holder, renderResult);

        ItemHeightRecorder itemHeightRecorder = getAdapter().getHolderListener();
        ItemHeightRecorder.ItemHeight itemHeight = itemHeightRecorder.getItemHeight(position);
        holder.getCardDelegate().getCardType();
        // 卡片类型与记录不一致时说明 itemView 已被复用，清除缓存的高度
        if (itemHeight != null && !TextUtils.equals(holder.getCardDelegate().getCardType(), itemHeight.cardType)) {
            itemHeightRecorder.removeItemHeight(position);
            itemHeight = null;
        }
        if (mIsScrollingFeedsTracked) {
            mPreRenderPositions.add(position);
            if (itemHeight != null) {
                // Only a position whose height is already known makes onHeightChanged measure the
                // first screen again.
                onHeightChanged();
            }
        } else if (mIsHeaderLoadTracked) {
            mLastPreRenderPositions.add(position);
        }
    }

    /**
     * Needs the host activity; the bottom margin of the tab bar's layout params is used as the tab
     * bar height, and 0 when the params have no margins. Each call builds a new filter panel
     * attached to the activity root.
     */
    public final void initBottomTabBarLayout() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = ((ViewGroup) activity.findViewById(R.id.ll_bottom_tab_bar)).getLayoutParams();
        ViewGroup motherActivityRootView = (ViewGroup) activity.findViewById(R.id.activity_root);
        int bottomTabBarHeight = 0;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            bottomTabBarHeight = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        mFilterBarPanelView = FilterBarPanelFactory.createFilterBarPanel(getContext(), bottomTabBarHeight, motherActivityRootView,
                createReportSourceModel());
    }

    /**
     * Does nothing until the adapter exists.
     */
    public final void setPageState(@NonNull PageState state) {
        if (getAdapter() != null) {
            getAdapter().notifyPageState(state);
        }
    }

    public final void loadHomeData() {
        K3HomeRequestParams requestParams = buildHomeRequest();
        // Before the repository has marked its first load as requested, event 2 is used; after
        // that, the event comes from buildHomeRequest, which sets 3 on a restart after a region
        // change.
        int requestEvent = K3HomePageRepository.sFirstLoadRequested ? requestParams.marketParams.requestEvent : 2;
        HomePageRequestValidity.applyValidityFlag(requestParams.marketParams, requestEvent);
        // Each load takes the next value of the shared counter in K3HomeConstants as its
        // defaultIndex.
        requestParams.defaultIndex = ++K3HomeConstants.currentLoadingStyle;
        viewModel.firstLoad(requestParams);
        if (!HomePageOptFlags.isHomePageStartupOptEnabled(getContext())) {
            mDynamicManager.checkRegionPopup(getActivity());
        }
    }

    @MainThread
    public final void executeDelayLoadHomeTask(int taskType) {
        TunnelLogger.logRawTagged(TAG, "executeDelayLoadHomeTask isHasDelayLoadHomeTask:" + mIsDelayLoadTaskRunning + ", type:" + taskType);
        if (mIsDelayLoadTaskRunning) {
            return;
        }
        mIsDelayLoadTaskRunning = true;

        // The fallback timer is cancelled because the work it would start is happening now.
        mainHandler.removeCallbacks(delayLoadTask);

        // With the startup optimisation, this is where the binding that onViewCreated skipped
        // takes place: panel, observers, stub views, receivers and the region popup check.
        if (HomePageOptFlags.isHomePageStartupOptEnabled(getContext())) {
            initBottomTabBarLayout();
            mK3ViewModel.observeRenderState(getSuperLifecycleOwner());
            mHomeViewModel.eventLiveData.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 1));
            mK3ViewModel.floatState.observe(getSuperLifecycleOwner(), new ToolbarDataObserver(this));
            observeHomeLiveData();

            ViewStub floatOrderStatusStub = getView().findViewById(R.id.stub_float_order_status);
            ViewStub bottomOverlayStub = getView().findViewById(R.id.stub_bottom_overlay);
            ViewStub rightBannerStub = getView().findViewById(R.id.stub_task_right_banner);
            ViewStub bottomBannerStub = getView().findViewById(R.id.stub_task_bottom_banner);
            ViewStub bottomNotificationStub = getView().findViewById(R.id.stub_bottom_notification_bar);

            // A ViewStub loses its parent once inflated, so a non-null parent means it has not
            // been inflated yet; each stub is inflated and bound at most once.
            if (floatOrderStatusStub != null && floatOrderStatusStub.getParent() != null) {
                floatOrderStatusStub.inflate();

                bindOrderStatusView();

                registerFloatOrderStatusReceiver();

            }
            if (bottomOverlayStub != null && bottomOverlayStub.getParent() != null) {
                bottomOverlayStub.inflate();

                bindBottomOverlay(getView());
            }
            if (rightBannerStub != null && rightBannerStub.getParent() != null) {
                rightBannerStub.inflate();

            }
            if (bottomBannerStub != null && bottomBannerStub.getParent() != null) {
                bottomBannerStub.inflate();

                bindBottomOrderSection();
            }
            if (bottomNotificationStub != null && bottomNotificationStub.getParent() != null) {
                bottomNotificationStub.inflate();

                bindNotificationBar(getView());
            }

            viewModel.eventLiveData.observe(getSuperLifecycleOwner(), new HomeEventObserver(this));
            registerNotificationReceiver();
            if (getActivity() != null) {
                mDynamicManager.checkRegionPopup(getActivity());
            }
        }

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", taskType);
        paramsMap.put("isCurHidden", isHidden() ? 1 : 0);
        paramsMap.put("isHasHidden", mIsHasHidden ? 1 : 0);
        paramsMap.put("isHasScrolling", mIsHasScrolling ? 1 : 0);
        paramsMap.put("isLoadRefresh", mIsLoadRefresh ? 1 : 0);
        paramsMap.put("isSaveState", mIsStateSaved ? 1 : 0);
        // The report is sent even when the startup optimisation is off, so every trigger records
        // the session flags alongside its type.
        HomePageMonitor.reportExecuteTaskAfterC2(paramsMap);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // The static flag is set before super.onCreate, so it is already true while the base
        // fragment creates itself.
        sIsFragmentActive = true;
        super.onCreate(savedInstanceState);
        HomePageGridAbStrategy.init();
        HomePageMonitor.reportVisible("onCreate", savedInstanceState != null);
        // A non-null saved state means the fragment is being recreated, which disables
        // first-screen timing.
        mIsStateSaved = savedInstanceState != null;

        boolean isEmptyRTL = false;
        if (getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            // The restart case holds only when the intent's direction-change extra equals the
            // restart value from the baseline props.
            isEmptyRTL = TextUtils.equals(intent.getStringExtra(BaselineState.getProps().uriProps().rtlChange()),
                    BaselineState.getProps().uriProps().rtlRestart());
        }

        mIsRtlChangeRestart = isEmptyRTL;
        TunnelLogger.logRawTagged(TAG, "onCreate hashCodee:" + hashCode() + ", savedInstanceState:" + mIsStateSaved +
                ", isRTLChangeRestart:" + mIsRtlChangeRestart + ", isOpenFlexboxOpt:" + HomePageOptFlags.isFlexboxOptEnabled(getContext()) +
                ", isOpenHomepageStartupOpt:" + HomePageOptFlags.isHomePageStartupOptEnabled(getContext()) +
                ", isOpenFlexboxRenderOpt:" + HomePageOptFlags.isFlexboxRenderOptEnabled(getContext()) + ", mK3HomeViewModel:" + mK3ViewModel +
                ", issHasCacheFirstLoading:" + K3HomePageRepository.hasCacheFirstLoading());

        mStartTimeMillis = System.currentTimeMillis();
        mainHandler = new Handler(Looper.getMainLooper());
        mHomeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);

        // With the startup optimisation and no cache-first loading, the first load starts here,
        // before the view exists. In the cache-first case onViewCreated starts it, and without the
        // optimisation onViewCreated does so too.
        if (HomePageOptFlags.isHomePageStartupOptEnabled(getContext()) && !K3HomePageRepository.hasCacheFirstLoading()) {
            CHomepageMeter.recordStep("open_homepage_startup_opt_new_key");
            mK3ViewModel.loadFirstPage();
            tryFirstLoad();
            // 注册刷新广播接收器
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mRefreshHomeReceiver, new IntentFilter("refresh_home_action"));
        }

    }

    @Override
    public final void onDestroy() {
        TunnelLogger.logRawTagged(TAG, "onDestroy--------------" + hashCode());
        super.onDestroy();
        sIsFragmentActive = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mRefreshHomeReceiver);
        mSearchBarContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutSearchBarListener);
        mToolbarContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutToolbarListener);
        LocaleChangeDispatcher.getInstance().removeListener(mLocaleChangeListener);
        // The subscription is also held by the view model; unsubscribing here stops it from
        // reloading after this fragment is gone.
        if (mAccountSubscription != null) {
            mAccountSubscription.unsubscribe();
        }
        dynamicCallbacks.clearExposureKeys();
        CouponStatsReporter.clearReportedKeys();
        KingkongStatisticsTracker.getInstance(getContext()).clear();
        EventBus.getInstance().removeListener(mRefreshAllPageReceiver);
        EventBus.getInstance().removeListener(mRefreshHomepageInfoReceiver);
        EventBus.getInstance().removeListener(mLatestOrderInfoReceiver);
        EventBus.getInstance().removeListener(mOrderStatusPushReceiver);
        if (mFarAwayDialogController != null) {
            FarAwayDialogController.unregisterLocationListener();
        }
        if (mToolbar != null) {
            Toolbar.unregisterLocationReceivers();
        }
        if (mBottomOrderManager != null) {
            mBottomOrderManager.releaseActivity();
            mBottomOrderManager = null;
        }
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        if (mPendingViewCache != null) {
            mPendingViewCache.clear();
        }
        mDataRequester = null;
    }

    @Override
    public final void onDestroyView() {
        // DESTROY is sent before super.onDestroyView, while the adapter is still reachable.
        setPageState(PageState.DESTROY);
        super.onDestroyView();
        TunnelLogger.logRawTagged(TAG, "onDestroyView--------------" + hashCode());

        mainHandler.removeCallbacks(delayLoadTask);
        // The fallback timer is cancelled and order status polling stopped. The local receivers
        // are unregistered and their flags reset so the next view registers them again; the push
        // receiver is recreated in onViewCreated.
        mK3ViewModel.stopOrderStatusPolling();
        // 取消注册浮动订单状态广播接收器
        if (mIsFloatReceiverRegistered && mFloatOrderStatusReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mFloatOrderStatusReceiver);
                mIsFloatReceiverRegistered = false;
            } catch (Exception e) {
                TunnelLogger.logFormattedDefault(TAG, e, "取消注册移除FloatSideOrderStatus广播接收器失败");
            }
        }

        // 取消注册底部浮动通知栏广播接收器
        if (mIsNotificationReceiverRegistered && mNotificationBarReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mNotificationBarReceiver);
                mIsNotificationReceiverRegistered = false;
            } catch (Exception e) {
                TunnelLogger.logFormattedDefault(TAG, e, "取消注册NotificationBar广播接收器失败");
            }
        }
        if (mOrderStatusPushReceiver != null) {
            EventBus.getInstance().removeListener(mOrderStatusPushReceiver);
            mOrderStatusPushReceiver = null;
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // 通知订单栏 Tab 可见性变化
        if (mTaskBannerController != null) {
            mTaskBannerController.onHomeTabVisibilityChanged(hidden);
        }

        if (!hidden) {
            JudasEventReporter.reportHomeChannel(this);
            // When the auto refresh does not run, a showing order status gets a light refresh
            // tagged "tab_selected", and otherwise the pending recovery is tried.
            if (!mK3ViewModel.tryAutoRefresh()) {
                if (isOrderStatusShowing()) {
                    mK3ViewModel.refreshOrderStatusLightweight("tab_selected");
                } else {
                    refreshOrderStatus();
                }
            }

            if (getView() != null) {
                TunnelLogger.logRawTagged(TAG, "onTAb selected: 01 " + getView().isLayoutRequested());
                getView().post(new K3LayoutRequestRunnable(this));
            }
        } else {
            if (!mIsHasHidden) {
                mIsHasHidden = true;
            }
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        TunnelLogger.logRawTagged(TAG, "onLowMemory--------------" + hashCode());
    }

    @Override
    public final void onPause() {
        // Besides the background state and hiding the market and search bar, pausing sets
        // mIsHasHidden, so a pause before the first screen completes also cancels its timing.
        super.onPause();
        TunnelLogger.logRawTagged(TAG, "onPause--------------" + hashCode());
        setPageState(PageState.BACKGROUND);
        mK3ViewModel.setMarketVisible(false);
        if (mSearchBar != null) {
            mSearchBar.setPageVisible(false);
        }
        if (mFarAwayDialogController != null) {
            mFarAwayDialogController.onVisibilityChanged(false);
        }
        sendAppearEvent(false);
        mIsHasHidden = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        TunnelLogger.logRawTagged(TAG, "onResume--------------" + hashCode());
        HomePageMonitor.reportVisible("onResume", false);
        setPageState(PageState.FOREGROUND);
        if (!isHidden()) {
            JudasEventReporter.reportInstallStatus(getContext());
            JudasEventReporter.reportHomeChannel(this);
            MainTabActivity mainTabActivity = (MainTabActivity) getActivity();
            if (mainTabActivity != null) {
                MainTabSplashManager splashManager = mainTabActivity.getSplashManager();
                if (splashManager != null) {
                    if (splashManager.isSkipEnabled() || !splashManager.checkNetworkReady(getActivity())) {
                        sendAppearEvent(true);
                    }
                } else {
                    // 如果 splashManager 为 null，直接发送访问状态事件
                    sendAppearEvent(true);
                }
            }
        }
        mK3ViewModel.setMarketVisible(true);
        if (mSearchBar != null) {
            mSearchBar.setPageVisible(true);
        }
        if (mFarAwayDialogController != null) {
            mFarAwayDialogController.onVisibilityChanged(true);
        }

        // Same choice as when the tab is shown, tagged "on_resume".
        if (!mK3ViewModel.tryAutoRefresh()) {
            if (isOrderStatusShowing()) {
                mK3ViewModel.refreshOrderStatusLightweight("on_resume");
            } else {
                refreshOrderStatus();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        TunnelLogger.logRawTagged(TAG, "onSaveInstanceState--------------" + hashCode());

    }

    @Override
    public final void onStart() {
        super.onStart();
        TunnelLogger.logRawTagged(TAG, "onStart--------------" + hashCode());
        if (mTaskBannerController != null) {
            mTaskBannerController.onHomeStart();
        }
        // A fresh request is built on every start so the view model receives the current location
        // and page state.
        mK3ViewModel.ensureBaselineActive(buildHomeRequest());
    }

    @Override
    public final void onStop() {
        super.onStop();
        TunnelLogger.logRawTagged(TAG, "onStop--------------" + hashCode());
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Timer, skeleton, toolbar and search bar, app bar behaviour, list listeners and receivers
        // are set up here. Without the startup optimisation, the full binding and the first load
        // happen here as well. Both paths then add the account reload, header background, event
        // bus listeners and splash-dependent popup setup.
        CHomepageMeter.recordStep("home_fragment_view_created");
        long time = System.currentTimeMillis();
        super.onViewCreated(view, savedInstanceState);
        TunnelLogger.logRawTagged(TAG, "onViewCreated--------------" + hashCode());
        // Starts the fallback that runs the deferred setup with type 3 if nothing else has by
        // then; the delay is half the configured launch delay, converted to milliseconds.
        mainHandler.postDelayed(delayLoadTask, HornConfigManager.getInstance().getLaunchDelay() / 2 * 1000L);

        mSkeletonLoadingView = view.findViewById(R.id.skeleton_loading_view);
        mSpecialBusinessView = view.findViewById(R.id.special_sticky_header_container);
        mSaigonPullToRefreshView = view.findViewById(R.id.pull_refresh_view);
        mSaigonPullToRefreshView.setScrollableView(new K3PullToRefreshCallback(this));
        mSaigonPullToRefreshView.addRefreshListener(new K3RefreshListener(this));
        // The skeleton stays animating and pull-to-refresh stays disabled until a refresh,
        // load-more or empty callback ends them.
        mSkeletonLoadingView.setVisibility(View.VISIBLE);
        mSkeletonLoadingView.startAnimation();
        mSaigonPullToRefreshView.setScrollEnable(false);

        mHeaderBgView = view.findViewById(R.id.header_background_view);
        mToolbarContainer = view.findViewById(R.id.toolbar_container);
        mSearchBarContainer = view.findViewById(R.id.search_bar_container);
        mToolbarPlaceholder = view.findViewById(R.id.toolbar_placeholder);

        mAppBarLayout = view.findViewById(R.id.app_bar_layout);
        mAppBarLayoutBehavior = new SaigonAppBarLayoutBehavior(getContext(), null);
        if (mAppBarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).setBehavior(mAppBarLayoutBehavior);
        }
        // The app bar's top padding and the toolbar container's top margin both use this same c1.f
        // value.
        int titleBarHeight = c1.f(requireContext());
        mAppBarLayout.setPadding(0, titleBarHeight, 0, 0);

        ViewGroup mToolbarLayout = mToolbarContainer;

        mToolbar = new Toolbar(getContext());

        mFarAwayDialogController = new FarAwayDialogController(getContext(), view);
        mToolbarLayout.addView(mToolbar);

        mSearchBar = new SearchBar(getContext());
        mSearchBarContainer.addView(mSearchBar);

        ViewGroup.LayoutParams layoutParams = mToolbarContainer.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = titleBarHeight;
        }

        // Both layout listeners publish heights that updateHeaderBackground combines; onDestroy
        // removes them.
        mToolbarContainer.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutToolbarListener);
        mSearchBarContainer.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutSearchBarListener);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        mK3ViewModel.loadMoreLiveData.observe(getSuperLifecycleOwner(), new HeaderHeightObserver(this));
        mK3ViewModel.feedLiveData.observe(getSuperLifecycleOwner(), new HomeRefreshObserver(this));
        LinearLayout stickyHeaderContainer = view.findViewById(R.id.sticky_header_container);
        // The sticky header helper shares the list view and adapter; onListChanged clears its
        // views for promotion reasons and scrollToFilterBar reads its height.
        mStickyHeaderHelper = new RecyclerViewStickyHelper2(listView, stickyHeaderContainer, adapter);
        mStickyHeaderHelper.registerObservers();
        adapter.getDataSource().setItemComparator(new com.meituan.android.mrn.utils.thread.ThreadUtils()::isSameFilterBar);
        // Keeps five off-screen view holders cached instead of the RecyclerView default of two.
        listView.setItemViewCacheSize(5);
        listView.addScrollDistanceListener(new K3ListLoadListener(this));
        listView.addOnScrollListener(new K3ScrollStateListener(this));
        mOrderStatusPushReceiver = new OrderStatusPushReceiver(this);
        EventBus.getInstance().addListener("com.sailor.push.order.status", mOrderStatusPushReceiver);

        boolean isNewStartupOptEnabled = HomePageOptFlags.isHomePageStartupOptEnabled(getContext());

        // Without the startup optimisation, everything that executeDelayLoadHomeTask would
        // otherwise bind is bound here, and the first load and refresh receiver are set up as
        // well.
        if (!isNewStartupOptEnabled) {
            bindBottomOverlay(view);
            bindBottomOrderSection();

            mHomeViewModel.eventLiveData.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 1));

            mK3ViewModel.floatState.observe(getSuperLifecycleOwner(), new ToolbarDataObserver(this));

            observeHomeLiveData();

            bindOrderStatusView();
            registerFloatOrderStatusReceiver();
            registerNotificationReceiver();
            mK3ViewModel.loadFirstPage();
            tryFirstLoad();
            // 注册刷新广播接收器
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mRefreshHomeReceiver, new IntentFilter("refresh_home_action"));
            viewModel.eventLiveData.observe(getSuperLifecycleOwner(), new HomeEventObserver(this));
            bindNotificationBar(view);
            mK3ViewModel.observeRenderState(getSuperLifecycleOwner());

        }
        // Both login and logout trigger the handler built from this fragment; errors go to the
        // default handler. The subscription is added to the view model and also kept in the field.
        mK3ViewModel.addSubscription(mAccountSubscription = Observable.merge(
                        LoginManager.getInstance().getLoginObservable(),
                        LoginManager.getInstance().getLogoutObservable())
                .delay(0, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.a_2.a())
                .subscribe(new androidx.camera.view.e(this), new DefaultRxErrorHandler())
        );
        LocaleChangeDispatcher.getInstance().addListener(mLocaleChangeListener);

        TunnelLogger.logRawTagged(TAG, "[HeaderBgDiag] before handleHeaderBackground"
                + " savedInstanceState=" + mIsStateSaved
                + " hasCacheFirstLoading=" + K3HomePageRepository.hasCacheFirstLoading()
                + " startupOpt=" + HomePageOptFlags.isHomePageStartupOptEnabled(getContext())
                + " vm=" + System.identityHashCode(mK3ViewModel));

        TunnelLogger.logRawTagged(TAG, "[HeaderBgDiag] handleHeaderBackground enter"
                + " superOwnerState=" + getSuperLifecycleOwner().getLifecycle().getCurrentState()
                + " viewOwnerState=" + getViewLifecycleOwner().getLifecycle().getCurrentState()
                + " vm=" + System.identityHashCode(mK3ViewModel)
                + " bgLiveData=" + System.identityHashCode(mK3ViewModel.headerBackgroundData)
                + " hasObserversBefore=" + mK3ViewModel.headerBackgroundData.hasObservers());
        HomePageMonitor.reportHeaderBgBeforeObserve();

        // The header background observer is tied to the view lifecycle, so a recreated view
        // observes afresh.
        mK3ViewModel.headerBackgroundData.observe(getViewLifecycleOwner(), new K3HeaderBackgroundObserver(this));

        TunnelLogger.logRawTagged(TAG, "[HeaderBgDiag] handleHeaderBackground observe registered"
                + " hasObserversAfter=" + mK3ViewModel.headerBackgroundData.hasObservers()
                + " hasActiveObservers=" + mK3ViewModel.headerBackgroundData.hasActiveObservers());

        mK3ViewModel.isLoadingMore.observe(getSuperLifecycleOwner(), new K3StickyVisibilityObserver(this));
        mK3ViewModel.orderStatusVisibility.observe(getSuperLifecycleOwner(), new K3SlideStateObserver(this));
        TunnelLogger.logRawTagged(TAG, "[HeaderBgDiag] after handleHeaderBackground");
        // 注册刷新所有页面广播接收器
        EventBus.getInstance().addListener("refresh_all_page", mRefreshAllPageReceiver);
        EventBus.getInstance().addListener("refresh_homepage_info", mRefreshHomepageInfoReceiver);
        EventBus.getInstance().addListener("LatestOrderInfo", mLatestOrderInfoReceiver);
        viewModel.refreshEventLiveData.observe(getLifecycleOwner(), new K3FragmentEventObserver(this));
        mSpecialBusinessHelper = new StickyManager(mSpecialBusinessView, new androidx.compose.ui.platform.w(this));
        mK3ViewModel.isFirstLoad.observe(getViewLifecycleOwner(), new VisibilityObserver(this));
        mK3ViewModel.renderState.observe(getSuperLifecycleOwner(), new K3RenderStateObserver());
        // The cache exists before the background task starts, so the layout provider finds a map
        // from then on.
        if (HomePageOptFlags.isFlexboxRenderOptEnabled(getContext())) {
            CHomepageMeter.recordStep("open_flexbox_render_opt_key");
            mPendingViewCache = new ConcurrentHashMap<>();
            ThreadUtils.runOnBackground(new MrnTaskRunnable(this, 2));
        }

        // Covers the cache-first case that onCreate skips; with the optimisation on, one of the
        // two places starts the first load, as long as hasCacheFirstLoading returns the same value
        // in both calls.
        if (HomePageOptFlags.isHomePageStartupOptEnabled(getContext()) && K3HomePageRepository.hasCacheFirstLoading()) {
            CHomepageMeter.recordStep("open_homepage_startup_opt_new_key");
            mK3ViewModel.loadFirstPage();
            tryFirstLoad();
            // 注册刷新广播接收器
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mRefreshHomeReceiver, new IntentFilter("refresh_home_action"));
        }

        HomePageMonitor.reportStartSetupHomePop(isHidden());

        MainTabActivity mainTabActivity = (MainTabActivity) getActivity();
        // Status 1 marks resource positions ready at once when there is no splash manager, the
        // network check fails or skipping is enabled. Otherwise status 2 queues HomePopTask in the
        // location cache.
        if (mainTabActivity == null || mainTabActivity.getSplashManager() == null
                || !mainTabActivity.getSplashManager().checkNetworkReady(getContext())
                || mainTabActivity.getSplashManager().isSkipEnabled()) {

            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("status", "1");
            paramsMap.put("isHidden", isHidden() ? "1" : "0");
            TrafficMonitor.getInstance().dispatchEvent("homePageSetupHomePop", 1.0f, paramsMap);

            ResPosAPI.instance.markReady();
        } else {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("status", "2");
            paramsMap.put("isHidden", isHidden() ? "1" : "0");
            TrafficMonitor.getInstance().dispatchEvent("homePageSetupHomePop", 1.0f, paramsMap);

            HomePopTask task = new HomePopTask(this);
            LocationCache.getInstance().addTask(task);
        }

        WhiteScreenUtils.getInstance().watchActivity(getActivity());

        TunnelLogger.logRawTagged(TAG, "onViewCreated cost:" + (System.currentTimeMillis() - time) + "--------------" + hashCode());
        CHomepageMeter.recordStep("home_fragment_view_created_end");
    }

    @Override
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        TunnelLogger.logRawTagged(TAG, "onViewStateRestored--------------" + hashCode() + ", savedInstanceState:" + (savedInstanceState != null));
    }

    public final void tryFirstLoad() {
        // Requests data only when LocateStatus.getStatus() is 2; otherwise no request is made
        // here, and the refresh receiver's INITIAL branch is the other path in this class that
        // calls loadHomeData.
        TunnelLogger.logRawTagged(TAG, "tryFirstLoad, coreStatus: " + LocateStatus.getStatus());
        if (LocateStatus.getStatus() == 2) {
            loadHomeData();
        }
    }

    @Override
    public final void onHeightChanged() {
        // Decides when the first screen is full and reports C1 and C2. It does nothing once the
        // meter or C2 has reported, while feed tracking is off, or when a session flag disables
        // timing.
        if (CHomepageMeter.hasReported() || !mIsScrollingFeedsTracked || mIsReportC2Done
                || mIsHasHidden || mIsHasScrolling || mIsLoadRefresh || mIsStateSaved) {
            return;
        }
        FlashDataStore.SectionData feedsData = getAdapter().getDataSource().getMarketSection();
        if (feedsData == null) {
            return;
        }
        ItemHeightRecorder itemHeightRecorder = getAdapter().getHolderListener();
        int itemCount = feedsData.getCards().size();
        int listMaxHeight = getListView().getHeight();
        int totalHeight = 0;
        int lastPosition = 0;

        // 累加首屏已连续渲染的卡片高度
        for (int i = 0; i < itemCount; i++) {
            if (!mPreRenderPositions.contains(i)) {
                break;
            }
            ItemHeightRecorder.ItemHeight itemHeight = itemHeightRecorder.getItemHeight(i);
            if (itemHeight == null) {
                break;
            }
            totalHeight += (itemHeight.height + itemHeight.marginTop + itemHeight.marginBottom);
            lastPosition = i;
        }

        int adapterItemCount = getAdapter().getItemCount();
        // Example: a 2000 px list and MARKET cards of 600, 700 and 800 px reach 2100 at card 2, so
        // C2 is reported there without feed items.
        if (totalHeight >= listMaxHeight) {
            reportC1();
            reportC2(lastPosition, false);
            return;
        }
        // If the whole MARKET section fits, C1 is reported and, under header tracking, the
        // following positions are added. Example: 1800 px of MARKET cards plus a 300 px card at
        // position 3 reaches 2100 ≥ 2000, so C2 is reported at 3 with feed items.
        if (lastPosition == itemCount - 1) {
            reportC1();
            if (mIsHeaderLoadTracked) {
                for (int i = lastPosition + 1; i < adapterItemCount && mPreRenderPositions.contains(i); i++) {
                    ItemHeightRecorder.ItemHeight itemHeight = itemHeightRecorder.getItemHeight(i);
                    if (itemHeight == null) {
                        return;
                    }
                    totalHeight += (itemHeight.height + itemHeight.marginTop + itemHeight.marginBottom);
                    if (totalHeight >= listMaxHeight) {
                        reportC2(i, true);
                        return;
                    }
                }
            }
        }
    }

    public final K3HomeRequestParams buildHomeRequest() {
        // The page number comes from refreshCounter, 0 when unset. Page size is 20 and page source
        // 5. The trace id is empty on page 0 and taken from the repository on later pages.
        Integer refreshCount = (Integer) mK3ViewModel.refreshCounter.getValue();
        int pageNo = refreshCount != null ? refreshCount : 0;
        K3HomeRequestParams requestParams = new K3HomeRequestParams();
        LocationParam mCurrentLocation = LocationUtils2.getLocationParam();
        MarketParams marketParams = new MarketParams();
        marketParams.location = mCurrentLocation;
        requestParams.marketParams = marketParams;
        FeedOptions feedOptions = mK3ViewModel.getFeedOptions();
        LxFilterParams filterParams = mK3ViewModel.getFilterParams();
        FeedListParams feedListParams = new FeedListParams();
        feedListParams.location = mCurrentLocation;
        feedListParams.pageNo = pageNo;
        feedListParams.pageSize = 20;
        feedListParams.pageSource = 5;
        feedListParams.bizTraceId = pageNo == 0 ? "" : mDataRequester.getBizTraceId();
        feedListParams.optionsV2 = feedOptions;
        FeedListParams.ExtraMap extraMap = new FeedListParams.ExtraMap();
        // Without stored filter parameters, the extra map is sent with its fields unset.
        if (filterParams != null) {
            extraMap.filter_code = filterParams.getFilterCode();
            extraMap.filter_name = filterParams.getFilterName();
            extraMap.sort_code = filterParams.getSortCode();
            extraMap.sort_name = filterParams.getSortName();
            extraMap.tab_key = filterParams.getTabKey();
        }
        feedListParams.extraMap = extraMap;
        requestParams.feedListParams = feedListParams;
        String locateCode = LocateController.getInstance().getCompassRegion();
        // Event 3 is set only after the first load was requested, on a restart and when the region
        // differs from the last build. lastLocateCode is updated on every call, so a change from
        // "A" to "B" marks only the first build that sees "B".
        if (K3HomePageRepository.sFirstLoadRequested && mIsRtlChangeRestart && !TextUtils.equals(lastLocateCode, locateCode)) {
            requestParams.marketParams.requestEvent = 3;
        }
        lastLocateCode = locateCode;

        return requestParams;
    }

    public final int getScrollOffsetSum() {
        // Absolute values are used, so the list's and the app bar's scroll directions do not
        // cancel each other.
        return Math.abs(listView.getScrollDistance()) + Math.abs(mAppBarLayout.getOffset());
    }

    public final K3HomePageRepository getK3HomePageRepository() {
        if (mDataRequester == null) {
            // The flag passed says whether MainTabActivity.createCount is 1; after onDestroy
            // clears the field, the next call builds a new repository.
            mDataRequester = K3HomePageRepository.createHomePageRepository(MainTabActivity.createCount == 1);
        }
        return mDataRequester;
    }

    public final void observeHomeLiveData() {
        // Shared by both setup paths: market state drives the search bar observer and error state
        // the special business observer.
        mK3ViewModel.marketState.observe(getSuperLifecycleOwner(), new K3SearchBarObserver(this));
        mK3ViewModel.errorLiveData.observe(getSuperLifecycleOwner(), new K3SpecialBusinessObserver(this));
    }

    public final void bindNotificationBar(View rootView) {
        // Returns early when the bar is not in this view. The notification view model is scoped to
        // the activity, and the controller factory is created once and reused.
        mBottomNotificationBar = rootView.findViewById(R.id.bottom_notification_bar);
        if (mBottomNotificationBar == null) {
            return;
        }
        mBottomNotificationBar.setVisibility(View.GONE);
        mNotificationViewModel = ViewModelProviders.of(getActivity()).get(K3NotificationViewModel.class);
        if (mBottomOrderManager == null) {
            mBottomOrderManager = new DynamicControllerFactory(getActivity());
        }
        // The controller gets its own close handler list; the bar is bound with a second list only
        // when a controller was created.
        DynamicControllerImpl controller = mBottomOrderManager.createController(Arrays.asList(new ActionSubscriber[]{new NotificationBarCloseHandler()}));
        if (controller != null) {
            mBottomNotificationBar.bind(mNotificationViewModel, controller, getViewLifecycleOwner(), new RenderUtils(),
                    Arrays.asList(new ActionSubscriber[]{new NotificationBarCloseHandler()}));
        }
    }

    /**
     * True once the user has closed the bottom order status; later order data is then ignored.
     */
    public final boolean shouldSkipOrderRefresh() {
        return mK3ViewModel.isOrderStatusClosed;
    }

    /**
     * 检查订单状态是否正在显示
     * 包括底部浮动订单状态和动态卡片中的订单状态
     */
    public final boolean isOrderStatusShowing() {
        // 检查底部浮动订单状态是否显示
        boolean isBottomOrderStatusShowing = mOrderStatusBottomView != null && mOrderStatusBottomView.getVisibility() == View.VISIBLE;

        // 检查动态卡片中的订单状态是否显示
        return isBottomOrderStatusShowing || adapter.getDataSource().indexOfType("kflexbox_sailor_c_order_status_card_new") >= 0;
    }

    public final void onScrolled2(int scrolledDistance) {
        // Publishes the scroll flag, moves the header background, updates the far-away dialog and
        // may start the next page. Example: a 400 px background and 250 px of scroll give a
        // translation of -250 with the order status visible; 500 px give -400 and hide it.
        EventFlag flag = isScrolledPastThreshold() ? EventFlag.ONE : EventFlag.ZERO;
        mHomeViewModel.eventLiveData.setValue(flag);
        if (mHeaderBgView.getVisibility() == View.VISIBLE) {
            // 获取背景区域高度
            int bgHeight = mHeaderBgView.getHeight();
            if (bgHeight > 0) {
                int listScrollDistance = listView.getScrollDistance();
                int appBarOffset = mAppBarLayout.getOffset();
                int feedScrollDistance = Math.abs(listScrollDistance) + Math.abs(appBarOffset);
                int trans = Math.min(bgHeight, feedScrollDistance);
                mHeaderBgView.setTranslationY(-trans);
                mK3ViewModel.setOrderStatusVisible(feedScrollDistance < bgHeight);
            }
        }
        if (mFarAwayDialogController != null) {
            mFarAwayDialogController.onScrollOffsetChanged(scrolledDistance);
        }
        if (Boolean.TRUE.equals(mK3ViewModel.marketLiveData.getValue()) && listView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
            int itemCount = layoutManager.getItemCount();
            // Lists of five or fewer items never start loading more.
            if (itemCount <= 5) {
                return;
            }
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (lastVisiblePosition < 0) {
                return;
            }

            // 接近列表底部时加载更多
            if (itemCount >= DynamicConfig.getInstance().getLoadMoreCount()
                    && lastVisiblePosition >= (itemCount - DynamicConfig.getInstance().getLoadMoreCount())
                    && mK3ViewModel.loadMore()) {
                // With a configured count of 6 and 30 items, load-more fires once the last visible
                // position reaches 24, and only while loadMore() returns true.
                mK3ViewModel.isLoadMoreBlocked = true;
                // The counter is raised before the request is built, so buildHomeRequest sends the
                // next page number with the repository's trace id.
                int refreshCount = (Integer) mK3ViewModel.refreshCounter.getValue();
                mK3ViewModel.refreshCounter.setValue(refreshCount + 1);
                mK3ViewModel.loadMorePage(buildHomeRequest());
            }
        }
    }

    public final void refreshHome(@K3HomeConstants.LoadingStyle int loadingStyle, @RequestEvent int requestEvent) {
        // Does nothing unless the view model allows a refresh.
        boolean canRefresh = viewModel.canRefresh();
        androidx.camera.core.c.c(new StringBuilder("refresh loadingStyle:").append(loadingStyle).append(", canRefresh:")
                .append(canRefresh).append(", requestEvent:"), TAG, requestEvent);
        if (canRefresh) {
            if (mFilterBarPanelView != null) {
                mFilterBarPanelView.hidePanel();
            }
            mAppBarLayoutBehavior.setScrollEnabled(true);
            // Style 1 shows the dialog and style 2 the skeleton with pull-to-refresh disabled;
            // other styles show no indicator.
            if (loadingStyle == 1) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = LoadingDialogs.show(getContext());
                } else {
                    mLoadingDialog.show();
                }
            } else if (loadingStyle == 2) {
                mSkeletonLoadingView.setVisibility(View.VISIBLE);
                mSkeletonLoadingView.startAnimation();
                mSaigonPullToRefreshView.setScrollEnable(false);
            }

            postLayoutUpdates();
            // Page counter, feed options and filter are reset, so the refresh asks for page 0
            // unfiltered; exposure, coupon and tracker keys are cleared afterwards so items report
            // again.
            mK3ViewModel.refreshCounter.setValue(0);
            mK3ViewModel.setFeedOptions(null);
            mK3ViewModel.setFilterParams(null);
            K3HomeRequestParams requestParams = buildHomeRequest();
            HomePageRequestValidity.applyValidityFlag(requestParams.marketParams, requestEvent);
            viewModel.refresh(requestParams, requestEvent);
            dynamicCallbacks.clearExposureKeys();
            CouponStatsReporter.clearReportedKeys();
            KingkongStatisticsTracker.getInstance(getContext()).clear();
        }
    }

    public final void updateHeaderBackground() {
        // Either height is passed as -1 until its layout listener has published a value.
        final int bauHeight = mK3ViewModel.loadMoreLiveData.getValue() == null ? -1 : (Integer) mK3ViewModel.loadMoreLiveData.getValue();
        final int searchBarHeight = mK3ViewModel.feedLiveData.getValue() == null ? -1 : (Integer) mK3ViewModel.feedLiveData.getValue();
        if (mHeaderBgView != null) {
            mHeaderBgView.updateHeight(bauHeight, searchBarHeight);
        }
    }

    /**
     * 监听底部订单浮动卡片变化
     */
    public final void registerFloatOrderStatusReceiver() {
        // Registered once, like the notification receiver. On the removal action it first
        // republishes a delete change with reason 51 for the order status card type, reusing the
        // current sections, when the override flag is on and a change exists.
        if (!mIsFloatReceiverRegistered) {
            try {
                mFloatOrderStatusReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("com.sailor.remove.float.order.status".equals(intent.getAction())) {
                            String source = intent.getStringExtra("source");
                            if (K3HomeUtils.isOverrideFlag() && viewModel.listChangeLiveData.getValue() != null) {
                                FlashListWrapper flashListWrapper = ((FlashListChangeInfo) ((Pair) viewModel.listChangeLiveData.getValue()).first).flashListWrapper;
                                viewModel.listChangeLiveData.setValue(new Pair<>(
                                        new FlashListChangeInfo(flashListWrapper, "delete", 51),
                                        "kflexbox_sailor_c_order_status_card_new")
                                );
                            }
                            switch (source) {
                                // "active" hides the bottom view and marks the status closed,
                                // which stops refreshOrderStatus and shouldSkipOrderRefresh from
                                // bringing it back; "reactive" stops polling only when the
                                // override flag is on.
                                case "active":
                                    try {
                                        if (mOrderStatusBottomView != null) {
                                            mOrderStatusBottomView.hide();
                                            mK3ViewModel.isOrderStatusClosed = true;
                                        }
                                    } catch (Exception e) {
                                        TunnelLogger.logFormattedDefault(TAG, e, "移除FloatSideOrderStatus失败");
                                    }
                                    break;
                                case "reactive":
                                    if (K3HomeUtils.isOverrideFlag()) {
                                        mK3ViewModel.stopOrderStatusPolling();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                };

                IntentFilter filter = new IntentFilter("com.sailor.remove.float.order.status");
                LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mFloatOrderStatusReceiver, filter);
                mIsFloatReceiverRegistered = true;
            } catch (Exception e) {
                TunnelLogger.logFormattedDefault(TAG, e, "注册移除FloatSideOrderStatus广播接收器失败");
            }
        }
    }
}
