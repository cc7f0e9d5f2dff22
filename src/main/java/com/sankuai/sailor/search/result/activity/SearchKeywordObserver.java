/*
 * Passes each keyword value the LiveData emits, null included, straight to onKeywordChanged on the
 * activity it was built with.
 */
package com.sankuai.sailor.search.result.activity;

import androidx.lifecycle.Observer;

/**
 * 关键词 LiveData 的观察者，检测到搜索词变化时调用 Activity 的 {@code onKeywordChanged(String)}。
 */
public final class SearchKeywordObserver implements Observer<String> {

    public final SearchResultActivity activity;

    public SearchKeywordObserver(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String keyword) {
        activity.onKeywordChanged(keyword);
    }
}
