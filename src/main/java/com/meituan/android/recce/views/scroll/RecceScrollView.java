/*
 * Wraps a ScrollView and feeds every touch, fling, scroll and draw callback to a RecceScrollState
 * made without the horizontal flag, so snapping and momentum work on the y offset and the height.
 * The view adds nothing but this forwarding, and it keeps background and border styling in a
 * RecceViewBackground.
 */
package com.meituan.android.recce.views.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.meituan.android.recce.views.base.viewmanager.ICommonViewStyle;
import com.meituan.android.recce.views.base.viewmanager.RecceCommonStyleSetter;
import com.meituan.android.recce.views.view.RecceViewBackground;

/**
 * The native view of a vertical "RECScrollView": scrolls its one content child, can be switched
 * off, pages or snaps to given offsets when a drag or fling ends, and sends the page the scroll,
 * drag and momentum events that it listens to (see RecceScrollState).
 */
public class RecceScrollView extends ScrollView implements RecceCommonStyleSetter, RecceScrollable {

    private final RecceViewBackground mRecceViewBackground;
    private final RecceScrollState mScrollState;

    public RecceScrollView(Context context, @Nullable FpsListener fpsListener) {
        super(context);
        mRecceViewBackground = new RecceViewBackground(this);
        mScrollState = new RecceScrollState(this, false, "RecceScrollView", fpsListener);
    }

    @Override
    public ICommonViewStyle getCommonStyleDelegate() {
        return mRecceViewBackground;
    }

    @Override
    public RecceScrollState getScrollState() {
        return mScrollState;
    }

    public void flashScrollIndicators() {
        awakenScrollBars();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This short-circuits: when scrolling is off, the state is not consulted and the children
        // keep the touch; a drag opens only if the base class intercepts.
        return mScrollState.scrollEnabled && mScrollState.onInterceptTouchEvent(super.onInterceptTouchEvent(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollState.scrollEnabled) {
            return false;
        }
        mScrollState.beforeTouchEvent(ev);
        // Calling the base class first means a fling begun on release sets momentum before the
        // state checks it, so the drag end then snaps only when no fling ran.
        return mScrollState.afterTouchEvent(ev, super.onTouchEvent(ev));
    }

    @Override
    public void fling(int velocityY) {
        mScrollState.fling(velocityY, super::fling);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        mScrollState.onScrollChanged(y);
    }

    @Override
    public void draw(Canvas canvas) {
        mScrollState.drawEndFill(canvas);
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The count saved before the clip is restored after the children, so the overflow clip
        // never reaches what the view draws later.
        int saveCount = mScrollState.clipOverflow(canvas);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
