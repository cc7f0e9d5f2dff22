/*
 * Moves the floating window to each animated Point by writing its x and y into the owner's layout
 * params and updating the layout. Frames are skipped once the owner is detached or any window
 * piece is null.
 */
package com.meituan.msi.pip;

import android.animation.ValueAnimator;
import android.graphics.Point;

final class PipFloatView$1 implements ValueAnimator.AnimatorUpdateListener {
    final PipFloatView owner;
    PipFloatView$1(PipFloatView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final Point point = (Point) animation.getAnimatedValue();
        if (owner.windowManager != null && owner.floatView != null && owner.layoutParams != null && owner.attached) {
            owner.layoutParams.x = point.x;
            owner.layoutParams.y = point.y;
            owner.windowManager.updateViewLayout(owner.floatView, owner.layoutParams);
        }
    }
}
