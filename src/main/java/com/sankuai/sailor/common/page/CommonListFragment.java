/*
 * Shows one paged list of dynamic cards inside CommonListActivity, filled either from a response
 * the activity view model already holds for the tab or from a first-page load. onViewCreated wires
 * everything in a fixed order: page info, base setup, list view model, filter panel, skeleton,
 * observers, sticky headers, then data. Observers in this package read the fragment's public
 * fields (listViewModel, skeletonLoadingView, loadingDialog, listView) to drive the skeleton, the
 * loading dialog and bottom-of-list handling. computeListDiff adds work for the FEED_BODY section
 * on top of the base diff, and setupDynamicHolder tunes the card engine's cache and prefetch.
 */
package com.sankuai.sailor.common.page;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;

import com.facetec.sdk.d1;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.meituan.android.mrn.utils.thread.ThreadUtils;
import com.sankuai.sailor.common.page.model.PageExtraInfo;
import com.sankuai.sailor.common.page.model.TabInfo;
import com.sankuai.sailor.common.page.network.CommonListParams;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.repository.CommonListRepository;
import com.sankuai.sailor.common.page.viewmodel.CommonListActivityViewModel;
import com.sankuai.sailor.common.page.viewmodel.CommonListViewModel;
import com.sankuai.sailor.flash.FlashBaseListFragment;
import com.sankuai.sailor.flash.FlashBaseListViewModel;
import com.sankuai.sailor.flash.ListDataSource;
import com.sankuai.sailor.flash.list.FlashListView;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.list.sticky.RecyclerViewStickyHelper2;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.FilterBarPanelFactory;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.K3HomeLayoutProvider;
import com.sankuai.sailor.homepage.k3.config.DynamicConfig;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.k3.widget.SkeletonAnimatable;
import com.sankuai.sailor.homepage.k3.widget.SkeletonLoadingView;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.view.k3filterbar.PopupCallback;
import com.sankuai.sailor.homepage.view.k3filterbar.data.LxFilterParams;
import com.sankuai.sailor.homepage.view.k3filterbar.window.K3FilterBarPanelView;
import com.sankuai.sailor.homepage.view.k3filterbar.window.PanelActionListener;
import com.android.meituan.multiprocess.TunnelLogger;

import java.util.ArrayList;

/**
 * Several methods cast getActivity() to CommonListActivity, so this fragment must be hosted by
 * that activity.
 */
public class CommonListFragment extends FlashBaseListFragment<CommonListParams, CommonListResponse> {
    private static final String TAG = "CommonListFragment";
    /**
     * Same object as the base viewModel, cast once in onViewCreated; it is null until then.
     */
    public CommonListViewModel listViewModel;
    public RecyclerViewStickyHelper2 stickyHelper;
    public K3FilterBarPanelView filterBarPanelView;
    /**
     * Typed as SkeletonAnimatable for LoadingObserver, but cast to View and SkeletonLoadingView
     * where visibility or style is set; createContentView gives it its id.
     */
    public SkeletonAnimatable skeletonLoadingView;
    /**
     * Set through setTabInfo before the view exists; when null, onViewCreated looks up cached data
     * under the activity's current tab instead.
     */
    public TabInfo tabInfo;
    public PageExtraInfo pageModel;
    /**
     * Half the configured preload count, but never below 6: a count of 20 gives 10, a count of 8
     * gives 4 and is raised to 6.
     */
    public final int preloadSize = Math.max(6, DynamicConfig.getInstance().getPreloadCount() / 2);

    /**
     * True only when onViewCreated found a cached response; it gates the first-screen and
     * data-ready timing records.
     */
    public boolean hasCachedData = false;
    /**
     * Created by DialogObserver on the first true value and reused for later shows.
     */
    public AlertDialog loadingDialog;

