/*
 * Reacts to keyword LiveData changes for one SearchResultFragment. While the fragment is resumed,
 * it reloads at once and, for a non-empty keyword, runs SearchStatsCallback on io. Otherwise it
 * only sets pendingRefresh for onResume to act on.
 */
package com.sankuai.sailor.search.result.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.alvotia.internal.SearchStatsCallback;

import rx.Observable;

/**
 * 关键词 LiveData 观察者：
 * 检测到关键词变化时触发 fragment 滚动到顶并刷新，并在非空时异步处理搜索事件；
 * 若 fragment 当前未处于 resumed 状态，则把刷新延后到 {@link SearchResultFragment#onResume()}。
 */
public final class SearchStateObserver implements Observer<String> {

    public final SearchResultFragment fragment;

    public SearchStateObserver(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String s) {
        if (fragment.resumed) {
            fragment.scrollToTopAndReload();
            if (!TextUtils.isEmpty(s)) {
                Observable.just(1).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new SearchStatsCallback(fragment));
            }
        } else {
            fragment.pendingRefresh = true;
        }
    }

}
