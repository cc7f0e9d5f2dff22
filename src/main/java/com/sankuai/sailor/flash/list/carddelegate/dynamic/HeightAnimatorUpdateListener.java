/*
 * Copies the animator's current int value into the container's height on each frame.
 * CollapseAnimatorListener resets that height to WRAP_CONTENT when a collapse ends.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * 动画每帧更新容器高度
 */
public final class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup container;

    public HeightAnimatorUpdateListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // This cast needs an int-valued animator such as ValueAnimator.ofInt; a float animator
        // throws ClassCastException here.
        int currentAnimatedValue = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = currentAnimatedValue;
        container.setLayoutParams(layoutParams);
    }
}
