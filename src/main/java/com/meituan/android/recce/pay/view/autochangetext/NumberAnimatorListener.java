package com.meituan.android.recce.pay.view.autochangetext;

import android.animation.Animator;

/**
 * Finishes a count animation: when the animator ends, the view is set to its exact BigDecimal
 * target, replacing the last float frame, and the installed change listener, if any, is told the
 * run is over.
 */
public final class NumberAnimatorListener implements Animator.AnimatorListener {
    public final AutoChangeNumberView view;

    @Override
    public final void onAnimationCancel(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator) {
        AutoChangeNumberView numberView = this.view;
        numberView.setTargetNumber(numberView.targetValue);
        AutoChangeNumberView.ChangeListener listener = this.view.listener;
        if (listener != null) {
            ((EndEventListener) listener).notifyChangeEnd();
        }

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    public NumberAnimatorListener(AutoChangeNumberView view) {
        this.view = view;
    }
}
