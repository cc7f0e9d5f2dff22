/*
 * Ties the splash animator to the countdown. Animation start calls
 * MainTabSplashManager.startCountdown, and cancel clears pendingJumpUrl. End and repeat do
 * nothing.
 */
package com.sankuai.sailor.homepage.splash;

import android.animation.Animator;

public final class SplashAnimatorListener implements Animator.AnimatorListener {
    public final MainTabSplashManager splash;

    public SplashAnimatorListener(MainTabSplashManager splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        MainTabSplashManager.startCountdown(splash);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        splash.pendingJumpUrl = null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
