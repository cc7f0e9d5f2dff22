/*
 * Forwards each animation frame's value to a SweepLightView as its new sweep position.
 */
package com.sankuai.sailor.homepage.k3.widget;

import android.animation.ValueAnimator;

/**
 * 闪光移动更新
 */
public final class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SweepLightView sweepView;

    public SweepUpdateListener(SweepLightView sweepView) {
        this.sweepView = sweepView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = SweepLightView.DEFAULT_VALUE;
        // The animated value comes from a float animator, so it is cast from Float.
        this.sweepView.setSweepPosition(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
