package com.sankuai.sailor.homepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.processing.LayoutRunnable;
import androidx.camera.core.processing.SurfaceEdgeRunnable;
import androidx.camera.core.processing.x;
import androidx.lifecycle.ViewModelProvider;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvlbservice.MiscHelper;
import com.dianping.util.exception.CryptoHelper;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.afooddelivery.R;
import com.sankuai.sailor.base.component.anim.GifSurfaceView;
import com.sankuai.sailor.baseadapter.commons.statics.AppFirstInstallStatics;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.location.HomeLocationManager;
import com.sankuai.sailor.homepage.model.HomeViewModel;
import com.sankuai.sailor.homepage.model.bean.TabRedDotResponseData;
import com.sankuai.sailor.homepage.service.tabRedDotApi;
import com.sankuai.sailor.homepage.splash.MainTabSplashManager;
import com.sankuai.sailor.homepage.statistics.HomeJudasReporter;
import com.sankuai.sailor.homepage.utils.BackPressHandler;
import com.sankuai.sailor.homepage.view.tab.TabInfo;
import com.sankuai.sailor.homepage.view.tab.TabManager;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.kdoe.task.KdoeDelayTask;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The main screen: the home, cart, order list and mine tabs, opened by the router for /home,
 * /globalcart, /orderlist and /mine. On a normal launch the splash covers it until the splash
 * manager finishes.
 */
public class MainTabActivity extends AppCompatActivity implements TabManager.TabHost, GifSurfaceView.GifAnimationListener {
    private static final String TAG = "MainTabActivity";
    public static final String TAB_HOME = "home";
    public static final String TAB_CART = "globalcart";
    public static final String TAB_ORDER_LIST = "orderlist";
    public static final String TAB_MINE = "mine";
    /**
     * The saved state's key of the tab shown (our name).
     */
    public static final String KEY_CURRENT_TAB = "main_tab_current";

    /**
     * How many times this screen was created in the process; 1 on the first, cold-start creation.
     */
    public static int createCount = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public HomeViewModel tabViewModel;
    public View fullScreenContainer;
    public View bottomTabBar;
    public View fragmentContainer;
    @Nullable
    public MainTabSplashManager splashManager;
    public TabManager tabManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createCount++;
        TrafficMonitor.getInstance().postEvent("MainTabActivity_onCreate");
        KdoeDelayTask.markStateReached("HomePageOnCreate");
        // The home page counts as entered from here on; the push service check waits for it.
        CryptoHelper.loaded = true;
        setContentView(HomepageLayoutIds.activity_main_tab);
        fullScreenContainer = findViewById(HomepageViewIds.full_screen);
        bottomTabBar = findViewById(HomepageViewIds.ll_bottom_tab_bar);
        fragmentContainer = findViewById(HomepageViewIds.fragment_container);
        tabViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        tabManager = new TabManager(this, this, (ViewGroup) bottomTabBar, HomepageViewIds.fragment_container, createTabs());
        // A recreated screen (rotation, resize, font scale) opens on the tab it showed.
        String tab = tabOf(getIntent());
        if (savedInstanceState != null) {
            tab = savedInstanceState.getString(KEY_CURRENT_TAB, tab);
        }
        tabManager.switchTo(tab);

