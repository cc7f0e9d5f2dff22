/*
 * Search result list fragment that wires search-specific behaviour into the shared list page. It
 * creates a fragment-scoped SearchResultListViewModel and one SearchEventParamsFilter reporter,
 * which serves as the page reporter and is also set on every card's layout builder. Each card
 * builder also gets a "second-search-click" subscriber that posts the tapped text as the new
 * activity keyword. observeViewModels subscribes a SearchStateObserver to the activity's keyword
 * LiveData and registers the fragment as a keyword-removed listener on SearchResultActivity, and
 * onDestroy undoes both. Refresh and reload first reset the search global id and clear the
 * reporter's exposure keys, and onResume runs one deferred reload when pendingRefresh is set.
 */
package com.sankuai.sailor.search.result.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alvotia.internal.SearchReportListener;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.meituan.msi.api.component.canvas.imp.SearchHornConfig;
import com.sankuai.sailor.common.page.CommonListFragment;
import com.sankuai.sailor.common.page.viewmodel.CommonListActivityViewModel;
import com.sankuai.sailor.common.page.viewmodel.CommonListViewModel;
import com.sankuai.sailor.flash.displayready.DisplayReadyTracker;
import com.sankuai.sailor.flash.list.CardRenderResult;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.search.result.activity.SearchResultActivity;
import com.sankuai.sailor.search.result.statistics.SearchEventParamsFilter;
import com.sankuai.sailor.search.result.viewmodel.SearchResultActivityViewModel;
import com.sankuai.sailor.search.result.viewmodel.SearchResultListViewModel;
import com.sankuai.sailor.search.result.widget.KeywordPillContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * 搜索结果列表 Fragment，继承 CommonListFragment。
 * 负责创建 SearchResultListViewModel、观察关键词变化刷新列表、
 * 处理二级搜索点击，并注册到 {@link SearchResultActivity} 接收二级词删除回调。
 */
public class SearchResultFragment extends CommonListFragment implements KeywordPillContainer.OnSecondKeywordRemovedListener {

    /**
     * Visibility flag, set true in onResume and false in onPause.
     */
    public boolean resumed = false;
    /**
     * Consumed only in onResume, which reloads once and clears it; while it stays false, resuming
     * does no reload.
     */
    public boolean pendingRefresh = false;

    @Override
    @NonNull
    public final DisplayReadyTracker createDisplayReadyHelper() {
        // Display-ready tracking for this page is tagged "search_result" and switched on or off by
        // the SearchHornConfig flag.
        return new DisplayReadyTracker("search_result", SearchHornConfig.isDisplayReadyEnabled());
    }

    /**
     * One shared instance: returned as the page reporter and set on every card builder, so
     * clearing its exposure keys affects all cards at once.
     */
    public final SearchEventParamsFilter statsReporter = new SearchEventParamsFilter(this);

    @Override
    public final IDynamicReporter createDynamicReporter() {
        return statsReporter;
    }

    @Override
    @NonNull
    public final DynamicConfig.Builder configureLayoutBuilder(@NonNull DynamicConfig.Builder builder, int bindPosition, DynamicData data) {
        // Copies the subscribers a built config already has, so the second-search subscriber is
        // appended and the existing ones are kept rather than replaced.
        List<ActionSubscriber> events = new ArrayList<>(builder.build().actionSubscribers());
        events.add(new SecondSearchClickEvent());
        builder.setActionSubscribers(events);
        builder.setReporter(statsReporter);
        return builder;
    }

