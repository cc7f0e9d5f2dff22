/*
 * Adapter over one untyped field that serves three roles, and the field's real type must match the
 * role used. As a deferred task it asks a LocationUpdater to refresh passively. Through call_2 it
 * loads an asset drawable for a key. As an Action1 it reports a search exposure from a
 * SearchResultFragment.
 */
package com.alvotia.internal;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.sankuai.sailor.flash.dynamic.FlashDrawableHolder;
import com.sankuai.sailor.search.result.fragment.SearchResultFragment;
import com.sankuai.sailor.search.result.statistics.SearchJudasReporter;
import com.sankuai.sailor.search.result.viewmodel.SearchResultActivityViewModel;
import com.sankuai.sailor.search.result.viewmodel.SearchResultListViewModel;

import java.util.HashMap;

import rx.functions.Action1;

public final class SearchStatsCallback implements DeferredTask, Action1 {
  public final Object fragment;

  public SearchStatsCallback(Object fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    ((LocationUpdater) fragment).refreshPassive();
  }

    /**
     * The asset-drawable role: Func1's call cannot stand beside Action1's in one class, so it
     * keeps its own name.
     */
    public Object call_2(Object keyObj) {
      String key = (String) keyObj;
        Drawable icon = FlashDrawableHolder.loadAssetDrawable(key);
        // The entry pairs the key with whatever drawable was loaded; there is no null check on the
        // drawable.
        return new FlashDrawableHolder.DrawableEntry(key, icon);
    }

    @Override
    public void call(Object t) {
        Integer index = (Integer) t;
        SearchResultFragment searchFragment = (SearchResultFragment) fragment;
        SearchResultListViewModel resultViewModel = (SearchResultListViewModel) searchFragment.viewModel;
        SearchResultActivityViewModel activityViewModel = searchFragment.getSearchActivityViewModel();

        // The exposure is reported only when both view models are present.
        if (activityViewModel != null && resultViewModel != null) {
            HashMap<String, Object> judasExpMap = new HashMap<>();
            judasExpMap.put("search_keyword", activityViewModel.getKeyword());
            // Unlike the click report, the second keyword here is read from the activity's keyword
            // LiveData, whose value may still be null.
            judasExpMap.put("second_search_keyword", activityViewModel.getKeywordLiveData().getValue());
            // Blank values of search type, global id, log id and current tab become "-999", so a
            // null log id is sent as "-999".
            judasExpMap.put("search_type", TextUtils.isEmpty(activityViewModel.getSearchType()) ? "-999" : activityViewModel.getSearchType());
            judasExpMap.put("search_global_id", TextUtils.isEmpty(resultViewModel.getSearchGlobalId()) ? "-999" : resultViewModel.getSearchGlobalId());
            judasExpMap.put("search_log_id", TextUtils.isEmpty(resultViewModel.getSearchLogId()) ? "-999" : resultViewModel.getSearchLogId());
            judasExpMap.put("user_get_mode", !TextUtils.isEmpty(activityViewModel.getCurrentTab()) ? activityViewModel.getCurrentTab() : "-999");
            SearchJudasReporter.reportFq0Exposure(searchFragment, judasExpMap);
        }
    }
}
