/*
 * Runnable that scrolls the view's coupon list so item 1 sits at the start, offset by the result
 * of c1.b for 9.0F.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.libraries.vision.visionkit.pipeline.c1;

/**
 * 优惠券列表滚动至位置 1
 */
public final class ScrollToFirstRunnable implements Runnable {
    public final NewUserView view;

    public ScrollToFirstRunnable(NewUserView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        NewUserView v = view;
        LinearLayoutManager layoutManager = v.layoutManager;
        // The runnable executes some time after being posted, so either reference may be null by
        // then; in that case it does nothing.
        if (layoutManager != null && v.couponList != null) {
            layoutManager.scrollToPositionWithOffset(1, c1.b(v.getContext(), 9.0F));
        }
    }
}
