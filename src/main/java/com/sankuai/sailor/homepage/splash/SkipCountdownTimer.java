/*
 * Ticks once per second over the given duration and shows the remaining seconds on the skip views
 * while showCountdown is set. When the timer finishes, it clears pendingJumpUrl and finishes the
 * splash.
 */
package com.sankuai.sailor.homepage.splash;

import android.os.CountDownTimer;
import android.view.View;

import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;

/**
 * skip 倒计时
 */
public final class SkipCountdownTimer extends CountDownTimer {
    public final MainTabSplashManager splash;
    /**
     * A one-element array owned by the caller, so the caller can see the count. It drops by one on
     * every tick, even when nothing is shown.
     */
    public final int[] remainingSeconds;

    public SkipCountdownTimer(MainTabSplashManager splash, long millisInFuture, int[] remainingSeconds) {
        super(millisInFuture, 1000);
        this.splash = splash;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void onFinish() {
        splash.pendingJumpUrl = null;
        splash.finishSplash();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The views update only while the count is positive. At 0 or below, a tick only decrements
        // the count.
        if (remainingSeconds[0] > 0 && splash.splashConfig.showCountdown) {
            // With remainingSeconds[0] = 3 the label becomes " s3", and the format call returns
            // that same text.
            String str = " " + "s" + remainingSeconds[0];
            String remaining = String.format(str, remainingSeconds[0]);

            if (splash.skipText != null) {
                splash.skipText.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                splash.skipText.setText(splash.splashConfig.skipText);
            }

            if (splash.skipSecondText != null) {
                splash.skipSecondText.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                splash.skipSecondText.setText(remaining);
            }
            if (splash.skipLayout != null) {
                // The skip layout becomes visible on the first tick that shows a count.
                splash.skipLayout.setVisibility(View.VISIBLE);
            }
        }
        remainingSeconds[0]--;
    }
}
