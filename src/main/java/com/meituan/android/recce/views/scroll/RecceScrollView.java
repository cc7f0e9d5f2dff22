package com.meituan.android.recce.views.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.PlayerUtils;
import com.meituan.android.recce.views.base.viewmanager.ICommonViewStyle;
import com.meituan.android.recce.views.base.viewmanager.RecceCommonStyleSetter;
import com.meituan.android.recce.views.scroll.props.gens.PropVisitorAcceptIndex;
import com.meituan.android.recce.views.view.RecceViewBackground;

import java.util.List;

/**
 * The native view of a vertical "RECScrollView": scrolls its one content child, can be switched
 * off, pages or snaps to given offsets when a drag or fling ends, and sends the page the scroll,
 * drag and momentum events that it listens to.
 */
public class RecceScrollView extends ScrollView implements RecceCommonStyleSetter {

    private static final String TAG = "RecceScrollView";

    @Nullable
    private final FpsListener mFpsListener;
    private final RecceViewBackground mRecceViewBackground;
    private final Paint mEndFillPaint = new Paint();
    private boolean mScrollEnabled = true;
    private boolean mPagingEnabled;
    private int mSnapInterval;
    @Nullable
    private List<Integer> mSnapOffsets;
    private int mSnapToAlignment = RecceScrollViewHelper.SNAP_ALIGNMENT_START;
    private boolean mSnapToStart = true;
    private boolean mSnapToEnd = true;
    private float mDecelerationRate = 0.985f;
    private boolean mDisableIntervalMomentum;
    private int mScrollEventThrottle;
    private long mLastScrollEventTime;
    private boolean mSupportOnScrollEvent;
    private boolean mSupportOnScrollBeginDragEvent;
    private boolean mSupportOnScrollEndDragEvent;
    private boolean mSendMomentumEvents;
    private boolean mDragging;
    private boolean mInMomentum;
    private int mEndFillColor = Color.TRANSPARENT;
    @Nullable
    private String mOverflow;
    private boolean mRemoveClippedSubviews;

    public RecceScrollView(Context context, @Nullable FpsListener fpsListener) {
        super(context);
        mFpsListener = fpsListener;
        mRecceViewBackground = new RecceViewBackground(this);
    }

    @Override
    public ICommonViewStyle getCommonStyleDelegate() {
        return mRecceViewBackground;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        mPagingEnabled = pagingEnabled;
    }

    public void setSnapInterval(int snapInterval) {
        mSnapInterval = snapInterval;
    }

    public void setSnapOffsets(@Nullable List<Integer> snapOffsets) {
        mSnapOffsets = snapOffsets;
    }

    public void setSnapToAlignment(int snapToAlignment) {
        mSnapToAlignment = snapToAlignment;
    }

    public void setSnapToStart(boolean snapToStart) {
        mSnapToStart = snapToStart;
    }

    public void setSnapToEnd(boolean snapToEnd) {
        mSnapToEnd = snapToEnd;
    }

    /** How much of its speed a fling keeps; a fling is made shorter by the rate's distance from 1. */
    public void setDecelerationRate(float decelerationRate) {
        mDecelerationRate = decelerationRate;
    }

    public void setDisableIntervalMomentum(boolean disableIntervalMomentum) {
        mDisableIntervalMomentum = disableIntervalMomentum;
    }

    /** The least time in milliseconds between two scroll events; 0 sends one for every move. */
    public void setScrollEventThrottle(int scrollEventThrottle) {
        mScrollEventThrottle = scrollEventThrottle;
    }

    public void setSupportOnScrollEvent(boolean support) {
        mSupportOnScrollEvent = support;
    }

    public void setSupportOnScrollBeginDragEvent(boolean support) {
        mSupportOnScrollBeginDragEvent = support;
    }

    public void setSupportOnScrollEndDragEvent(boolean support) {
        mSupportOnScrollEndDragEvent = support;
    }

    public void setSendMomentumEvents(boolean sendMomentumEvents) {
        mSendMomentumEvents = sendMomentumEvents;
    }

    /** The colour drawn where the view shows past the end of its content. */
    public void setEndFillColor(int color) {
        if (color != mEndFillColor) {
            mEndFillColor = color;
            mEndFillPaint.setColor(color);
            invalidate();
        }
    }

    public void setOverflow(@Nullable String overflow) {
        mOverflow = overflow;
        invalidate();
    }

    public void setRemoveClippedSubviews(boolean removeClippedSubviews) {
        mRemoveClippedSubviews = removeClippedSubviews;
        View content = getChildAt(0);
        if (content instanceof com.meituan.android.recce.views.view.RecceViewGroup) {
            ((com.meituan.android.recce.views.view.RecceViewGroup) content).setRemoveClippedSubviews(removeClippedSubviews);
        }
    }

