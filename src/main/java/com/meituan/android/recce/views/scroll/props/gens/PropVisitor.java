/*
 * Each method pairs with one index in PropVisitorAcceptIndex, whose accept has already read the
 * value in the parameter type shown and passes the view cast to T. Because the value is consumed
 * before the call, an empty default still keeps the binary reader in step with the stream.
 */
package com.meituan.android.recce.views.scroll.props.gens;

/**
 * Takes the decoded values of the props that only scroll views have.
 * A visitor overrides the props that it applies; the value of any other prop has been read
 * and is dropped.
 */
public interface PropVisitor<T> {

    /**
     * The offsets come as one string, which has to be turned into a list before
     * RecceScrollable.setSnapOffsets can use them.
     */
    default void visitSnapToOffsets(T view, String value) {
    }

    default void visitSnapToAlignment(T view, int value) {
    }

    default void visitObsoleteContentOffset(T view, String value) {
    }

    default void visitZoomScale(T view, float value) {
    }

    default void visitBouncesZoom(T view, boolean value) {
    }

    default void visitMaximumZoomScale(T view, float value) {
    }

    default void visitBounces(T view, boolean value) {
    }

    default void visitAlwaysBounceHorizontal(T view, boolean value) {
    }

    default void visitAlwaysBounceVertical(T view, boolean value) {
    }

    default void visitScrollsToTop(T view, boolean value) {
    }

    default void visitAutomaticallyAdjustContentInsets(T view, boolean value) {
    }

    default void visitIndicatorStyle(T view, int value) {
    }

    default void visitScrollIndicatorInsets(T view, String value) {
    }

    default void visitCenterContent(T view, boolean value) {
    }

    default void visitContentInset(T view, String value) {
    }

    default void visitContentInsetAdjustmentBehavior(T view, int value) {
    }

    default void visitPinchGestureEnabled(T view, boolean value) {
    }

    default void visitDirectionalLockEnabled(T view, boolean value) {
    }

    default void visitCanCancelContentTouches(T view, boolean value) {
    }

    /**
     * Holds x and y in dp; RecceScrollable.setContentOffset ignores an array shorter than two and
     * rounds each value to pixels.
     */
    default void visitContentOffset(T view, double[] value) {
    }

    /**
     * Sets the milliseconds between onScroll events; zero or less sends one on every change.
     */
    default void visitScrollEventThrottle(T view, int value) {
    }

    /**
     * The event props take no value, and their indexes, ON_SCROLL to ON_MOMENTUM_SCROLL_END, are
     * also the event types the state emits.
     */
    default void visitOnScroll(T view) {
    }

    default void visitOnScrollBeginDrag(T view) {
    }

    default void visitOnScrollEndDrag(T view) {
    }

    default void visitOnMomentumScrollBegin(T view) {
    }

    default void visitOnMomentumScrollEnd(T view) {
    }

    default void visitOnScrollToTop(T view) {
    }

    default void visitScrollTo(T view, String value) {
    }

    default void visitScrollToEnd(T view, String value) {
    }

    default void visitMaintainVisibleContentPosition(T view, String value) {
    }

    default void visitFlashScrollIndicators(T view, boolean value) {
    }

    /**
     * A transparent colour means RecceScrollState.drawEndFill paints nothing.
     */
    default void visitEndFillColor(T view, int value) {
    }

    default void visitRemoveClippedSubviews(T view, boolean value) {
    }

    default void visitNestedScrollEnabled(T view, boolean value) {
    }
}
