/*
 * Ease-out TimeInterpolator following a quarter sine wave; the one shared instance can be reused
 * because it holds no state.
 */
package com.sankuai.litho;

import android.animation.TimeInterpolator;

public final class SineInterpolator implements TimeInterpolator {

    public static final SineInterpolator SINE_INTERPOLATOR = new SineInterpolator();

    @Override
    public float getInterpolation(float input) {
        // Maps 0 to 0, 0.5 to about 0.707 and 1 to 1, so motion starts fast and slows near the
        // end.
        return (float) Math.sin(input * 1.f * Math.PI / 2);
    }
}