    /** Scrolls to the offset, given in dp as [x, y]. */
    public void setContentOffset(@Nullable double[] contentOffset) {
        if (contentOffset == null || contentOffset.length < 2) {
            return;
        }
        recceScrollTo(Math.round(PlayerUtils.dpToPxValue(contentOffset[0])),
                Math.round(PlayerUtils.dpToPxValue(contentOffset[1])));
    }

    /** Jumps to the offset and tells the page the new offset. */
    public void recceScrollTo(int x, int y) {
        scrollTo(x, y);
        if (mSupportOnScrollEvent) {
            emit(PropVisitorAcceptIndex.ON_SCROLL, "onScroll");
        }
    }

    /** Scrolls to the offset in an animation, as a momentum scroll. */
    public void recceSmoothScrollTo(int x, int y) {
        startMomentum();
        smoothScrollTo(x, y);
    }

    public void flashScrollIndicators() {
        awakenScrollBars();
    }

    private void emit(int type, String name) {
        RecceScrollViewHelper.emitScrollEvent(this, type, name);
    }

    private int maxScrollOffset() {
        View content = getChildAt(0);
        return content == null ? 0 : Math.max(0, content.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private boolean snaps() {
        return mPagingEnabled || mSnapInterval > 0 || (mSnapOffsets != null && !mSnapOffsets.isEmpty());
    }

    private void startMomentum() {
        mInMomentum = true;
        if (mSendMomentumEvents) {
            emit(PropVisitorAcceptIndex.ON_MOMENTUM_SCROLL_BEGIN, "onMomentumScrollBegin");
        }
        if (mFpsListener != null) {
            mFpsListener.enable(TAG);
        }
    }

    private void endMomentum() {
        if (!mInMomentum) {
            return;
        }
        mInMomentum = false;
        if (mSendMomentumEvents) {
            emit(PropVisitorAcceptIndex.ON_MOMENTUM_SCROLL_END, "onMomentumScrollEnd");
        }
        if (mFpsListener != null) {
            mFpsListener.disable(TAG);
        }
    }

    /** Where a scroll that would come to rest at the offset snaps to. */
    private int snapTo(int offset) {
        int interval = mPagingEnabled ? getHeight() : mSnapInterval;
        return RecceScrollViewHelper.snapTarget(offset, maxScrollOffset(), getHeight(), interval,
                mPagingEnabled ? null : mSnapOffsets, mSnapToAlignment, mSnapToStart, mSnapToEnd);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScrollEnabled) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(ev);
        if (intercepted && !mDragging) {
            beginDrag();
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollEnabled) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !mDragging) {
            beginDrag();
        }
        boolean handled = super.onTouchEvent(ev);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mDragging) {
            mDragging = false;
            if (mSupportOnScrollEndDragEvent) {
                emit(PropVisitorAcceptIndex.ON_SCROLL_END_DRAG, "onScrollEndDrag");
            }
            if (snaps() && !mInMomentum) {
                recceSmoothScrollTo(getScrollX(), snapTo(getScrollY()));
            }
        }
        return handled;
    }

    private void beginDrag() {
        mDragging = true;
        endMomentum();
        if (mSupportOnScrollBeginDragEvent) {
            emit(PropVisitorAcceptIndex.ON_SCROLL_BEGIN_DRAG, "onScrollBeginDrag");
        }
    }

    @Override
    public void fling(int velocityY) {
        // The deceleration rate shortens the fling; without interval momentum a snapping fling
        // moves one step at most.
        int velocity = (int) (velocityY * Math.min(1f, mDecelerationRate / 0.985f));
        if (!snaps()) {
            startMomentum();
            super.fling(velocity);
            return;
        }
        int current = getScrollY();
        int step = mPagingEnabled ? getHeight() : mSnapInterval;
        int projected = mDisableIntervalMomentum && step > 0
                ? current + Integer.signum(velocity) * step
                : current + velocity / 4;
        recceSmoothScrollTo(getScrollX(), snapTo(projected));
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (mSupportOnScrollEvent) {
            long now = System.currentTimeMillis();
            if (mScrollEventThrottle <= 0 || now - mLastScrollEventTime >= mScrollEventThrottle) {
                mLastScrollEventTime = now;
                emit(PropVisitorAcceptIndex.ON_SCROLL, "onScroll");
            }
        }
        if (mInMomentum && !mDragging) {
            int target = snaps() ? snapTo(y) : y;
            if (y == target || y == 0 || y == maxScrollOffset()) {
                endMomentum();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mEndFillColor != Color.TRANSPARENT) {
            View content = getChildAt(0);
            if (content != null && content.getBottom() < getHeight()) {
                canvas.drawRect(0, content.getBottom(), getWidth(), getHeight(), mEndFillPaint);
            }
        }
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mOverflow != null && !"visible".equals(mOverflow)) {
            canvas.save();
            canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
            super.dispatchDraw(canvas);
            canvas.restore();
            return;
        }
        super.dispatchDraw(canvas);
    }

    public boolean getRemoveClippedSubviews() {
        return mRemoveClippedSubviews;
    }
}
