package com.sankuai.waimai.daltavo.animator;

import android.animation.TimeInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.LinearInterpolator;

public final class ReversingInterpolator implements TimeInterpolator {
    public BaseInterpolator interpolator;

    public ReversingInterpolator(LinearInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public final void setInterpolator(BaseInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    // Scales the wrapped curve up over the first half and mirrors it back over the second half.
    @Override
    public final float getInterpolation(float input) {
        // With the linear curve, 0.25 and 0.75 both give 0.5, 0.5 gives 1, and 0 and 1 give 0.
        return input < 0.5 ? this.interpolator.getInterpolation(input) * 2 : 2 - this.interpolator.getInterpolation(input) * 2;
    }
}
