package com.meituan.android.recce.views.scroll;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.PlayerUtils;
import com.meituan.android.recce.views.scroll.props.gens.PropVisitorAcceptIndex;

import java.util.List;

/**
 * The props that the vertical and the horizontal scroll view take alike; they keep them in their
 * RecceScrollState.
 */
public interface RecceScrollable {

    RecceScrollState getScrollState();

    void scrollTo(int x, int y);

    void smoothScrollTo(int x, int y);

    default void setScrollEnabled(boolean scrollEnabled) {
        getScrollState().scrollEnabled = scrollEnabled;
    }

    default void setPagingEnabled(boolean pagingEnabled) {
        getScrollState().pagingEnabled = pagingEnabled;
    }

    default void setSnapInterval(int snapInterval) {
        getScrollState().snapInterval = snapInterval;
    }

    default void setSnapOffsets(@Nullable List<Integer> snapOffsets) {
        getScrollState().snapOffsets = snapOffsets;
    }

    default void setSnapToAlignment(int snapToAlignment) {
        getScrollState().snapToAlignment = snapToAlignment;
    }

    default void setSnapToStart(boolean snapToStart) {
        getScrollState().snapToStart = snapToStart;
    }

    default void setSnapToEnd(boolean snapToEnd) {
        getScrollState().snapToEnd = snapToEnd;
    }

    /** How much of its speed a fling keeps; a fling is made shorter by the rate's distance from 1. */
    default void setDecelerationRate(float decelerationRate) {
        getScrollState().decelerationRate = decelerationRate;
    }

    default void setDisableIntervalMomentum(boolean disableIntervalMomentum) {
        getScrollState().disableIntervalMomentum = disableIntervalMomentum;
    }

    /** The least time in milliseconds between two scroll events; 0 sends one for every move. */
    default void setScrollEventThrottle(int scrollEventThrottle) {
        getScrollState().scrollEventThrottle = scrollEventThrottle;
    }

    default void setSupportOnScrollEvent(boolean support) {
        getScrollState().supportOnScrollEvent = support;
    }

    default void setSupportOnScrollBeginDragEvent(boolean support) {
        getScrollState().supportOnScrollBeginDragEvent = support;
    }

    default void setSupportOnScrollEndDragEvent(boolean support) {
        getScrollState().supportOnScrollEndDragEvent = support;
    }

    default void setSendMomentumEvents(boolean sendMomentumEvents) {
        getScrollState().sendMomentumEvents = sendMomentumEvents;
    }

    /** The colour drawn where the view shows past the end of its content. */
    default void setEndFillColor(int color) {
        getScrollState().setEndFillColor(color);
    }

    default void setOverflow(@Nullable String overflow) {
        getScrollState().setOverflow(overflow);
    }

    default void setRemoveClippedSubviews(boolean removeClippedSubviews) {
        getScrollState().setRemoveClippedSubviews(removeClippedSubviews);
    }

    /** Scrolls to the offset, given in dp as [x, y]. */
    default void setContentOffset(@Nullable double[] contentOffset) {
        if (contentOffset == null || contentOffset.length < 2) {
            return;
        }
        recceScrollTo(Math.round(PlayerUtils.dpToPxValue(contentOffset[0])),
                Math.round(PlayerUtils.dpToPxValue(contentOffset[1])));
    }

    /** Jumps to the offset and tells the page the new offset. */
    default void recceScrollTo(int x, int y) {
        scrollTo(x, y);
        if (getScrollState().supportOnScrollEvent) {
            getScrollState().emit(PropVisitorAcceptIndex.ON_SCROLL, "onScroll");
        }
    }

    /** Scrolls to the offset in an animation, as a momentum scroll. */
    default void recceSmoothScrollTo(int x, int y) {
        getScrollState().startMomentum();
        smoothScrollTo(x, y);
    }
}
