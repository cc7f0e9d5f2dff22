/*
 * Relays each frame of a ValueAnimator to DynamicHeightScrollListener.b along with the stored
 * RecyclerView, passing the animated value as an Integer.
 */
package com.facebook.litho;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class f0 implements ValueAnimator.AnimatorUpdateListener {
    public final RecyclerView b;
    public final DynamicHeightScrollListener a;

    public f0(DynamicHeightScrollListener dynamicHeightScrollListener, RecyclerView recyclerView) {
        this.a = dynamicHeightScrollListener;
        this.b = recyclerView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        DynamicHeightScrollListener dynamicHeightScrollListener = this.a;
        // The cast throws ClassCastException unless the animator produces Integer values, such as
        // one made by ValueAnimator.ofInt.
        dynamicHeightScrollListener.b(this.b,  (Integer) valueAnimator.getAnimatedValue());
    }
}
