package com.meituan.android.recce.views.scroll;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meituan.android.recce.views.scroll.props.gens.PropVisitorAcceptIndex;
import com.meituan.android.recce.views.view.RecceViewGroup;

import java.util.List;
import java.util.function.IntConsumer;

/**
 * The scrolling of a vertical or a horizontal scroll view, along its own axis: it can be switched
 * off, pages or snaps to given offsets when a drag or fling ends, and sends the page the scroll,
 * drag and momentum events that it listens to.
 */
public final class RecceScrollState {

    private final ViewGroup mView;
    private final RecceScrollable mScrollable;
    private final boolean mHorizontal;
    private final String mTag;
    @Nullable
    private final FpsListener mFpsListener;
    private final Paint mEndFillPaint = new Paint();
    boolean scrollEnabled = true;
    boolean pagingEnabled;
    int snapInterval;
    @Nullable
    List<Integer> snapOffsets;
    int snapToAlignment = RecceScrollViewHelper.SNAP_ALIGNMENT_START;
    boolean snapToStart = true;
    boolean snapToEnd = true;
    float decelerationRate = 0.985f;
    boolean disableIntervalMomentum;
    int scrollEventThrottle;
    boolean supportOnScrollEvent;
    boolean supportOnScrollBeginDragEvent;
    boolean supportOnScrollEndDragEvent;
    boolean sendMomentumEvents;
    private long mLastScrollEventTime;
    private boolean mDragging;
    private boolean mInMomentum;
    private int mEndFillColor = Color.TRANSPARENT;
    @Nullable
    private String mOverflow;

    <V extends ViewGroup & RecceScrollable> RecceScrollState(V view, boolean horizontal, String tag,
            @Nullable FpsListener fpsListener) {
        mView = view;
        mScrollable = view;
        mHorizontal = horizontal;
        mTag = tag;
        mFpsListener = fpsListener;
    }

    void setEndFillColor(int color) {
        if (color != mEndFillColor) {
            mEndFillColor = color;
            mEndFillPaint.setColor(color);
            mView.invalidate();
        }
    }

    void setOverflow(@Nullable String overflow) {
        mOverflow = overflow;
        mView.invalidate();
    }

    void setRemoveClippedSubviews(boolean remove) {
        View content = mView.getChildAt(0);
        if (content instanceof RecceViewGroup) {
            ((RecceViewGroup) content).setRemoveClippedSubviews(remove);
        }
    }

    void emit(int type, String name) {
        RecceScrollViewHelper.emitScrollEvent(mView, type, name);
    }

    private int offset() {
        return mHorizontal ? mView.getScrollX() : mView.getScrollY();
    }

    private int size() {
        return mHorizontal ? mView.getWidth() : mView.getHeight();
    }

    private int maxScrollOffset() {
        View content = mView.getChildAt(0);
        if (content == null) {
            return 0;
        }
        return Math.max(0, mHorizontal
                ? content.getWidth() - (mView.getWidth() - mView.getPaddingLeft() - mView.getPaddingRight())
                : content.getHeight() - (mView.getHeight() - mView.getPaddingTop() - mView.getPaddingBottom()));
    }

    private boolean snaps() {
        return pagingEnabled || snapInterval > 0 || (snapOffsets != null && !snapOffsets.isEmpty());
    }

    void startMomentum() {
        mInMomentum = true;
        if (sendMomentumEvents) {
            emit(PropVisitorAcceptIndex.ON_MOMENTUM_SCROLL_BEGIN, "onMomentumScrollBegin");
        }
        if (mFpsListener != null) {
            mFpsListener.enable(mTag);
        }
    }

    private void endMomentum() {
        if (!mInMomentum) {
            return;
        }
        mInMomentum = false;
        if (sendMomentumEvents) {
            emit(PropVisitorAcceptIndex.ON_MOMENTUM_SCROLL_END, "onMomentumScrollEnd");
        }
        if (mFpsListener != null) {
            mFpsListener.disable(mTag);
        }
    }

