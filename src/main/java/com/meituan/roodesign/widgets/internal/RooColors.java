package com.meituan.roodesign.widgets.internal;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * Theme color lookups and blends for the roodesign widgets.
 */
public final class RooColors {

  private RooColors() {
  }

  /**
   * The color the view's theme gives the attribute; throws when the theme does not set it.
   */
  public static int getColor(View view, int attr) {
    TypedValue value = new TypedValue();
    if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
      throw new IllegalArgumentException(view.getClass().getSimpleName()
          + " requires a value for the attribute 0x" + Integer.toHexString(attr) + " in its theme");
    }
    return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
  }

  /**
   * Draws overlay, its alpha scaled by overlayAlpha, over background and returns the result.
   */
  public static int blend(int background, int overlay, float overlayAlpha) {
    int alpha = Math.round(Color.alpha(overlay) * overlayAlpha);
    int bgAlpha = Color.alpha(background);
    int outAlpha = alpha + bgAlpha * (255 - alpha) / 255;
    if (outAlpha == 0) {
      return Color.TRANSPARENT;
    }
    int red = (Color.red(overlay) * alpha * 255 + Color.red(background) * bgAlpha * (255 - alpha)) / (outAlpha * 255);
    int green = (Color.green(overlay) * alpha * 255 + Color.green(background) * bgAlpha * (255 - alpha)) / (outAlpha * 255);
    int blue = (Color.blue(overlay) * alpha * 255 + Color.blue(background) * bgAlpha * (255 - alpha)) / (outAlpha * 255);
    return Color.argb(outAlpha, red, green, blue);
  }
}
