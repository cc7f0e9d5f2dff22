/*
 * Moves the coupon list by the change in the animated offset on each frame of the reset animation
 * from NewUserView.resetCouponScroll.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.meituan.android.uptodate.util.MachUtils;

public final class ScrollOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NewUserView view;

    /**
     * Holds the previous frame's value; it starts at the initial offset so each frame scrolls only
     * by its own step.
     */
    public int lastOffset;

    public ScrollOffsetUpdateListener(NewUserView view, int lastOffset) {
        this.view = view;
        this.lastOffset = lastOffset;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        int offset = (int) animation.getAnimatedValue();
        // For example, a frame going from 300 to 250 gives dx = -50, toward the start; when
        // MachUtils.getMachEnabled() is true the sign flips. A frame that moves nothing while
        // below zero cancels the animator.
        int dx = MachUtils.getMachEnabled() ? lastOffset - offset : offset - lastOffset;
        view.couponList.scrollBy(dx, 0);
        lastOffset = offset;
        if (dx == 0 && offset < 0) {
            animation.cancel();
        }
    }
}
