/*
 * Sets the fragment's skeleton view to GONE once its fade-out animation ends, so the transparent
 * skeleton stops taking layout space and touches.
 */
package com.meituan.android.mrn.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.android.mrn.component.skeleton.SkeletonView;

public final class FragmentFadeOutListener extends AnimatorListenerAdapter {
    public final MRNBaseFragment fragment;

    public FragmentFadeOutListener(MRNBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        MRNBaseFragment fragment = this.fragment;
        SkeletonView skeletonView = fragment.skeletonView;
        // The skeleton is re-read from the fragment when the animation ends, and a null skeleton
        // is skipped.
        if (skeletonView != null) {
            skeletonView.setVisibility(View.GONE);
        }
    }
}
