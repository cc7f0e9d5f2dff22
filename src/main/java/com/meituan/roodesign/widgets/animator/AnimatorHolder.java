package com.meituan.roodesign.widgets.animator;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

/**
 * Describes one property animation by key times (milliseconds from the start) and the values the
 * property has at them; build() turns it into an animator whose target the caller sets.
 */
public final class AnimatorHolder {
    public long[] keyTimes;
    public float[] values;
    public long duration;
    public String propertyName;
    public ValueAnimator animator;

    public static final class Factory {
        private static final Factory INSTANCE = new Factory();

        public static Factory getInstance() {
            return INSTANCE;
        }

        public AnimatorHolder obtain() {
            return new AnimatorHolder();
        }
    }

    public void setKeyTimes(long[] keyTimes) {
        this.keyTimes = keyTimes;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Leaves no animator when the key times and values are missing or differ in number, or the
     * duration is not positive.
     */
    public void build() {
        animator = null;
        if (keyTimes == null || values == null || keyTimes.length != values.length || keyTimes.length == 0 || duration <= 0) {
            return;
        }
        Keyframe[] keyframes = new Keyframe[keyTimes.length];
        for (int i = 0; i < keyTimes.length; i++) {
            float fraction = Math.min(1f, Math.max(0f, keyTimes[i] / (float) duration));
            keyframes[i] = Keyframe.ofFloat(fraction, values[i]);
        }
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setValues(PropertyValuesHolder.ofKeyframe(propertyName, keyframes));
        objectAnimator.setDuration(duration);
        animator = objectAnimator;
    }

    public ValueAnimator getAnimator() {
        return animator;
    }
}
