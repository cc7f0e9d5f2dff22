package com.sankuai.waimai.machpro.component.scroll;

import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * Follows the touches of one gesture and, when the finger lifts (or the gesture is cancelled),
 * keeps the velocity it ended with, in px per second.
 */
public class VelocityHelper {
    private VelocityTracker mTracker;
    private float mXVelocity;
    private float mYVelocity;

    public void addMovement(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || mTracker == null) {
            if (mTracker != null) {
                mTracker.recycle();
            }
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTracker.computeCurrentVelocity(1000);
            mXVelocity = mTracker.getXVelocity();
            mYVelocity = mTracker.getYVelocity();
            mTracker.recycle();
            mTracker = null;
        }
    }

    public float getXVelocity() {
        return mXVelocity;
    }

    public float getYVelocity() {
        return mYVelocity;
    }
}
