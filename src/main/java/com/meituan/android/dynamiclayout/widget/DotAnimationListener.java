/*
 * Maps each animator step from 0 to 16 onto an AnimatedDotView, interpolating its size and color
 * between the collapsed inactive values and the expanded active values, then requests layout so
 * the new size is measured and drawn.
 */
package com.meituan.android.dynamiclayout.widget;

import android.animation.ValueAnimator;
import android.graphics.Color;

import androidx.annotation.NonNull;

public final class DotAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  public final AnimatedDotView indicator;

  public DotAnimationListener(AnimatedDotView indicator) {
    this.indicator = indicator;
  }

  @Override
  public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
    int alpha = (Integer) animation.getAnimatedValue();
    // Linear interpolation by step/16; for example, widths 3 to 6 at step 8 give 4.5.
    indicator.width = indicator.collapsedWidth +
        (indicator.expandedWidth - indicator.collapsedWidth) * alpha / 16;
    indicator.height = indicator.collapsedHeight +
        (indicator.expandedHeight - indicator.collapsedHeight) * alpha / 16;

    // Each ARGB channel is scaled with >> 4, which divides by 16 and rounds down; for example, red
    // 102 to 255 at step 8 gives 102 + (153*8 >> 4) = 178, and step 16 gives exactly 255.
    int red = Color.red(indicator.inactiveColor) + ((Color.red(indicator.activeColor) -
        Color.red(indicator.inactiveColor)) * alpha >> 4);
    int green = Color.green(indicator.inactiveColor) + ((Color.green(indicator.activeColor) -
        Color.green(indicator.inactiveColor)) * alpha >> 4);
    int blue = Color.blue(indicator.inactiveColor) + ((Color.blue(indicator.activeColor) -
        Color.blue(indicator.inactiveColor)) * alpha >> 4);
    int alpha2 = Color.alpha(indicator.inactiveColor) + ((Color.alpha(indicator.activeColor) -
        Color.alpha(indicator.inactiveColor)) * alpha >> 4);
    indicator.color = Color.argb(alpha2, red, green, blue);
    indicator.requestLayout();
  }
}