    @Override
    public final void onSecondKeywordRemoved(String keyword) {
        // Reporting for the removed keyword is handed to SearchReportListener on an RxJava io
        // thread, off the caller's thread.
        Observable.just(keyword).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new SearchReportListener(this, keyword));
    }

    @Override
    public final void bindCard(FlashBaseViewHolder holder, int position, CardRenderResult result) {
        super.bindCard(holder, position, result);
        // Runs after the base binding, so the card is already bound when onCardRendered sees it.
        onCardRendered(holder, result);
    }

    @Override
    public final CommonListViewModel createListViewModel() {
        // Scoped to this fragment, so repeated calls return the same view model instance while the
        // fragment's store lives.
        return ViewModelProviders.of(this).get(SearchResultListViewModel.class);
    }

    @Override
    public final LxReportSourceModel createReportSourceModel() {
        LxReportSourceModel sourceModel = new LxReportSourceModel("c_sailor_c_fobhde7c");
        HashMap<String, Object> commonParams = new HashMap<>();
        CommonListActivityViewModel activityViewModel = getActivityViewModel();
        if (activityViewModel != null) {
            String currentTab = activityViewModel.getCurrentTab();
            "delivery".equals(currentTab);
            // Only the "pickup" tab maps to "2"; any other value, including a null tab, gives "1".
            commonParams.put("user_get_mode", "pickup".equals(currentTab) ? "2" : "1");
            if (activityViewModel instanceof SearchResultActivityViewModel) {
                SearchResultActivityViewModel searchResultActivityViewModel = (SearchResultActivityViewModel) activityViewModel;
                // A null or empty keyword is sent as "" so the key is always present.
                commonParams.put("search_keyword", TextUtils.isEmpty(searchResultActivityViewModel.getSearchKeyword()) ? "" : searchResultActivityViewModel.getSearchKeyword());
            }
        }
        if (listViewModel instanceof SearchResultListViewModel) {
            // Falls back to "-999" when no global id is set, for example right after
            // resetSearchGlobalId.
            commonParams.put("search_global_id", TextUtils.isEmpty(((SearchResultListViewModel) listViewModel).getSearchGlobalId()) ? "-999" : ((SearchResultListViewModel) listViewModel).getSearchGlobalId());
        }
        sourceModel.setCommonParams(commonParams);
        return sourceModel;
    }

    @Override
    public final void observeViewModels() {
        super.observeViewModels();
        // A new observer is created on each call and kept in a field so onDestroy can remove this
        // exact instance.
        searchObserver = new SearchStateObserver(this);
        SearchResultActivityViewModel searchActivityViewModel = getSearchActivityViewModel();
        if (searchActivityViewModel != null) {
            // Bound to the fragment lifecycle; if the activity view model is unavailable, keyword
            // changes are not observed at all.
            searchActivityViewModel.getKeywordLiveData().observe(this, searchObserver);
        }
        ((SearchResultActivity) getActivity()).addKeywordRemovedListener(this);
    }

    public SearchStateObserver searchObserver;


    @Override
    public final void scrollToTopAndRefresh() {
        ((SearchResultListViewModel) listViewModel).resetSearchGlobalId();
        // Runs before the base refresh, so the reset id and empty key set are in place before new
        // data is requested.
        statsReporter.clearExposureKeys();
        super.scrollToTopAndRefresh();
    }

    /**
     * 从 listViewModel 取出内嵌的 {@link SearchResultActivityViewModel}。
     * 当 listViewModel 不是 SearchResultListViewModel 或 activityViewModel 不可获取时返回 {@code null}。
     *
     * @return 当前可获取的 SearchResultActivityViewModel；拿不到时返回 {@code null}。
     */
    @Nullable
    public final SearchResultActivityViewModel getSearchActivityViewModel() {
        // Any exception, such as a failed cast when listViewModel is another type, yields null
        // instead of propagating.
        try {
            return ((SearchResultListViewModel) listViewModel).getActivityViewModel();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when observeViewModels never ran or teardown already happened, so removal is
        // skipped.
        if (searchObserver != null) {
            SearchResultActivityViewModel searchActivityViewModel = getSearchActivityViewModel();
            if (searchActivityViewModel != null) {
                searchActivityViewModel.getKeywordLiveData().removeObserver(searchObserver);
            }
        }
        statsReporter.clearExposureKeys();
        searchObserver = null;
        // Guarded because the fragment may already be detached; the cast assumes the host is
        // SearchResultActivity.
        if (getActivity() != null) {
            ((SearchResultActivity) getActivity()).keywordRemovedListeners.remove(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        if (pendingRefresh) {
            // 不可见期间关键词有变化，恢复时补一次刷新
            scrollToTopAndReload();
            // Cleared after the reload so a later resume without a new change does not reload
            // again.
            pendingRefresh = false;
        }
    }

    @Override
    public final void scrollToTopAndReload() {
        ((SearchResultListViewModel) listViewModel).resetSearchGlobalId();
        // Same reset order as scrollToTopAndRefresh: id and exposure keys first, then the base
        // reload.
        statsReporter.clearExposureKeys();
        super.scrollToTopAndReload();
    }

    public final class SecondSearchClickEvent extends ActionSubscriber {

        public SecondSearchClickEvent() {
            // The subscriber reacts only to actions dispatched under this name.
            super("second-search-click");
        }

        @Override
        public final void onEvent(Event2 event) {
            JSONObject data = event.getData();
            // optString returns "" for a missing key, which the emptiness check below then
            // ignores.
            String text = data.optString("text");
            if (!TextUtils.isEmpty(text)) {
                ((SearchResultListViewModel) listViewModel).postActivityKeyword(text);
            }
        }
    }
}
