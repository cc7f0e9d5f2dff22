/*
 * Drives paging and loading state for one list inside the tabbed page. Each entry point (first
 * load, load more, pull refresh, partial refresh, retry) must first pass updateState. It then
 * raises one of three busy flags, sets pageNo and calls fetchData. LoadObserver posts each outcome
 * to the main-thread handler. handleResponse either hands a changed tab list to activityViewModel
 * or emits a list change tagged updateAll, append or updateSection, then moves the page state,
 * clears flags and reads pagination back from the response. setRepository must precede
 * setActivityViewModel, whose page info must be set before createParams runs.
 */
package com.sankuai.sailor.common.page.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.CallSuper;
import androidx.lifecycle.MutableLiveData;

import com.android.meituan.multiprocess.Logger;
import com.meituan.android.knb.bridge.api.webview_api.DispatchRunnable;
import com.sankuai.sailor.common.page.model.TabInfo;
import com.sankuai.sailor.common.page.network.CommonListParams;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.repository.CommonListRepository;
import com.sankuai.sailor.flash.FlashBaseListViewModel;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.view.k3filterbar.data.LxFilterParams;

import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * 列表页ViewModel
 * 负责：分页、loading逻辑
 */
public class CommonListViewModel extends FlashBaseListViewModel<CommonListParams, CommonListResponse> {
    private static final String TAG = "CommonListViewModel";

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Zero-based page to request; loadMore increments it before building params, and
     * updatePagination overwrites it with the server's value.
     */
    public int pageNo;
    /**
     * Set only by updatePagination; it stays false until a response carries pagination.
     */
    public boolean hasMore;
    public TabInfo selectedTab;
    public FeedOptions feedOptions;
    public LxFilterParams filterParams;

    // 首次加载或整页刷新中
    public volatile MutableLiveData<Boolean> refreshingLiveData = new MutableLiveData<>(Boolean.FALSE);

    // 局部刷新中
    public volatile MutableLiveData<Boolean> partRefreshLiveData = new MutableLiveData<>(Boolean.FALSE);

    // 上拉加载更多中
    public volatile MutableLiveData<Boolean> loadingMoreLiveData = new MutableLiveData<>(Boolean.FALSE);

    /**
     * Source of page info for createParams and of tab handling in handleResponse; onCleared sets
     * it to null.
     */
    public CommonListActivityViewModel activityViewModel;
    // 用于请求数据
    public CommonListRepository repository2;

    /**
     * Holds fetchData subscriptions so onCleared can cancel them.
     */
    public final CompositeSubscription subscriptions2 = new CompositeSubscription();

    /**
     * 加载更多返回空数据时置为1
     */
    public volatile MutableLiveData<Integer> loadMoreCountLiveData = new MutableLiveData<>(0);

    /**
     * 上次请求类型，用于请求出错重试
     */
    public String lastRequestType = null;

    public CommonListViewModel() {
        super(null);
    }

    /**
     * Proceeds only when updateState accepts FIRST_LOADING, then requests page 0 with the current
     * feed options and filters.
     */
    public final void loadFirstPage() {
        if (!updateState(FlashPageState.FIRST_LOADING, "firstLoad")) {
            return;
        }
        refreshingLiveData.setValue(Boolean.TRUE);
        pageNo = 0;

        fetchData(createParams(), "first_load");
    }

    /**
     * Builds params from the current pageNo, feedOptions and filterParams plus the activity's
     * extra params; activityViewModel must be set or this throws.
     */
    public final CommonListParams createParams() {
        return CommonListParams.buildParams(
                pageNo,
                CommonListParams.PAGE_SIZE,
                feedOptions,
                filterParams,
                activityViewModel.getPageInfo().extraParams,
                getExtraParams());
    }

    /**
     * Hook for subclasses to add parameters; it returns null here.
     */
    public HashMap<String, String> getExtraParams() {
        return null;
    }

