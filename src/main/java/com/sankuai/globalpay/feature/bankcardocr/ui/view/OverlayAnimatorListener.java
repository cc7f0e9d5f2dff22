/*
 * Feeds each animator tick into the overlay: it stores the animated value in animatedFraction and
 * invalidates the view, so onDraw moves the scan image to match.
 */
package com.sankuai.globalpay.feature.bankcardocr.ui.view;

import android.animation.ValueAnimator;

public final class OverlayAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BankCardScanOverlayView overlay;

    public OverlayAnimatorListener(BankCardScanOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        BankCardScanOverlayView view = this.overlay;
        // The cast relies on the animator producing Float values, as ValueAnimator.ofFloat does in
        // the overlay.
        view.animatedFraction = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
