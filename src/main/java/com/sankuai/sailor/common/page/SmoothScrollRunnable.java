package com.sankuai.sailor.common.page;

/**
 * Scrolls the list vertically by offset, then clears the loading-more flag that BottomReachedObserver left set.
 */
public final class SmoothScrollRunnable implements Runnable {
    public final CommonListFragment fragment;
    public final int offset;

    public SmoothScrollRunnable(CommonListFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public final void run() {
        CommonListFragment fragment = this.fragment;
        int offset = this.offset;
        fragment.listView.smoothScrollBy(0, offset);
        // This is cleared after the scroll starts, not when it finishes.
        fragment.listViewModel.getLoadingMoreLiveData().setValue(Boolean.FALSE);
    }
}
