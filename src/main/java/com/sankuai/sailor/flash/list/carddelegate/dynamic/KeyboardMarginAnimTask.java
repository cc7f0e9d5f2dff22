/*
 * Final stage of the keyboard margin chain. It re-measures the keyboard, and if visibility matches
 * the sample KeyboardCheckTask took 100 ms earlier, it animates the host's bottom margin from its
 * current value to the target over 200 ms with deceleration, applying each frame through
 * MarginUpdateListener.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * 键盘 Margin 平滑过渡任务
 */
public final class KeyboardMarginAnimTask implements Runnable {
    public final FeedbackCardDelegate.FeedbackDialogView host;
    public final View rootView;
    /**
     * Visibility as sampled by KeyboardCheckTask, compared with a fresh reading in run.
     */
    public final boolean keyboardVisible;
    public final FrameLayout.LayoutParams layoutParams;

    public KeyboardMarginAnimTask(FeedbackCardDelegate.FeedbackDialogView host, View rootView,
                              boolean keyboardVisible, FrameLayout.LayoutParams layoutParams) {
        this.host = host;
        this.rootView = rootView;
        this.keyboardVisible = keyboardVisible;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int height = rootView.getHeight();
        int keyboardHeight = height - rect.bottom;
        int targetMargin = 0;
        boolean visibleNow = keyboardHeight > height * 0.25;
        // 键盘状态稳定后才执行动画
        if (keyboardVisible == visibleNow) {
            if (visibleNow) {
                // Example: a keyboard height of 800 px at a density where dp(30) returns 90 gives
                // a target margin of 710.
                targetMargin = Math.max(0, keyboardHeight - host.dp(30));
            }
            int bottomMargin = layoutParams.bottomMargin;
            // The animation starts from the live margin value, and no animator is created when the
            // margin already equals the target.
            if (bottomMargin != targetMargin) {
                ValueAnimator animator = ValueAnimator.ofInt(bottomMargin, targetMargin);
                animator.setDuration(200L);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new MarginUpdateListener(host, layoutParams));
                animator.start();
            }
        }
    }
}
