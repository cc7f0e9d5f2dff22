package com.sankuai.sailor.common.page;

import com.meituan.android.dynamiclayout.api.list.ListHost;

import rx.functions.Action0;

/**
 * After a whole-list update, drops every cached cell, then prefetches the feed section from
 * startPosition up to endPosition (exclusive).
 */
public final class SectionRangeTask implements Action0 {
    public final CommonListFragment fragment;
    public final int startPosition;
    public final int endPosition;

    public SectionRangeTask(CommonListFragment fragment, int startPosition, int endPosition) {
        this.fragment = fragment;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    @Override
    public final void call() {
        final ListHost listHost = fragment.dynamicHolder.getListEngine();
        // None of the old cells belongs to the new list, so nothing is kept.
        listHost.clearAll();
        listHost.prefetchRange(startPosition, endPosition - 1, true);
    }
}