    @NonNull
    @Override
    public final K3HomeDependencies createItemStyle() {
        // Combines the base view model's two live-data streams with this fragment's filter panel
        // callbacks and a size provider for the list.
        return new CommonListViewModel2(viewModel.refreshEventLiveData, viewModel.eventLiveData, new PanelActionListener() {

            @Override
            public LxReportSourceModel getReportSourceModel() {
                return CommonListFragment.this.createReportSourceModel();
            }

            @Override
            public void applyFilterOptions(PanelItemVo panelItemVo, @NonNull FeedOptions feedOptions, LxFilterParams lxFilterParams) {
                // Feed options and filter params are stored first, then the list scrolls to the
                // top and partially refreshes; when canLoadMore is false the values are still kept
                // but no refresh happens.
                listViewModel.setFeedOptions(feedOptions);
                listViewModel.setFilterParams(lxFilterParams);
                scrollToTopAndRefresh();
            }

            @Override
            public boolean isFilterChanged() {
                return listViewModel.isIdle();
            }

            @Override
            public void onOptionSelected(PanelItemVo panelItemVo, String s) {

            }

            @Override
            public void onItemClicked(PanelItemVo panelItemVo, int i) {

            }

            @Override
            public void clearSelection() {
                filterBarPanelView.hidePanel();
            }

            @Nullable
            @Override
            public FeedOptions getFeedOptions() {
                return listViewModel.getFeedOptions();
            }

            @Override
            public void onSubItemSelected(PanelItemVo panelItemVo, PopupCallback popupCallback, LxReportSourceModel lxReportSourceModel) {
                filterBarPanelView.show(panelItemVo, popupCallback, lxReportSourceModel);
            }
        }, new K3HomeLayoutProvider() {
            @Override
            public int getContentHeight() {
                return 0;
            }

            @Override
            public View findViewByName(String name) {
                return null;
            }

            @Override
            public int getHeight() {
                // -1 tells callers that no list view exists yet.
                if (getListView() == null) {
                    return -1;
                }
                // Visible height from the list's top on screen down to screenHeight, capped by the
                // list's own height once laid out: screenHeight 2000 and top at 300 give 1700, and
                // a list 1500 tall lowers that to 1500.
                int[] posInScreen = new int[2];
                getListView().getLocationOnScreen(posInScreen);
                int screenHeight = c1.d(getActivity());
                int res = screenHeight - posInScreen[1];
                if (getListView().getHeight() > 0) {
                    res = Integer.min(res, getListView().getHeight());
                }
                return res;
            }
        });
    }

    @Override
    public IDynamicReporter createDynamicReporter() {
        return null;
    }

    @NonNull
    @Override
    public final ListDataSource createRequestParams() {
        return new CommonListRepository();
    }

    /**
     * The ListDataSource passed in comes from createRequestParams and is cast to
     * CommonListRepository, so both methods must keep returning matching types.
     */
    @Override
    public final FlashBaseListViewModel createViewModel(@NonNull ListDataSource params) {
        // Taken from createListViewModel, which subclasses may override, and linked to the
        // repository before the base class uses it.
        CommonListViewModel listViewModel = createListViewModel();
        listViewModel.setRepository((CommonListRepository) params);
        return listViewModel;
    }

    @Override
    public final String getBizKey() {
        // Dereferences pageModel, which onViewCreated assigns before calling the base setup.
        return pageModel.title;
    }

    public final boolean enableLoadMore() {
        return true;
    }