    /**
     * A load of any kind in progress blocks another.
     */
    @Override
    public final boolean canRefresh() {
        return !Boolean.TRUE.equals(refreshingLiveData.getValue()) && !Boolean.TRUE.equals(loadingMoreLiveData.getValue()) && !Boolean.TRUE.equals(partRefreshLiveData.getValue());
    }

    /**
     * Uses the same three-flag test as canRefresh. A null flag counts as idle here but as busy in
     * isIdle.
     */
    public final boolean canLoadMore() {
        return !Boolean.TRUE.equals(refreshingLiveData.getValue()) && !Boolean.TRUE.equals(loadingMoreLiveData.getValue()) && !Boolean.TRUE.equals(partRefreshLiveData.getValue());
    }

    /**
     * Resets the empty-page counter, then advances the page: pageNo 0 becomes 1, so page 1 is
     * requested.
     */
    public final void loadMore() {
        if (!updateState(FlashPageState.LOADING_MORE, "loadmore")) {
            return;
        }
        loadingMoreLiveData.setValue(Boolean.TRUE);
        loadMoreCountLiveData.setValue(0);

        ++pageNo;

        fetchData(createParams(), "load_more");
    }

    /**
     * 下拉刷新
     */
    public final void refresh() {
        if (!updateState(FlashPageState.REFRESHING, "refresh")) {
            return;
        }
        // Pull refresh raises partRefreshLiveData, not refreshingLiveData.
        partRefreshLiveData.setValue(Boolean.TRUE);
        pageNo = 0;

        CommonListParams params = createParams();
        // Drops options and extras from this request; clearing feedOptions also keeps them out of
        // later createParams calls.
        params.optionsV2 = null;
        params.extraMap = null;

        feedOptions = null;
        fetchData(params, "refresh");
    }

    /**
     * 局部刷新
     */
    public final void partRefresh() {
        // Uses the same state and flag as refresh but keeps feed options and extras, and tags the
        // request part_refresh so handleResponse emits updateSection instead of updateAll.
        if (!updateState(FlashPageState.REFRESHING, "refresh")) {
            return;
        }
        partRefreshLiveData.setValue(Boolean.TRUE);
        pageNo = 0;

        fetchData(createParams(), "part_refresh");
    }

    /**
     * 重试上次请求
     */
    public final void retryLastRequest() {
        // Restarts from page 0. Only a failed part_refresh is retried as itself; any other last
        // type, including null, first_load and load_more, retries as a full refresh with
        // refreshingLiveData raised.
        if (!updateState(FlashPageState.REFRESHING, "refresh")) {
            return;
        }
        pageNo = 0;
        if ("part_refresh".equals(lastRequestType)) {
            partRefreshLiveData.setValue(Boolean.TRUE);
            fetchData(createParams(), "part_refresh");
        } else {
            refreshingLiveData.setValue(Boolean.TRUE);
            fetchData(createParams(), "refresh");
        }
    }

    public final void fetchData(CommonListParams params, final String requestType) {
        Logger.info(TAG, "fetchData, requestType: ".concat(requestType));
        // The observer carries the request type so handleResponse can route the outcome; the
        // subscription is kept so onCleared can cancel it.
        Subscription subscription = repository2.load(params, requestType, null).subscribe(new LoadObserver(this, requestType));
        subscriptions2.add(subscription);
    }

    /**
     * Hands one load's result or error back to its view model on the main looper.
     */
    public static final class LoadObserver implements Observer {
        public final CommonListViewModel viewModel;
        public final String requestType;

        public LoadObserver(CommonListViewModel viewModel, String requestType) {
            this.viewModel = viewModel;
            this.requestType = requestType;
        }

        @Override
        public void onCompleted() {
            androidx.compose.animation.c.a(new StringBuilder("fetchData onCompleted, requestType: "), requestType, TAG);
        }

