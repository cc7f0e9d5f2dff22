/*
 * Base view for an indicator dot, holding its inactive and active colors and an anti-aliased Paint
 * that subclasses draw with. activate and deactivate are what DotIndicator calls when the
 * selection changes. DotStyle carries the collapsed and expanded sizes and the corner radius that
 * a subclass reads in its constructor.
 */
package com.meituan.android.dynamiclayout.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;

public abstract class DotView extends View {
  public int inactiveColor = 0;
  public int activeColor = 0;

  public final Paint paint;

  public DotView(Context context) {
    super(context);
    // Results are not used by the base view.
    ValueConvertUtil.designPxToPxFloat(context, 30f);
    ValueConvertUtil.designPxToPxFloat(context, 3f);
    // Set before any subclass constructor body runs, so AnimatedDotView can start from
    // inactiveColor.
    inactiveColor = 0xFF666666;
    activeColor = 0xFFFFFFFF;
    this.paint = new Paint(1);
  }

  public void setWidth(float width) {}

  public void setHeight(float height) {}

  public abstract void deactivate();

  public abstract void activate();

  public static final class DotStyle {
    public final float collapsedWidth;
    public final float collapsedHeight;
    public final float expandedWidth;
    public final float expandedHeight;

    public final float cornerRadius;

    /**
     * AnimatedDotView treats any value here that is not positive as "use the default".
     */
    public DotStyle(float width, float height, float expandedWidth, float expandedHeight, float cornerRadius) {
      this.collapsedWidth = width;
      this.collapsedHeight = height;
      this.expandedWidth = expandedWidth;
      this.expandedHeight = expandedHeight;
      this.cornerRadius = cornerRadius;
    }
  }
}