        // No splash after a language restart or when the screen is recreated.
        if (savedInstanceState == null && !isRtlRestart()) {
            splashManager = new MainTabSplashManager();
            splashManager.attach((ViewGroup) fullScreenContainer, this);
        } else {
            runOnMachQueue();
        }
        bottomTabBar.post(new LayoutRunnable(this, 4));
        AppFirstInstallStatics.recordFirstInstallIfNeeded(this, new OneIdFetcher(this));
        HomeLocationManager locator = HomeLocationManager.getInstance();
        // Returns to the home relocate once the interval has passed; registered once per manager.
        if (locator.lifecycleCallbacks == null) {
            locator.registerLifecycleCallbacks();
        }
        locator.initLocate(isRtlRestart());
        handleMarketScroll(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String tab = tabOf(intent);
        if (TAB_HOME.equals(tab)) {
            // Back on the home tab from a link: the home page returns to its default state.
            handler.post(new SurfaceEdgeRunnable(this, 1));
        }
        tabManager.onTabClicked(tab);
        handleMarketScroll(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CURRENT_TAB, tabManager.getCurrentTabId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrafficMonitor.getInstance().postEvent("MainTabActivity_onResume");
        requestRedDot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KdoeDelayTask.clearReachedState();
        handler.removeCallbacksAndMessages(null);
        tabManager.release();
        if (splashManager != null) {
            splashManager.release();
        }
    }

    @Override
    public void onBackPressed() {
        if (BackPressHandler.handleExitPress(tabManager, this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onTabSelected(String tabId) {
        HomeJudasReporter.reportTabView(this, tabId);
    }

    @Nullable
    public MainTabSplashManager getSplashManager() {
        return splashManager;
    }

    @Nullable
    public TabInfo getCurrentTab() {
        return tabManager == null ? null : tabManager.getCurrentTabInfo();
    }

    /**
     * Ends the splash: the full-screen container is removed on the main thread.
     */
    public void runOnMachQueue() {
        handler.post(new x(this, 2));
    }

    /**
     * Called when the default splash animation has played, or is skipped for the day.
     */
    public void notifyAppear() {
        if (splashManager != null) {
            splashManager.finishSplash();
        } else {
            runOnMachQueue();
        }
    }

    public final boolean isRtlRestart() {
        Intent intent = getIntent();
        return intent != null && TextUtils.equals(intent.getStringExtra(BaselineState.getProps().uriProps().rtlChange()),
                BaselineState.getProps().uriProps().rtlRestart());
    }

    public final void handleMarketScroll(Intent intent) {
        if (intent != null && intent.getData() != null) {
            MiscHelper.handleMarketScrollIntent(this, intent, tabManager);
        }
    }

    /**
     * The user's red dot shows on the mine tab.
     */
    public final void requestRedDot() {
        RequestManager.createApi(tabRedDotApi.class).getRedDotInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RedDotAction(this), new RedDotErrorAction());
    }

    /**
     * The tab named by the route path (/home, /globalcart, /orderlist, /mine); home otherwise.
     */
    public static String tabOf(@Nullable Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String path = data == null ? null : data.getPath();
        if (path != null) {
            String key = path.startsWith("/") ? path.substring(1) : path;
            if (TAB_CART.equals(key) || TAB_ORDER_LIST.equals(key) || TAB_MINE.equals(key)) {
                return key;
            }
        }
        return TAB_HOME;
    }

    public static List<TabInfo> createTabs() {
        List<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(TAB_HOME, R.string.main_tab_home, DrawableIds.icon_home_selected,
                DrawableIds.icon_home_unselected, "com.sankuai.sailor.homepage.k3.K3HomeFragment", null));
        tabs.add(new TabInfo(TAB_CART, R.string.main_tab_cart, R.drawable.icon_globalcart_selected,
                R.drawable.icon_globalcart_unselected, "com.sankuai.sailor.baseadapter.mach.container.SailorCMPFragment",
                bundleArguments("mach_pro_sailor_c_global_cart")));
        tabs.add(new TabInfo(TAB_ORDER_LIST, R.string.main_tab_order_list, DrawableIds.icon_orderlist_selected,
                DrawableIds.icon_orderlist_unselected, "com.sankuai.sailor.order.OrderListPreRequestFragment",
                bundleArguments("mach_pro_sailor_c_order_list")));
        tabs.add(new TabInfo(TAB_MINE, R.string.main_tab_mine, DrawableIds.icon_mine_selected,
                DrawableIds.icon_mine_unselected, "com.sankuai.sailor.kmp.mine.MineFragment", null));
        return tabs;
    }

    public static Bundle bundleArguments(String bundleName) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_name", bundleName);
        return bundle;
    }

    /**
     * Fetches the one id after the first install; an empty id is reported.
     */
    public static final class OneIdFetcher implements IOneIdCallback {
        public final MainTabActivity activity;

        public OneIdFetcher(MainTabActivity activity) {
            this.activity = activity;
        }

        public final void fetchOneId() {
            OneIdHandler.getInstance(activity.getApplication()).getOneId(this);
        }

        @Override
        public void call(String oneId) {
            if (TextUtils.isEmpty(oneId)) {
                AppFirstInstallStatics.reportUnionIdEmpty(oneId);
            }
        }
    }

    public static final class RedDotAction implements Action1<BaseResponse<TabRedDotResponseData>> {
        public final MainTabActivity activity;

        public RedDotAction(MainTabActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(BaseResponse<TabRedDotResponseData> response) {
            // Code 0 is the answer's success, as every first-commit reader of the envelope takes it
            // (BaseResponse.isSuccess() is true for the other codes).
            if (activity.isFinishing() || response == null || response.code != 0) {
                return;
            }
            activity.tabManager.setRedDot(TAB_MINE, response.data != null && response.data.show());
        }
    }

    public static final class RedDotErrorAction implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            TunnelLogger.logRawTagged(TAG, "red dot request failed: " + throwable);
        }
    }
}
