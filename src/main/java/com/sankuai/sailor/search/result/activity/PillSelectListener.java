/*
 * Relays a removed second keyword to every listener registered on the activity, then clears the
 * second keyword. Because the listeners run first, they are called before the null keyword is
 * posted to the view model.
 */
package com.sankuai.sailor.search.result.activity;

import com.sankuai.sailor.search.result.widget.KeywordPillContainer;

/**
 * pillContainer 二级词被删除时的回调适配：
 * 把回调扇出到 Activity 持有的监听器列表，并把二级词清空到 ViewModel（{@code postKeyword(null)}）。
 */
public final class PillSelectListener implements KeywordPillContainer.OnSecondKeywordRemovedListener {

    public final SearchResultActivity activity;

    public PillSelectListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondKeywordRemoved(String keyword) {
        for (KeywordPillContainer.OnSecondKeywordRemovedListener listener : activity.keywordRemovedListeners) {
            listener.onSecondKeywordRemoved(keyword);
        }
        activity.viewModel.postKeyword(null);
    }
}
