/*
 * Writes each animated integer from KeyboardMarginAnimTask into the host's bottom margin. It
 * reassigns the same layout params object on every frame.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

/**
 * Margin 动画监听器
 */
public final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FeedbackCardDelegate.FeedbackDialogView host;
    public final FrameLayout.LayoutParams layoutParams;

    public MarginUpdateListener(FeedbackCardDelegate.FeedbackDialogView host, FrameLayout.LayoutParams layoutParams) {
        this.host = host;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int margin = (Integer) animator.getAnimatedValue();
        layoutParams.bottomMargin = margin;
        // Setting the params again is what requests a new layout; changing bottomMargin alone
        // would not move the view on screen.
        host.setLayoutParams(layoutParams);
    }
}
