/*
 * Forwards every click on the keyword area to the activity as a TV_KEYWORD back click and holds no
 * state besides the activity.
 */
package com.sankuai.sailor.search.result.activity;

import android.view.View;

/**
 * 关键词区域的点击处理：按 {@code BackClickType.TV_KEYWORD} 处理返回。
 */
public final class BackTextClickListener implements View.OnClickListener {

    public final SearchResultActivity activity;

    public BackTextClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(SearchResultActivity.BackClickType.TV_KEYWORD);
    }
}
