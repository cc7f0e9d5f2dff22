package com.meituan.android.mrn.component.list;

/**
 * Told of a pager's scrolling with the scroll offset, the scroll range, the target page and the
 * page count; onScrollToEnd gives the drag past the last page instead of the offset.
 */
public interface ScrollEventEmitter {
    void onScrollStart(int scrollOffset, int scrollRange, int targetPosition, int pageCount);

    void onScroll(int scrollOffset, int scrollRange, int targetPosition, int pageCount);

    void onScrollEnd(int scrollOffset, int scrollRange, int targetPosition, int pageCount);

    void onScrollToEnd(int dragDelta, int scrollRange, int targetPosition, int pageCount);
}
