/*
 * Container that decides when a vertical drag becomes a pull-to-refresh or pull-to-load-more
 * gesture and passes the pull distance to the matching handler from AbsScrollPullRefresh.
 * Interception records the raw Y on touch down. On a move past the touch slop, it asks the
 * ScrollChecker whether the content allows that direction, sets pull target 1 or 2, and takes over
 * the gesture. Later moves then feed the distance to the handler, and lifting or cancelling
 * releases it and resets the target to 0.
 */
package com.sankuai.sailor.homepage.k3.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sankuai.sailor.base.component.pullrefresh.AbsScrollPullRefresh;

/**
 * 下拉刷新，上拉加载容器。
 */
public class SaigonPullToRefreshView extends AbsScrollPullRefresh {
    /**
     * Checker for the content's scroll state. It defaults to the no-op checker, so neither pull
     * starts until setScrollableView supplies a real one.
     */
    public ScrollChecker scrollChecker;
    public final int touchSlop;

    /**
     * Raw Y of the last touch down, in screen coordinates so that moving this view during a pull
     * does not shift it. It is written only during interception.
     */
    public int touchDownY;

    public SaigonPullToRefreshView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SaigonPullToRefreshView(Context context, AttributeSet attr) {
        super(context, attr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SaigonPullToRefreshView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Installs the default only when setScrollableView has not already supplied a checker.
        if (scrollChecker == null) {
            scrollChecker = NoOpScrollChecker.DEFAULT;
        }
    }

    public void setScrollableView(ScrollChecker checker) {
        scrollChecker = checker;
    }

    public void setContentView(View contentView) {
        super.addView(contentView);
        if (scrollChecker == null) {
            scrollChecker = NoOpScrollChecker.DEFAULT;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw coordinates are used so that the distance is not affected by this view or its
        // content being moved.
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dt = y - touchDownY;
                // A downward drag of at least the touch slop starts a refresh, but only when
                // refresh is enabled and the checker allows it. Returning true takes the gesture
                // from the child.
                if (isRefreshEnabled() && dt >= touchSlop && scrollChecker.canScrollUp()) {
                    // 1：下拉刷新
                    setPullTarget(1);
                    return true;
                }
                // An upward drag of at least the touch slop starts a load-more. A drag shorter
                // than the slop in either direction keeps the gesture with the child.
                if (isLoadMoreEnabled() && dt <= -touchSlop && scrollChecker.canScrollDown()) {
                    // 2：上拉加载
                    setPullTarget(2);
                    return true;
                }
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release goes only to the handler of the active pull, and the target is reset
                // afterwards so the next gesture starts clean.
                if (isPullingRefresh()) {
                    refreshHandler.onRelease();
                } else if (isPullingLoadMore()) {
                    loadMoreHandler.onRelease();
                }
                setPullTarget(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Load-more receives the negated distance so that both handlers see a positive
                // pull. For example, a touch down at 500 and a move to 440 give dt = -60, and
                // load-more gets 60.
                int dt = y - touchDownY;
                if (isPullingRefresh()) {
                    refreshHandler.onPull(dt);
                } else if (isPullingLoadMore()) {
                    loadMoreHandler.onPull(-dt);
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * ScrollChecker.
     */
    public interface ScrollChecker {
        /**
         * Whether can pull to load more.
         * @return can
         */
        boolean canScrollDown();
        /**
         * Whether can pull to refresh.
         * @return can
         */
        boolean canScrollUp();
    }

    /**
     * Checker that refuses both directions; its shared DEFAULT instance is used until a real
     * checker is set.
     */
    public static final class NoOpScrollChecker implements ScrollChecker {
        public static final NoOpScrollChecker DEFAULT = new NoOpScrollChecker();

        @Override
        public final boolean canScrollDown() {
            return false;
        }

        @Override
        public final boolean canScrollUp() {
            return false;
        }
    }
}