        @Override
        public void onError(Throwable e) {
            Logger.error(TAG, "fetchData onError, requestType: ".concat(requestType), e);
            // Errors and results both go to the front of the main queue, ahead of other pending UI
            // messages; the error runnable receives this observer, the type and the code 1.
            viewModel.handler.postAtFrontOfQueue(new DispatchRunnable(this, requestType, 1));
        }

        @Override
        public void onNext(Object result) {
            // Each emitted item must be a FlashResult; any other type throws ClassCastException
            // here.
            FlashResult flashResult = (FlashResult) result;
            Logger.info(TAG, "fetchData onNext, requestType: ".concat(requestType));
            viewModel.handler.postAtFrontOfQueue(new LoadResultRunnable(this, flashResult, requestType));
        }
    }

    /**
     * Changes nothing unless response, moduleBody, moduleData and pagination are all non-null. A
     * JSON-empty moduleBody forces hasMore to false; otherwise hasMore follows hasMorePage. In
     * both cases pageNo takes the server's pageNo.
     */
    @CallSuper
    public void updatePagination(CommonListResponse response, FlashListWrapper wrapper, String requestType) {
        if (response != null && response.moduleBody != null && response.moduleBody.moduleData != null && response.moduleBody.moduleData.pagination != null) {
            if (response.moduleBody.isJSONObjectEmpty()) {
                hasMore = false;
            } else {
                hasMore = response.moduleBody.moduleData.pagination.hasMorePage;
            }
            pageNo = response.moduleBody.moduleData.pagination.pageNo;
        }
    }

    /**
     * When activityViewModel accepts the response's tabs, the response goes to onTabResponse and
     * nothing else here runs: no list change, state update, flag reset or pagination update.
     * Otherwise the request type picks the list action and page state. An unknown type emits no
     * list change but still reaches the flag reset and pagination update below.
     */
    public final void handleResponse(CommonListResponse response, FlashListWrapper wrapper, String requestType, int sceneCode) {
        if (activityViewModel != null && activityViewModel.shouldUpdateTabs(response.tabInfos)) {
            activityViewModel.onTabResponse(response, wrapper);
        } else {
            if ("first_load".equals(requestType)) {
                listChangeLiveData.setValue(new Pair<>(new FlashListChangeInfo(wrapper, "updateAll", sceneCode), ""));

                // 空态处理
                if (wrapper.isEmpty()) {
                    updateState(FlashPageState.FIRST_LOAD_EMPTY, "firstLoad");
                } else {
                    updateState(FlashPageState.FIRST_LOAD_SUCCESS, "firstLoad");
                }
            } else if ("load_more".equals(requestType)) {
                listChangeLiveData.setValue(new Pair<>(new FlashListChangeInfo(wrapper, "append", sceneCode), ""));
                // An empty page sets loadMoreCountLiveData to 1 and leaves loadingMoreLiveData as
                // it was; only a non-empty page clears loadingMoreLiveData.
                if (wrapper.isEmpty()) {// 加载更多返回空数据
                    updateState(FlashPageState.REFRESH_SUCCESS, "loadmore");
                    loadMoreCountLiveData.setValue(1);
                } else {
                    updateState(FlashPageState.REFRESH_SUCCESS, "loadmore");
                    loadingMoreLiveData.setValue(Boolean.FALSE);
                }
            } else if ("refresh".equals(requestType)) {
                listChangeLiveData.setValue(new Pair<>(new FlashListChangeInfo(wrapper, "updateAll", sceneCode), ""));
                if (wrapper.isEmpty()) {// 空态处理
                    updateState(FlashPageState.REFRESH_EMPTY, "refresh");
                } else {
                    updateState(FlashPageState.REFRESH_SUCCESS, "refresh");
                }
            } else if ("part_refresh".equals(requestType)) {
                listChangeLiveData.setValue(new Pair<>(new FlashListChangeInfo(wrapper, "updateSection", sceneCode), ""));
                if (wrapper.isEmpty()) {// 空态处理
                    updateState(FlashPageState.REFRESH_EMPTY, "refresh");
                } else {
                    updateState(FlashPageState.REFRESH_SUCCESS, "refresh");
                }
            }

            // Recorded only on error so retryLastRequest can repeat the same kind of request; a
            // success clears it.
            if (response.isError()) {
                lastRequestType = requestType;
            } else {
                lastRequestType = null;
            }

            // Both refresh flags drop for every request type; loadingMoreLiveData is handled only
            // in the load_more branch.
            refreshingLiveData.setValue(Boolean.FALSE);
            partRefreshLiveData.setValue(Boolean.FALSE);

            // Runs last, so a subclass overriding it sees the flags already reset.
            updatePagination(response, wrapper, requestType);
        }
    }

