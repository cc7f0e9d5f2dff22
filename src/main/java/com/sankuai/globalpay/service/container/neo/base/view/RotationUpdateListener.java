/*
 * Animator listener that turns a DefaultLoadingDialog's spinner to frameIndex times 30 degrees and
 * records each new frame in the shared static frameIndex.
 */
package com.sankuai.globalpay.service.container.neo.base.view;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DefaultLoadingDialog dialog;
    
    public RotationUpdateListener(DefaultLoadingDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // Updates arrive on every display frame, so several share one value; only a changed value
        // touches the view.
        if (DefaultLoadingDialog.frameIndex != (Integer) animation.getAnimatedValue()) {
            DefaultLoadingDialog.frameIndex = (Integer) animation.getAnimatedValue();
            dialog.spinnerView.setRotation(DefaultLoadingDialog.frameIndex * 30);
        }
    }
}
