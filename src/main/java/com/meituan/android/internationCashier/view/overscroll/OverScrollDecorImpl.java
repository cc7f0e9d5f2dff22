/*
 * Adds horizontal over-scroll to a HorizontalScrollView. The constructor turns off the view's
 * built-in edge effect and takes over its touch listener. onTouch keeps the last raw x and hands
 * each move's delta to onMove. onMove starts a pull only at an end of the range and then shifts
 * translationX. Up or cancel animates the view back to 0. The dragging and startSide fields carry
 * one pull across events.
 */
package com.meituan.android.internationCashier.view.overscroll;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.internationCashier.view.overscroll.adapters.HorizontalScrollAdapter;

/**
 * Horizontal over-scroll: a drag past the start or the end of the scroller moves the scroller by
 * half the finger's travel, and a release springs it back to rest.
 */
public class OverScrollDecorImpl implements OverScrollHandler, View.OnTouchListener {
    /**
     * The finger's travel is divided by this: a 40 px move shifts the view 20 px.
     */
    private static final float TOUCH_DRAG_MOVE_RATIO = 2.0f;
    /**
     * Spring-back length in milliseconds, as ViewPropertyAnimator.setDuration takes it.
     */
    private static final long BOUNCE_BACK_DURATION = 200;

    private final HorizontalScrollAdapter adapter;
    private StartCallback startCallback;
    private EndCallback endCallback;
    /**
     * Set while a pull is under way; it decides whether up or cancel consumes the event and
     * springs back.
     */
    private boolean dragging;
    /**
     * Fixed when a pull begins, so the back-past-rest check in onMove knows which sign of offset
     * ends it.
     */
    private boolean startSide;
    private float lastX;

    public OverScrollDecorImpl(HorizontalScrollAdapter adapter) {
        this.adapter = adapter;
        View view = adapter.getView();
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(this);
    }

    @Override
    public void setStartCallback(StartCallback callback) {
        this.startCallback = callback;
    }

    @Override
    public void setEndCallback(EndCallback callback) {
        this.endCallback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false leaves the down to the scroller, so an ordinary scroll still
                // works.
                lastX = event.getRawX();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Raw screen x is used so the delta is not skewed by the view's own translation
                // moving it under the finger.
                float dx = event.getRawX() - lastX;
                lastX = event.getRawX();
                return onMove(v, dx);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                v.animate().translationX(0).setDuration(BOUNCE_BACK_DURATION).start();
                return true;
            default:
                return false;
        }
    }

    private boolean onMove(View v, float dx) {
        if (!dragging) {
            boolean pullsStart = dx > 0 && adapter.isInAbsoluteStart();
            boolean pullsEnd = dx < 0 && adapter.isInAbsoluteEnd();
            if (!pullsStart && !pullsEnd) {
                return false;
            }
            // Stops a running spring-back, so a new pull starts from where the view stands.
            v.animate().cancel();
            dragging = true;
            startSide = pullsStart;
            if (startCallback != null) {
                startCallback.onOverScrollStart(v.getTranslationX());
            }
        }
        // At rest, a 30 px pull to the right at the start gives 0 + 30 / 2 = 15.
        float offset = v.getTranslationX() + dx / TOUCH_DRAG_MOVE_RATIO;
        // A drag back past rest ends the over-scroll and gives the scroller its own scrolling back.
        if (startSide ? offset <= 0 : offset >= 0) {
            v.setTranslationX(0);
            dragging = false;
            return false;
        }
        if (endCallback != null) {
            // The callback may cap or reshape the offset before it is shown.
            offset = endCallback.onOverScrollMove(offset);
        }
        v.setTranslationX(offset);
        return true;
    }
}
