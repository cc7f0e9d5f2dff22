package com.sankuai.waimai.mach.animator;

import android.animation.TimeInterpolator;

/**
 * Runs a curve backwards, so that an animation replayed through it ends where it began.
 */
public final class InterpolatorWrapper implements TimeInterpolator {
    private final TimeInterpolator interpolator;

    public InterpolatorWrapper(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public float getInterpolation(float input) {
        return interpolator.getInterpolation(1f - input);
    }
}
