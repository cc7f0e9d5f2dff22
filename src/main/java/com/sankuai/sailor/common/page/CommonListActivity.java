/*
 * Hosts a generic list page. It builds its view tree in code, fills a view model from the launch
 * URI's query parameters, and swaps in a single-list or multi-tab fragment depending on the tab
 * list. onCreate fixes the call order: content view, view model, view binding, observers, then the
 * data load. Two speed-meter steps are each recorded at most once per instance. The render-finish
 * step is recorded and reported when a first-screen report arrives for this page's URI. onDestroy
 * releases the report listener, any pre-request data for the session id, and the builder pools.
 */
package com.sankuai.sailor.common.page;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStoreOwner;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPTags;
import com.meituan.android.httpdns.AnalyticsHelper;
import com.meituan.metrics.MetricsNameProvider;
import com.meituan.metrics.MetricsTagsProvider;
import com.meituan.metrics.MetricsTechStackProvider;
import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;
import com.sankuai.litho.builder.BuilderPool;
import com.sankuai.sailor.base.BaseActivity;
import com.sankuai.sailor.baseadapter.mach.prerequest.PreRequestManager;
import com.sankuai.sailor.common.page.model.PageExtraInfo;
import com.sankuai.sailor.common.page.model.TabInfo;
import com.sankuai.sailor.common.page.repository.CommonListRepository;
import com.sankuai.sailor.common.page.viewmodel.CommonListActivityViewModel;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.baseadapter.StyleIds;
import com.sankuai.sailor.homepage.k3.widget.SkeletonAnimatable;
import com.sankuai.sailor.homepage.k3.widget.SkeletonLoadingView;
import com.sankuai.waimai.daltavo.util.StatusBarUtils;
import com.sankuai.waimai.touchmatrix.rebuild.biz.TouchMatrixBiz;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonListActivity extends BaseActivity
        implements ViewModelStoreOwner, FFPTags, MetricsNameProvider, MetricsTagsProvider, MetricsTechStackProvider,
        TouchMatrixBiz, FFPReportListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set by initViewModel and null until then, so observeViewModel, onNewIntent and onDestroy
     * rely on onCreate having run.
     */
    public CommonListActivityViewModel viewModel;
    /**
     * Assigned in bindViews from the skeleton view made in createContentView; the cast requires
     * that view to implement SkeletonAnimatable.
     */
    public SkeletonAnimatable skeletonView;
    /**
     * Guard recordDataReady and recordFirstScreenRender so each step is recorded at most once per
     * instance; nothing shown resets them, including onNewIntent.
     */
    public boolean dataReadyReported = false;
    public boolean firstScreenReported = false;

    public final CommonListActivityViewModel getViewModel() {
        return viewModel;
    }

    public final void initFragment(List<TabInfo> tabInfos) {
        androidx.camera.core.c.c(new StringBuilder("initFragment, tabInfos size: "), "CommonListActivity",
                tabInfos != null ? tabInfos.size() : 0);
        // A null or empty tab list picks the single list fragment, and any non-empty list, e.g.
        // three tabs, picks the multi-tab fragment. The tabs themselves are not handed to the
        // fragment here.
        Fragment targetFragment = tabInfos == null || tabInfos.isEmpty() ? createListFragment() : createMultiTabFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in the container, so repeated calls, as from
        // onNewIntent, leave one fragment. commitAllowingStateLoss lets the commit go through
        // after state is saved instead of throwing.
        transaction.replace(HomepageViewIds.fragment_container, targetFragment);
        transaction.commitAllowingStateLoss();
    }

    @CallSuper
    public void observeViewModel() {
        // Both observers use this activity as lifecycle owner, so callbacks stop once it is
        // destroyed; overrides must call super to keep them registered.
        viewModel.getLoadingLiveData().observe(this, new SwitchObserver(this, 0));
        viewModel.getTabInfosLiveData().observe(this, new TabListObserver(this));
    }

    @CallSuper
    public void initViewModel() {
        Uri uri = getIntent().getData();
        PageExtraInfo pageExtraInfo = new PageExtraInfo();
        // With a null URI, title, subtitle and session id become empty strings. A URI lacking a
        // parameter makes getQueryParameter return null instead, which TextUtils.isEmpty in
        // onDestroy treats the same as empty.
        pageExtraInfo.extraParams = AnalyticsHelper.parseQueryParams(uri);
        pageExtraInfo.title = uri == null ? "" : uri.getQueryParameter("cid");
        pageExtraInfo.subtitle = parseApi(uri);
        pageExtraInfo.preRequestSessionId = uri != null ? uri.getQueryParameter("preRequestSessionId") : "";
        TunnelLogger.logWithTag("CommonListActivity", "initViewModel: uri=" + uri);
        // The view model receives its repository, page info and request context here, all before
        // observeViewModel and loadData use it.
        viewModel = createViewModel();
        viewModel.setRepository(new CommonListRepository());
        viewModel.setPageInfo(pageExtraInfo);
        viewModel.setRequestContext(metricsHelper);
    }

    @CallSuper
    public void bindViews() {
        // Needs the views attached by setContentView, so it must run after createContentView.
        skeletonView = (SkeletonAnimatable) findViewById(HomepageViewIds.skeleton_loading_view);
    }

    public final void recordFirstScreenRender() {
        if (firstScreenReported) {
            return;
        }
        ((MetricsSpeedMeterTask) metricsHelper.delegate).recordStep("page_first_screen_render_complete");
        firstScreenReported = true;
    }

    public final void recordDataReady() {
        if (dataReadyReported) {
            return;
        }
        ((MetricsSpeedMeterTask) metricsHelper.delegate).recordStep("page_load_data_ready");
        dataReadyReported = true;
    }

    @NonNull
    @Override
    public final Map<String, Object> ffpTags() {
        // Builds a new map on each call, keyed by getPageName, so a subclass that overrides the
        // page name is tagged separately.
        Map<String, Object> tags = new HashMap<>();
        tags.put("__ffpbundle", getPageName());
        return tags;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister calls in onFFPReport, after the first matching report, and in
        // onDestroy.
        Weaver.getWeaver().registerListener(this, FFPReportListener.class);

        StatusBarUtils.setStatusBarDarkMode(this, true);
        setContentView(createContentView());

        // 设置页面切换的动画
        if (AppLocaleHelper.isContextRtl(this)) {
            getWindow().getAttributes().windowAnimations = StyleIds.MyRTLAnimationStyle;
        } else {
            getWindow().getAttributes().windowAnimations = StyleIds.MyLTRAnimationStyle;
        }

        // Order matters: initViewModel must come before observeViewModel and loadData, which
        // dereference viewModel. bindViews relies on setContentView above.
        initViewModel();
        bindViews();
        observeViewModel();
        viewModel.loadData();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();

        Weaver.getWeaver().unregisterListener(this, FFPReportListener.class);
        // Only a non-empty session id, given as preRequestSessionId in the launch URI, has
        // pre-request data to drop.
        if (!TextUtils.isEmpty(viewModel.getPageInfo().preRequestSessionId)) {
            PreRequestManager.getInstance().removeActivity(viewModel.getPageInfo().preRequestSessionId); //清除预请求数据
        }
        BuilderPool.clearPools();
    }


    @Override
    public final void onFFPReport(@NonNull IReportEvent event) {
        // Only a report whose page URL equals the current intent's data URI string counts. After
        // it, the step is reported and the listener removed, so later reports are ignored.
        if (event.pageUrl() != null && event.pageUrl().equals(getIntent().getData().toString())) {
            ((MetricsSpeedMeterTask) metricsHelper.delegate).recordStep("page_render_finish").report();
            Weaver.getWeaver().unregisterListener(this, FFPReportListener.class);
        }
    }

    @CallSuper
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, such as the URL match in
        // onFFPReport, see the new URI; the view model's page info is not rebuilt from it.
        setIntent(intent);
        viewModel.loadData();
        // Uses whatever tab list the live data holds when this line runs to choose between the
        // list and multi-tab fragments.
        initFragment(viewModel.getTabInfosLiveData().getValue());
    }

    /**
     * getIdentifier, getName, getTags and ffpTags all derive from getPageName, so overriding it
     * renames the page in every metrics report.
     */
    @Override
    public final Map<String, String> getIdentifier() {
        Map<String, String> map = new HashMap<>();
        map.put("page_id", getPageName());
        return map;
    }

    @Override
    public final String getName() {
        return getPageName();
    }

    @Override
    public final String getTMatrixBiz() {
        return "sailor";
    }

    @Override
    public final Map<String, Object> getTags(String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("className", getClass().getName());
        map.put("pageName", getPageName());
        return map;
    }

    @Override
    public final String getTechStack() {
        return "native";
    }


    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    }

    public FrameLayout createContentView() {
        // The tree is a full-screen root frame holding a white vertical column. The title bar
        // container sits on top, and a frame with weight 1 below it takes the remaining height.
        FrameLayout activityRootContainer = new FrameLayout(this);
        activityRootContainer.setId(HomepageViewIds.activity_root);
        activityRootContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout rootContainer = new LinearLayout(this);
        rootContainer.setId(HomepageViewIds.root_container);
        rootContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootContainer.setBackgroundColor(Color.WHITE);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        activityRootContainer.addView(rootContainer);

        View titleBarContainer = new FrameLayout(this); // 标题栏容器
        titleBarContainer.setId(HomepageViewIds.title_bar_container);
        titleBarContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootContainer.addView(titleBarContainer);

        FrameLayout fragmentParentContainer = new FrameLayout(this);
        fragmentParentContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        rootContainer.addView(fragmentParentContainer);

        View fragmentContainer = new FrameLayout(this); // Fragment容器
        fragmentContainer.setId(HomepageViewIds.fragment_container);
        fragmentContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fragmentParentContainer.addView(fragmentContainer);

        // Added after the fragment container in the same frame, so when shown the skeleton draws
        // over the fragment; it starts GONE.
        View skeletonView = new SkeletonLoadingView(this);
        skeletonView.setId(HomepageViewIds.skeleton_loading_view);
        skeletonView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        skeletonView.setVisibility(View.GONE);
        fragmentParentContainer.addView(skeletonView);

        return activityRootContainer;
    }

    // 可供子类重写
    public String getPageName() {
        return "native_sailor_c_common_list";
    }

    public CommonListActivityViewModel createViewModel() {
        // ViewModelProviders scopes the view model to this activity, so the same instance survives
        // configuration changes.
        return ViewModelProviders.of(this).get(CommonListActivityViewModel.class);
    }

    public String parseApi(Uri uri) {
        // Returns the api query parameter, or an empty string for a null URI; the result becomes
        // the page info subtitle.
        return uri == null ? "" : uri.getQueryParameter("api");
    }

    // 列表Fragment
    public CommonListFragment createListFragment() {
        return new CommonListFragment();
    }

    // 多Tab的list Fragment
    public CommonMultiTabListFragment createMultiTabFragment() {
        return new CommonMultiTabListFragment();
    }
}
