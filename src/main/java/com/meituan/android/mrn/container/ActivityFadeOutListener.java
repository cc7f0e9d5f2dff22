/*
 * Sets the activity's skeleton view to GONE once its fade-out animation ends, so the transparent
 * skeleton stops taking layout space and touches.
 */
package com.meituan.android.mrn.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.android.mrn.component.skeleton.SkeletonView;

public final class ActivityFadeOutListener extends AnimatorListenerAdapter {
    public final MRNBaseActivity activity;

    public ActivityFadeOutListener(MRNBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        MRNBaseActivity activity = this.activity;
        SkeletonView skeletonView = activity.skeletonView;
        // The skeleton is re-read from the activity when the animation ends, and a null skeleton
        // is skipped.
        if (skeletonView != null) {
            skeletonView.setVisibility(View.GONE);
        }
    }
}
