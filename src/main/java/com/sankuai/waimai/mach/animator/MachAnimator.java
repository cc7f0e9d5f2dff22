package com.sankuai.waimai.mach.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A CSS animation on a Mach view: the view runs from its resting state to the style's
 * "opacity" and "transform" over "animation-duration", after "animation-delay", along
 * "animation-timing-function", "animation-iteration-count" times ("infinite" repeats). Unless
 * "animation-fill-mode" is "forwards", the view goes back to its resting state at the end.
 */
public class MachAnimator {
    private View targetView;
    public AnimatorSet animatorSet;

    /** Null when the style gives no positive animation duration. */
    public static MachAnimator create(Map<String, Object> style, View view) {
        if (style == null || MachTransition.readMillis(style.get("animation-duration")) <= 0) {
            return null;
        }
        MachAnimator animator = new MachAnimator();
        animator.targetView = view;
        Object count = style.get("animation-iteration-count");
        int repeat = 0;
        if (count != null) {
            repeat = "infinite".equals(count.toString().trim()) ? ValueAnimator.INFINITE
                    : Math.max(0, (int) MachTransition.readMillis(count) - 1);
        }
        List<Animator> animators = new ArrayList<>();
        for (Map.Entry<String, Float> entry : MachTransition.targetValues(style).entrySet()) {
            ObjectAnimator property = ObjectAnimator.ofFloat(view, entry.getKey(), restingValue(entry.getKey()), entry.getValue());
            property.setRepeatCount(repeat);
            animators.add(property);
        }
        animator.animatorSet = new AnimatorSet();
        animator.animatorSet.playTogether(animators);
        animator.animatorSet.setDuration(MachTransition.readMillis(style.get("animation-duration")));
        animator.animatorSet.setStartDelay(MachTransition.readMillis(style.get("animation-delay")));
        animator.animatorSet.setInterpolator(AnimatorHelper.createInterpolator(
                String.valueOf(style.get("animation-timing-function")).trim()));
        Object fillMode = style.get("animation-fill-mode");
        if (fillMode == null || !"forwards".equals(fillMode.toString().trim())) {
            animator.animatorSet.addListener(new ResetAnimatorListener(animator));
        }
        return animator;
    }

    private static float restingValue(String property) {
        return property.startsWith("scale") || "alpha".equals(property) ? 1f : 0f;
    }

    public View getTargetView() {
        return targetView;
    }

    /** Starts the animation again from the beginning. */
    public void start() {
        animatorSet.cancel();
        animatorSet.start();
    }
}