    @Override
    public final View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Child order sets drawing order: the list fills the frame, the sticky header container
        // sits over its top, and the skeleton is added last so it covers both.
        FrameLayout rootView = new FrameLayout(inflater.getContext());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.WHITE);

        FlashListView listView = new FlashListView(inflater.getContext());
        listView.setId(HomepageViewIds.flash_list_view);
        listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(listView);

        LinearLayout superContainer = new LinearLayout(inflater.getContext());
        superContainer.setId(HomepageViewIds.sticky_header_super_container);
        superContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        superContainer.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(superContainer);

        LinearLayout stickyHeaderContainer = new LinearLayout(inflater.getContext());
        stickyHeaderContainer.setId(HomepageViewIds.sticky_header_container);
        stickyHeaderContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stickyHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        superContainer.addView(stickyHeaderContainer);

        // Starts hidden; LoadingObserver shows it while a refresh runs. The ids set here are the
        // ones onViewCreated and the sticky helper look up.
        SkeletonLoadingView skeletonLoadingView = new SkeletonLoadingView(inflater.getContext());
        skeletonLoadingView.setId(HomepageViewIds.skeleton_loading_view);
        skeletonLoadingView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        skeletonLoadingView.setVisibility(View.GONE);
        rootView.addView(skeletonLoadingView);
        return rootView;
    }

    @Override
    public final void onFirstScreenReady() {
        // Timing is recorded only for pages built from cached data.
        if (hasCachedData && getActivity() != null) {
            ((CommonListActivity) getActivity()).recordFirstScreenRender();
        }
    }

    @Override
    public final void onViewHolderBound(FlashBaseViewHolder holder) {
        FlashData data = holder.getCardData();

        // Cards without a type, or a fragment no longer attached to an activity, produce no
        // report.
        if (data == null || TextUtils.isEmpty(data.getType()) || getActivity() == null) {
            return;
        }
        String dataType = data.getType();
        // Time between the card's creation and its last update, e.g. createdAt 1000 and updatedAt
        // 1040 give 40.
        long renderDuration = data.updatedAt - data.createdAt;
        String bizKey = ((CommonListActivity) getActivity()).getPageName();
        // The reporter runs on the computation scheduler rather than on the thread that bound the
        // view holder.
        rx.Completable.fromAction(new FlexboxRenderReporter(renderDuration, dataType, bizKey))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .subscribe();
    }

    @Override
    public final void onListLoadMore() {
        // As in onFirstScreenReady, the data-ready record is written only when the page started
        // from cache.
        if (hasCachedData && getActivity() != null) {
            ((CommonListActivity) getActivity()).recordDataReady();
        }
        if (listView != null) {
            listView.post(new d1(this, 3));
        }

    }

    @Override
    public final void onListChanged(@NonNull FlashListChangeInfo changeInfo) {
        // Only change reason 13 clears the sticky views; every other reason leaves them as they
        // are.
        if (13 == changeInfo.changeReason) {
            if (stickyHelper != null) stickyHelper.clearStickyViews();
        }
    }

    @NonNull
    @Override
    public final rx.Completable computeListDiff(
            DiffUtil.DiffResult result,
            ArrayList list,
            FlashDataStore.ChangeInfoHolder holder) {
        // The base completable is returned whenever no FEED_BODY-specific work applies; each
        // branch below that finds its section returns its own completable in its place.
        rx.Completable base = super.computeListDiff(result, list, holder);
        if (dynamicHolder != null && holder.changeInfo != null) {
            FlashListChangeInfo changeInfo = holder.changeInfo;
            // Without a non-empty FEED_BODY section there is no first card to locate, so the base
            // diff is used.
            FlashDataStore.SectionData sectionData =
                    changeInfo.flashListWrapper.findSectionById("FEED_BODY");
            if (sectionData == null || sectionData.isEmpty()) {
                return base;
            }
            // Finds the list position of the section's first card by id; the first match wins.
            if (changeInfo.changeType == "append") {
                FlashData firstCard = (FlashData) sectionData.getCards().get(0);
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (((FlashData) list.get(i)).getId().equals(firstCard.getId())) {
                        index = i;
                        break;
                    }
                }
                // If the first card is not in the new list, nothing range-specific is notified.
                if (index == -1) {
                    return base;
                }
                // ItemRangeNotifier runs on the computation scheduler and its completion is
                // observed on the scheduler from a_2.a().
                return rx.Completable.create(new ItemRangeNotifier(this, index))
                        .subscribeOn(rx.schedulers.Schedulers.computation())
                        .observeOn(rx.android.schedulers.a_2.a());
            } else if (changeInfo.changeType == "updateAll") {
                FlashData firstCard = (FlashData) sectionData.getCards().get(0);
                int startIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (((FlashData) list.get(i)).getId().equals(firstCard.getId())) {
                        startIndex = i;
                        break;
                    }
                }
                // Example: the section starts at list position 2 and has 5 cards, so endIndex is
                // 7; 3 is less than 5, so releaseTarget is 3. Starting at 4 instead gives 5, which
                // is not less than 5, so releaseTarget stays 4.
                int endIndex = startIndex + sectionData.getCards().size();
                int releaseTarget = startIndex + 1 < sectionData.getCards().size() ? startIndex + 1 : startIndex;
                return rx.Completable.fromAction(new SectionRangeTask(this, releaseTarget, endIndex));
            } else if (changeInfo.changeType == "updateSection") {
                // Same first-card lookup as above, but a missing card falls back to the base diff.
                FlashData firstCard = (FlashData) sectionData.getCards().get(0);
                int startIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (((FlashData) list.get(i)).getId().equals(firstCard.getId())) {
                        startIndex = i;
                        break;
                    }
                }
                if (startIndex == -1) {
                    return base;
                }
                // fromAction with no scheduler, so ListDataUpdater runs on whichever thread
                // subscribes.
                return rx.Completable.fromAction(new ListDataUpdater(this, changeInfo, startIndex, sectionData));
            }
        }
        return base;
    }

    @Override
    public final void setupDynamicHolder() {
        super.setupDynamicHolder();
        // Cache size is a third of the configured alive count with a floor of 18: 90 gives 30, 30
        // gives 10 and is raised to 18. Prefetch uses preloadSize.
        dynamicHolder.getListEngine().setMaxCacheSize(Math.max(18, DynamicConfig.getInstance().getMaxAliveCount() / 3));
        dynamicHolder.getListEngine().setPrefetchCount(preloadSize);
        dynamicHolder.getListEngine().setReleaseDelay(50);
        dynamicHolder.getListEngine().addMemoryFlags(1);
    }

    /**
     * Scoped to this fragment through ViewModelProviders, so the same instance is returned while
     * the fragment lives.
     */
    public CommonListViewModel createListViewModel() {
        return ViewModelProviders.of(this).get(CommonListViewModel.class);
    }
    public final CommonListActivityViewModel getActivityViewModel() {
        return ((CommonListActivity) getActivity()).getViewModel();
    }

    public final CommonListViewModel getListViewModel() {
        return listViewModel;
    }

    /**
     * Must run after listViewModel and skeletonLoadingView are assigned, since the observers
     * dereference them. The first three follow the view lifecycle; refresh events follow
     * getSuperLifecycleOwner.
     */
    public void observeViewModels() {
        listViewModel.getRefreshingLiveData().observe(
                getViewLifecycleOwner(),
                new LoadingObserver(this));
        listViewModel.getPartRefreshLiveData().observe(
                getViewLifecycleOwner(),
                new DialogObserver(this));
        listViewModel.getLoadMoreCountLiveData().observe(
                getViewLifecycleOwner(),
                new BottomReachedObserver(this));
        viewModel.refreshEventLiveData.observe(getSuperLifecycleOwner(),
                new FragmentEventObserver(this, 0));
    }

    public void scrollToTopAndRefresh() {
        // When canLoadMore is false the list keeps its scroll position and no refresh is
        // requested.
        if (!listViewModel.canLoadMore()) {
            return;
        }
        listView.scrollToPosition(0);
        listViewModel.partRefresh();
    }

    /**
     * Same guard and scroll as scrollToTopAndRefresh, but asks for a full refresh instead of a
     * partial one.
     */
    public void scrollToTopAndReload() {
        if (!listViewModel.canLoadMore()) {
            return;
        }
        listView.scrollToPosition(0);
        listViewModel.refresh();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // pageModel is read before the base setup so that getBizKey can dereference it.
        pageModel = getActivityViewModel().getPageInfo();
        super.onViewCreated(view, savedInstanceState);
        // This cast holds because createViewModel returned a CommonListViewModel.
        listViewModel = (CommonListViewModel) viewModel;
        listViewModel.setActivityViewModel(getActivityViewModel());
        listViewModel.setSelectedTab(tabInfo);

        // The filter panel is attached to the activity's root view rather than to this fragment's
        // content.
        View content = getActivity().findViewById(HomepageViewIds.activity_root);
        filterBarPanelView = FilterBarPanelFactory.createFilterBarPanel(
                getContext(),
                0,
                (ViewGroup) content,
                createReportSourceModel()
        );
        skeletonLoadingView = view.findViewById(HomepageViewIds.skeleton_loading_view);
        ((SkeletonLoadingView) skeletonLoadingView).setStyle(2);

        adapter.getDataSource().setItemComparator(new ThreadUtils()::isSameFilterBar);
        // Keeps up to 5 off-screen item views; the scroll listener is given this fragment.
        listView.setItemViewCacheSize(5);
        listView.addOnScrollListener(new LoadMoreScrollListener(this));

        // Observers are registered before the first load or cached response is handled below.
        observeViewModels();
        // The helper moves sticky views into the sticky_header_container built in
        // createContentView.
        stickyHelper = new RecyclerViewStickyHelper2(
                listView,
                view.findViewById(HomepageViewIds.sticky_header_container),
                adapter);
        stickyHelper.registerObservers();

        // Looks up a response the activity already holds, keyed by this fragment's tab value or,
        // without tabInfo, by the activity's current tab.
        Pair<CommonListResponse, FlashListWrapper> result = null;
        if (getActivity() != null) {
            CommonListActivityViewModel viewModel = getActivityViewModel();
            if (tabInfo != null) {
                result = viewModel.getResult(tabInfo.value);
            } else {
                result = viewModel.getResult(viewModel.getCurrentTab());
            }
        }

        // A cached pair is handed straight to the view model and marks the page as cached;
        // otherwise the first page is requested.
        if (result != null) {
            TunnelLogger.logRawTagged(TAG, "initData: use cached data");
            hasCachedData = true;
            listViewModel.handleFirstResponse(result.first, result.second);
        } else {
            TunnelLogger.logRawTagged(TAG, "initData: first load");
            listViewModel.loadFirstPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The engine is cleared after the base teardown; dynamicHolder is null if it was never set
        // up.
        if (dynamicHolder != null) {
            dynamicHolder.getListEngine().clearAll();
        }
    }

    /**
     * Must be called before the view is created, since onViewCreated passes tabInfo to the view
     * model and uses it for the cache lookup.
     */
    public final void setTabInfo(TabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }


}
