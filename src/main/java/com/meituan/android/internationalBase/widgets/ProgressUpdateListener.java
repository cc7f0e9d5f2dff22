package com.meituan.android.internationalBase.widgets;

import android.animation.ValueAnimator;

/**
 * Redraws the button on each frame of its progress animation.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ProgressButton button;

    public ProgressUpdateListener(ProgressButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.invalidate();
    }
}
