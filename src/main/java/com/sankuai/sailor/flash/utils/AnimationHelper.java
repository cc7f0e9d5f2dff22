/*
 * Builds entry animators for a view and returns them unstarted, so callers must start them. Each
 * one fades alpha from 0 to 1, grows scaleY from 0 to 1 and slides translationY from a negative
 * offset up to 0, over 300 ms with accelerate-decelerate easing. The three factories differ only
 * in slide distance and start delay, and each returns null for a null view.
 */
package com.sankuai.sailor.flash.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

public final class AnimationHelper {

    // 单入
    @Nullable
    public static AnimatorSet createFadeSlideInAnimator(View view) {
        if (view == null) return null;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0, 1f);
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", -20f, 0f);

        animatorSet.playTogether(alphaAnim, scaleYAnim, translationYAnim);
        animatorSet.setDuration(300);
        animatorSet.setStartDelay(0);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        return animatorSet;
    }

    // 错开入
    @Nullable
    public static AnimatorSet createFadeSlideInFromFarAnimator(View view) {
        if (view == null) return null;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        // Starts 110 px above its resting place instead of 20, and waits 30 ms, so it trails a
        // single fade-in started at the same moment by 30 ms.
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", -110f, 0f);

        animatorSet.playTogether(alphaAnim, scaleYAnim, translationYAnim);
        animatorSet.setDuration(300);
        animatorSet.setStartDelay(30);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        return animatorSet;
    }

    // 序列入
    @Nullable
    public static AnimatorSet createStaggeredFadeSlideInAnimator(int positionInBatch, View view) {
        if (view == null) return null;
        int TOP_BAR_DISPLAY_DURATION = 60;
        int fixedDelay = TOP_BAR_DISPLAY_DURATION;
        int displayDuration = 300;

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0, 1f);
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", -250f, 0f);

        animatorSet.playTogether(alphaAnim, scaleYAnim, translationYAnim);
        animatorSet.setDuration(displayDuration);
        // After a fixed 60 ms lead, each position in the batch adds 60 ms. For example, position 0
        // starts at 60 ms and position 2 at 60 + 2 × 60 = 180 ms. The 60L literal makes the
        // product a long.
        animatorSet.setStartDelay(fixedDelay + positionInBatch * 60L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        return animatorSet;
    }

}