    /** Where a scroll that would come to rest at the offset snaps to. */
    private int snapTo(int offset) {
        int interval = pagingEnabled ? size() : snapInterval;
        return RecceScrollViewHelper.snapTarget(offset, maxScrollOffset(), size(), interval,
                pagingEnabled ? null : snapOffsets, snapToAlignment, snapToStart, snapToEnd);
    }

    private void smoothScrollAlongTo(int offset) {
        if (mHorizontal) {
            mScrollable.recceSmoothScrollTo(offset, mView.getScrollY());
        } else {
            mScrollable.recceSmoothScrollTo(mView.getScrollX(), offset);
        }
    }

    private void beginDrag() {
        mDragging = true;
        endMomentum();
        if (supportOnScrollBeginDragEvent) {
            emit(PropVisitorAcceptIndex.ON_SCROLL_BEGIN_DRAG, "onScrollBeginDrag");
        }
    }

    /** Called with what the view's own onInterceptTouchEvent answered: a drag begins with it. */
    boolean onInterceptTouchEvent(boolean intercepted) {
        if (intercepted && !mDragging) {
            beginDrag();
        }
        return intercepted;
    }

    /** Called before the view handles a touch: a move begins a drag. */
    void beforeTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            beginDrag();
        }
    }

    /** Called after the view handled a touch: a lifted finger ends the drag and snaps. */
    boolean afterTouchEvent(MotionEvent ev, boolean handled) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mDragging) {
            mDragging = false;
            if (supportOnScrollEndDragEvent) {
                emit(PropVisitorAcceptIndex.ON_SCROLL_END_DRAG, "onScrollEndDrag");
            }
            if (snaps() && !mInMomentum) {
                smoothScrollAlongTo(snapTo(offset()));
            }
        }
        return handled;
    }

    /**
     * The deceleration rate shortens the fling; without interval momentum a snapping fling moves
     * one step at most. A fling that does not snap is left to the view's own fling.
     */
    void fling(int velocity, IntConsumer viewFling) {
        velocity = (int) (velocity * Math.min(1f, decelerationRate / 0.985f));
        if (!snaps()) {
            startMomentum();
            viewFling.accept(velocity);
            return;
        }
        int current = offset();
        int step = pagingEnabled ? size() : snapInterval;
        int projected = disableIntervalMomentum && step > 0
                ? current + Integer.signum(velocity) * step
                : current + velocity / 4;
        smoothScrollAlongTo(snapTo(projected));
    }

    /** Called when the view has scrolled to the offset along its axis. */
    void onScrollChanged(int offset) {
        if (supportOnScrollEvent) {
            long now = System.currentTimeMillis();
            if (scrollEventThrottle <= 0 || now - mLastScrollEventTime >= scrollEventThrottle) {
                mLastScrollEventTime = now;
                emit(PropVisitorAcceptIndex.ON_SCROLL, "onScroll");
            }
        }
        if (mInMomentum && !mDragging) {
            int target = snaps() ? snapTo(offset) : offset;
            if (offset == target || offset == 0 || offset == maxScrollOffset()) {
                endMomentum();
            }
        }
    }

    /** Fills what the view shows past the end of its content with the end fill colour. */
    void drawEndFill(Canvas canvas) {
        View content = mView.getChildAt(0);
        if (mEndFillColor == Color.TRANSPARENT || content == null) {
            return;
        }
        if (mHorizontal && content.getRight() < mView.getWidth()) {
            canvas.drawRect(content.getRight(), 0, mView.getWidth(), mView.getHeight(), mEndFillPaint);
        } else if (!mHorizontal && content.getBottom() < mView.getHeight()) {
            canvas.drawRect(0, content.getBottom(), mView.getWidth(), mView.getHeight(), mEndFillPaint);
        }
    }

    /** Clips the children as the overflow says; returns the save count to restore after them. */
    int clipOverflow(Canvas canvas) {
        return RecceViewGroup.clipOverflow(mView, canvas, mOverflow);
    }
}
