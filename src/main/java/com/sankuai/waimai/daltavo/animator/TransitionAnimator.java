/*
 * Animates a node's transition properties together in one AnimatorSet; restart reuses the same
 * object for a new style.
 */
package com.sankuai.waimai.daltavo.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.Map;

public final class TransitionAnimator extends BaseAnimator {

    public TransitionAnimator(com.facebook.yoga.c node, Map<String, Object> style, Map<String, Object> transitionProps) {
        super(node, style);
        applyValues(null);
        ArrayList<Animator> animatorList = createAnimators(transitionProps);
        if (animatorList != null && animatorList.size() > 0) {
            this.animatorSet.playTogether(animatorList);
        }
    }

    public final void restart(Map<String, Object> style, Map<String, Object> transitionProps) {
        // Cancels the old set before replacing it, then repeats the constructor's steps on a fresh
        // set that setupAnimatorSet configures from the new style.
        super.cancel();
        this.animatorSet = new AnimatorSet();
        setupAnimatorSet(this.animatorSet, style);
        applyValues(null);
        ArrayList<Animator> animatorList = createAnimators(transitionProps);
        if (animatorList.size() > 0) {
            this.animatorSet.playTogether(animatorList);
        }
    }
}
