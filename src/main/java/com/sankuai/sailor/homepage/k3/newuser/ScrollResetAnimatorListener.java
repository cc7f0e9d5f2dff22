/*
 * Ends the coupon list reset animation by calling scrollTo(0, 0) on the list, after the per-frame
 * scrolling of ScrollOffsetUpdateListener.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScrollResetAnimatorListener extends AnimatorListenerAdapter {
    public final NewUserView view;

    public ScrollResetAnimatorListener(NewUserView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.couponList.scrollTo(0, 0);
    }
}
