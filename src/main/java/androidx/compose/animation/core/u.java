/*
 * Acts as a listener that stores each new Integer value in
 * DynamicLayoutConfig.prefetchSyncWaitTimeout, and as an interpolator that defers to Transition.e.
 */
package androidx.compose.animation.core;

import androidx.constraintlayout.core.state.Interpolator;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

public final class u implements Interpolator, ValueChangeCallback {
    @Override
    public void onValueChanged(Object o, Object o1) {
        DynamicLayoutConfig.prefetchSyncWaitTimeout = (Integer) o;
    }

    public static double a(double v, double a, double b, double c) {
        // Example: v=2, a=3, b=0.5 and c=10 give 10 - 3 = 7.
        return c - ((v * a) * b);
    }

    @Override
    public float getInterpolation(float v) {
        return androidx.constraintlayout.core.state.Transition.e(v);
    }
}
