/*
 * Replaces the add animation: a fade-in with scale-up to 1.05 over 400 ms, then a settle back to 1
 * over 150 ms, 550 ms in all. Each AnimatorSet is tracked in runningAnimators so that isRunning
 * and endAnimations also cover it. Other animation kinds stay with DefaultItemAnimator.
 */
package com.sankuai.sailor.homepage.k3.newuser.coupon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 淡入 + 缩放 -> 回弹 动效
 */
public class FadeInScaleItemAnimator extends DefaultItemAnimator {

    public final ArrayList<AnimatorSet> runningAnimators = new ArrayList<>();

    @Override
    public final boolean animateAdd(final RecyclerView.ViewHolder holder) {
        // Alpha and scale start at 0 so the card stays hidden until the set starts. Cancelling the
        // view's property animator keeps it from competing with these ObjectAnimators.
        holder.itemView.setAlpha(0);
        holder.itemView.setScaleX(0);
        holder.itemView.setScaleY(0);
        holder.itemView.animate().cancel();


        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0, 1);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(holder.itemView, "scaleX", 0.6f, 1.05f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(holder.itemView, "scaleY", 0.6f, 1.05f);

        AnimatorSet phase1 = new AnimatorSet();
        phase1.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        phase1.setDuration(400);

        ObjectAnimator scalebackX = ObjectAnimator.ofFloat(holder.itemView, "scaleX", 1.05f, 1);
        ObjectAnimator scalebackY = ObjectAnimator.ofFloat(holder.itemView, "scaleY", 1.05f, 1);

        AnimatorSet bounce = new AnimatorSet();
        bounce.playTogether(scalebackX, scalebackY);
        bounce.setDuration(150);

        // 两段动画串联起来
        animatorSet.playSequentially(phase1, bounce);

        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so a cancelled card is still
                // reported finished. dispatchAnimationsFinished is sent only when no animator,
                // tracked here or in the parent class, is still running.
                runningAnimators.remove(animation);
                dispatchAddFinished(holder);
                if (!isRunning()) {
                    dispatchAnimationsFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                holder.itemView.setAlpha(1);
                holder.itemView.setScaleX(1);
                holder.itemView.setScaleY(1);
            }
        });

        runningAnimators.add(animatorSet);

        animatorSet.start();
        return true;
    }

    @Override
    public final void endAnimations() {
        // Iterates over a copy because each cancel fires onAnimationEnd, which removes that set
        // from runningAnimators while the loop would still be walking the list.
        ArrayList<AnimatorSet> cancelAnimations = new ArrayList<AnimatorSet>(this.runningAnimators);
        for (AnimatorSet animator : cancelAnimations) {
            animator.cancel();
        }
        runningAnimators.clear();
        super.endAnimations();
    }

    @Override
    public final boolean isRunning() {
        return !runningAnimators.isEmpty() || super.isRunning();
    }

}
