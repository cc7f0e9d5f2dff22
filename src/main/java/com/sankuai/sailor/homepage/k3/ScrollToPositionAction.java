/*
 * Completable source that asks the fragment's list engine to prefetch a range of items and then
 * completes.
 */
package com.sankuai.sailor.homepage.k3;

import com.meituan.android.dynamiclayout.api.list.ListHost;

public final class ScrollToPositionAction implements rx.Completable.OnSubscribe {
    public final K3HomeFragment fragment;
    public final int start;
    public final int count;

    public ScrollToPositionAction(final K3HomeFragment fragment, final int startPosition, final int preLoadCount, final int offset) {
        this.fragment = fragment;
        this.start = startPosition;
        this.count = preLoadCount;
    }

    @Override
    public void call(final rx.CompletableSubscriber subscriber) {
        System.currentTimeMillis();
        // 按起始位置和数量处理列表区间
        final ListHost listHost = fragment.adapter.dynamicManager.getListEngine();
        // The end bound is start plus count; e.g. start 4 and count 6 prefetch from 4 to 10.
        listHost.prefetchRange(start, count + start, false);
        Thread.currentThread().getName();
        System.currentTimeMillis();

        // Completion is signalled on the subscribing thread as soon as prefetchRange returns.
        subscriber.onCompleted();
    }
}
