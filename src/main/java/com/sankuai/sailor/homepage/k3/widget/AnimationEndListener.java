/*
 * Runs a stored action when an animator reports its end, after the adapter's own handling. The
 * skeleton loading screen attaches it to its entrance animation set.
 */
package com.sankuai.sailor.homepage.k3.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画结束触发回调
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final androidx.core.widget.b endAction;

    public AnimationEndListener(androidx.core.widget.b endAction) {
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.endAction.run();
    }
}
