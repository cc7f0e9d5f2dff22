/*
 * A vertical NestedScrollView that can snap to pages one view-height tall on fling or release, and
 * reports scroll changes to a ScrollListener with the Y offsets shifted by the slide height. Touch
 * events feed a VelocityHelper, and on release either the snap calculation runs or the view checks
 * whether scrolling has stopped; computeScroll repeats that check on every frame. The end of a
 * scroll is read from the parent's private OverScroller through reflection, so initScroller must
 * run before onScrollEnd can fire. setContentView must be called before paging snaps, because the
 * scroll range is measured from that view. While a page snap runs, touches are swallowed unless
 * continuous scroll is on.
 */
package com.sankuai.sailor.baseadapter.mach.component.slidescroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.widget.NestedScrollView;

import com.daltavo.map.util.LogUtil;
import com.sankuai.waimai.machpro.component.scroll.ScrollListener;
import com.sankuai.waimai.machpro.component.scroll.VelocityHelper;

import java.lang.reflect.Field;

public class SlideNestScrollView extends NestedScrollView {

    private boolean          mInTouch      = false;
    private boolean          isScrolling   = false;
    private ScrollListener mScrollListener;
    private boolean          mPagingEnabled   = false;
    private final VelocityHelper mVelocityHelper = new VelocityHelper();
    private boolean mActivelyScrolling;
    private boolean          scrollEnabled    = true;
    private boolean          isContinuousScroll    = false;
    private boolean          isListenerScrollEndDrag    = false;
    private boolean pageScrolling;

    private float            mSlideHeight;
    private boolean disallowIntercept;

    private View mContentView;
    public SlideNestScrollView(Context context, float slideHeight) {
        super(context);
        mSlideHeight = slideHeight;
        setSlideScrollChangeListener();
    }

    private OverScroller mMachScroller;

    /**
     * Reports onScrollEnd only when the finger is up, a scroll has begun and the reflected
     * scroller has finished. Clearing pageScrolling here is what lets dispatchTouchEvent pass
     * touches through again. With mMachScroller still null, the end is never reported.
     */
    private void checkScrollStop() {
        if (!mInTouch && isScrolling) {
            if (mMachScroller != null && mMachScroller.isFinished()) {
                isScrolling = false;
                pageScrolling = false;
                if (mScrollListener != null) {
                    mScrollListener.onScrollEnd();

                }
            }
        }
    }

    /**
     * The range is content height minus the padded inner height, clamped to 0 so short content
     * cannot scroll. For example, content 3000 in a 1000-tall view with 50 padding at top and
     * bottom gives 2100. mContentView must be set first.
     */
    private int getMaxScrollY() {
        int contentHeight = mContentView.getHeight();

        int scrollViewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        return Math.max(0, contentHeight - scrollViewHeight);
    }

    /**
     * A page is the full view height including padding, unlike the padded height used for the
     * scroll range.
     */
    private int getSnapInterval() {
        return getHeight();
    }

    /**
     * 预测最终停在哪个位置
     */
    private int predictFinalScrollPosition(int velocityY) {
        // A separate scroller only simulates the fling, so the view does not move and just the
        // computed end Y is used. It may overshoot the range by up to half the padded height.
        OverScroller scroller = new OverScroller(getContext());

        int minY = 0;
        int maxY = getMaxScrollY();

        int viewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        int overscroll = viewHeight / 2;


        scroller.fling(getScrollX(), getScrollY(),
                0, velocityY,
                0, 0,
                minY, maxY,
                0, overscroll);
        return scroller.getFinalY();
    }

