/*
 * Reads the keyword once on the click thread and hands it to RecommendStatsFunc on the io
 * scheduler. It then reports a BTN_X back click without waiting for that work to finish.
 */
package com.sankuai.sailor.search.result.activity;

import android.view.View;


import rx.Observable;

/**
 * X 按钮的点击处理：
 * 在后台线程处理当前关键词，然后按 {@code BackClickType.BTN_X} 处理返回。
 */
public final class ClearKeywordClickListener implements View.OnClickListener {

    public final SearchResultActivity activity;

    public ClearKeywordClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Captured before onBackClick runs, so the report carries the keyword as it was at click
        // time.
        String keyword = activity.viewModel.getSearchKeyword();
        Observable.just(keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new RecommendStatsFunc(activity, keyword))
                .subscribe();

        activity.onBackClick(SearchResultActivity.BackClickType.BTN_X);
    }
}
