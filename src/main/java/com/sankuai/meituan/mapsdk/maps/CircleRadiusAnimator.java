/*
 * Each animation frame's Float value becomes the radius of the location's accuracy circle, so the
 * circle resizes smoothly while the animator runs.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.animation.ValueAnimator;

import com.sankuai.meituan.mapsdk.maps.model.Circle;

public final class CircleRadiusAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final CustomMyLocation location;

    public CircleRadiusAnimator(CustomMyLocation location) {
        this.location = location;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Circle circle = this.location.accuracyCircle;
        // Frames arriving while no accuracy circle exists are ignored.
        if (circle != null) {
            circle.setRadius(((Float) animation.getAnimatedValue()).floatValue());
        }
    }
}
