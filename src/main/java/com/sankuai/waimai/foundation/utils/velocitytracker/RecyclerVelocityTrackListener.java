package com.sankuai.waimai.foundation.utils.velocitytracker;

import android.os.SystemClock;
import android.support.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A ready-made velocity listener for {@link RecyclerView}.
 * You can use it in simple scenes.
 */
public class RecyclerVelocityTrackListener extends RecyclerView.OnScrollListener {

    private final ScrollVelocityTracker velocityTracker = new ScrollVelocityTracker();

    /**
     * Call this method first in your own method.
     * Unless you actually don't need velocity.
     */
    @Override
    @CallSuper
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // Only vertical movement counts; dx is ignored.
        velocityTracker.distance += dy;
        // velocity is sampled once every 8 scroll callbacks
        if (++velocityTracker.sampleCount >= 8) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // Skipped for the first batch after idle (lastTime 0), for zero distance, or when the
            // clock has not advanced. The last case also prevents dividing by zero.
            if (velocityTracker.distance != 0 && velocityTracker.lastTime > 0L && uptimeMillis > velocityTracker.lastTime) {
                long elapsed = uptimeMillis - velocityTracker.lastTime;
                // Pixels per second: 240 px over 80 ms gives 240 * 1000 / 80 = 3000.
                velocityTracker.updateVelocity((int) (velocityTracker.distance * 1000 / elapsed));
            }
            velocityTracker.distance = 0;
            velocityTracker.sampleCount = 0;
            // The timestamp is reset even when no velocity was computed, so the next interval is
            // measured from here.
            velocityTracker.lastTime = uptimeMillis;
        }
    }

    /**
     * Call this method first in your own method.
     * Unless you actually don't need velocity.
     */
    @Override
    @CallSuper
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        // Idle clears all state and reports velocity 0, so the next scroll starts a fresh
        // measurement.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            velocityTracker.sampleCount = 0;
            velocityTracker.distance = 0;
            velocityTracker.lastVelocity = Integer.MIN_VALUE;
            velocityTracker.lastTime = 0L;
            velocityTracker.updateVelocity(0);
        }
    }
}
