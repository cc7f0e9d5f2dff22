package com.meituan.android.internationalBase.neo.base.view;

import android.animation.ValueAnimator;

/**
 * Turns the loading dialog's spinner to the animator's current step, 30 degrees a step.
 */
public final class LoadingRotationListener implements ValueAnimator.AnimatorUpdateListener {

    public final DefaultLoadingDialog dialog;

    public LoadingRotationListener(DefaultLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Acts only when the step changes, and keeps the shared offset the next dialog starts from.
        int step = (Integer) animation.getAnimatedValue();
        if (DefaultLoadingDialog.rotationOffset != step) {
            DefaultLoadingDialog.rotationOffset = step;
            dialog.spinnerView.setRotation(step * 30);
        }
    }
}