    private void setSlideScrollChangeListener() {
        setOnScrollChangeListener(
                new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Any change marks scrolling in progress; checkScrollStop clears the flag.
                        if(!isScrolling) {
                            isScrolling = true;
                        }
                        if (mScrollListener != null) {
                            // Only the Y values are shifted by the slide height, truncated to int;
                            // the X values pass through unchanged.
                            mScrollListener.onScrollChange(scrollView, scrollX, scrollY + (int) mSlideHeight, oldScrollX, oldScrollY + (int) mSlideHeight);
                        }
                    }
                }
        );
    }

    private void smoothScrollAndSnap(int velocityY) {
        double snapInterval = getSnapInterval();

        double current = getScrollY();
        double scrollToY = predictFinalScrollPosition(velocityY);

        double currentPos = current / snapInterval;
        int autoCurrentLeft = (int) Math.floor(currentPos);
        int autoCurrentRight = (int) Math.ceil(currentPos);
        int currentIndex = (int) Math.round(currentPos);

        int predictIndex = (int) Math.round(scrollToY / snapInterval);

        // When resting exactly on a boundary, floor and ceil are equal, so the page boundary in
        // the fling direction becomes the far side.
        if (velocityY > 0) {
            if (autoCurrentRight == autoCurrentLeft) {
                autoCurrentRight += 1;
            }
        } else if (velocityY < 0) {
            if (autoCurrentLeft == autoCurrentRight) {
                autoCurrentLeft -= 1;
            }
        }

        // A fling advances a page when the predicted stop rounds past the near edge. For example,
        // with height 1000, scrollY 1300, a positive velocity and a predicted stop of 1600: left
        // is 1, right is 2, currentIndex is 1 and predictIndex is 2, so the view snaps to 2000.
        // With zero velocity the view snaps to the nearest page.
        if (velocityY > 0) {
            if (currentIndex < autoCurrentRight) {
                if (predictIndex > autoCurrentLeft) {
                    currentIndex = autoCurrentRight;
                }
            }
        } else if (velocityY < 0) {
            if (currentIndex > autoCurrentLeft) {
                if (predictIndex < autoCurrentRight) {
                    currentIndex = autoCurrentLeft;
                }
            }
        }

        scrollToY = currentIndex * snapInterval;
        // The scroll is started, and touches are blocked, only when the target differs from the
        // current offset.
        if (scrollToY != current) {
            mActivelyScrolling = true;
            pageScrolling = true;
            smoothScrollTo(getScrollX(), (int) scrollToY);
        }
        if (mScrollListener != null && isListenerScrollEndDrag) {
            // The snap target passed here is not shifted by the slide height.
            mScrollListener.onScrollEndDrag(0, velocityY, 0, (int) scrollToY);
        }
    }

    @Override
    public void computeScroll() {
        // This runs on every animation frame, so a fling or snap that ends after release is
        // detected here.
        super.computeScroll();
        checkScrollStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The next event is rewritten into ACTION_DOWN once, so a gesture can begin mid-stream.
        if(nextDown){
            event.setAction(MotionEvent.ACTION_DOWN);
            this.nextDown = false;
        }
        if(event.getAction() != MotionEvent.ACTION_MOVE){
            // Until a non-move event arrives, onInterceptTouchEvent claims every event.
            disallowIntercept = true;
        }
        // During a snap, events are consumed without dispatch unless continuous scroll is enabled.
        if(pageScrolling && !isContinuousScroll)return  true;
        return super.dispatchTouchEvent(event);
    }

    public boolean nextDown;

    @Override
    public void fling(int velocityY) {
        // With paging on, a fling from super's touch handling is replaced by the snap, which sets
        // mActivelyScrolling and so stops onTouchEvent from snapping a second time.
        if (mPagingEnabled) {
            smoothScrollAndSnap(velocityY);
        } else {
            super.fling(velocityY);
        }
    }

    public void initScroller(){
        try {
            // The field is read only once. If reflection fails, the error is logged and
            // mMachScroller stays null.
            if(mMachScroller != null)return ;
            Class<?>    clz      = NestedScrollView.class;
            Field       mScroller = clz.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mMachScroller = (OverScroller) mScroller.get(this);
        } catch (Exception ex) {
            LogUtil.logException(ex, new StringBuilder("MPScrollView call initScroller failed！ | "));
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!disallowIntercept)return  true;
        return   super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed and untracked by the velocity helper.
        if(!scrollEnabled) return false;
        if (mScrollListener != null) {
            mScrollListener.isDragging(true);
        }

        // The velocity helper is fed before super, so it sees the release too.
        mVelocityHelper.addMovement(event);



        boolean result = super.onTouchEvent(event);

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivelyScrolling = false;
                mInTouch = true;

                break;
            case MotionEvent.ACTION_MOVE:
                mActivelyScrolling = false;
                mInTouch = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mInTouch = false;
                if (mScrollListener != null) {
                    mScrollListener.isDragging(false);
                    // Without paging, the end of the drag is reported from the reflected
                    // scroller's fling velocity and final Y.
                    if (!mPagingEnabled && isListenerScrollEndDrag && mMachScroller != null) {
                        mScrollListener.onScrollEndDrag(0, (int) mMachScroller.getCurrVelocity(), 0, mMachScroller.getFinalY());
                    }
                }
                // Down and move reset mActivelyScrolling, so at release it is true only if super's
                // fling already snapped.
                if (!mActivelyScrolling && mPagingEnabled) {
                    smoothScrollAndSnap((int)mVelocityHelper.getYVelocity());
                } else {
                    checkScrollStop();
                }
                break;
        }
        return result;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void setContinuousScroll(boolean continuousScroll) {
        isContinuousScroll = continuousScroll;
    }

    public void setListenerScrollEndDrag(boolean listenerScrollEndDrag) {
        isListenerScrollEndDrag = listenerScrollEndDrag;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        mPagingEnabled = pagingEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    public void setSlideHeight(float slideHeight) {
        mSlideHeight = slideHeight;
    }
}
