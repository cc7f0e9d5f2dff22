/*
 * Stores paint settings made on a DelegateDrawable so swapDrawable can replay them onto each new
 * inner drawable, and copies the wrapper's bounds, configurations, level, visibility and state
 * onto it. Setters only store values; applyAttributes reapplies just the settings that were ever
 * set.
 */
package com.sankuai.litho.drawable;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import androidx.annotation.Nullable;

public final class DrawableAttributes {
  public int alpha = -1;
  /**
   * Tells a filter set to null, which is reapplied to clear any filter, apart from one never set.
   */
  public boolean hasColorFilter = false;
  public ColorFilter colorFilter = null;

  /**
   * Three states each: -1 never set, 0 false, 1 true.
   */
  public int dither = -1;
  public int filterBitmap = -1;

  public static void copyDrawableState(Drawable drawable, DelegateDrawable delegateDrawable) {
    if (drawable != null && drawable != delegateDrawable) {
      drawable.setBounds(delegateDrawable.getBounds());
      drawable.setChangingConfigurations(delegateDrawable.getChangingConfigurations());
      drawable.setLevel(delegateDrawable.getLevel());
      // Off the main thread the drawable is made invisible regardless of the wrapper's own
      // visibility.
      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
        drawable.setVisible(delegateDrawable.isVisible(), false);
      } else {
        drawable.setVisible(false, false);
      }
      drawable.setState(delegateDrawable.getState());
    }
  }

  public static void applyAttributes(Drawable drawable, DrawableAttributes attributes) {
    if (drawable != null && attributes != null) {
      if (attributes.alpha != -1) {
        drawable.setAlpha(attributes.alpha);
      }

      if (attributes.hasColorFilter) {
        drawable.setColorFilter(attributes.colorFilter);
      }

      if (attributes.dither != -1) {
        drawable.setDither(attributes.dither != 0);
      }

      if (attributes.filterBitmap != -1) {
        drawable.setFilterBitmap(attributes.filterBitmap != 0);
      }
    }

  }

  public final void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  public final void setColorFilter(@Nullable ColorFilter colorFilter) {
    this.colorFilter = colorFilter;
    this.hasColorFilter = true;
  }

  public final void setDither(boolean dither) {
    this.dither = dither ? 1 : 0;
  }

  public final void setFilterBitmap(boolean filterBitmap) {
    this.filterBitmap = filterBitmap ? 1 : 0;
  }
}
