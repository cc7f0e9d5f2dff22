package com.meituan.android.mrn.component.bottomSheet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A sheet rising from the bottom of the view. It shows its children up to the height of its
 * state (hidden, half expanded or expanded) and reports each state change and height to the
 * callback the view manager sets.
 */
public class RCTBottomSheetView extends FrameLayout {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    /** Height mode: the expanded sheet is as high as the view. */
    public static final int HEIGHT_MODE_FULL = 0;
    /** Height mode: the expanded sheet is as high as its content, at least minHeightForAutoFit. */
    public static final int HEIGHT_MODE_AUTO_FIT = 1;

    private static final long ANIMATION_DURATION = 250;

    public interface BottomSheetCallback {
        void onStateChanged(@NonNull RCTBottomSheetView view, int newState);

        void onSlide(@NonNull RCTBottomSheetView view, int state, int currentHeight);
    }

    private boolean halfExpandedEnable;
    private float halfExpandedHeight;
    private int heightMode = HEIGHT_MODE_FULL;
    private float minHeightForAutoFit;
    private boolean maskClosable = true;
    private BottomSheetCallback bottomSheetCallback;
    private int state = STATE_HIDDEN;
    private int currentHeight;
    private ValueAnimator animator;

    public RCTBottomSheetView(Context context) {
        super(context);
    }

    public void setHalfExpandedEnable(boolean halfExpandedEnable) {
        this.halfExpandedEnable = halfExpandedEnable;
    }

    public void setHalfExpandedHeight(float halfExpandedHeight) {
        this.halfExpandedHeight = halfExpandedHeight;
    }

    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
    }

    public void setMinHeightForAutoFit(float minHeightForAutoFit) {
        this.minHeightForAutoFit = minHeightForAutoFit;
    }

    public void setMaskClosable(boolean maskClosable) {
        this.maskClosable = maskClosable;
    }

    public void setBottomSheetCallback(BottomSheetCallback bottomSheetCallback) {
        this.bottomSheetCallback = bottomSheetCallback;
    }

    public int getState() {
        return state;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }

    /**
     * Shows the sheet half expanded when that is enabled, else expanded; the change runs after
     * the next layout pass so the heights are known.
     */
    public void show() {
        post(new RCTBottomSheetView$1(this, halfExpandedEnable ? STATE_HALF_EXPANDED : STATE_EXPANDED));
    }

    public void close() {
        post(new RCTBottomSheetView$1(this, STATE_HIDDEN));
    }

    public void updateState(int newState, boolean animate) {
        if (newState == STATE_HALF_EXPANDED && !halfExpandedEnable) {
            newState = STATE_EXPANDED;
        }
        int target = heightOf(newState);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        boolean changed = newState != state;
        state = newState;
        if (animate && target != currentHeight) {
            final int reportedState = newState;
            animator = ValueAnimator.ofInt(currentHeight, target);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(animation -> applyHeight(reportedState, (Integer) animation.getAnimatedValue()));
            animator.start();
        } else {
            applyHeight(newState, target);
        }
        if (changed && bottomSheetCallback != null) {
            bottomSheetCallback.onStateChanged(this, newState);
        }
    }

    private int heightOf(int forState) {
        if (forState == STATE_HIDDEN) {
            return 0;
        }
        int expanded = expandedHeight();
        if (forState == STATE_HALF_EXPANDED) {
            return Math.min(expanded, Math.round(halfExpandedHeight));
        }
        return expanded;
    }

    private int expandedHeight() {
        int full = getHeight();
        if (heightMode != HEIGHT_MODE_AUTO_FIT) {
            return full;
        }
        int content = 0;
        for (int i = 0; i < getChildCount(); i++) {
            content = Math.max(content, getChildAt(i).getHeight());
        }
        int fitted = Math.max(content, Math.round(minHeightForAutoFit));
        return full > 0 ? Math.min(full, fitted) : fitted;
    }

    private void applyHeight(int forState, int height) {
        currentHeight = height;
        float offset = getHeight() - height;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset - child.getTop());
        }
        if (bottomSheetCallback != null) {
            bottomSheetCallback.onSlide(this, forState, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the mask above the sheet closes it when the mask is closable.
        if (state != STATE_HIDDEN && event.getY() < getHeight() - currentHeight) {
            if (maskClosable && event.getAction() == MotionEvent.ACTION_UP) {
                updateState(STATE_HIDDEN, true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
