/*
 * Chooses per click between clearing the second keyword and leaving the page. It checks the pill
 * container's visibility at click time, so one listener serves both states.
 */
package com.sankuai.sailor.search.result.activity;

import android.view.View;

import com.sankuai.sailor.search.result.widget.KeywordPillContainer;

/**
 * 返回键（btnBack）点击处理：
 * 二级词栏可见时推入空词清掉二级词，否则按 {@code BackClickType.BTN_BACK} 处理返回。
 */
public final class BackButtonClickListener implements View.OnClickListener {

    public final SearchResultActivity activity;
    public final KeywordPillContainer pillContainer;

    public BackButtonClickListener(SearchResultActivity activity, KeywordPillContainer pillContainer) {
        this.activity = activity;
        this.pillContainer = pillContainer;
    }

    @Override
    public void onClick(View view) {
        if (pillContainer.getVisibility() == View.VISIBLE) {
            // 不退出页面，将二级词清掉
            activity.viewModel.postKeyword(null);
            // Returning here skips onBackClick, so the page stays open and only the second keyword
            // goes away.
            return;
        }
        activity.onBackClick(SearchResultActivity.BackClickType.BTN_BACK);
    }
}