    /**
     * Works like loadFirstPage but with params built by the caller, so the pageNo reset does not
     * change them.
     */
    @Override
    public final void firstLoad(CommonListParams listParams) {
        if (!updateState(FlashPageState.FIRST_LOADING, "firstLoad")) {
            return;
        }

        refreshingLiveData.setValue(Boolean.TRUE);
        pageNo = 0;

        fetchData(listParams, "first_load");
    }

    /**
     * Applies a response supplied by the caller as a first load. It enters FIRST_LOADING and
     * raises refreshingLiveData as a fetched first load would, then handles the response at once
     * with scene code 13.
     */
    public final void handleFirstResponse(CommonListResponse response, FlashListWrapper wrapper) {
        if (!updateState(FlashPageState.FIRST_LOADING, "firstLoad")) {
            return;
        }

        refreshingLiveData.setValue(Boolean.TRUE);

        handleResponse(response, wrapper, "first_load", 13);
    }

    /**
     * Stricter than canRefresh: every flag must be exactly FALSE, so a null value reads as busy.
     */
    public final boolean isIdle() {
        return Boolean.FALSE.equals(refreshingLiveData.getValue()) && Boolean.FALSE.equals(loadingMoreLiveData.getValue()) && Boolean.FALSE.equals(partRefreshLiveData.getValue());
    }

    public final FeedOptions getFeedOptions() {
        return feedOptions;
    }

    public final boolean hasMore() {
        return hasMore;
    }

    public final MutableLiveData<Boolean> getRefreshingLiveData() {
        return refreshingLiveData;
    }

    public final MutableLiveData<Boolean> getLoadingMoreLiveData() {
        return loadingMoreLiveData;
    }

    public final MutableLiveData<Boolean> getPartRefreshLiveData() {
        return partRefreshLiveData;
    }


    public final MutableLiveData<Integer> getLoadMoreCountLiveData() {
        return loadMoreCountLiveData;
    }

    public final void setFilterParams(LxFilterParams filterParams) {
        this.filterParams = filterParams;
    }

    public final void setFeedOptions(FeedOptions feedOptions) {
        this.feedOptions = feedOptions;
    }

    /**
     * Uses the activity's page subtitle as the repository's API path; setRepository must run
     * first, and the activity's page info must already be set.
     */
    public final void setActivityViewModel(CommonListActivityViewModel activityViewModel) {
        this.activityViewModel = activityViewModel;
        this.repository2.setApiPath(activityViewModel.getPageInfo().subtitle);
    }

    /**
     * Stores the same instance in the inherited repository field and in repository2, which
     * fetchData uses.
     */
    public final void setRepository(CommonListRepository repository) {
        this.repository = repository;
        this.repository2 = repository;
    }

    public final void setSelectedTab(TabInfo selectedTab) {
        this.selectedTab = selectedTab;
    }

    /**
     * Cancels loads still subscribed and drops the activity reference, which handleResponse checks
     * for null before use.
     */
    @CallSuper
    @Override
    public final void onCleared() {
        super.onCleared();
        subscriptions2.unsubscribe();
        activityViewModel = null;
    }
}
