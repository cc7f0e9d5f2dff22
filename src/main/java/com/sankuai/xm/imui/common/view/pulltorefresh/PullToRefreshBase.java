package com.sankuai.xm.imui.common.view.pulltorefresh;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * A list frame the user pulls down to refresh: while pulled, its header shows by scrolling the
 * frame; when let go it slides back (AnimationRunnable) to where it rests.
 */
public class PullToRefreshBase extends LinearLayout {
    public static final int SMOOTH_SCROLL_DURATION_MS = 200;

    private AnimationRunnable currentAnimation;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the header pulled by value pixels (negative pulls it down).
     */
    public final void setHeaderScroll(int value) {
        scrollTo(0, value);
    }

    /**
     * Slides the header from where it stands to newScrollValue, stopping any slide under way.
     */
    public final void smoothScrollTo(int newScrollValue) {
        if (currentAnimation != null) {
            currentAnimation.stop();
        }
        int oldScrollValue = getScrollY();
        if (oldScrollValue != newScrollValue) {
            currentAnimation = new AnimationRunnable(oldScrollValue, newScrollValue, SMOOTH_SCROLL_DURATION_MS);
            post(currentAnimation);
        }
    }

    /**
     * Moves the header a step each frame, easing off, until it reaches scrollTo.
     */
    public final class AnimationRunnable implements Runnable {
        private final Interpolator interpolator = new DecelerateInterpolator();
        private final int scrollFrom;
        private final int scrollTo;
        private final long duration;
        private boolean continueRunning = true;
        private long startTime = -1;
        private int currentY = -1;

        public AnimationRunnable(int fromY, int toY, long duration) {
            this.scrollFrom = fromY;
            this.scrollTo = toY;
            this.duration = duration;
        }

        @Override
        public void run() {
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                int deltaY = Math.round((scrollFrom - scrollTo) * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = scrollFrom - deltaY;
                setHeaderScroll(currentY);
            }
            // Runs again after roughly one frame (16 ms) until the header is there.
            if (continueRunning && scrollTo != currentY) {
                postDelayed(this, 16L);
            }
        }

        public void stop() {
            continueRunning = false;
            removeCallbacks(this);
        }
    }
}
