/*
 * A Completable source that asks the fragment's list engine to prefetch preloadSize items
 * beginning at startPosition, then completes at once on the subscribing thread.
 */
package com.sankuai.sailor.common.page;

import com.meituan.android.dynamiclayout.api.list.ListHost;

public final class ItemRangeNotifier implements rx.Completable.OnSubscribe {
    public final CommonListFragment fragment;
    public final int startPosition;

    public ItemRangeNotifier(CommonListFragment fragment, int startPosition) {
        this.fragment = fragment;
        this.startPosition = startPosition;
    }

    @Override
    public final void call(final rx.CompletableSubscriber s) {
        final CommonListFragment fragment = this.fragment;
        final ListHost listHost = fragment.dynamicHolder.getListEngine();
        final int preloadSize = fragment.preloadSize;
        final int startPosition = this.startPosition;
        // The end index is inclusive, so startPosition 10 with preloadSize 5 prefetches positions
        // 10 through 14.
        listHost.prefetchRange(startPosition, preloadSize + startPosition - 1, false);
        s.onCompleted();
    }
}
