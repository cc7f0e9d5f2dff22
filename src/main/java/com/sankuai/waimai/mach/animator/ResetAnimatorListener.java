/*
 * When the host's animator set ends, replays it at once with zero duration and start delay,
 * wrapping its current interpolator.
 */
package com.sankuai.waimai.mach.animator;

import android.animation.Animator;

public final class ResetAnimatorListener implements Animator.AnimatorListener {

    public final MachAnimator mHost;

    public ResetAnimatorListener(MachAnimator mHost) {
        this.mHost = mHost;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        mHost.animatorSet.setInterpolator(new InterpolatorWrapper(mHost.animatorSet.getInterpolator()));
        mHost.animatorSet.setDuration(0).setStartDelay(0);
        // Removing listeners before start also detaches this one, so the replay's end does not
        // call back here and restart the set endlessly.
        mHost.animatorSet.removeAllListeners();
        mHost.animatorSet.start();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
