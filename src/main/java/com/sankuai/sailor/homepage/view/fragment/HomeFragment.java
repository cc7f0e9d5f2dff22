package com.sankuai.sailor.homepage.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dianping.base.push.pushservice.ColorUtils;
import com.dianping.nvtunnelkit.utils.NumberUtils;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.clc.ad.foundation.util.DisplayUtils;
import com.sankuai.sailor.base.BaseFragment;
import com.sankuai.sailor.base.Constant;
import com.sankuai.sailor.base.component.pullrefresh.NestedPullRefreshView;
import com.sankuai.sailor.base.component.smoothnestedscroll.PrioritySmoothNestedScrollView;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.sailor.baseadapter.mach.WorkerEvent;
import com.sankuai.sailor.baseadapter.mach.container.SailorDialogNotifier;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.R;
import com.sankuai.sailor.homepage.adapter.HomeShopListAdapter;
import com.sankuai.sailor.homepage.location.LocationRequester;
import com.sankuai.sailor.homepage.model.HomeLocateModel;
import com.sankuai.sailor.homepage.model.HomePageViewModel;
import com.sankuai.sailor.homepage.model.bean.AtmosphereInfo;
import com.sankuai.sailor.homepage.model.bean.HomeResponseData;
import com.sankuai.sailor.homepage.model.bean.SortFilterParams;
import com.sankuai.sailor.homepage.statistics.HomeStatistics;
import com.sankuai.sailor.homepage.view.active.ActiveViewManager;
import com.sankuai.sailor.homepage.view.active.NewActiveViewManager;
import com.sankuai.sailor.homepage.view.active.PreheatViewManager;
import com.sankuai.sailor.homepage.view.actionbar.TextSwitchView;
import com.sankuai.sailor.infra.base.i18n.LanguageManager;
import com.sankuai.sailor.infra.commons.widget.AnimatableImageView;
import com.sankuai.sailor.infra.contianer.knb.utils.StatusBarUtils;
import com.sankuai.waimai.alita.platform.debug.DebugEnv;
import com.sankuai.waimai.foundation.utils.ToastUtils;
import com.sankuai.waimai.mach.utils.GsonUtils;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    public static final int DEFAULT_COLOR = Color.TRANSPARENT;
    public HomePageViewModel homePageViewModel;
    public HomeLocateModel homeLocateModel;
    public HomeShopListAdapter shopListAdapter;

    public NestedPullRefreshView pullRefreshView;
    public FrameLayout searchBarContainer;
    public FrameLayout footerBarContainer;
    public com.sankuai.sailor.homepage.view.actionbar.SearchBar searchBarController;
    public com.sankuai.sailor.homepage.view.footer.FooterBar footerController;
    public com.sankuai.sailor.homepage.view.filterbar.FilterBar filterBar;
    public FrameLayout filterListArea;
    public PoiListPresenter poiListPresenter;
    public com.sankuai.sailor.homepage.view.actionbar.HomeActionBar actionBar;
    public FrameLayout filterBarContainer;
    public FrameLayout actionBarContainer;

    public FrameLayout rootLayout;
    public ImageView headerImage;
    public PrioritySmoothNestedScrollView scrollView;
    public RecyclerView recyclerView;
    public LinearLayout innerContainer;
    public LinearLayout activeContainer;
    public LinearLayout preheatContainer;
    public View defaultView;
    public View guidePageView;
    public View guideLoginView;
    public View preheatPageView;

    public AnimatableImageView loadingImage;
    public TextView defaultMessage;
    public TextView defaultTitle;
    public ImageView defaultBottomImage;
    public View guideBtn;
    public View guideLoginBtn;
    public View guideFormContainer;
    public View guideOpenBtn;
    public TextView guideEmailTip;
    public TextView guidePageDefault;
    public TextView guideDefault;
    public TextView guideGoLoginBtn;
    public TextView guideGoText;
    public TextView guideGoBtnText;
    public Button refreshButton;
    public int searchBarHeight;
    public int statusBarHeight;
    public int brandHeight;
    public int filterBarHeight;
    public boolean guideShown;
    public AlertDialog dialog;

    public RefreshHomepageReceiver receiver;

    public LanguageChangeListener i18nListener;
    public rx.Subscription subscriptionUser;
    public rx.Subscription subscriptionCity;
    public ScrollListener scrollListener;
    public int statusBarColor = DEFAULT_COLOR;
    public I18nClient i18nClient;
    public int retryCount;

    public int count;
    public int loadCount;
    public boolean pending;
    public boolean refreshed;
    public boolean isNewPreheat = false;

    public View radiusView;

    public SortFilterParams sortFilterParams;
    public HomeResponseData.ShopDataWrapper shopDataWrapper;

    public AtmosphereInfo atmosphere = null;

    public HomeFragment() {
        scrollListener = new ScrollListener();
        // A single client is fetched at construction and reused by setGuideGoText.
        i18nClient = com.rallavik.android.i18n.I18nManager.getClient("3", "bmd8psktiz");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homePageViewModel = ViewModelProviders.of(this).get(HomePageViewModel.class);
        homeLocateModel = ViewModelProviders.of(getActivity()).get(HomeLocateModel.class);
        // The receiver is created once and reused. It is unregistered in onDestroy, which pairs
        // with this registration in onCreate.
        if (receiver == null) {
            receiver = new RefreshHomepageReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_homepage_info");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);

        rootLayout = view.findViewById(R.id.fl_home_root);
        headerImage = view.findViewById(R.id.iv_home_header);
        radiusView = view.findViewById(R.id.view_radius);
        recyclerView = view.findViewById(R.id.rvPoiList);
        pullRefreshView = view.findViewById(R.id.pullRefreshView);
        scrollView = view.findViewById(R.id.home_nest_scroll_view);
        filterBarContainer = view.findViewById(R.id.fl_shop_filter_bar_container);
        filterListArea = view.findViewById(R.id.fl_shop_filter_list_area);
        actionBarContainer = view.findViewById(R.id.actionBarContainer);
        defaultView = view.findViewById(R.id.ll_default_view);
        guidePageView = view.findViewById(R.id.ll_guide_page_view);
        guideLoginView = view.findViewById(R.id.ll_guide_page_login_view);
        preheatPageView = view.findViewById(R.id.ll_preheat_page_view);
        preheatContainer = view.findViewById(R.id.ll_preheat_container);
        actionBar = new com.sankuai.sailor.homepage.view.actionbar.HomeActionBar(getActivity(), actionBarContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        shopListAdapter = new HomeShopListAdapter();
        recyclerView.setAdapter(shopListAdapter);
        recyclerView.setNestedScrollingEnabled(true);
        poiListPresenter = new PoiListPresenter(recyclerView);
        poiListPresenter.setExposureListener(new PoiExposureListener(this));
        innerContainer = view.findViewById(R.id.ll_scroll_inner_container);
        activeContainer = view.findViewById(R.id.ll_active_container);
        loadingImage = view.findViewById(R.id.aiv_home_loading);
        refreshButton = view.findViewById(R.id.btn_refresh);
        defaultTitle = view.findViewById(R.id.tv_home_default_title);
        defaultMessage = view.findViewById(R.id.tv_home_default_message);
        defaultBottomImage = view.findViewById(R.id.iv_home_default_bottom);

        guideEmailTip = view.findViewById(R.id.tv_guide_email_tip);
        guidePageDefault = view.findViewById(R.id.tv_guide_page_default);
        guideDefault = view.findViewById(R.id.tv_guide_default);
        guideGoLoginBtn = view.findViewById(R.id.tv_guide_go_login_btn);
        guideGoText = view.findViewById(R.id.tv_guide_go);
        guideGoBtnText = view.findViewById(R.id.tv_guide_go_btn);
        setGuideGoText();
        // The default view starts visible and the list hidden until shop data arrives.
        defaultView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        searchBarContainer = view.findViewById(R.id.search_bar_container);
        searchBarController = new com.sankuai.sailor.homepage.view.actionbar.SearchBar(searchBarContainer);
        footerBarContainer = view.findViewById(R.id.footer_bar_container);
        footerController = new com.sankuai.sailor.homepage.view.footer.FooterBar(footerBarContainer);
        TextSwitchView tvSearch = view.findViewById(R.id.tvSearch);
        LinearLayout searchInputContainer = view.findViewById(R.id.search_input_container);
        guideBtn = view.findViewById(R.id.ll_guide_btn);
        guideLoginBtn = view.findViewById(R.id.ll_guide_login_btn);
        guideFormContainer = view.findViewById(R.id.ll_guide_page_form_container);
        guideOpenBtn = view.findViewById(R.id.ll_guide_open);

        // statusBarHeight is 0 unless the status bar is translucent. All offsets below add it, so
        // they assume content drawn under the status bar only in that case.
        statusBarHeight = StatusBarUtils.isTranslucent() ? StatusBarUtils.getStatusBarHeight(getActivity()) : 0;
        searchBarHeight = getResources().getDimensionPixelSize(R.dimen.home_search_bar_height);
        filterBarHeight = getResources().getDimensionPixelSize(R.dimen.home_shop_filter_bar_height);
        innerContainer.setPadding(0, statusBarHeight, 0, 0);
        // The nested scroll view needs the pinned height above the list: status bar, search bar
        // and filter bar.
        int innerH = statusBarHeight + searchBarHeight + filterBarHeight;
        scrollView.bindRecyclerView(recyclerView, innerH);
        // Posted so that InitLayoutRunnable runs after the first layout pass.
        view.post(new InitLayoutRunnable(this));

        recyclerView.addOnScrollListener(new ShopListScrollListener(this));
        pullRefreshView.setRefreshListener(
                new PullRefreshListener(this));
        shopListAdapter.setOnItemListener(
                new ShopListItemListener(this));
        i18nListener = new LanguageChangeListener(this);
        scrollView.setOnScrollListener(scrollListener);
        LanguageManager.getInstance().addListener(i18nListener);
        refreshButton.setOnClickListener(
                new RefreshClickListener(this));
        guideBtn.setOnClickListener(
                new GuideClickListener(this));
        guideLoginBtn.setOnClickListener(
                new GuideLoginClickListener(this));
        guideOpenBtn.setOnClickListener(
                new GuideOpenClickListener(this));
        guideLoginView.setOnClickListener(
                new GuideLoginViewClickListener());
        com.sankuai.sailor.homepage.view.KeyboardDetector keyboardDetector =
                new com.sankuai.sailor.homepage.view.KeyboardDetector(rootLayout);
        keyboardDetector.setListener(
                new KeyboardChangeListener(this));

        Metrics.getInstance().recordLaunchStep("home_page_init_data_start");
        CHomepageMeter.recordStep("home_page_init_data_start");
        homePageViewModel.setPageInfoKey(getPageInfoKey());
        com.sankuai.sailor.baseadapter.horn.HornConfig.getInstance();
        // the new preheat style is always on
        isNewPreheat = true;
        homePageViewModel.loadHomeData();
        // isNewPreheat is forced true just above, so only the new preheat data is observed.
        if (isNewPreheat) {
            homePageViewModel.getNewPreheatData().observe((MainTabActivity) getActivity(), new NewPreheatObserver(this));
        } else {
            homePageViewModel.getPreheatData().observe((MainTabActivity) getActivity(), new PreheatObserver(this));
        }

        // The observers are bound to the activity's lifecycle, not the fragment view's, so they
        // remain active for as long as the activity does.
        homePageViewModel.getShopData().observe((MainTabActivity) getActivity(), new ShopDataObserver(this));
        homePageViewModel.getLoadingState().observe((MainTabActivity) getActivity(), new LoadingStateObserver(this));
        homePageViewModel.getHomeData().observe((MainTabActivity) getActivity(), new HomeDataObserver(this));
        homePageViewModel.getExtraData().observe((MainTabActivity) getActivity(), new ExtraDataObserver(this));
        homeLocateModel
                .getLocateResult()
                .observe((MainTabActivity) getActivity(), new LocateResultObserver(this));
        homeLocateModel.getAddress().observe((MainTabActivity) getActivity(), new AddressChangeObserver(this));
        subscriptionUser =
                com.sankuai.sailor.baseadapter.commons.account.AccountManager.getInstance()
                        .getUserObservable()
                        .E(
                                new UserChangeAction(this));
        subscriptionCity =
                com.sankuai.sailor.baseadapter.commons.account.AccountManager.getInstance()
                        .getCityObservable()
                        .E(
                                new CityChangeAction(this));
        return view;
    }

    class ScrollListener implements PrioritySmoothNestedScrollView.OnScrollListener {
        @Override
        public void onScroll(int y) {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                // Exposure is reported only while the list is shown and the presenter asks for it,
                // using the currently visible item range.
                if (poiListPresenter.needReportExposure()) {
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    poiListPresenter.reportExposure(firstVisibleItemPosition, lastVisibleItemPosition);
                }
                poiListPresenter.onScrolled();
            }

            // brandHeight is only filled in here, lazily, from the dimen on the first scroll that
            // finds it still zero.
            if (brandHeight == 0) {
                com.dianping.nvnetwork.util.LogUtils.log("SailorDefault", "标题栏高度获取失败，使用默认高度");
                brandHeight = getResources().getDimensionPixelSize(R.dimen.sailor_brand_height);
            }

            if (StatusBarUtils.isTranslucent()) {
                StatusBarUtils.getStatusBarHeight(getActivity());
            }

            // actionBar 区域移动
            actionBarContainer.setTranslationY(Math.max(y, 0));
            int searchBarColor;
            float actionBarAlpha = 0;
            if (y >= brandHeight) {
                // 移动搜索框
                searchBarContainer.setTranslationY(y - brandHeight);
                // Once scrolled past the brand area, the status bar and search bar take the
                // atmosphere background colour. Without one they use white. statusBarColor is kept
                // so onHiddenChanged can restore it.
                if (atmosphere != null && !TextUtils.isEmpty(atmosphere.bgColor)) {
                    statusBarColor = ColorUtils.parseColor(atmosphere.bgColor);
                    searchBarColor = ColorUtils.parseColor(atmosphere.bgColor);
                } else {
                    statusBarColor = Color.WHITE;
                    searchBarColor = Color.WHITE;
                }
                actionBarAlpha = 0;
            } else {
                searchBarContainer.setTranslationY(0);
                statusBarColor = Color.TRANSPARENT;
                // Below brandHeight the action bar fades linearly. For example, with brandHeight
                // 100 and y 25, alpha is (100 - 25) / 100 = 0.75. It reaches 0 exactly at
                // brandHeight, and y at or above brandHeight forces 0.
                actionBarAlpha = (float) ((brandHeight - y) * 1.0 / brandHeight);
                searchBarColor = Color.TRANSPARENT;
            }

            setStatusBar(statusBarColor);
            searchBarContainer.setBackgroundColor(searchBarColor);
            actionBarContainer.setAlpha(actionBarAlpha);

            int[] location = new int[2];
            filterBarContainer.getLocationOnScreen(location);
            // 判断筛选栏是否置顶
            if (location[1] <= statusBarHeight + searchBarHeight) {
                filterBarContainer.setBackgroundColor(Color.WHITE);
            } else {
                filterBarContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
        if (subscriptionUser != null && !subscriptionUser.isUnsubscribed()) {
            subscriptionUser.unsubscribe();
        }
        if (subscriptionCity != null && !subscriptionCity.isUnsubscribed()) {
            subscriptionCity.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Scroll and language listeners are tied to the view and removed here. The broadcast
        // receiver and the account subscriptions live until onDestroy.
        scrollView.setOnScrollListener(null);
        LanguageManager.getInstance().removeListener(i18nListener);
        if (isNewPreheat) {
            // The release must match the active-view manager chosen by isNewPreheat.
            NewActiveViewManager.release(activeContainer);
        } else {
            ActiveViewManager.release(activeContainer);
        }
        PreheatViewManager.release(preheatContainer);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The search bar is released only on detach, after the view has been destroyed.
        searchBarController.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always reports "not appeared". onResume reports "appeared" only when the home
        // tab is current.
        sendMPWorkAppearEvent(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            HomeStatistics.reportPageView(this);
            Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "c_waimai_c_overseas_aatucy3n");
        }
        // Hiding the fragment closes any open filter bar and clears the status bar colour. Showing
        // it again restores the last colour set by scrolling.
        if (hidden && filterBar != null) {
            filterBar.dismiss();
        }
        if (hidden) {
            setStatusBar(Color.TRANSPARENT);
        } else {
            setStatusBar(statusBarColor);
        }
        sendMPWorkAppearEvent(!hidden);
        if (isNewPreheat) {
            NewActiveViewManager.setHidden(hidden);
        } else {
            ActiveViewManager.setHidden(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            HomeStatistics.reportPageView(this);
            Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "c_waimai_c_overseas_aatucy3n");
        }
        MainTabActivity activity = (MainTabActivity) getActivity();
        // The activity may be null or have no current tab, so both are checked before comparing
        // the tab key with "home".
        if (activity != null && activity.getCurrentTab() != null
                && TextUtils.equals(activity.getCurrentTab().getKey(), "home")) {
            sendMPWorkAppearEvent(true);
        }
    }

    public final void setStatusBar(int color) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        // Below API level M, or without a window, the status bar colour is left unchanged.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        window.setStatusBarColor(color);
    }

    public final void handleExtraData(HomeResponseData.HomeExtraData extraData) {
        if (extraData == null) {
            return;
        }
        // Codes are matched exactly and the branches are exclusive: any code other than these four
        // falls through to the generic empty page below.
        boolean guideLocation = extraData.code == 201003216;
        boolean near = extraData.code == 201003217;
        boolean preheat = extraData.code == 201003221 || extraData.code == 201003222;

        if (guideLocation) {
            setGuideVisibility(View.VISIBLE, View.GONE, View.GONE);
            // A missing guideWord becomes an empty map, so each get returns null and the TextView
            // shows empty text. A non-text value in the map throws ClassCastException at the cast.
            Map<String, Object> guideWord =
                    extraData.guideWord != null ? extraData.guideWord : new HashMap<>();
            guideDefault.setText((CharSequence) guideWord.get("title"));
            HomeStatistics.reportGuideLocationShow(getActivity());
        } else if (near) {
            setGuideVisibility(View.GONE, View.VISIBLE, View.GONE);
            Map<String, Object> guideWord =
                    extraData.guideWord != null ? extraData.guideWord : new HashMap<>();
            guidePageDefault.setText((CharSequence) guideWord.get("title"));
            guideEmailTip.setText((CharSequence) guideWord.get("subTitle"));
            guideGoLoginBtn.setText((CharSequence) guideWord.get("button"));
            HomeStatistics.reportGuideLoginShow(getActivity());
            HomeStatistics.reportGuideLoginButtonShow(getActivity());
        } else if (preheat) {
            setGuideVisibility(View.GONE, View.GONE, View.VISIBLE);
            adjustHeight(preheatPageView);
            PreheatViewManager.show(
                    getActivity(),
                    preheatContainer,
                    extraData.toPreheatMap(),
                    new PreheatViewCallback(this));
        } else {
            hideGuide();
            defaultView.setVisibility(View.VISIBLE);
            showEmpty(Constant.getHomeEmptyEnum(extraData.code), extraData.message);
        }
        // The login-guide runnable is posted only while retryCount is zero or below and the login
        // guide is actually on screen, so it waits for layout.
        if (retryCount <= 0 && guideLoginView.getVisibility() == View.VISIBLE) {
            guideLoginView.post(new GuideLoginViewRunnable(this));
        }
    }

    public final void setGuideVisibility(final int locationVisibility, final int loginVisibility,
            final int preheatVisibility) {
        guidePageView.setVisibility(locationVisibility);
        guideLoginView.setVisibility(loginVisibility);
        preheatPageView.setVisibility(preheatVisibility);
        // Any state that hides the preheat page also releases its container's views.
        if (preheatVisibility != View.VISIBLE) {
            PreheatViewManager.release(preheatContainer);
        }
    }

    public final void showShopError() {
        I18nClient i18nClient = com.rallavik.android.i18n.I18nManager.getClient("3", "bmd8psktiz");
        String hint = i18nClient.getString("shouye_default_4");
        String refresh = i18nClient.getString("basic_address_refreshbutton");
        HomeResponseData.ShopDataWrapper shopData = homePageViewModel.getShopData().getValue();
        // The full-page error replaces the list only when there is no shop data. Otherwise the
        // list stays and only a toast is shown.
        if (shopData == null || shopData.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            defaultView.setVisibility(View.VISIBLE);
            defaultMessage.setVisibility(View.VISIBLE);
            defaultMessage.setText(hint);
            defaultTitle.setVisibility(View.GONE);
            defaultBottomImage.setVisibility(View.GONE);
            loadingImage.setImageResource(R.drawable.icon_home_net_error);
            refreshButton.setText(refresh);
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.show(getActivity(), hint);
            refreshButton.setVisibility(View.GONE);
        }
    }

    public final void hideGuide() {
        guideShown = false;
        guidePageView.setVisibility(View.GONE);
        guideLoginView.setVisibility(View.GONE);
        preheatPageView.setVisibility(View.GONE);
        PreheatViewManager.release(preheatContainer);
    }

    public final void showEmpty(final Constant.HomeEmptyEnum type, @Nullable final String message) {
        // A null type falls back to the smaller default empty image and keeps the refresh button
        // visible. A typed empty state hides the refresh button.
        if (type == null) {
            showDefaultEmpty(message);
            return;
        }
        defaultView.setVisibility(View.VISIBLE);
        defaultMessage.setText(message);
        // Typed empty images are sized 375x250dp. The default empty image uses 200x130dp.
        final int size = ValueConvertUtil.dp2px(getContext(), 375f);
        final int height = ValueConvertUtil.dp2px(getContext(), 250f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingImage.getLayoutParams();
        params.width = size;
        params.height = height;
        loadingImage.setLayoutParams(params);
        com.squareup.picasso.w request = Picasso.G(getContext()).A(type.imageUrl);
        request.X(size, height);
        request.S(R.drawable.icon_home_empty_default);
        request.E(loadingImage);
        // The title and bottom image appear only when the type has a title key.
        if (!TextUtils.isEmpty(type.titleKey)) {
            defaultTitle.setVisibility(View.VISIBLE);
            I18nClient client = com.rallavik.android.i18n.I18nManager.getClient("3", "bmd8psktiz");
            defaultTitle.setText(client.getString(type.titleKey));
            defaultBottomImage.setVisibility(View.VISIBLE);
        } else {
            defaultTitle.setVisibility(View.GONE);
            defaultBottomImage.setVisibility(View.GONE);
        }
        refreshButton.setVisibility(View.GONE);
    }

    public final void showDefaultEmpty(final String message) {
        defaultView.setVisibility(View.VISIBLE);
        defaultMessage.setText(message);
        final int size = ValueConvertUtil.dp2px(getContext(), 200f);
        final int height = ValueConvertUtil.dp2px(getContext(), 130f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingImage.getLayoutParams();
        params.width = size;
        params.height = height;
        loadingImage.setLayoutParams(params);
        defaultTitle.setVisibility(View.GONE);
        defaultBottomImage.setVisibility(View.GONE);
        loadingImage.setImageResource(R.drawable.icon_home_empty_default);
        final String refresh = com.rallavik.android.i18n.I18nManager.getClient("3", "bmd8psktiz")
                .getString("basic_address_refreshbutton");
        refreshButton.setText(refresh);
        refreshButton.setVisibility(View.VISIBLE);
    }

    public final void scrollToSection(String scrollY) {
        if (scrollView == null) {
            return;
        }
        if (filterBarContainer == null || activeContainer == null) {
            return;
        }
        if (activeContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        // An unparsable or zero value leaves the scroll position untouched.
        final int scrollValue = NumberUtils.parseInt(scrollY, 0);
        if (scrollValue == 0) {
            return;
        }
        int realOffset = scrollValue + statusBarHeight;
        // The view scrolls back to the top first, then to the offset above the filter bar. The
        // offset is scrollValue plus statusBarHeight, passed through dp2px.
        scrollView.smoothScrollTo(0, 0);
        scrollView.smoothScrollTo(
                0, filterBarContainer.getTop() - ValueConvertUtil.dp2px(getContext(), realOffset));
    }

    public final boolean onBackPressed() {
        // Back is consumed only as far as the filter bar reports. With no filter bar this returns
        // false.
        if (filterBar != null) {
            return filterBar.handleBackPressed();
        }
        return false;
    }

    public final void sendMPWorkAppearEvent(boolean appear) {
        MachMap appearEvent = new MachMap();
        appearEvent.put("appear", appear);
        MPWorkServiceManager.getInstance()
                .sendEvent(new WorkerEvent("homepage_appear_to_worker", appearEvent));
    }

    public static void applyAtmosphere(HomeFragment fragment, AtmosphereInfo atmosphereInfo) {
        // The search bar is reset to "no background image" first and set back to true only when an
        // image URL is present.
        fragment.searchBarController.setHasBackgroundImage(false);
        // A null atmosphereInfo restores the default header but leaves fragment.atmosphere as it
        // was, so the scroll colours keep using any earlier atmosphere.
        if (atmosphereInfo == null) {
            fragment.headerImage.setImageResource(R.drawable.home_bg);
            fragment.headerImage.setBackgroundColor(Color.TRANSPARENT);
            fragment.radiusView.setVisibility(View.GONE);
            fragment.pullRefreshView.setHeaderColor(Color.WHITE);
            fragment.actionBar.showDefault();

        } else {
            fragment.atmosphere = atmosphereInfo;
            int width = DisplayUtils.getScreenWidth(fragment.getContext());
            // Without a server height, the header keeps a 750:640 aspect ratio on the screen
            // width. For example, a width of 1080px gives 640 * 1080 / 750 = 921px.
            int height = 640 * width / 750;
            ValueConvertUtil.px2dp(fragment.getContext(), height);
            if (fragment.atmosphere.bgHeight > 0) {
                // The server height has 55 subtracted and is then halved with integer division
                // before the dp conversion. For example, bgHeight 375 gives 320, then 160dp, plus
                // statusBarHeight in px. An odd remainder is dropped.
                int realH = fragment.atmosphere.bgHeight - 55;
                height = ValueConvertUtil.dp2px(fragment.getContext(), (float) (realH / 2)) + fragment.statusBarHeight;
            }

            fragment.headerImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

            if (!TextUtils.isEmpty(atmosphereInfo.bgImageUrl)) {
                Picasso.G(fragment.headerImage.getContext())
                        .A(atmosphereInfo.bgImageUrl)
                        .E(fragment.headerImage);
                fragment.searchBarController.setHasBackgroundImage(true);
            } else {
                fragment.headerImage.setImageDrawable(null);
            }
            int headerColor = ColorUtils.parseBackgroundColor(atmosphereInfo.bgColor);
            fragment.headerImage.setBackgroundColor(headerColor);
            fragment.pullRefreshView.setHeaderColor(headerColor);
            fragment.radiusView.setVisibility(View.VISIBLE);
            fragment.actionBar.showLogo(atmosphereInfo.logoImageUrl);
        }
    }

    public static void resetFilter(HomeFragment fragment) {
        // Filters are cleared and the refresh flag is set before the shop list reloads. The
        // presenter is reset afterwards.
        fragment.sortFilterParams = null;
        if (fragment.filterBar != null) {
            fragment.filterBar.dismiss();
        }
        fragment.homePageViewModel.setRefresh(true);
        fragment.homePageViewModel.loadShopList();
        fragment.poiListPresenter.reset();
    }

    public static void ensureLocation(HomeFragment fragment) {
        // guideShown stops repeated entry. It is cleared again only by hideGuide or when the
        // address popup is dismissed with index 0.
        if (fragment.guideShown) {
            return;
        }
        fragment.guideShown = true;
        ViewUtils.hideView(fragment.guideLoginView);

        HomeResponseData.HomeExtraData extraData = fragment.homePageViewModel.getExtraData().getValue();
        // When the extra data carries area info, the popup is shown instead and no default address
        // is set.
        if (extraData != null && extraData.hasAreaInfo()) {
            fragment.showAddressPopup(extraData.guideInfo);
            return;
        }
        I18nClient i18nClient = com.rallavik.android.i18n.I18nManager.getClient("3", "bmd8psktiz");
        final String text = i18nClient.getString("address_mainpage_default_wangjiao");
        // A default address built from the DebugEnv coordinates and the localized default text is
        // stored before the location request, so an address exists while the request is pending.
        SimpleAddressInfo addressInfo =
                new SimpleAddressInfo(
                        DebugEnv.latitude,
                        DebugEnv.longitude,
                        text,
                        "",
                        2,
                        System.currentTimeMillis());
        com.sankuai.sailor.baseadapter.location.LocationAddressManager.getInstance().saveAddressInfo(addressInfo);
        LocationRequester.requestLocation(
                DebugEnv.getContext(),
                new DefaultAddressCallback(fragment, text));
    }

    public final void showAddressPopup(Map<String, Object> info) {
        // The map is serialized to JSON and URL-encoded so it can be appended as the data query
        // parameter.
        String data = Uri.encode(GsonUtils.getGson().toJson(info));
        String url = "sailorc://keeta.com/machproalert?bundle_name=mach_pro_sailor_c_service_address_popup&data=";
        com.sankuai.waimai.router.a_2.i(getActivity(), url + data);

        // A dialog listener is added on every call. A dismissal with index 0 lets ensureLocation
        // run again.
        SailorDialogNotifier.getInstance().addDialogListener(
                "mach_pro_sailor_c_service_address_popup", new SailorDialogNotifier.DialogListener() {
                    @Override
                    public void onDialogShow(String name) {
                    }

                    @Override
                    public void onDialogDismiss(String name, int index) {
                        if (index == 0) {
                            guideShown = false;
                        }
                    }
                });
    }

    public final void adjustHeight(View v) {
        if (getActivity() == null) {
            return;
        }

        int actionBarHeight = 0;
        int filterBarH = 0;
        final int searchBarH = searchBarContainer.isShown() ? searchBarHeight : 0;
        // The filter bar height and the action bar height are mutually exclusive here: the action
        // bar counts only when the filter bar is not shown.
        if (filterBarContainer.isShown()) {
            filterBarH = filterBarHeight;
        } else {
            actionBarHeight = actionBarContainer.getHeight();
            // Before layout the action bar reports 0, so the brand-height dimen stands in.
            actionBarHeight =
                    actionBarHeight == 0
                            ? getResources().getDimensionPixelSize(R.dimen.sailor_brand_height)
                            : actionBarHeight;
        }

        int heightMax = statusBarHeight + actionBarHeight + searchBarH + filterBarH;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        int rootHeight = rootLayout.getHeight();
        // A root of height 0 has not been laid out yet, so the screen height minus the bottom tab
        // bar, plus the status bar, is used instead.
        if (rootHeight == 0) {
            // fall back to the screen height minus the bottom tab bar
            rootHeight =
                    statusBarHeight
                            + (DisplayUtils.getScreenHeight(getContext())
                            - getResources().getDimensionPixelSize(R.dimen.main_tab_bottom_bar_height));
        }
        // The target view fills the root height minus everything stacked above it. For example, a
        // root of 2000, status bar 60, search bar 150 and filter bar 120 give 1670.
        params.height = rootHeight - heightMax;
        v.setLayoutParams(params);
    }

    public final void setGuideGoText() {
        guideGoText.setText(i18nClient.getString("outservice_guide_go_experience"));
        guideGoBtnText.setText(i18nClient.getString("outservice_guide_go_experience"));
    }
}
